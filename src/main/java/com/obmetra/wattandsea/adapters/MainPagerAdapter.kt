/*
 * Supplies the main pager's pages. The converter page is always present, and the pump page is
 * shown only while pumpTabIsEnable is true.
 */
package com.obmetra.wattandsea.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obmetra.wattandsea.controllers.converters.ConverterFragment
import com.obmetra.wattandsea.controllers.converters.PumpFragment

class MainPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    /**
     * Setting this directly does not notify the pager. enablePumpTab and disablePumpTab do notify
     * it.
     */
    var pumpTabIsEnable = false

    override fun getItemCount(): Int {
        return if (pumpTabIsEnable) 2 else 1
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                ConverterFragment()
            }
            else -> { // Pump tab
                // Any position other than 0 gives the pump page, which exists only when the count
                // is 2.
                PumpFragment()
            }
        }
    }

    fun enablePumpTab() {
        pumpTabIsEnable = true
        // The pager must re-read getItemCount before the second page appears or disappears.
        notifyDataSetChanged()
    }

    fun disablePumpTab() {
        pumpTabIsEnable = false
        notifyDataSetChanged()
    }
}
