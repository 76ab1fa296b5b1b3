/*
 * Row holder for an unselected interval: the base bind sets up the click, then the label text is
 * written into this layout's TextView.
 */
package com.dradavia.wallet.liteui.dialog.analytic.full.intervals

import android.view.View
import android.widget.TextView

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.util.analytic.TimeInterval

class TimeIntervalsFreeViewHolderLite(rootView: View) : TimeIntervalViewHolder(rootView) {

    /**
     * Found once when the holder is built, so the free layout must contain this id.
     */
    private val labelTextView: TextView = rootView.findViewById(R.id.tvTimeIntervalItemTitleFree)

    override fun bind(
        timeInterval: TimeInterval,
        callback: TimeIntervalsAdapterLite.TimeIntervalCallback
    ) {
        super.bind(timeInterval, callback)

        labelTextView.text = timeInterval.label

    }
}
