/*
 * Callback for converter rows: the default click only delegates to onConverterRecyclerViewClick.
 */
package com.obmetra.wattandsea.listeners

import android.view.View

interface ConverterRecyclerViewListener {
    fun click(item: View, position: Int) {
        onConverterRecyclerViewClick(item, position)
    }

    fun onConverterRecyclerViewClick(item: View, position: Int)
}
