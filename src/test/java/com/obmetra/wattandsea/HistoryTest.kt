/*
 * Tests the history features: recording the daily CSV file, and listing, deleting and mailing day
 * files. Every helper that reads the screen depends on main, and only openSettings sets it, by
 * building MainActivity, idling and opening the settings fragment. openHistory first writes each
 * named file into the history directory with a one-line header, then clicks the "history"
 * preference and lays out the list so its rows exist. The dialog helpers act on the dialog shown
 * last, so each one must run right after the click that opens its dialog.
 */
package com.obmetra.wattandsea

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import com.obmetra.wattandsea.controllers.main.MainActivity
import com.obmetra.wattandsea.controllers.profile.ProfileEditActivity
import com.obmetra.wattandsea.managers.WattAndSeaManager
import com.obmetra.wattandsea.stubs.ConverterStandIn
import com.obmetra.wattandsea.utils.Helper
import org.apache.poi.hssf.usermodel.HSSFWorkbook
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @get:Rule
    val appTestRule = AppTestRule()

    private val app get() = RuntimeEnvironment.getApplication() as App
    private val historyDir get() = File(Helper.getHistoryFilesDir(app))
    /**
     * Built again on every access from the current date in the default locale, for example
     * 2026_12_01.csv. This is the file the recorder is expected to write.
     */
    private val today get() = File(historyDir, SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(Date()) + ".csv")

    @Before
    fun grantBluetooth() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    /**
     * Set only by openSettings, so any helper or assertion that reads it earlier throws.
     */
    private lateinit var main: MainActivity
    private fun openSettings(): PreferenceFragmentCompat {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return main.openSettings()
    }

    private fun openHistory(vararg files: String): RecyclerView {
        historyDir.mkdirs()
        files.forEach { File(historyDir, it).writeText("TimeStamp\n") }
        val settings = openSettings()
        settings.onPreferenceTreeClick(settings.findPreference("history")!!)
        idle()
        val list = main.findViewById<RecyclerView>(R.id.historyItemsRecyclerView)!!
        // A RecyclerView creates its row views only during layout, so without measure and layout
        // childCount stays 0. Only rows that fit in the 2000-pixel-high area become children.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return list
    }

    /**
     * Reads the nameTextView of each laid-out row from top to bottom, so the result follows
     * adapter order.
     */
    private fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.nameTextView).text.toString() }

    /**
     * Presses a button on the most recent dialog, which must be an android.app.AlertDialog or the
     * cast throws.
     */
    private fun clickDialog(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    private fun RecyclerView.openSheetOfRow(position: Int) {
        getChildAt(position).performClick()
        idle()
    }

    /**
     * Looks up the view in the most recently shown dialog, here the sheet that a row click opens.
     * Returns null if that dialog has no such view.
     */
    private fun sheetView(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)

    @Test
    fun theRecordSwitchWritesOneRowASecondWhileConnected() {
        val standIn = ConverterStandIn()
        // Storing its address as the last connected converter makes the app reconnect to it when
        // MainActivity starts inside openSettings.
        appPrefs.lastConnected = standIn.address
        val record = openSettings().findPreference<SwitchPreferenceCompat>("recordData")!!
        record.performClick()
        assertTrue(appPrefs.recordData)
        standIn.sendFrame(11, 250, 0, 0, 1)
        // Waiting 2.3 s lets the once-a-second writer add at least two rows after the header,
        // which is why the file must have at least three lines.
        Thread.sleep(2300)
        val lines = today.readLines()
        assertEquals(1, lines.count { it.startsWith("TimeStamp;") })
        assertTrue(lines.size >= 3)
        // The header ends with the HPU columns because a frame 11 has arrived. It has no Servo
        // columns because no frame 10 was sent.
        assertTrue(lines[0].endsWith(";HPU pressure (0.01bar);HPU mode;HPU pitch correction;HPU on"))
        assertFalse(lines[0].contains("Servo"))

        record.performClick()
        assertFalse(appPrefs.recordData)
        val written = today.readLines().size
        // Once the switch is off, another 1.5 s must add no rows.
        Thread.sleep(1500)
        assertEquals(written, today.readLines().size)
    }

    @Test
    fun theHeaderIsWrittenOnceAndFrameColumnsHoldValuesOnlyWhileFresh() {
        val standIn = ConverterStandIn()
        appPrefs.lastConnected = standIn.address
        openSettings()
        val manager = app.wattAndSeaManager
        // Frame 10's five fields are expected as the last five Servo columns. dataToCsv is called
        // directly, three times in all, so the file holds a header and three rows.
        standIn.sendFrame(10, 900, 150, 12000, 30, 0)
        manager.dataToCsv()
        manager.dataToCsv()
        // After 3.1 s the frame 10 values are expected to be stale. The new frame 11 adds no HPU
        // columns, because the first call already wrote the header.
        Thread.sleep(3100)
        standIn.sendFrame(11, 250, 0, 0, 1)
        manager.dataToCsv()
        val lines = today.readLines()
        assertEquals(4, lines.size)
        val columns = lines.map { it.split(";").size }
        assertTrue(lines[0].contains("Servo angle (0.1°)") && !lines[0].contains("HPU"))
        // Every row has as many columns as the header, even after a frame stops being fresh.
        assertEquals(listOf(columns[0], columns[0], columns[0]), columns.drop(1))
        assertEquals(listOf("900", "150", "12000", "30", "0"), lines[1].split(";").takeLast(5))
        // The stale Servo columns stay in place but are empty.
        assertEquals(listOf("", "", "", "", ""), lines[3].split(";").takeLast(5))
    }

    @Test
    fun historyListsTheDayFilesByDate() {
        // The files are written out of date order, and the list must show them sorted ascending:
        // 2025_01_15 comes before 2026_02_03.
        val list = openHistory("2026_12_01.csv", "2025_01_15.csv", "2026_02_03.csv")
        assertEquals(View.GONE, main.findViewById<View>(R.id.noHistoryItemsTextView).visibility)
        assertEquals(listOf("2025_01_15.csv", "2026_02_03.csv", "2026_12_01.csv"), list.names())
    }

    @Test
    fun withNoFileTheEmptyTextShows() {
        openHistory()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.noHistoryItemsTextView).visibility)
    }

    @Test
    fun deletingARowRemovesItsFile() {
        val list = openHistory("2026_12_01.csv", "2026_12_02.csv")
        // Row 0 is 2026_12_01.csv. Its sheet offers delete, which asks for confirmation before the
        // file is removed.
        list.openSheetOfRow(0)
        sheetView(R.id.deleteLinearLayout).performClick()
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        // Laying out again drops the removed row's view before names() reads the rows.
        list.layout(0, 0, 1000, 2000)
        assertEquals(listOf("2026_12_02.csv"), list.names())
        assertEquals(listOf("2026_12_02.csv"), historyDir.list()!!.toList())
    }

    @Test
    fun deleteAllRemovesEveryFileOnceConfirmed() {
        val list = openHistory("2026_12_01.csv", "2026_12_02.csv")
        // Triggers the toolbar's delete-all item directly. Nothing is removed until the dialog is
        // confirmed.
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.deleteAllMenuItem, 0)
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        list.layout(0, 0, 1000, 2000)
        assertEquals(0, list.childCount)
        assertEquals(0, historyDir.list()!!.size)
    }

    @Test
    fun sendingWithAnIncompleteProfileAsksForTheProfile() {
        val list = openHistory("2026_12_01.csv")
        list.openSheetOfRow(0)
        sheetView(R.id.sendLinearLayout).performClick()
        idle()
        // With no completed profile, sending opens a dialog instead of the mail, and confirming it
        // starts ProfileEditActivity.
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        assertEquals(ProfileEditActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun sendingMailsTheLogTheInvoiceAndTheZippedDayFile() {
        // A completed profile lets sending go straight to the mail chooser. Boat type 1 is written
        // into the log as the catamaran string.
        appPrefs.profileCompleted = true
        appPrefs.profileFirstName = "Ann"
        appPrefs.profileBoatType = 1
        val invoice = File(app.cacheDir, "invoice.png")
        // The invoice is a PNG file, yet the test expects it to be attached as invoice.jpg.
        invoice.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        appPrefs.profileInvoiceUri = Uri.fromFile(invoice).toString()
        val list = openHistory("2026_12_01.csv")
        list.openSheetOfRow(0)
        sheetView(R.id.sendLinearLayout).performClick()
        idle()

        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertEquals(listOf(app.getString(R.string.LOG_MAIL)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        @Suppress("DEPRECATION")
        val streams = mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // There are three attachments in this order: the Excel log, the invoice, and the day file
        // zipped under its own name. Each is a content Uri whose authority is the package name.
        assertEquals(listOf("log.xls", "invoice.jpg", "2026_12_01.csv.zip"), streams.map { it.lastPathSegment })
        assertTrue(streams.all { it.scheme == "content" && it.authority == app.packageName })

        val shared = Helper.getSharedFilesDir(app)
        val log = HSSFWorkbook(File(shared + "log.xls").inputStream())
        assertEquals("Ann", log.getSheet("profile").getRow(0).getCell(1).stringCellValue)
        assertEquals(app.getString(R.string.catamaran), log.getSheet("profile").getRow(4).getCell(1).stringCellValue)
        // Rows 1 and 3 of last_know_settings hold formatted values with units, although this test
        // stores no settings.
        assertEquals("14.40 V", log.getSheet("last_know_settings").getRow(1).getCell(1).stringCellValue)
        assertEquals("70.0 °C", log.getSheet("last_know_settings").getRow(3).getCell(1).stringCellValue)
        // The zip holds exactly one entry, named like the day file.
        ZipFile(shared + "2026_12_01.csv.zip").use { zip ->
            assertEquals(listOf("2026_12_01.csv"), zip.entries().toList().map { it.name })
        }
    }
}
