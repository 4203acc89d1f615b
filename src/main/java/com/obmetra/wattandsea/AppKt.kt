@file:JvmName("AppKt")

package com.obmetra.wattandsea

import com.obmetra.wattandsea.utils.Prefs

/**
 * Throws if read before App.onCreate assigns prefs; caches that first value.
 */
val appPrefs: Prefs by lazy {
    App.prefs!!
}
