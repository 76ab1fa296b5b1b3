/*
 * Binds the list of time intervals to item_time_interval rows and passes each click to the
 * callback.
 */
package com.dradavia.wallet.ui.analytic.intervals

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.analytic.TimeInterval

/**
 * The list is public and mutable, and count and binding read it live, so a caller may swap it
 * before asking the adapter to redraw.
 */
class TimeIntervalsAdapter(
    var listTimeIntervals: MutableList<TimeInterval>,
    private val callback: TimeIntervalCallback
) : RecyclerView.Adapter<TimeIntervalsViewHolder>() {

    /**
     * Receives the tapped interval after the holder has reset its period.
     */
    interface TimeIntervalCallback {
        fun onIntervalClick(interval: TimeInterval)
    }

    override fun getItemCount() = listTimeIntervals.size

    override fun onBindViewHolder(holder: TimeIntervalsViewHolder, position: Int) =
        holder.bind(listTimeIntervals[position], callback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TimeIntervalsViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_time_interval, parent, false
            )
        )
}
