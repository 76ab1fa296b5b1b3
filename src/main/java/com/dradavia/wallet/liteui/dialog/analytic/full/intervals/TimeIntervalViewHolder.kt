/*
 * Base row holder for the interval list: binding sets a click listener that first sets the
 * interval's period from its label, then passes the interval to the callback, while subclasses
 * fill in the label text.
 */
package com.dradavia.wallet.liteui.dialog.analytic.full.intervals

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.analytic.TimeInterval

open class TimeIntervalViewHolder(rootView: View): RecyclerView.ViewHolder(rootView) {

    /**
     * Labels outside the five listed, such as "5M", fall back to HOUR.
     */
    private fun getPeriod(timeInterval: String): Period = when (timeInterval) {
        "1H" -> Period.HOUR
        "1D" -> Period.DAY
        "1W" -> Period.WEEK
        "1M" -> Period.MONTH
        "1Y" -> Period.YEAR
        else -> Period.HOUR
    }

    open fun bind(timeInterval: TimeInterval, callback: TimeIntervalsAdapterLite.TimeIntervalCallback){
        itemView.setOnClickListener {
            timeInterval.period = getPeriod(timeInterval.label)
            callback.onIntervalClick(timeInterval)
        }
    }
}
