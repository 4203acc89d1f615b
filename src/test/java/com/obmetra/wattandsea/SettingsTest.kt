/*
 * Tests the Settings screen of MainActivity on Robolectric shadows: dark mode, the
 * speed-over-ground switch with its location permission, location updates and scheduled GPS job,
 * connecting and disconnecting ConverterStandIn, and the About and Support pages. Tests write
 * appPrefs before openSettings, because the activity reads them while it starts. Preferences are
 * then clicked, and idle() runs what the clicks posted to the main looper. Bluetooth scan and
 * connect permissions are granted before every test; fine location only where a test needs it.
 * main reads mainController, so it is usable only after openSettings.
 */
package com.obmetra.wattandsea

import android.Manifest
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.obmetra.wattandsea.controllers.main.MainActivity
import com.obmetra.wattandsea.database.AppDatabaseSingleton
import com.obmetra.wattandsea.database.entities.ConverterEntity
import com.obmetra.wattandsea.services.GpsJobService
import com.obmetra.wattandsea.stubs.ConverterStandIn
import com.obmetra.wattandsea.utils.Constants
import com.obmetra.wattandsea.utils.Helper
import com.obmetra.wattandsea.utils.WattAndSeaSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val appTestRule = AppTestRule()

    private val app get() = RuntimeEnvironment.getApplication() as App
    private val locationManager get() = app.getSystemService(LocationManager::class.java)

    @Before
    fun grantBluetooth() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    private lateinit var mainController: ActivityController<MainActivity>
    /**
     * A getter, so it reads mainController when called.
     */
    private val main get() = mainController.get()

    private fun openSettings(): PreferenceFragmentCompat {
        mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return main.openSettings()
    }

    /**
     * Goes through onPreferenceTreeClick, as a tap on the preference would, then idles so the
     * navigation or action it posts completes.
     */
    private fun PreferenceFragmentCompat.click(key: String) {
        onPreferenceTreeClick(findPreference(key)!!)
        idle()
    }

    /**
     * resolveAttribute fills the TypedValue; for this boolean theme attribute data is nonzero when
     * the theme is light.
     */
    private fun isLightTheme() = TypedValue().also {
        main.theme.resolveAttribute(androidx.appcompat.R.attr.isLightTheme, it, true)
    }.data != 0

    @Test
    fun darkModeRecreatesTheScreenInTheChosenTheme() {
        val darkMode = openSettings().findPreference<SwitchPreferenceCompat>("darkMode")!!
        // With darkMode still false, the app starts in the light theme.
        assertTrue(isLightTheme())
        darkMode.performClick()
        idle()
        assertTrue(appPrefs.darkMode)
        assertFalse(isLightTheme())

        (main.shownFragment as PreferenceFragmentCompat).findPreference<SwitchPreferenceCompat>("darkMode")!!.performClick()
        idle()
        assertFalse(appPrefs.darkMode)
        assertTrue(isLightTheme())
    }

    @Test
    fun sogAsksForTheLocationThenShowsAndRecordsTheSpeedInKnots() {
        val standIn = ConverterStandIn()
        // Set before the activity starts, so the app has this address as its last connected
        // converter when it opens.
        appPrefs.lastConnected = standIn.address
        val gpsSpeed = openSettings().findPreference<SwitchPreferenceCompat>("gpsSpeed")!!
        gpsSpeed.performClick()
        idle()
        // Switching SOG on first opens a dialog; only its button leads to the location permission
        // request.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.enableGeolocationButton)!!.performClick()
        idle()
        // Robolectric records the request rather than prompting, so the test grants the permission
        // and delivers the result itself.
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()

        // Location speed is in metres per second; 5 m/s times about 1.944 is about 9.72 knots,
        // shown as 9.7 on the row and written as 9.72 to the CSV.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { speed = 5f })
        // Returns to the main screen, where the SOG row is shown.
        main.navHost.navController.popBackStack()
        idle()
        standIn.sendFrame(5, 200, 12600, 0, 5000)
        idle()
        val sog = main.findViewById<View>(R.id.sogConverterInfoView)!!
        assertEquals(View.VISIBLE, sog.visibility)
        // Formatted with the default locale, so the decimal separator matches the row's text.
        assertEquals("%.1f".format(9.7), sog.findViewById<TextView>(R.id.valueTextView)!!.text.toString())
        app.wattAndSeaManager.dataToCsv()
        // The history file is named after today's date in yyyy_MM_dd form with a .csv suffix.
        val csv = File(Helper.getHistoryFilesDir(app), SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(Date()) + ".csv").readLines()
        val speed = csv[0].split(";").indexOf("Speed (kts)")
        assertEquals("9.72", csv[1].split(";")[speed].replace(',', '.'))
    }

    @Test
    fun switchingSogOffHidesTheRowAndStopsTheLocations() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        appPrefs.gpsSpeed = true
        val settings = openSettings()
        // Taken while the switch is still on, so 1 m/s is recorded as about 1.94 knots.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { speed = 1f })
        settings.findPreference<SwitchPreferenceCompat>("gpsSpeed")!!.performClick()
        idle()
        assertFalse(appPrefs.gpsSpeed)
        main.navHost.navController.popBackStack()
        idle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.sogConverterInfoView)!!.visibility)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { speed = 5f })
        // The 5 m/s location sent after switching off is not taken, so the stored speed is still
        // the 1.94 from the earlier 1 m/s.
        assertEquals(1.94, WattAndSeaSingleton.gpsSpeed, 0.01)
    }

    @Test
    fun theScheduledGpsJobTurnsTheSwitchOffOnlyWhenGpsGoesOff() {
        appPrefs.gpsSpeed = true
        openSettings()
        // Starting with gpsSpeed on leaves the GPS job pending with GpsJobService.
        val job = app.getSystemService(JobScheduler::class.java).getPendingJob(Constants.GPS_JOB_ID)!!
        assertEquals(GpsJobService::class.java.name, job.service.className)
        val service = Robolectric.buildService(GpsJobService::class.java).create().get()
        // JobParameters is built by reflection: each primitive parameter gets its default read
        // from a new one-element array, every other parameter gets null.
        val constructor = JobParameters::class.java.constructors.first()
        val defaults = constructor.parameterTypes.map { if (it.isPrimitive) java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(it, 1), 0) else null }
        service.onStartJob(constructor.newInstance(*defaults.toTypedArray()) as JobParameters)

        // Turning GPS on keeps the switch on, turning it off switches it off, and turning it on
        // again does not switch it back on.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        idle()
        assertTrue(appPrefs.gpsSpeed)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        idle()
        assertFalse(appPrefs.gpsSpeed)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        idle()
        assertFalse(appPrefs.gpsSpeed)
    }

    @Test
    fun disconnectShowsTheSavedNameAndSwapsWithConnect() {
        val standIn = ConverterStandIn()
        // Saved with a saved name so the disconnect summary shows that name rather than the device
        // name.
        AppDatabaseSingleton.getInstance(app).converterDao()
            .insertAll(ConverterEntity(name = standIn.name, savedName = "Mast", address = standIn.address))
        appPrefs.lastConnected = standIn.address
        val settings = openSettings()
        val connect = settings.findPreference<Preference>("connectDevice")!!
        val disconnect = settings.findPreference<Preference>("disconnectDevice")!!
        // Exactly one of the two preferences is visible, matching the connection state.
        assertTrue(disconnect.isVisible && !connect.isVisible)
        assertEquals(app.getString(R.string.bluetooth_devices_connected_summary, "Mast"), disconnect.summary)

        settings.click("disconnectDevice")
        assertFalse(WattAndSeaSingleton.isConnected)
        assertTrue(connect.isVisible && !disconnect.isVisible)
        // The connection report is posted to the main looper, so the visibility only swaps back
        // after idle().
        app.wattAndSeaManager.connect(standIn.address)
        idle()
        assertTrue(disconnect.isVisible && !connect.isVisible)
    }

    @Test
    fun aboutShowsTheVersionAndThisYear() {
        openSettings().click("about")
        // Read from the default Calendar at test time, the same way the About screen is expected
        // to format it.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertEquals(app.getString(R.string.about_version, BuildConfig.VERSION_NAME, year), main.findViewById<TextView>(R.id.versionTextView)!!.text.toString())
    }

    @Test
    fun supportShowsTheSupportPage() {
        openSettings().click("support")
        // The WebView shadow records the last URL it was asked to load.
        assertEquals("https://support.vendor.example", shadowOf(main.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
