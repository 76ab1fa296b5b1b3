/*
 * Shows each TimeInterval as a row and picks one of two layouts by the item's isSelect flag.
 * getItemViewType turns that flag into an index, onCreateViewHolder inflates the matching holder
 * subclass, and onBindViewHolder passes the item and the shared callback to the holder, whose
 * click listener reports back through that callback.
 */
package com.dradavia.wallet.liteui.dialog.analytic.full.intervals

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.util.analytic.TimeInterval

class TimeIntervalsAdapterLite(
    var listTimeIntervals: List<TimeInterval>,
    private val callback: TimeIntervalCallback
) : RecyclerView.Adapter<TimeIntervalViewHolder>() {

    override fun getItemCount(): Int = listTimeIntervals.size

    override fun getItemViewType(position: Int): Int {
        return if (listTimeIntervals[position].isSelect) {
            TimeIntervalViewType.Selected.index
        } else {
            TimeIntervalViewType.Free.index
        }
    }

    /**
     * The indices must stay distinct because onCreateViewHolder matches viewType against them.
     */
    enum class TimeIntervalViewType(val index: Int) {
        Free(0),
        Selected(1)
    }

    override fun onBindViewHolder(holder: TimeIntervalViewHolder, position: Int) {
        holder.bind(listTimeIntervals[position], callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeIntervalViewHolder {
        // Any viewType other than 0 or 1 throws, but getItemViewType only ever returns one of
        // those two.
        return when (viewType) {
            TimeIntervalViewType.Free.index -> {
                TimeIntervalsFreeViewHolderLite(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_time_interval_free_lite, parent, false)
                )
            }
            TimeIntervalViewType.Selected.index -> {
                TimeIntervalsSelectedViewHolderLite(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_time_interval_selected_lite, parent, false)
                )
            }
            else -> throw Exception("Error indicate of time interval view type")
        }
    }

    /**
     * Gets the clicked interval after its period has been set from its label.
     */
    interface TimeIntervalCallback {
        fun onIntervalClick(interval: TimeInterval)
    }
}
