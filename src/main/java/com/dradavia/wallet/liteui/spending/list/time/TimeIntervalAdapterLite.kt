/*
 * Feeds a RecyclerView with time interval rows and lets AsyncListDiffer work out which rows
 * changed. A caller pushes a new list through submitList. The differ compares it with the current
 * list and then notifies this adapter. Binding passes each row's item, together with the single
 * callback the adapter was built with, to the view holder.
 */
package com.dradavia.wallet.liteui.spending.list.time

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.util.analytic.TimeInterval

internal class TimeIntervalAdapterLite(
    private val callback: TimeIntervalCallbackLite
) : RecyclerView.Adapter<TimeIntervalsViewHolderLite>() {
    class DiffUtilTimeInterval : DiffUtil.ItemCallback<TimeInterval>() {
        override fun areItemsTheSame(oldItem: TimeInterval, newItem: TimeInterval): Boolean {
            // The label is the row identity, so "1W" stays the same row when only its selection
            // changes and is redrawn in place.
            return oldItem.label == newItem.label
        }

        override fun areContentsTheSame(oldItem: TimeInterval, newItem: TimeInterval): Boolean {
            return oldItem == newItem
        }
    }

    private val differ = AsyncListDiffer(this, DiffUtilTimeInterval())

    /**
     * The count comes from the differ's current list, and a submitted list only becomes current
     * once the diff has finished.
     */
    override fun getItemCount() = differ.currentList.size

    fun submitList(source: List<TimeInterval>) {
        // AsyncListDiffer ignores a resubmitted instance of the list it already holds, so changed
        // content needs a new list.
        differ.submitList(source)
    }

    override fun onBindViewHolder(holder: TimeIntervalsViewHolderLite, position: Int) {
        holder.bind(differ.currentList[position], callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeIntervalsViewHolderLite =
        TimeIntervalsViewHolderLite(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_time_interval_lite, parent, false)
        )

    interface TimeIntervalCallbackLite {
        fun onIntervalClick(interval:TimeInterval)
    }
}
