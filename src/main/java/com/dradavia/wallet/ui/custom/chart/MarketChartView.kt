package com.dradavia.wallet.ui.custom.chart

import android.content.Context
import android.util.AttributeSet

/**
 * The small price line of a market row.
 */
class MarketChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseChartView(context, attrs, defStyleAttr) {

    init {
        initChart()
    }
}
