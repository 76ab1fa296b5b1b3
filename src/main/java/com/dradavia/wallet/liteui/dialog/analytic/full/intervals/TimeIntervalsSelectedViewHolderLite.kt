/*
 * Row holder for the selected interval; it binds the same way as the free row but writes into the
 * selected layout's TextView.
 */
package com.dradavia.wallet.liteui.dialog.analytic.full.intervals

import android.view.View
import android.widget.TextView

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.util.analytic.TimeInterval

class TimeIntervalsSelectedViewHolderLite(rootView: View) : TimeIntervalViewHolder(rootView) {

    /**
     * Found once when the holder is built, so the selected layout must contain this id.
     */
    private val labelTextView: TextView = rootView.findViewById(R.id.tvTimeIntervalItemTitleSelected)

    override fun bind(
        timeInterval: TimeInterval,
        callback: TimeIntervalsAdapterLite.TimeIntervalCallback
    ) {
        super.bind(timeInterval, callback)

        labelTextView.text = timeInterval.label

    }
}
