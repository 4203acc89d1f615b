/*
 * Lists saved history files as rows, and lets the user delete them or email one together with a
 * log workbook, an optional invoice picture and a zip of the chosen file. Items are built from the
 * history directory in onViewCreated and sorted there, and the adapter shares that list, so every
 * delete updates the list, the adapter and the disk together. Sending runs only once the profile
 * is complete: prepareSending calls generateLog, generateInvoice and generateZipFile in that
 * order. All three write into the shared files directory and return FileProvider URIs for the
 * email chooser.
 */
package com.obmetra.wattandsea.controllers.history

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.opencsv.CSVReader
import com.obmetra.wattandsea.BuildConfig
import com.obmetra.wattandsea.R
import com.obmetra.wattandsea.adapters.HistoryItemsAdapter
import com.obmetra.wattandsea.appPrefs
import com.obmetra.wattandsea.controllers.profile.ProfileEditActivity
import com.obmetra.wattandsea.databinding.BottomSheetDialogHistoryBinding
import com.obmetra.wattandsea.databinding.FragmentHistoryBinding
import com.obmetra.wattandsea.listeners.HistoryItemRecyclerViewListener
import com.obmetra.wattandsea.models.ConverterSettingModel
import com.obmetra.wattandsea.models.HistoryItemModel
import com.obmetra.wattandsea.utils.Helper

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import org.apache.poi.hssf.usermodel.HSSFWorkbook

/**
 * Acts as the listener for its own adapter, so row clicks arrive in onHistoryItemRecyclerViewClick
 * with the adapter position.
 */
