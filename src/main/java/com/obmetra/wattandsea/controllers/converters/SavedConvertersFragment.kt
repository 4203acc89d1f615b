/*
 * Lists the converters stored in the app database and lets the user rename or delete each one.
 * onViewCreated gets the database, fills the converters list through loadConverters, and gives
 * that same list to ConverterAdapter. Tapping a row opens a bottom sheet, and its choices open
 * AlertDialogs. When a dialog is confirmed, the stored row is written first, then the list is
 * edited in place and the adapter is notified at the tapped position, so the rows on screen match
 * the database.
 */
package com.obmetra.wattandsea.controllers.converters

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obmetra.wattandsea.R
import com.obmetra.wattandsea.adapters.ConverterAdapter
import com.obmetra.wattandsea.database.AppDatabase
import com.obmetra.wattandsea.database.AppDatabaseSingleton
import com.obmetra.wattandsea.databinding.BottomSheetDialogSavedConverterBinding
import com.obmetra.wattandsea.databinding.DialogEditSavedConverterBinding
import com.obmetra.wattandsea.databinding.FragmentSavedConvertersBinding
import com.obmetra.wattandsea.listeners.ConverterRecyclerViewListener
import com.obmetra.wattandsea.models.ConverterModel
import com.obmetra.wattandsea.utils.WattAndSeaSingleton

class SavedConvertersFragment : Fragment(),
                                ConverterRecyclerViewListener {

    private var _binding: FragmentSavedConvertersBinding? = null
    /**
     * Throws if read while _binding is still null, that is, before onCreateView has run.
     */
    private val binding: FragmentSavedConvertersBinding
        get() = _binding!!
    /**
     * The adapter holds this same list object, so it is cleared, refilled and edited in place and
     * never replaced; the positions passed to the listener index into it.
     */
    private val converters = mutableListOf<ConverterModel>()
    private var converterAdapter: ConverterAdapter? = null
    /**
     * Set in onViewCreated only when a context exists; loadConverters and both dialogs read it and
     * would throw if it was never set.
     */
    private lateinit var appDatabase: AppDatabase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSavedConvertersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before loadConverters, which queries appDatabase.
        context?.let { appDatabase = AppDatabaseSingleton.getInstance(it) }

        loadConverters()

        // Built after loading, with the list itself rather than a copy, so later in-place edits
        // appear once the notify calls run.
        converterAdapter = ConverterAdapter(converters, this, true)

        binding.convertersRecyclerView.layoutManager = LinearLayoutManager(this.context)
        binding.convertersRecyclerView.adapter = converterAdapter

        binding.convertersRecyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Visibility is switched only here, from the count at load time; a later rename or delete
        // does not change it.
        if (converters.isNotEmpty()) {
            binding.convertersRecyclerView.visibility = View.VISIBLE
            binding.noConvertersTextView.visibility = View.GONE
        }
    }

    // region ConverterRecyclerViewListener
    override fun onConverterRecyclerViewClick(item: View, position: Int) {
        // This model and position are captured once here and used later by whichever dialog the
        // sheet opens.
        val model = converters[position]

        // Without a context, the tap does nothing.
        context?.let {
            val bottomSheetBinding = BottomSheetDialogSavedConverterBinding.inflate(layoutInflater)
            val dialog = BottomSheetDialog(it)

            bottomSheetBinding.renameLinearLayout.setOnClickListener {
                // Each choice in the sheet opens its dialog first and then cancels the sheet.
                showRenameDialog(model, position)
                dialog.cancel()
            }

            bottomSheetBinding.deleteLinearLayout.setOnClickListener {
                showDeleteDialog(model, position)
                dialog.cancel()
            }

            bottomSheetBinding.cancelTextView.setOnClickListener {
                dialog.cancel()
            }

            dialog.setContentView(bottomSheetBinding.root)
            dialog.show()
        }
    }
    // endregion

    // region Private Methods
    private fun loadConverters() {
        // Refills the list, which outlives a view, with one model per stored row, in the order
        // findAll returns them.
        converters.clear()
        appDatabase.converterDao().findAll().forEach { converterEntity ->
            converters.add(ConverterModel(converterEntity.name, converterEntity.savedName, converterEntity.address))
        }
    }

    /**
     * The hint shows the saved name, or the plain name when none is saved; only the hint is set,
     * so the user types the whole new name.
     */
    private fun showRenameDialog(converter: ConverterModel, position: Int) {
        val alertDialogBuilder = AlertDialog.Builder(context)

        val dialogBinding = DialogEditSavedConverterBinding.inflate(LayoutInflater.from(context))
        val editText: EditText = dialogBinding.nameEditText
        editText.hint = if (converter.savedName != null) {
            converter.savedName
        } else {
            converter.name
        }

        alertDialogBuilder.setTitle(R.string.rename)
        alertDialogBuilder.setMessage(R.string.rename_converter)

        alertDialogBuilder.setView(dialogBinding.root)

        alertDialogBuilder.setPositiveButton("OK") { dialog: DialogInterface, _ ->
            dialog.dismiss()

            val newName = editText.text.toString()

            // Blank or whitespace-only input changes nothing, although the dialog has already been
            // dismissed.
            if (newName.isNotBlank()) {
                // Looks up the stored row by address, the key shared by the model and the row; the
                // !! throws when no row has that address.
                val converterEntity = appDatabase.converterDao().findByAddress(converter.address)
                appDatabase.converterDao().update(converterEntity?.copy(savedName = newName)!!)
                // The current device in WattAndSeaSingleton, when it is this converter, gets the
                // new saved name too.
                WattAndSeaSingleton.currentDevice.let {
                    if (it?.address == converter.address) it.savedName = newName
                }
                // Edits the entry at the tapped position, so the adapter redraws just that row.
                converters[position].savedName = newName
                converterAdapter?.notifyItemChanged(position)
            }
        }

        alertDialogBuilder.setNegativeButton(R.string.cancel, null)

        alertDialogBuilder.create()
        alertDialogBuilder.show()
    }

    /**
     * Asks for confirmation; "yes" deletes the stored row first, and then the list entry.
     */
    private fun showDeleteDialog(converter: ConverterModel, position: Int) {
        val alertDialogBuilder = AlertDialog.Builder(context)

        alertDialogBuilder.setMessage(R.string.delete_history_item)
        alertDialogBuilder.setPositiveButton(R.string.yes) { _, _ ->
            val converterEntity = appDatabase.converterDao().findByAddress(converter.address)
            // The !! throws when no stored row has this address.
            appDatabase.converterDao().delete(converterEntity!!)
            converters.remove(converter)
            // The list entry is removed by value, but the notify uses the position captured at tap
            // time.
            converterAdapter?.notifyItemRemoved(position)
        }

        alertDialogBuilder.setNegativeButton(R.string.cancel, null)

        alertDialogBuilder.create()
        alertDialogBuilder.show()
    }
    // endregion
}
