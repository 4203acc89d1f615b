/*
 * Binds one converter to a list row and passes row taps, with the tapped position, to the
 * listener's click method. Setting converter fills both labels and the row tag, and setting
 * editable shows or hides the info icon.
 */
package com.obmetra.wattandsea.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obmetra.wattandsea.R
import com.obmetra.wattandsea.databinding.ConverterRowBinding
import com.obmetra.wattandsea.listeners.ConverterRecyclerViewListener
import com.obmetra.wattandsea.models.ConverterModel

class ConverterHolder(var binding: ConverterRowBinding,
                      var recyclerViewListener: ConverterRecyclerViewListener)
    : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // adapterPosition is read when the tap happens, not when the row is bound, so it
            // tracks rows that moved; it can be NO_POSITION while the row is being removed.
            recyclerViewListener.click(binding.root, adapterPosition)
        }
    }

    var converter: ConverterModel? = null
        set(value) {
            // Fallback order is saved name, then name, then the unknown string, so a null
            // converter shows that string.
            binding.savedNameTextView.text =
                    value?.savedName
                            ?: value?.name
                            ?: binding.root.context.getString(R.string.unknown)

            // If both name and address are null, the label ends up empty.
            binding.nameTextView.text =
                    value?.name
                            ?: value?.address

            // The id in the tag lets a listener identify the converter from the clicked view
            // alone.
            binding.root.tag = value?.id

            field = value
        }

    var editable: Boolean = false
        set(value) {
            if(value) {
                binding.infoImageView.visibility = View.VISIBLE
            } else {
                binding.infoImageView.visibility = View.GONE
            }
            field = value
        }
}
