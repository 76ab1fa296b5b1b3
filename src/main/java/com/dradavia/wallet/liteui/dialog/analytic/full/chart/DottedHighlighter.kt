/*
 * Replaces the line renderer's highlight drawing with a single vertical line from the highlighted
 * point down to the bottom of the content area. The horizontal indicator is not drawn by this
 * override, and the stroke width is fixed rather than taken from the data set.
 */
package com.dradavia.wallet.liteui.dialog.analytic.full.chart

import android.graphics.Canvas
import android.graphics.Path
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class DottedHighlighter(line: LineDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    LineChartRenderer(line, animator, viewPortHandler) {

    /**
     * Reused for every draw and reset before each line.
     */
    private val mHighlightLinePath = Path()

    companion object {
        private const val STROKE_WIDTH = 1.66F
    }

    override fun drawHighlightLines(
        c: Canvas?,
        pointX: Float,
        pointY: Float,
        set: ILineScatterCandleRadarDataSet<*>?
    ) {
        // Nothing is drawn without a canvas and a data set.
        c ?: return
        set ?: return
        // The colour comes from the set's highlight colour (red on a negative chart).
        mHighlightPaint.color = set.highLightColor
        mHighlightPaint.strokeWidth = STROKE_WIDTH
        mHighlightPaint.pathEffect = set.dashPathEffectHighlight

        if (set.isVerticalHighlightIndicatorEnabled) {
            mHighlightLinePath.reset()
            mHighlightLinePath.moveTo(pointX, pointY)
            // Starting at pointY rather than the top leaves the space above the point clear.
            mHighlightLinePath.lineTo(pointX, mViewPortHandler.contentBottom())
            c.drawPath(mHighlightLinePath, mHighlightPaint)
        }
    }
}
