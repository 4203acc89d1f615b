/*
 * Shows a caller-owned mutable list of ConverterModel as RecyclerView rows. Each row's holder is
 * built from an inflated ConverterRowBinding and the shared listener. Binding hands the holder its
 * model and the adapter-wide editable flag. addItem appends to the same list the caller passed in,
 * so outside changes to that list need their own notify call.
 */
package com.obmetra.wattandsea.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obmetra.wattandsea.databinding.ConverterRowBinding
import com.obmetra.wattandsea.holders.ConverterHolder
import com.obmetra.wattandsea.listeners.ConverterRecyclerViewListener
import com.obmetra.wattandsea.models.ConverterModel

class ConverterAdapter(
        private val converters: MutableList<ConverterModel>,
        private val recyclerViewListener: ConverterRecyclerViewListener,
        private val editableRows: Boolean = false
) : RecyclerView.Adapter<ConverterHolder>() {

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ConverterHolder {
        val layoutViewBinding = ConverterRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return ConverterHolder(layoutViewBinding, recyclerViewListener)
    }

    override fun onBindViewHolder(holder: ConverterHolder, position: Int) {
        holder.converter = converters[position]
        // The flag is set on every bind, so a recycled holder always takes this adapter's setting.
        holder.editable = editableRows
    }

    override fun getItemCount(): Int {
        return converters.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun addItem(converter: ConverterModel) {
        converters.add(converter)
        // The new item is the last index. For example, a list growing from 3 to 4 items notifies
        // position 3.
        notifyItemInserted(converters.size - 1)
    }
}
