/*
 * Checks MainActivity's first start: the title, a single converter page with the tabs hidden, the
 * notification channel and the running manager. It also checks that the Bluetooth scan and connect
 * permissions are requested only when they are not yet granted.
 */
package com.obmetra.wattandsea

import android.Manifest
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.obmetra.wattandsea.controllers.main.MainActivity
import com.obmetra.wattandsea.managers.WattAndSeaManager
import com.obmetra.wattandsea.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val appTestRule = AppTestRule()

    @Test
    fun startShowsTheMainScreenWithItsConverterTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()

        assertEquals(activity.getString(R.string.app_name), activity.supportActionBar!!.title.toString())
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // There is one page and no tab bar while no pump frame has arrived.
        assertEquals(1, pager.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<TabLayout>(R.id.tabLayout).visibility)
        assertTrue(activity.findViewById<View>(R.id.voltageConverterInfoView).isShown)
        // No reading yet: the second value is empty, not the title.
        val outputOne = activity.findViewById<View>(R.id.outputOneConverterInfoView)
        assertEquals("", outputOne.findViewById<TextView>(R.id.secondValueTextView).text.toString())
        val notificationManager = activity.getSystemService(NotificationManager::class.java)
        // Setup alone creates the notification channel and starts the manager, with no converter
        // connected.
        assertNotNull(notificationManager.getNotificationChannel(Constants.NOTIFICATION_CHANNEL_ID))
        assertTrue(WattAndSeaManager.isRunning())
    }

    @Test
    fun startAsksForTheBluetoothPermissionsOnlyWhenTheyAreMissing() {
        val bluetooth = listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val asking = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Both permissions are requested together, scan first, when neither is granted.
        assertEquals(bluetooth, shadowOf(asking).lastRequestedPermission.requestedPermissions.toList())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*bluetooth.toTypedArray())
        val granted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Once both are granted, a new start makes no request at all.
        assertNull(shadowOf(granted).lastRequestedPermission)
    }
}
