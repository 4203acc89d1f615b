/*
 * Checks how the app's manager turns frames from ConverterStandIn into entries of
 * WattAndSeaSingleton.currentStreamingData. Before each test, connect() grants the Bluetooth
 * permissions, starts the manager, connects it to standIn.address and idles, so every test starts
 * with a live connection. Each test then sends frames and reads the published map by key straight
 * away, comparing either formatted strings or raw values.
 */
package com.obmetra.wattandsea

import android.Manifest
import com.obmetra.wattandsea.controllers.main.MainActivity
import com.obmetra.wattandsea.stubs.ConverterStandIn
import com.obmetra.wattandsea.utils.WattAndSeaSingleton
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules the live readings rest on, read from the stream the manager publishes. */
@RunWith(RobolectricTestRunner::class)
class FrameRulesTest {
    @get:Rule
    val appTestRule = AppTestRule()

    private val standIn by lazy { ConverterStandIn() }

    @Before
    fun connect() {
        val app = RuntimeEnvironment.getApplication() as App
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // Reading the lazy property here creates ConverterStandIn before the manager starts and
        // connects, not at its first use inside a test.
        standIn
        app.wattAndSeaManager.start()
        app.wattAndSeaManager.connect(standIn.address)
        idle()
    }

    /**
     * Throws if the manager has not published anything yet.
     */
    private fun stream() = WattAndSeaSingleton.currentStreamingData!!

    @Test
    fun theMainVoltageIsTheLargerBatteryVoltage() {
        // Each key holds the first two fields of frame 5. The larger one is expected, divided by
        // 1000 and shown with two decimals, whichever slot it is in. For example, 200 and 12600
        // give "12.60", and 300 and 200 give "0.30".
        mapOf(listOf(200, 12600) to "12.60", listOf(12600, 200) to "12.60", listOf(13100, 12600) to "13.10", listOf(12600, 13100) to "13.10", listOf(300, 200) to "0.30")
            .forEach { (volts, expected) ->
                standIn.sendFrame(5, volts[0], volts[1], 0, 0)
                assertEquals(expected, stream()["MAIN_VOLTAGE"])
            }
    }

    @Test
    fun fieldsAreReadHighByteFirstAndScaled() {
        // Read high byte first, 0x012C is 0x01 × 256 + 0x2C = 300, which the test expects as
        // "450". Frame 5 then gives a current of (1500 + 2500) / 1000 = "4.0" and a power of 13.10
        // × 4.0 = 52.4, shown as "52".
        standIn.sendFrame(0, 0x012C, 0, 0, 0)
        standIn.sendFrame(5, 12600, 13100, 1500, 2500)
        assertEquals("450", stream()["SPEED_ROTATION"])
        assertEquals("4.0", stream()["MAIN_CURRENT"])
        assertEquals("52", stream()["POWER"])
        // Frame 8 carries single bytes. 0x80 is kept as the signed byte -128 under DEF_0, and the
        // last byte, 7, is stored as an Int under ALARM.
        standIn.sendFrame(8, 0x80, 1, 2, 3, 4, 5, 6, 7)
        assertEquals((-128).toByte(), stream()["DEF_0"])
        assertEquals(7, stream()["ALARM"])
    }

    @Test
    fun thePressureIsCappedAtFiveBar() {
        // 250 gives "2.5". 620 would be 6.2 but is expected as "5.0", and BLADE_ROTATION is
        // computed from the capped value times -5.34.
        standIn.sendFrame(11, 250, 0, 0, 1)
        assertEquals("2.5", stream()["PRESSURE"])
        standIn.sendFrame(11, 620, 0, 0, 1)
        assertEquals("5.0", stream()["PRESSURE"])
        assertEquals(5.0 * -5.34, stream()["BLADE_ROTATION"] as Double, 1e-9)
    }
}
