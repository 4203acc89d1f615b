package com.obmetra.wattandsea

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceFragmentCompat
import com.obmetra.wattandsea.controllers.main.MainActivity
import org.robolectric.Shadows.shadowOf

/** Runs what the main looper has queued: posted work, bus events and screen changes. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The main screen's navigation host, which shows one screen at a time. */
val MainActivity.navHost get() = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

/** The screen that the navigation host shows now. */
val MainActivity.shownFragment get() = navHost.childFragmentManager.primaryNavigationFragment!!

/** Opens Settings from the main screen, as its settings menu item does. */
fun MainActivity.openSettings(): PreferenceFragmentCompat {
    navHost.navController.navigate(R.id.action_mainFragment_to_settingsFragment)
    idle()
    return shownFragment as PreferenceFragmentCompat
}
