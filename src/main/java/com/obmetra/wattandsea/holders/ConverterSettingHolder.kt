/*
 * Binds one converter setting to a list row: description, value, unit, and the setting's address
 * as the row tag. Row taps go to the listener's click method with their position. The value turns
 * the accent color when it differs from its default, and returns to the color captured at
 * construction when it matches.
 */
package com.obmetra.wattandsea.holders

import androidx.recyclerview.widget.RecyclerView
import com.obmetra.wattandsea.R
import com.obmetra.wattandsea.databinding.ConverterSettingsRowBinding
import com.obmetra.wattandsea.listeners.ConverterSettingsRecyclerViewListener
import com.obmetra.wattandsea.models.ConverterSettingModel

class ConverterSettingHolder(var binding: ConverterSettingsRowBinding,
                             var recyclerViewListener: ConverterSettingsRecyclerViewListener)
    : RecyclerView.ViewHolder(binding.root) {

    // original value text color, taken before any highlighting
    private val defaultEditTextColor = binding.valueTextView.currentTextColor

    init {
        binding.root.setOnClickListener {
            recyclerViewListener.click(binding.root, adapterPosition)
        }
    }

    var converterSetting: ConverterSettingModel? = null
    set(value) {
        binding.descriptionTextView.text = value?.description
        binding.valueTextView.text = value?.value.toString()
        binding.unitTextView.text = value?.unit
        // This holder tags the row with the address, while the other holders use an id.
        binding.root.tag = value?.address

        // set value text color
        value?.let {
            // The color is also reset when the value equals the default because holders are
            // recycled, and a row last bound to a changed value would otherwise keep the accent. A
            // null setting leaves the color unchanged.
            if (it.value == value.defaultValue) {
                binding.valueTextView
                        .setTextColor(defaultEditTextColor)
            } else {
                binding.valueTextView
                        .setTextColor(binding.root.context.getColor(R.color.colorAccent))
            }
        }
        field = value
    }
}
