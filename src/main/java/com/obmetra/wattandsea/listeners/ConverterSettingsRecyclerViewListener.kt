/*
 * Callback for setting rows: the default click only passes its arguments to
 * onConverterSettingsRecyclerViewClick.
 */
package com.obmetra.wattandsea.listeners

import android.view.View

interface ConverterSettingsRecyclerViewListener {
    fun click(item: View, position: Int) {
        onConverterSettingsRecyclerViewClick(item, position)
    }

    fun onConverterSettingsRecyclerViewClick(item: View, position: Int)
}
