/*
 * Robolectric tests of ConverterEditSettingsActivity, reached through the converterSettings
 * preference. A ConverterStandIn's registers are preset and the screen reads them. The tests check
 * which rows show, range checking of input, writing one edited value back, resetting, the restart
 * dialog when nothing answers, and the toast when no converter was last connected. Results arrive
 * over time, so waitUntil polls with real sleeps until the screen's progress text hides.
 */
package com.obmetra.wattandsea

import android.Manifest
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obmetra.wattandsea.controllers.converters.ConverterEditSettingsActivity
import com.obmetra.wattandsea.controllers.main.MainActivity
import com.obmetra.wattandsea.stubs.ConverterStandIn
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.app.AlertDialog

@RunWith(RobolectricTestRunner::class)
class ConverterSettingsTest {
    @get:Rule
    val appTestRule = AppTestRule()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Created on first use; the not-connected test never creates one.
     */
    private val standIn by lazy { ConverterStandIn() }

    @Before
    fun grantBluetooth() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Gives up after 20 seconds of wall time with an IllegalStateException reading timed out;
        // each pass sleeps 50 ms and then calls idle().
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
            idle()
        }
    }

    /** Settings > converter settings, as a user reaches it from the main screen. */
    private fun openFromSettings(connected: Boolean): MainActivity {
        // Records the converter's address as the last connected one, which the preference needs
        // before it opens the screen.
        if (connected) appPrefs.lastConnected = standIn.address
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val settings = main.openSettings()
        settings.onPreferenceTreeClick(settings.findPreference("converterSettings")!!)
        return main
    }

    private fun openScreen(): ConverterEditSettingsActivity {
        // The preference should start ConverterEditSettingsActivity; its intent builds the screen
        // under test.
        val started = shadowOf(openFromSettings(connected = true)).nextStartedActivity
        assertEquals(ConverterEditSettingsActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(ConverterEditSettingsActivity::class.java, started).setup().get()
    }

    private fun ConverterEditSettingsActivity.progress() = findViewById<TextView>(R.id.progressTextView)

    private fun ConverterEditSettingsActivity.rows(): List<Pair<String, TextView>> {
        val list = findViewById<RecyclerView>(R.id.converterSettingsRecyclerView)
        list.measure(0, 0)
        // A layout 2000 px tall leaves room for every settings row to be created.
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.descriptionTextView).text.toString() to it.findViewById(R.id.valueTextView) }
    }

    private fun clickOk() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun readsEditsWritesAndResetsTheConvertersSettings() {
        // Register 21 holds the maximum charge current, 15000, which is the value edited below.
        standIn.registers.putAll(mapOf(20 to 14400, 21 to 15000, 22 to 700, 23 to 300, 24 to 7, 25 to 0))
        val screen = openScreen()
        assertEquals(app.getString(R.string.reading_data), screen.progress().text.toString())
        assertEquals(View.VISIBLE, screen.progress().visibility)
        waitUntil { screen.progress().visibility == View.GONE }

        val rows = screen.rows()
        // Six registers are preset but only four rows are expected.
        assertEquals(listOf("Battery charge voltage", "Maximum charge current", "Maximum box temperature", "Rotation at which charging starts"), rows.map { it.first })
        assertEquals("15000", rows[1].second.text.toString())
        // Only the charge current value is expected in the accent colour; the voltage row's value
        // is not.
        assertEquals(app.getColor(R.color.colorAccent), rows[1].second.currentTextColor)
        assertTrue(rows[0].second.currentTextColor != app.getColor(R.color.colorAccent))

        (rows[1].second.parent as View).performClick()
        val input = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.valueEditText)
        input.setText("50000")
        // 50000 is expected to be flagged in red and refused, so after OK the row keeps 15000.
        assertEquals(Color.RED, input.currentTextColor)
        clickOk()
        assertEquals("15000", screen.rows()[1].second.text.toString())
        // The same field is edited again; its dialog is still the latest one, so clickOk confirms
        // 18000.
        input.setText("18000")
        clickOk()
        assertEquals("18000", screen.rows()[1].second.text.toString())

        screen.findViewById<View>(R.id.editButton).performClick()
        assertEquals(app.getString(R.string.editing_data), screen.progress().text.toString())
        waitUntil { screen.progress().visibility == View.GONE }
        // Writing should change only register 21 on the converter; every other preset value stays
        // as it was.
        assertEquals(mapOf(20 to 14400, 21 to 18000, 22 to 700, 23 to 300, 24 to 7, 25 to 0), standIn.registers)

        // Reset asks for confirmation first; after OK the charge current returns to 20000, both on
        // the converter and on screen.
        screen.findViewById<View>(R.id.resetButton).performClick()
        clickOk()
        waitUntil { screen.progress().visibility == View.GONE }
        assertEquals(20000, standIn.registers[21])
        assertEquals("20000", screen.rows()[1].second.text.toString())
    }

    @Test
    fun anExcludedSettingStaysListedWhenItIsNotZero() {
        // Here register 25 is 12000 and register 23 is 255 instead of 300, which should give a
        // fifth row titled Solar panel input voltage limit.
        standIn.registers.putAll(mapOf(20 to 14400, 21 to 20000, 22 to 700, 23 to 255, 24 to 7, 25 to 12000))
        val screen = openScreen()
        waitUntil { screen.progress().visibility == View.GONE }
        assertEquals("Solar panel input voltage limit", screen.rows().last().first)
        assertEquals(5, screen.rows().size)
    }

    @Test
    fun aSilentConverterEndsInTheRestartDialog() {
        // No registers are preset here, and the test expects the restart dialog instead of rows.
        val screen = openScreen()
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.restart_msg), shadowOf(dialog).message.toString())
        clickOk()
        // Confirming the restart dialog finishes the screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun notConnectedThePreferenceOnlyToasts() {
        // With no last connected address, the preference only toasts and starts no activity.
        val main = openFromSettings(connected = false)
        assertEquals(app.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }
}
