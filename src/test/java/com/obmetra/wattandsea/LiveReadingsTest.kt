/*
 * Tests what the main screen shows while connected to ConverterStandIn: the connection status, the
 * converter tab's readings and messages, which battery output shows, and the pump tab.
 * startConnected stores standIn.address as the last connected converter before building
 * MainActivity, so the app reconnects during setup. Tests then send frames and idle before reading
 * any view. visitSettings leaves the screen and comes back, so the checks also cover a freshly
 * made main view.
 */
package com.obmetra.wattandsea

import android.Manifest
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.obmetra.wattandsea.controllers.main.MainActivity
import com.obmetra.wattandsea.stubs.ConverterStandIn
import com.obmetra.wattandsea.utils.WattAndSeaSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveReadingsTest {
    @get:Rule
    val appTestRule = AppTestRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val standIn by lazy { ConverterStandIn() }

    @Before
    fun grantBluetooth() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    /** The app starts with the stand-in as its last connected converter, so it reconnects. */
    private fun startConnected(): MainActivity {
        standIn.registers.clear()
        appPrefs.lastConnected = standIn.address
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return main
    }

    /** Opens Settings and comes back: the main screen's view is made again. */
    private fun MainActivity.visitSettings() {
        openSettings()
        onSupportNavigateUp()
        idle()
    }

    private fun MainActivity.value(infoViewId: Int, valueId: Int = R.id.valueTextView) =
        findViewById<View>(infoViewId).findViewById<TextView>(valueId).text.toString()

    @Test
    fun onStartTheManagerReconnectsToTheLastConnectedConverter() {
        val main = startConnected()
        // Checking after a visit to Settings shows that the rebuilt view still reflects the
        // connection: the status text is hidden.
        main.visitSettings()
        assertTrue(WattAndSeaSingleton.isConnected)
        assertEquals(standIn.address, WattAndSeaSingleton.currentDevice!!.address)
        assertEquals(View.GONE, main.findViewById<View>(R.id.statusTextView).visibility)

        // Dropping the link must show the status text again and clear lastConnected, so a later
        // start has no converter to reconnect to.
        standIn.drop()
        idle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.statusTextView).visibility)
        assertEquals(null, appPrefs.lastConnected)
    }

    @Test
    fun theConverterTabShowsTheLiveReadingsAndMessages() {
        val main = startConnected()
        // The expected values trace as follows. Frame 0's 100 gives a rotation of "150". Frame 6's
        // third field, 253, gives "25.3". Frame 5 gives a voltage of "12.60" as the larger of 200
        // and 12600, a current of (0 + 5000) / 1000 = "5.0" and a power of 12.60 × 5.0 = 63. Frame
        // 8's bits choose the messages and the output.
        standIn.sendFrame(0, 100, 0, 0, 0)
        standIn.sendFrame(6, 0, 0, 253, 0, 0)
        standIn.sendFrame(8, 0b10, 0, 0, 0b10100, 0, 0, 0, 0)
        standIn.sendFrame(5, 200, 12600, 0, 5000)
        idle()

        assertEquals("12.60", main.value(R.id.voltageConverterInfoView))
        assertEquals("5.0", main.value(R.id.currentConverterInfoView))
        // With these frame 8 bits, only output two shows, with the second voltage and the current.
        assertEquals(View.GONE, main.findViewById<View>(R.id.outputOneConverterInfoView).visibility)
        assertEquals("12.60", main.value(R.id.outputTwoConverterInfoView))
        assertEquals("5.0", main.value(R.id.outputTwoConverterInfoView, R.id.secondValueTextView))
        assertEquals("63", main.value(R.id.powerConverterInfoView))
        assertEquals("150", main.value(R.id.rotationConverterInfoView))
        assertEquals("25.3", main.value(R.id.temperatureConverterInfoView))

        // Messages are grouped under the Errors, Warnings and Information headings, and each line
        // is followed by a newline.
        val messages = main.findViewById<TextView>(R.id.errorsTextView).text
        assertEquals(
            "@ Errors\n${app.getString(R.string.default_3_4)}\n" +
                "* Warnings\n${app.getString(R.string.default_0_1)}\n" +
                "+ Information\n${app.getString(R.string.default_3_2_0)}\n${app.getString(R.string.default_3_3_1)}\n",
            messages.toString()
        )
        // An ImageSpan is expected on each heading's marker character: '@' at index 0, then '*'
        // and '+'. Sorting makes the check independent of span order.
        val icons = (messages as Spanned).getSpans(0, messages.length, ImageSpan::class.java)
        assertEquals(listOf(0, messages.indexOf('*'), messages.indexOf('+')), icons.map { messages.getSpanStart(it) }.sorted())
    }

    @Test
    fun onlyTheOutputOfTheDetectedBatteryShows() {
        val main = startConnected()
        standIn.sendFrame(5, 12600, 0, 3000, 0)
        // Byte 3 set to 0b1000 selects output one, which shows the first voltage, 12.60, and the
        // current 3000 / 1000 = "3.0".
        standIn.sendFrame(8, 0, 0, 0, 0b1000, 0, 0, 0, 0)
        idle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.outputOneConverterInfoView).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.outputTwoConverterInfoView).visibility)
        assertEquals("12.60", main.value(R.id.outputOneConverterInfoView))
        assertEquals("3.0", main.value(R.id.outputOneConverterInfoView, R.id.secondValueTextView))

        // No battery bit set: both outputs show again.
        standIn.sendFrame(8, 0, 0, 0, 0, 0, 0, 0, 0)
        idle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.outputOneConverterInfoView).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.outputTwoConverterInfoView).visibility)
    }

    @Test
    fun thePumpTabComesWithPumpFramesAndGoesWhenTheyStop() {
        val main = startConnected()
        main.visitSettings()
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        // Frame 11 makes the tab bar appear and the pager grow to two pages.
        standIn.sendFrame(11, 620, 255, 0xF0, 1)
        idle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tabLayout).visibility)
        assertEquals(2, pager.adapter!!.itemCount)
        pager.setCurrentItem(1, false)
        idle()
        // The frame is sent again once page 1 is current, so the pump page, now created, shows its
        // values. Pressure 620 is capped to "5.0", and the blade is turned by 5.0 × -5.34 ≈ -26.7
        // degrees.
        standIn.sendFrame(11, 620, 255, 0xF0, 1)
        idle()
        assertEquals("5.0", main.value(R.id.pressureConverterInfoView))
        assertEquals(app.getString(R.string.auto), main.value(R.id.modeConverterInfoView))
        assertEquals(app.getString(R.string.pump), main.value(R.id.pitchConverterInfoView))
        assertEquals(-26.7f, main.findViewById<View>(R.id.bladeImageView).rotation, 0.01f)

        // After 3.1 s with no frame 11, the next frame of another kind is expected to remove the
        // pump tab, leaving one page and a hidden tab bar.
        Thread.sleep(3100)
        standIn.sendFrame(5, 12600, 0, 1000, 0)
        idle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.tabLayout).visibility)
        assertEquals(1, pager.adapter!!.itemCount)
    }
}
