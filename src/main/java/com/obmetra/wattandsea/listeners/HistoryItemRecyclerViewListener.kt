/*
 * Callback for history rows: the default click only delegates to onHistoryItemRecyclerViewClick.
 */
package com.obmetra.wattandsea.listeners

import android.view.View

interface HistoryItemRecyclerViewListener {
    fun click(item: View, position: Int) {
        onHistoryItemRecyclerViewClick(item, position)
    }

    fun onHistoryItemRecyclerViewClick(item: View, position: Int)
}
