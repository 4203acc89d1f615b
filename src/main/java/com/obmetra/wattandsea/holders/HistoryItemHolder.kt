/*
 * Binds one history item's name to a list row, keeps its id in the row tag, and passes row taps
 * with their position to the listener's click method.
 */
package com.obmetra.wattandsea.holders

import androidx.recyclerview.widget.RecyclerView
import com.obmetra.wattandsea.databinding.HistoryItemRowBinding
import com.obmetra.wattandsea.listeners.HistoryItemRecyclerViewListener
import com.obmetra.wattandsea.models.HistoryItemModel

class HistoryItemHolder(var binding: HistoryItemRowBinding,
                        var recyclerViewListener: HistoryItemRecyclerViewListener)
    : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            recyclerViewListener.click(binding.root, adapterPosition)
        }
    }

    var historyItem: HistoryItemModel? = null
        set(value) {
            binding.nameTextView.text = value?.name
            // A null item clears both the name and the tag.
            binding.root.tag = value?.id
            field = value
        }
}
