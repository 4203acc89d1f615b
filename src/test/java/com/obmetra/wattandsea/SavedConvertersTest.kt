/*
 * Drives the saved-converters screen under Robolectric: each test seeds the converter table
 * through the DAO, opens the list from Settings, acts on a row through the dialog a row click
 * opens, then checks the laid-out rows and the stored entities. openSavedConverters must run
 * first, since it sets main and returns the list already laid out. After any change that refreshes
 * the list, layoutAll has to run again before names reads its children.
 * WattAndSeaSingleton.currentDevice is shared state that the rename test sets to see whether a
 * rename reaches it.
 */
package com.obmetra.wattandsea

import android.app.AlertDialog
import android.database.sqlite.SQLiteConstraintException
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obmetra.wattandsea.controllers.main.MainActivity
import com.obmetra.wattandsea.database.AppDatabaseSingleton
import com.obmetra.wattandsea.database.entities.ConverterEntity
import com.obmetra.wattandsea.models.ConverterModel
import com.obmetra.wattandsea.utils.WattAndSeaSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SavedConvertersTest {
    @get:Rule
    val appTestRule = AppTestRule()

    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * A getter, so each use asks the singleton for the database of the application of the running
     * test.
     */
    private val dao get() = AppDatabaseSingleton.getInstance(app).converterDao()

    private lateinit var main: MainActivity

    private fun openSavedConverters(): RecyclerView {
        // setup() takes the activity through create, start and resume; the idle after it runs what
        // those steps posted.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val settings = main.openSettings()
        // Calls the fragment's click handler directly, as a tap on the preference would, so the
        // navigation it starts only finishes on the next idle.
        settings.onPreferenceTreeClick(settings.findPreference("savedConverters")!!)
        idle()
        return main.findViewById<RecyclerView>(R.id.convertersRecyclerView)!!.apply { layoutAll() }
    }

    /**
     * RecyclerView creates and binds row views only in a layout pass, so without this childCount
     * stays 0 and names returns an empty list.
     */
    private fun RecyclerView.layoutAll() {
        // A spec of 0 is UNSPECIFIED with size 0; the layout call then gives fixed 1000 by 2000
        // bounds, tall enough for the rows these tests create.
        measure(0, 0)
        layout(0, 0, 1000, 2000)
    }

    /**
     * Reads only attached child views, so a row laid out outside the bounds would be missing from
     * the result.
     */
    private fun RecyclerView.names() = (0 until childCount).map {
        getChildAt(it).findViewById<TextView>(R.id.savedNameTextView).text.toString()
    }

    /**
     * position is a child index from getChildAt, not an adapter position; item is the view id
     * clicked in the dialog that the row click opened.
     */
    private fun RecyclerView.openSheetAndClick(position: Int, item: Int) {
        getChildAt(position).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(item)!!.performClick()
        idle()
    }

    /**
     * The first entity has a saved name and the second has none, so together they cover both label
     * cases of a row.
     */
    private fun saveTwo() = dao.insertAll(
        ConverterEntity(name = "CV-0001", savedName = "Mast", address = "00:11:22:33:44:55"),
        ConverterEntity(name = "CV-0002", address = "00:11:22:33:44:66")
    )

    /**
     * Always acts on child 0, the first converter from saveTwo.
     */
    private fun rename(list: RecyclerView, name: String) {
        list.openSheetAndClick(0, R.id.renameLinearLayout)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.nameEditText)!!.setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        list.layoutAll()
    }

    @Test
    fun theListShowsEverySavedConverterUnderItsSavedName() {
        saveTwo()
        val list = openSavedConverters()
        // A converter without a saved name is listed under its name.
        assertEquals(listOf("Mast", "CV-0002"), list.names())
        assertEquals(View.GONE, main.findViewById<View>(R.id.noConvertersTextView)!!.visibility)
    }

    @Test
    fun withNoConverterTheEmptyTextShows() {
        val list = openSavedConverters()
        // With an empty table the list itself is hidden and only the empty text remains.
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.noConvertersTextView)!!.visibility)
    }

    @Test
    fun renamingChangesTheRowTheDatabaseAndTheCurrentDevice() {
        saveTwo()
        WattAndSeaSingleton.currentDevice = ConverterModel("CV-0001", "Mast", "00:11:22:33:44:55")
        val list = openSavedConverters()
        rename(list, "Bow")
        assertEquals(listOf("Bow", "CV-0002"), list.names())
        assertEquals("Bow", dao.findByAddress("00:11:22:33:44:55")!!.savedName)
        assertEquals("Bow", WattAndSeaSingleton.currentDevice!!.savedName)

        // Renaming another converter leaves the current device's name alone.
        WattAndSeaSingleton.currentDevice = ConverterModel("CV-0002", null, "00:11:22:33:44:66")
        rename(list, "Stern")
        // The rename of the second converter leaves currentDevice's null saved name as it was.
        assertEquals(null, WattAndSeaSingleton.currentDevice!!.savedName)
    }

    @Test
    fun aBlankNameChangesNothing() {
        saveTwo()
        val list = openSavedConverters()
        // A whitespace-only name leaves the row and the stored savedName unchanged.
        rename(list, "  ")
        assertEquals(listOf("Mast", "CV-0002"), list.names())
        assertEquals("Mast", dao.findByAddress("00:11:22:33:44:55")!!.savedName)
    }

    @Test
    fun deletingRemovesTheConverterOnceConfirmed() {
        saveTwo()
        val list = openSavedConverters()
        list.openSheetAndClick(0, R.id.deleteLinearLayout)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        list.layoutAll()
        assertEquals(listOf("CV-0002"), list.names())
        assertEquals(listOf("00:11:22:33:44:66"), dao.findAll().map { it.address })
    }

    @Test
    fun anAddressIsStoredOnlyOnce() {
        saveTwo()
        // A second entity with an address already stored makes insertAll throw instead of
        // replacing the row, and the count stays at 2.
        assertThrows(SQLiteConstraintException::class.java) {
            dao.insertAll(ConverterEntity(name = "CV-0003", address = "00:11:22:33:44:55"))
        }
        assertEquals(2, dao.findAll().size)
    }
}
