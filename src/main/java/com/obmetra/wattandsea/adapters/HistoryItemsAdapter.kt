/*
 * Shows a caller-owned mutable list of HistoryItemModel as rows. Each holder is built from an
 * inflated HistoryItemRowBinding plus the shared listener, and receives its item on bind. addItem
 * appends to that same list and notifies only the new last position.
 */
package com.obmetra.wattandsea.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obmetra.wattandsea.databinding.HistoryItemRowBinding
import com.obmetra.wattandsea.holders.HistoryItemHolder
import com.obmetra.wattandsea.listeners.HistoryItemRecyclerViewListener
import com.obmetra.wattandsea.models.HistoryItemModel

class HistoryItemsAdapter(
        private val historyItems: MutableList<HistoryItemModel>,
        private val recyclerViewListener: HistoryItemRecyclerViewListener
) : RecyclerView.Adapter<HistoryItemHolder>() {

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): HistoryItemHolder {
        val layoutViewBinding = HistoryItemRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return HistoryItemHolder(layoutViewBinding, recyclerViewListener)
    }

    override fun onBindViewHolder(holder: HistoryItemHolder, position: Int) {
        holder.historyItem = historyItems[position]
    }

    override fun getItemCount(): Int {
        return historyItems.size
    }

    /**
     * Ids equal positions. Because addItem only appends, existing rows keep their ids.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun addItem(item: HistoryItemModel) {
        historyItems.add(item)
        // The new element's index is size - 1. For example, two items become three and position 2
        // is inserted.
        notifyItemInserted(historyItems.size - 1)
    }
}
