/*
 * Shows a list of converter settings loaded from a bundled CSV table, reads each one's live value
 * from the device, and lets the user edit values within each setting's min/max range or reset them
 * to defaults. onCreate copies the table into the cache, parses its rows into converterSettings,
 * then calls refreshAll, which reads every address through wattAndSeaManager in a background
 * coroutine and drops rows that should not be shown. Dialog edits change only the in-memory list;
 * the edit button sends every value to the device, and reset sends defaults and then reads them
 * back. freezeScreen and unfreezeScreen hide the list and toggle
 * WattAndSeaSingleton.readingSetting around device traffic, and a failed read or write opens a
 * dialog that closes the activity.
 */
package com.obmetra.wattandsea.controllers.converters

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.opencsv.CSVReader
import com.obmetra.wattandsea.App
import com.obmetra.wattandsea.R
import com.obmetra.wattandsea.adapters.ConverterSettingsAdapter
import com.obmetra.wattandsea.controllers.BaseActivity
import com.obmetra.wattandsea.databinding.ActivityConverterEditSettingsBinding
import com.obmetra.wattandsea.databinding.ContentConverterEditSettingsBinding
import com.obmetra.wattandsea.databinding.DialogEditConverterSettingBinding
import com.obmetra.wattandsea.listeners.ConverterSettingsRecyclerViewListener
import com.obmetra.wattandsea.managers.WattAndSeaManager
import com.obmetra.wattandsea.models.ConverterSettingModel
import com.obmetra.wattandsea.utils.WattAndSeaSingleton
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ConverterEditSettingsActivity :
    BaseActivity(),
    ConverterSettingsRecyclerViewListener,
    View.OnClickListener {

    /**
     * One list is shared by the parser, the refresh coroutine, the edit dialog and the adapter,
     * which gets this same reference in onCreate, so value changes and row removals appear once
     * the notify calls run.
     */
    val converterSettings = ArrayList<ConverterSettingModel>()
    private lateinit var activityConverterEditSettingsBinding: ActivityConverterEditSettingsBinding
    private lateinit var contentConverterEditSettingsBinding: ContentConverterEditSettingsBinding
    private var converterSettingsAdapter: ConverterSettingsAdapter? = null
    private lateinit var wattAndSeaManager: WattAndSeaManager

    /**
     * Each background task gets its own Default-dispatcher scope, so the blocking sleeps and
     * device I/O stay off the main thread; all three scopes are cancelled when the user navigates
     * up or back.
     */
    private val refreshCoroutineScope = CoroutineScope(Job() + Dispatchers.Default)
    private val resetCoroutineScope = CoroutineScope(Job() + Dispatchers.Default)
    private val editCoroutineScope = CoroutineScope(Job() + Dispatchers.Default)

    private var isFreeze: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityConverterEditSettingsBinding =
            ActivityConverterEditSettingsBinding.inflate(layoutInflater)

        contentConverterEditSettingsBinding = activityConverterEditSettingsBinding.contentConverterEditSettings

        setContentView(activityConverterEditSettingsBinding.root)

        setSupportActionBar(activityConverterEditSettingsBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        wattAndSeaManager = (application as App).wattAndSeaManager

        // The list must be filled before refreshAll walks it. refreshAll freezes the screen at
        // once, and its closing UI update is posted to the main thread, so it runs after onCreate
        // has set the adapter.
        parsingCsvFile()
        refreshAll()

        converterSettingsAdapter = ConverterSettingsAdapter(converterSettings, this)
        contentConverterEditSettingsBinding.converterSettingsRecyclerView.layoutManager =
            LinearLayoutManager(this)
        contentConverterEditSettingsBinding.converterSettingsRecyclerView.adapter =
            converterSettingsAdapter
        contentConverterEditSettingsBinding.converterSettingsRecyclerView.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )

        contentConverterEditSettingsBinding.editButton.setOnClickListener(this)
        contentConverterEditSettingsBinding.resetButton.setOnClickListener(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        refreshCoroutineScope.cancel()
        resetCoroutineScope.cancel()
        editCoroutineScope.cancel()
        finish()
        return super.onSupportNavigateUp()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        refreshCoroutineScope.cancel()
        resetCoroutineScope.cancel()
        editCoroutineScope.cancel()
    }

    /**
     * position indexes converterSettings directly. The hint shows the current value, and the
     * watcher colours the text red while it is outside model.min..model.max; for example, with min
     * 0 and max 100, typing 150 turns it red and 80 restores the original colour.
     */
    override fun onConverterSettingsRecyclerViewClick(item: View, position: Int) {
        val model = this.converterSettings[position]
        val alertDialogBuilder = AlertDialog.Builder(this)

        val dialogEditConverterSettingBinding =
            DialogEditConverterSettingBinding.inflate(LayoutInflater.from(this))

        val valueEditText = dialogEditConverterSettingBinding.valueEditText
        valueEditText.hint = model.value.toString()

        val defaultTextColor = valueEditText.currentTextColor

        valueEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val string = s.toString()
                if (string.isNotBlank()) {
                    val value = string.toInt()
                    if (value >= model.min && value <= model.max) {
                        valueEditText.setTextColor(defaultTextColor)
                    } else {
                        valueEditText.setTextColor(Color.RED)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        alertDialogBuilder.setTitle(model.name)
        alertDialogBuilder.setMessage(
            model.description + "\n" +
                getString(R.string.default_value) + ": " + model.defaultValue +
                "\n" +
                "Min: " + model.min + " - Max: " + model.max
        )
        alertDialogBuilder.setView(dialogEditConverterSettingBinding.root)
        // A blank or out-of-range entry leaves the model unchanged. An accepted value is stored in
        // memory only and reaches the device when the edit button is pressed.
        alertDialogBuilder.setPositiveButton("OK") { dialog, _ ->
            val value = valueEditText.text.toString()
            if (value.isNotBlank()) {
                val intValue = value.toInt()
                if (intValue in model.min..model.max) {
                    converterSettings[position].value = intValue
                    converterSettingsAdapter?.notifyItemChanged(position)
                    dialog.dismiss()
                }
            }
        }
        alertDialogBuilder.setNegativeButton(R.string.cancel, null)
        alertDialogBuilder.create()
        alertDialogBuilder.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.editButton -> {
                freezeScreen()
                contentConverterEditSettingsBinding.progressTextView.setText(R.string.editing_data)
                // Writes the current value of every setting one after another. Each write sleeps
                // 500 ms first, so 20 settings take at least 10 seconds; a failed write shows the
                // restart dialog, but the loop keeps going.
                editCoroutineScope.launch {
                    converterSettings.forEach {
                        writeToConverter(it, it.value)
                    }
                    runOnUiThread {
                        unfreezeScreen()
                    }
                }
            }

            R.id.resetButton -> {
                val alertDialogBuilder = AlertDialog.Builder(this)
                alertDialogBuilder.setMessage(R.string.alert_reset_msg)
                alertDialogBuilder.setPositiveButton(R.string.ok) { _, _ ->
                    freezeScreen()
                    // Sends each setting's defaultValue without changing the models, then calls
                    // refreshAll on the UI thread. That call freezes the screen again and copies
                    // the values read back from the device into the list.
                    resetCoroutineScope.launch {
                        converterSettings.forEach {
                            writeToConverter(it, it.defaultValue)
                        }
                        runOnUiThread {
                            refreshAll()
                        }
                    }
                }
                alertDialogBuilder.setNegativeButton(R.string.cancel, null)
                alertDialogBuilder.create()
                alertDialogBuilder.show()
            }
        }
    }

    /**
     * Hides the header, list and buttons and shows the progress views and warning, so no edit or
     * reset can start while a device task runs. It also sets the shared readingSetting flag, which
     * unfreezeScreen clears.
     */
    private fun freezeScreen() {
        isFreeze = true
        WattAndSeaSingleton.readingSetting = true
        contentConverterEditSettingsBinding.headerLayout.visibility = View.GONE
        contentConverterEditSettingsBinding.converterSettingsRecyclerView.visibility = View.GONE
        contentConverterEditSettingsBinding.buttonsLinearLayout.visibility = View.GONE
        contentConverterEditSettingsBinding.progressTextView.visibility = View.VISIBLE
        contentConverterEditSettingsBinding.progressBar.visibility = View.VISIBLE
        contentConverterEditSettingsBinding.warningLinearLayout.visibility = View.VISIBLE
    }

    private fun unfreezeScreen() {
        isFreeze = false
        WattAndSeaSingleton.readingSetting = false
        contentConverterEditSettingsBinding.headerLayout.visibility = View.VISIBLE
        contentConverterEditSettingsBinding.converterSettingsRecyclerView.visibility = View.VISIBLE
        contentConverterEditSettingsBinding.buttonsLinearLayout.visibility = View.VISIBLE
        contentConverterEditSettingsBinding.progressTextView.visibility = View.GONE
        contentConverterEditSettingsBinding.progressBar.visibility = View.GONE
        contentConverterEditSettingsBinding.warningLinearLayout.visibility = View.GONE
    }

    /**
     * The dialog cannot be cancelled, so its OK button, which finishes the activity, is the only
     * way out of it.
     */
    private fun showRestartDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(R.string.error)
        alertDialogBuilder.setMessage(R.string.restart_msg)
        alertDialogBuilder.setPositiveButton(R.string.ok) { _, _ -> finish() }
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.create()
        alertDialogBuilder.show()
    }

    /**
     * The asset is copied into the cache only when no cached file exists, so a complete earlier
     * copy is reused as is. The whole asset is read in one call into a buffer sized by
     * available().
     */
    private fun parsingCsvFile() {
        val filePath = "$cacheDir/eeprom_table.csv"
        val fileCsv = File(filePath)

        if (!fileCsv.exists()) {
            try {
                val fos = FileOutputStream(fileCsv)
                val buffer = assets.open("eeprom_table.csv")
                val size: Int = buffer.available()
                val output = ByteArray(size)
                buffer.read(output)
                buffer.close()
                fos.write(output)
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
                // A partial copy would be read as the cache from then on.
                fileCsv.delete()
            }
        }

        try {
            val fileReader = FileReader(fileCsv)

            val reader = CSVReader(fileReader)
            reader.forEach {
                // Each row needs at least nine columns. Columns 0, 3, 4 and 5 must be integer
                // text, and column 5 fills two consecutive constructor parameters. Columns 7 and 8
                // are true only for the text "true" in any letter case.
                val converterSettingModel = ConverterSettingModel(
                    it[0].toInt(),
                    it[1],
                    it[2],
                    it[3].toInt(),
                    it[4].toInt(),
                    it[5].toInt(),
                    it[5].toInt(),
                    it[6],
                    it[7].toBoolean(),
                    it[8].toBoolean()
                )
                converterSettings.add(converterSettingModel)
            }
            reader.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a six-byte frame: the setting's address, a constant 2, the value's high byte, its low
     * byte, then '\n' and '\r'. For example, 300 gives LSB 300 % 256 = 44 and MSB (300 - 44) / 256
     * = 1, while any value below 256 keeps MSB 0.
     */
    private fun writeToConverter(converterSetting: ConverterSettingModel, value: Int) {
        val list = ArrayList<Byte>()

        var valueMSB = 0
        var valueLSB = value

        if (value >= 256) {
            valueLSB = value % 256
            valueMSB = (value - valueLSB) / 256
        }

        list.add(converterSetting.address.toByte())
        list.add(2)
        list.add(valueMSB.toByte())
        list.add(valueLSB.toByte())
        list.add("\n".toByteArray()[0])
        list.add("\r".toByteArray()[0])

        // Blocks the calling coroutine thread so that consecutive frames are sent at least 500 ms
        // apart.
        Thread.sleep(500L)
        val success = wattAndSeaManager.sendData(list.toByteArray())

        if (success.not()) runOnUiThread { showRestartDialog() }
    }

    /**
     * Reads each setting's live value in list order. A null read shows the restart dialog and ends
     * the coroutine early, so the screen stays frozen and no rows are removed.
     */
    private fun refreshAll() {
        val indexToRemove = ArrayList<Int>()

        freezeScreen()
        contentConverterEditSettingsBinding.progressTextView.setText(R.string.reading_data)
        refreshCoroutineScope.launch {
            for ((index, converterSetting) in converterSettings.withIndex()) {
                val value = wattAndSeaManager.readValue(converterSetting.address)
                if (value != null) {
                    // && binds tighter than ||, so a read-only row is dropped whatever its value,
                    // and an excludedIfZero row is dropped only when it reads 0.
                    if (converterSetting.readOnly || converterSetting.excludedIfZero && value == 0) {
                        indexToRemove.add(index)
                    } else {
                        converterSettings[index].value = value
                    }
                } else {
                    runOnUiThread {
                        showRestartDialog()
                    }
                    return@launch
                }
            }
            runOnUiThread {
                unfreezeScreen()
                // Removing from the highest index down keeps the lower indexes valid; with indexes
                // [1, 3], index 3 is removed first and then index 1.
                for (index in indexToRemove.asReversed()) converterSettings.removeAt(index)
                converterSettingsAdapter?.notifyDataSetChanged()
            }
        }
    }
}
