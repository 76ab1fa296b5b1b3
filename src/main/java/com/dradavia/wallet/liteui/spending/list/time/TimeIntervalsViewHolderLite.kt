/*
 * Draws one interval row and reports taps on it. bind shows the background image only for the
 * selected item and colours the title jade when selected, grey otherwise. A tap first stores a
 * period derived from the label into the item, then hands that same item to the adapter's
 * callback, so the receiver always sees the period filled in.
 */
package com.dradavia.wallet.liteui.spending.list.time

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ItemTimeIntervalLiteBinding
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.analytic.TimeInterval

internal class TimeIntervalsViewHolderLite(rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val binding: ItemTimeIntervalLiteBinding by viewBinding { ItemTimeIntervalLiteBinding.bind(itemView) }

    /**
     * Returns a color resource id, which bind resolves against the view's context.
     */
    private fun getColorItem(timeInterval: TimeInterval) =
        if (timeInterval.isSelect) R.color.jade else R.color.cadet_grey

    // Maps an interval label to its period; unknown labels fall back to HOUR
    private fun getPeriod(timeInterval: String) =
        when (timeInterval) {
            "1D" -> {
                Period.DAY
            }
            "1W" -> {
                Period.WEEK
            }
            "1M" -> {
                Period.MONTH
            }
            "1Y" -> {
                Period.YEAR
            }
            else -> {
                // For example "1W" gives WEEK, while "6H" or an empty label gives HOUR.
                Period.HOUR
            }
        }

    fun bind(timeInterval: TimeInterval, callback: TimeIntervalAdapterLite.TimeIntervalCallbackLite) {
        binding.ivTimeIntervalItemBackground.visible(timeInterval.isSelect)
        binding.tvTimeIntervalItemTitle.apply {
            text = timeInterval.label
            setTextColor(ContextCompat.getColor(context, getColorItem(timeInterval)))
        }
        // The listener is replaced on every bind, so a recycled view reports the item it currently
        // shows.
        itemView.setOnClickListener {
            // This mutates the same object held in the adapter's current list, not a copy.
            timeInterval.period = getPeriod(timeInterval.label)
            callback.onIntervalClick(timeInterval)
        }
    }
}
