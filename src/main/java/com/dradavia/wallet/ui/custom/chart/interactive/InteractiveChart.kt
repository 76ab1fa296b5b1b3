package com.dradavia.wallet.ui.custom.chart.interactive

import android.content.Context
import android.util.AttributeSet
import com.dradavia.wallet.ui.custom.chart.BaseChartView

/**
 * Base of the charts whose points the user picks by touch; each subclass handles the touches and
 * its marker.
 */
abstract class InteractiveChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseChartView(context, attrs, defStyleAttr)
