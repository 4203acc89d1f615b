/*
 * Robolectric tests of finding and connecting a converter. One test follows the connectDevice
 * preference into ConvertersActivity, scans advertised ConverterStandIn devices, connects to one
 * and returns to mainFragment. The others cover location turned off, the adapter turning off,
 * denied Bluetooth permissions and a converter that keeps dropping. Each test starts from
 * AppTestRule's reset state with both Bluetooth permissions granted and location on, and single
 * tests override these.
 */
package com.obmetra.wattandsea

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obmetra.wattandsea.controllers.converters.ConvertersActivity
import com.obmetra.wattandsea.controllers.main.MainActivity
import com.obmetra.wattandsea.database.AppDatabaseSingleton
import com.obmetra.wattandsea.database.entities.ConverterEntity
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog

@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    @get:Rule
    val appTestRule = AppTestRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test but after the rule's before(); tests that need location off or
     * permissions denied change these afterwards.
     */
    @Before
    fun grantBluetoothAndLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
    }

    @Test
    fun settingsConnectListsConvertersConnectsOneAndReturnsToTheMainScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The saved name Mast for this address should replace the advertised name CV-0002 in the
        // list.
        AppDatabaseSingleton.getInstance(app).converterDao()
            .insertAll(ConverterEntity(name = "CV-0002", savedName = "Mast", address = "00:11:22:33:44:66"))
        val settings = main.openSettings()
        settings.onPreferenceTreeClick(settings.findPreference("connectDevice")!!)
        // Clicking the preference should start ConvertersActivity for a result; its intent is
        // reused to build the screen and to deliver the result back.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(ConvertersActivity::class.java.name, started.intent.component!!.className)

        val screen = Robolectric.buildActivity(ConvertersActivity::class.java, started.intent).setup().get()
        val standIn = ConverterStandIn()
        // Built with no arguments; the test expects it to appear, and to be stored, under the name
        // CV-0001.
        standIn.advertise()
        ConverterStandIn("CV-0002", "00:11:22:33:44:66").advertise()
        // This device is expected to be left out of the list.
        ConverterStandIn("Phone", "00:11:22:33:44:77").advertise()
        idle()
        val list = screen.findViewById<RecyclerView>(R.id.converterRecyclerView)
        // Measuring and laying out by hand makes the RecyclerView create its child rows so they
        // can be read.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        assertEquals(View.VISIBLE, list.visibility)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.savedNameTextView).text.toString() }
        // Two rows: the no-argument converter under its advertised name and the stored one under
        // its saved name; Phone is absent.
        assertEquals(listOf("CV-0001", "Mast"), names)

        list.getChildAt(0).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.progressView).visibility)
        idle()
        assertTrue(WattAndSeaSingleton.isConnected)
        // 1003 is the result code the screen sets after connecting; the same code is passed back
        // to MainActivity below.
        assertEquals(1003, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
        // Connecting stores the converter by address with its advertised name.
        val stored = AppDatabaseSingleton.getInstance(app).converterDao().findByAddress(standIn.address)!!
        assertEquals("CV-0001", stored.name)

        shadowOf(main).receiveResult(started.intent, 1003, null)
        idle()
        // Once the result arrives, MainActivity's navigation is back on mainFragment.
        assertEquals(R.id.mainFragment, main.navHost.navController.currentDestination!!.id)
    }

    private fun openConvertersScreen() = Robolectric.buildActivity(ConvertersActivity::class.java).setup().get()

    /**
     * Reads the message text of the most recent dialog, which these tests expect to be an androidx
     * AlertDialog.
     */
    private fun latestDialogMessage() =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun withLocationOffTheDialogOpensLocationSettings() {
        // Overrides the location state set in the @Before method.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(false)
        val screen = openConvertersScreen()
        assertEquals(app.getString(R.string.location_permission_explanation), latestDialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Pressing the dialog's positive button should open the location source settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }

    @Test
    fun turningTheAdapterOffShowsTheBluetoothOffText() {
        // MainActivity is built first so that its onCreate starts the application's
        // wattAndSeaManager before ConvertersActivity opens.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = openConvertersScreen()
        val text = screen.findViewById<View>(R.id.bluetoothStateTextView)
        assertEquals(View.GONE, text.visibility)
        // An adapter state broadcast with STATE_OFF should make the hidden text visible.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        idle()
        assertEquals(View.VISIBLE, text.visibility)
    }

    @Test
    fun withoutBluetoothPermissionsItToastsAndDoesNotScan() {
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        openConvertersScreen()
        assertEquals("Permissions Bluetooth requises pour scanner", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aConverterThatKeepsDroppingEndsInTheErrorDialogAfterFiveRetries() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = openConvertersScreen()
        // With keepDropping set, the test expects every connection attempt to fail.
        val standIn = ConverterStandIn().apply { keepDropping = true }
        standIn.advertise()
        idle()
        val list = screen.findViewById<RecyclerView>(R.id.converterRecyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        idle()
        // Six GATT clients on the device: the first attempt plus five retries, as the test name
        // states.
        assertEquals(6, Shadow.extract<ShadowBluetoothDevice>(standIn.device).bluetoothGatts.size)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progressView).visibility)
        assertEquals(app.getString(R.string.connect_fail), latestDialogMessage())
        assertTrue(!WattAndSeaSingleton.isConnecting && !WattAndSeaSingleton.isConnected)
    }
}
