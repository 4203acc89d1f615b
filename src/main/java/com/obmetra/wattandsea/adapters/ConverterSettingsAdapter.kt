/*
 * Shows a read-only list of ConverterSettingModel as rows, each holder getting its setting and the
 * shared listener. updateItem takes a device address, not a position. It looks up the row carrying
 * that address and asks RecyclerView to rebind it, so the holder reads the model's current state
 * again. The list object must stay the one whose elements change, since updateItem only notifies.
 */
package com.obmetra.wattandsea.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obmetra.wattandsea.databinding.ConverterSettingsRowBinding
import com.obmetra.wattandsea.holders.ConverterSettingHolder
import com.obmetra.wattandsea.listeners.ConverterSettingsRecyclerViewListener
import com.obmetra.wattandsea.models.ConverterSettingModel

class ConverterSettingsAdapter(
        private val converterSettings: List<ConverterSettingModel>,
        private val recyclerViewListener: ConverterSettingsRecyclerViewListener
) : RecyclerView.Adapter<ConverterSettingHolder>() {

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ConverterSettingHolder {
        val layoutViewBinding = ConverterSettingsRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return ConverterSettingHolder(layoutViewBinding, recyclerViewListener)
    }

    override fun onBindViewHolder(holder: ConverterSettingHolder, position: Int) {
        holder.converterSetting = converterSettings[position]
    }

    override fun getItemCount(): Int {
        return converterSettings.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun updateItem(address: Int) {
        // This uses a linear search by address. If several settings share an address, only the
        // first match is refreshed. If none matches, the result is -1.
        val position = converterSettings.indexOfFirst {
            it.address == address
        }
        notifyItemChanged(position)
    }
}