class HistoryFragment : Fragment(), HistoryItemRecyclerViewListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter below throws outside
     * that window.
     */
    private var _binding: FragmentHistoryBinding? = null

    private val binding get() = _binding!!

    private var historyItemsAdapter: HistoryItemsAdapter? = null
    /**
     * Sorted by the number in each file name; a list position here is the same position the
     * adapter reports on click.
     */
    private var historyItems: MutableList<HistoryItemModel> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onCreateOptionsMenu is not called and the delete-all item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentHistoryBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the adapter is built, because loadHistoryItems assigns a new list object
        // that the adapter then receives.
        loadHistoryItems()

        historyItemsAdapter = HistoryItemsAdapter(historyItems, this)
        binding.historyItemsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.historyItemsRecyclerView.adapter = historyItemsAdapter
        binding.historyItemsRecyclerView.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))

        // Views are switched only when there are items; with none, the layout's own visibilities
        // stay in place.
        if (historyItems.isNotEmpty()) {
            binding.historyItemsRecyclerView.visibility = View.VISIBLE
            binding.noHistoryItemsTextView.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        _binding = null

        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_history_options, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.deleteAllMenuItem) {
            AlertDialog.Builder(context).apply {
                setMessage(R.string.delete_all_history)
                setPositiveButton(R.string.yes) { _, _ ->
                    for (historyItem in historyItems.toList()) {
                        File(Helper.getHistoryFilesDir(context) + historyItem.name).delete()
                        historyItems.remove(historyItem)
                    }
                    // A full refresh, since every row may have gone; it works because the adapter
                    // was given this same list object.
                    historyItemsAdapter?.notifyDataSetChanged()
                }
                setNegativeButton(R.string.cancel, null)

                create()
                show()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onHistoryItemRecyclerViewClick(item: View, position: Int) {
        // The item is captured now, so the delete and send actions below act on this item even if
        // the list changes later.
        val historyItem = historyItems[position]

        context?.let {
            val bottomSheetDialog = BottomSheetDialogHistoryBinding.inflate(layoutInflater)
            val dialog = BottomSheetDialog(it)

            bottomSheetDialog.sendLinearLayout.setOnClickListener {
                // Sending needs the profile fields for the log sheet and message body, so an
                // incomplete profile leads to the profile prompt.
                if (! appPrefs.profileCompleted) {
                    showProfileAlert()
                } else {
                    prepareSending(historyItem)
                }

                dialog.cancel()
            }

            bottomSheetDialog.deleteLinearLayout.setOnClickListener {
                AlertDialog.Builder(context).apply {
                    setMessage(R.string.delete_history_item)
                    setPositiveButton(R.string.yes) { _, _ ->
                        File(Helper.getHistoryFilesDir(context) + historyItem.name).delete()
                        historyItems.remove(historyItem)
                        // Uses the position captured at click time; the list must not have shifted
                        // in between for the correct row to animate out.
                        historyItemsAdapter?.notifyItemRemoved(position)
                    }
                    setNegativeButton(R.string.cancel, null)

                    create()
                    show()
                }

                dialog.cancel()
            }

            bottomSheetDialog.cancelTextView.setOnClickListener {
                dialog.cancel()
            }

            dialog.setContentView(bottomSheetDialog.root)
            dialog.show()
        }
    }

    private fun loadHistoryItems() {
        // A fresh list each call; the file index gives the id, but the order comes from the sort
        // below.
        historyItems = mutableListOf()

        context?.getExternalFilesDir(null)?.let {
            File(Helper.getHistoryFilesDir(context)).listFiles()?.forEachIndexed { index, file ->
                historyItems.add(
                    HistoryItemModel(
                        id = index,
                        name = file.name
                    )
                )
            }

            // The sort key drops underscores and the extension, for example "12_345.csv" becomes
            // 12345. Any other character, or a number beyond Int range, throws
            // NumberFormatException.
            historyItems.sortBy { it.name.replace("_", "").replace(".csv", "").toInt() }
        }
    }

    private fun prepareSending(historyItem: HistoryItemModel) {
        // Several attachments need ACTION_SEND_MULTIPLE with an ArrayList of URIs in EXTRA_STREAM;
        // the read-grant flag lets the mail app open the FileProvider URIs.
        val intentEmail = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.LOG_MAIL)))
            putExtra(Intent.EXTRA_SUBJECT, "App log file")
            putExtra(Intent.EXTRA_TEXT, listOf(
                "First Name : ${ appPrefs.profileFirstName }",
                "Last name : ${ appPrefs.profileLastName }",
                "Email address : ${ appPrefs.profileEmail }",
                "Phone number : ${ appPrefs.profilePhone }"
            ).joinToString("\n"))

            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())

            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        try
        {
            val uris = ArrayList<Uri>()

            // Any exception from the log, zip or URI steps skips the chooser and ends in the toast
            // below; a failed invoice only returns null.
            val logFileUri = generateLog()
            uris.add(logFileUri)

            val invoiceFileUri = generateInvoice()
            // The invoice is optional, so a null URI just leaves it out of the attachments.
            invoiceFileUri?.let { uris.add(it) }

            val zipFileUri = generateZipFile(historyItem.name)
            uris.add(zipFileUri)

            if (uris.isNotEmpty()) intentEmail.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
             startActivity(Intent.createChooser(intentEmail, "Sending log file"))
        }
        catch (e: Exception)
        {
            e.printStackTrace()
            Toast.makeText(context, "Erreur lors de l'envoi des fichiers", Toast.LENGTH_SHORT).show()
        }
    }

    /**
    * Generate a log file base on the last know settings.
    */
    private fun generateLog(): Uri {
        val inputStream: InputStream? = context?.assets?.open("log_template.xls")

        // Opens the template workbook from the assets; its sheets and rows decide where the values
        // land.
        val workbook = HSSFWorkbook(inputStream)

        // 1. LAST KNOW SETTINGS SHEET
        val lastKnowSettingsSheet = workbook.getSheet("last_know_settings")

        // Writes into column 1 of the existing rows. The first map is empty, so row 0 receives
        // null and setting n lands in row n+1. A row missing from the template makes getRow return
        // null and throws.
        getLastKnowSettings().forEachIndexed { index, map ->
            val row = lastKnowSettingsSheet.getRow(index)

            val cell = row.getCell(1)
            cell.setCellValue(map["value"])
        }

        // 2. PROFILE SHEET
        val profileSheet = workbook.getSheet("profile")
        // Fills rows 0 to 18 in the order getProfileValues returns its 19 values, so the
        // template's row labels must follow that order.
        getProfileValues().forEachIndexed { index, value ->
            val row = profileSheet.getRow(index)

            val cell = row.getCell(1)
            cell.setCellValue(value)

        }

        // 3. FILE SAVING
        val file = File("${Helper.getSharedFilesDir( context )}log.xls")
        // Overwrites any log.xls left from a previous send.
        workbook.write(file)
        inputStream?.close()

        return getTempFileUri(file)
    }

    private fun generateInvoice(): Uri? {
        // A blank preference means no invoice was chosen, so nothing is attached.
        if (appPrefs.profileInvoiceUri.isBlank()) return null

        try
        {
            // Null is returned when there is no content resolver, the stream cannot be opened or
            // any step throws, so an invoice failure never stops the send.
            context?.contentResolver?.let { cr ->
                cr.openInputStream( Uri.parse(appPrefs.profileInvoiceUri) )?.let { ins ->
                    val decodedBitmap: Bitmap = BitmapFactory.decodeStream( ins )
                    // The decoded picture goes through Helper.resizedBitmap with 900 before it is
                    // saved as JPEG at quality 100.
                    val invoice = Helper.resizedBitmap( decodedBitmap, 900)

                    ins.close()

                    val file = File("${Helper.getSharedFilesDir( context )}invoice.jpg")

                    val out = FileOutputStream(file)
                    invoice.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                    out.close()

                    return getTempFileUri(file)
                }

                return null
            }

            return null
        }
        catch (e: Exception)
        {
            e.printStackTrace()
            return null
        }

    }

    /**
     * Generate a Zip file that will be send. It contains the history file.
     */
    private fun generateZipFile(filename: String): Uri {
        // Copies the chosen history file into filename.zip in the shared directory, as one entry
        // named by the bare file name.
        val fis = FileInputStream( File("${Helper.getHistoryFilesDir(context)}$filename"))
        val zipFile = File("${Helper.getSharedFilesDir(context)}${filename}.zip")
        val output: OutputStream = FileOutputStream(zipFile)
        val zipOut = ZipOutputStream(BufferedOutputStream(output))

        val zipEntry = ZipEntry(File("${Helper.getHistoryFilesDir(context)}$filename").name)
        zipOut.putNextEntry(zipEntry)
        val buffer = ByteArray(4096)
        var ch: Int
        // Reads in 4096-byte chunks and writes only the ch bytes read each time; read returns -1
        // at end of file.
        while (fis.read(buffer).also { ch = it } != -1) {
            zipOut.write(buffer, 0, ch)
        }

        zipOut.flush()
        zipOut.close()
        output.flush()
        output.close()
        fis.close()

        // Closing zipOut above writes the zip's central directory, so the file is complete before
        // its URI is built.
        return getTempFileUri(zipFile)
    }

    /**
     * Get the last known settings, description and value.
     */
    private fun getLastKnowSettings(): ArrayList<HashMap<String, String>> {
        // Load Eeprom file in absolute path
        val eepromTableFileName = "${context?.cacheDir}/eeprom_table.csv"
        // The CSV is cached in cacheDir, and the copy runs only when it is not there yet.
        val file = File(eepromTableFileName)
        val settings = ArrayList<ConverterSettingModel>()

        // Copy the file from the assets if it isn't cached yet
        if (!file.exists()) {
            try {
                context?.assets?.open("eeprom_table.csv")?.let {
                    val outputStream = FileOutputStream(file)
                    val data = ByteArray(it.available())

                    it.read(data)
                    it.close()

                    outputStream.write(data)
                    outputStream.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // A partial copy would be read as the cache from then on.
                file.delete()
            }
        }

        // Read the CSV rows into settings
        try {
            // Each row needs at least 9 columns, with numbers in columns 0, 3, 4 and 5. A bad
            // number throws NumberFormatException, which this IOException catch does not handle,
            // so it reaches prepareSending.
            val reader = CSVReader(FileReader(file))
            val iterator = reader.iterator()

            while (iterator.hasNext()) {
                val row = iterator.next()

                settings.add(
                    ConverterSettingModel(
                        row[0].toInt(),
                        row[1],
                        row[2],
                        row[3].toInt(),
                        row[4].toInt(),
                        row[5].toInt(),
                        row[5].toInt(),
                        row[6],
                        row[7].toBoolean(),
                        row[8].toBoolean()
                    )
                )
            }
            reader.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Starts with one empty map ahead of the settings, which is why generateLog's rows are
        // shifted by one.
        val result = arrayListOf(HashMap<String, String>())

        for (setting in settings) {
            val settingMap = HashMap<String, String>()

            val name = setting.description
            var value: String

            // The raw value is scaled by unit, for example C 253 gives "25.3 °C", mV 12850 gives
            // "12.85 V" and mA 1500 gives "1.50 A". String.format uses the default locale, so the
            // decimal separator can be a comma.
            when (setting.unit) {
                "C" -> value = String.format("%.1f °C", setting.value/10.0)
                "mV" -> value = String.format("%.2f V", setting.value/1000.0)
                "mA" -> value = String.format("%.2f A", setting.value/1000.0)
                else -> value = setting.value.toString()
            }

            settingMap["name"] = name
            settingMap["value"] = value

            result.add(settingMap)
        }

        return result
    }

    /**
     * Get the user profile and add device information (phone, version)
     */
    private fun getProfileValues(): List<String> {
        var boatType = "-"
        // Codes 0 to 3 map to labels; any other stored code leaves "-".
        when (appPrefs.profileBoatType) {
            0 -> boatType = getString(R.string.monohull)
            1 -> boatType = getString(R.string.catamaran)
            2 -> boatType = getString(R.string.trimaran)
            3 -> boatType = getString(R.string.other)
        }

        // The order is fixed by the profile sheet rows: profile fields first, then device maker,
        // model, OS release and app version name.
        return listOf(
            appPrefs.profileFirstName,
            appPrefs.profileLastName,
            appPrefs.profileEmail,

            appPrefs.profileBoatName,
            boatType,
            appPrefs.profileHydrogeneratorModel,
            appPrefs.profileSerialNumber,
            appPrefs.profileLegLength,

            appPrefs.profileConverterModel,
            appPrefs.profileConverterSerialNumber,

            appPrefs.profileBatteryType,
            appPrefs.profileReseller,
            appPrefs.profilePurshaseDate,
            appPrefs.profileProductInstaller,

            appPrefs.profilePhone,

            Build.MANUFACTURER,
            Build.MODEL,
            Build.VERSION.RELEASE,

            BuildConfig.VERSION_NAME
        )
    }

    /**
     * OK opens ProfileEditActivity for completing the profile; Later only closes the dialog, so
     * the send is dropped.
     */
    private fun showProfileAlert() {
        AlertDialog.Builder(context).apply {
            setTitle(R.string.profile_mandatory)
            setMessage(R.string.profile_mandatory_message)
            setPositiveButton(R.string.ok) { _, _ ->
                val activityIntent = Intent(context, ProfileEditActivity::class.java)
                startActivity(activityIntent)
            }
            setNegativeButton(R.string.later) { dialog, _ ->
                dialog.cancel()
            }

            create()
            show()
        }
    }

    /**
     * Uses the package name as the provider authority; getUriForFile throws
     * IllegalArgumentException for a file outside the provider's configured paths, and
     * requireContext throws once the fragment is detached.
     */
    private fun getTempFileUri(file: File): Uri {
        return FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName,
                file
        )
    }
}
