/*
 * Shows one time-interval chip: its label and a background whose visibility follows the selection
 * flag. A click resets the interval's period from its label before handing the interval to the
 * adapter's callback.
 */
package com.dradavia.wallet.ui.analytic.intervals

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.databinding.ItemTimeIntervalBinding
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.analytic.TimeInterval

class TimeIntervalsViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val binding by viewBinding(ItemTimeIntervalBinding::bind)

    fun bind(
        timeInterval: TimeInterval,
        callback: TimeIntervalsAdapter.TimeIntervalCallback
    ) {
        binding.ivTimeIntervalItemBackground.visible(timeInterval.isSelect)

        binding.tvTimeIntervalItemTitle.setText(timeInterval.label)
        binding.root.setOnClickListener {
            timeInterval.period = getPeriod(timeInterval.label)
            callback.onIntervalClick(timeInterval)
        }
    }

    /**
     * Maps a label to its period, such as 1W to WEEK; any label not listed falls back to HOUR.
     */
    private fun getPeriod(timeInterval: String) =
        when(timeInterval){
            "1H" -> { Period.HOUR }
            "1D" -> { Period.DAY }
            "1W" -> { Period.WEEK }
            "1M" -> { Period.MONTH }
            "1Y" -> { Period.YEAR }
            else -> { Period.HOUR }
        }
}
