/*
 * Lets other components ask the implementer to enable or disable its drawer.
 */
package com.obmetra.wattandsea.listeners

interface MainActivityListener {
    fun setDrawerEnabled(enable: Boolean)
}
