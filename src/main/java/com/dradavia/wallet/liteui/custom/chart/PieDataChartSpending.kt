/*
 * Draws a donut chart of spending shares in three layers: a blurred shadow circle, then either a
 * gray full ring when no item has a positive percent or one round-capped arc per item, then a
 * tighter blurred circle on top. setData stores the list and invalidates, while onSizeChanged
 * recomputes the oval the arcs follow, so arcs use the size from the last layout. Each arc is
 * shortened so its rounded caps and a gap fit inside its slice, and slices run clockwise from
 * twelve o'clock.
 */
package com.dradavia.wallet.liteui.custom.chart

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.dradavia.wallet.liteui.R

class PieDataChartSpending @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Running angle, measured from the top, where the next slice begins; drawSegmentsArcs resets
     * it on every draw.
     */
    private var endAngle: Float = 0f
    private var oval: RectF = RectF()
    private var data: List<PieChartItemObj>? = null
    private var paint: Paint = Paint()
    private var segmentStrokeWidth = resources.getDimension(R.dimen.width_arc_pie_data_chart)
    /**
     * Starts at half the stroke width; setSectorsGap never lets it go below a quarter of the
     * stroke width.
     */
    private var sectorsGap = segmentStrokeWidth / 2
    private val defaultSectorGap = segmentStrokeWidth / 4
    private val shadowPaint: Paint
    private val shadowPaintTop: Paint

    init {
        // должно быть включено иначе не работает BlurMaskFilter.
        setLayerType(LAYER_TYPE_SOFTWARE, paint)
        shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.FILL
            // OUTER blur paints only the glow outside the filled circle, so the circle's own area
            // is left untouched.
            maskFilter = BlurMaskFilter(SHADOW_RADIUS, BlurMaskFilter.Blur.OUTER)
        }
        shadowPaintTop = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.FILL
            maskFilter = BlurMaskFilter(SHADOW_RADIUS_TOP, BlurMaskFilter.Blur.OUTER)
        }
    }

    companion object {
        private const val SHADOW_RADIUS_TOP = 12F
        private const val SHADOW_RADIUS = 38F
        /**
         * Shadow circle and arc oval are scaled to this share of the view and centered; a 200 px
         * view gives a 158.6 px circle inset 20.7 px per side.
         */
        private const val SHADOW_SIZE_RATIO = 0.793F
    }


    private fun drawBackgroundShadowCircle(canvas: Canvas?) {
        val ovalShadow = RectF(
            (this.width - this.width * SHADOW_SIZE_RATIO) / 2,
            (this.height - this.height * SHADOW_SIZE_RATIO) / 2,
            (this.width - this.width * SHADOW_SIZE_RATIO) / 2 + this.width * SHADOW_SIZE_RATIO,
            (this.height - this.height * SHADOW_SIZE_RATIO) / 2 + this.height * SHADOW_SIZE_RATIO
        )
        // A full 360-degree sweep with a fill paint draws a whole filled circle.
        canvas?.drawArc(ovalShadow, 0f, 360f, false, shadowPaint)
    }

    private fun drawBackgroundShadowCircleTop(canvas: Canvas?) {
        val ovalShadow = RectF(
            (this.width - this.width * SHADOW_SIZE_RATIO) / 2,
            (this.height - this.height * SHADOW_SIZE_RATIO) / 2,
            (this.width - this.width * SHADOW_SIZE_RATIO) / 2 + this.width * SHADOW_SIZE_RATIO,
            (this.height - this.height * SHADOW_SIZE_RATIO) / 2 + this.height * SHADOW_SIZE_RATIO
        )
        canvas?.drawArc(ovalShadow, 0f, 360f, false, shadowPaintTop)
    }

    private fun drawEmptyChartStub(canvas: Canvas?) {
        // Same stroke width as the segments, so the empty state looks like a single gray ring.
        canvas?.drawArc(oval, 0f, 360f, false, getPaint(Color.LTGRAY))
    }

    private fun drawSegmentsArcs(canvas: Canvas?) {
        endAngle = 0f
        data?.forEach { item ->
            if (item.percent <= 0.0)
                return@forEach
            val sectorArc = convertPercentageToGrad(item.percent)
            // Integer half of the view width, used as the radius when converting between angle and
            // arc length.
            val radiusCircle = (width / 2)
            // Converts the slice to arc length, removes one stroke width (two half-width round
            // caps) plus half the gap, and converts back to degrees; with radius 100, stroke 10
            // and gap 5, a 90-degree slice becomes about 82.84 degrees.
            val diameterSectorAngle =
                (180.0 * (((Math.PI * sectorArc / 180.0 * radiusCircle) - (segmentStrokeWidth + (sectorsGap / 2))) / radiusCircle) / Math.PI).toFloat()
            // Half of the removed angle, so the shortened arc sits centered in its slice (about
            // 3.58 degrees in the example above).
            val sectorStartAngle = (sectorArc - diameterSectorAngle) / 2
            // Canvas angles start at three o'clock; minus 90 moves the start to twelve o'clock.
            val degreesOffset = -90
            canvas?.drawArc(
                oval,
                (endAngle + sectorStartAngle + degreesOffset),
                diameterSectorAngle,
                false,
                getPaint(item.color)
            )
            // Sweep plus both margins equals the full slice angle, so the next slice starts
            // exactly where this one ends.
            endAngle += diameterSectorAngle + sectorStartAngle * 2
        }
    }

    private fun getPaint(@ColorInt sectorColor: Int): Paint {
        // Builds a fresh paint on every call and also stores it in the paint field.
        this.paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = segmentStrokeWidth
            color = sectorColor
        }
        return paint
    }

    /**
     * True for null, an empty list, or a list whose percents are all zero or negative.
     */
    private fun isEmptyData(items: List<PieChartItemObj>?): Boolean {
        items?.let {
            for (item in items) {
                if (item.percent > 0.0)
                    return false
            }
        }
        return true
    }

    private fun setSectorsGap(value: Float) {
        sectorsGap = if (value < defaultSectorGap) {
            defaultSectorGap
        } else {
            value
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        drawBackgroundShadowCircle(canvas)

        if (isEmptyData(data)) {
            drawEmptyChartStub(canvas)
        } else {
            drawSegmentsArcs(canvas)
        }

        drawBackgroundShadowCircleTop(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The oval is the shadow circle enlarged by one stroke width, so the centered stroke's
        // inner edge lines up with the shadow circle's edge.
        oval = RectF(
            ((this.width - (this.width * SHADOW_SIZE_RATIO + segmentStrokeWidth)) / 2),
            ((this.height - (this.height * SHADOW_SIZE_RATIO + segmentStrokeWidth)) / 2),
            ((this.width - (this.width * SHADOW_SIZE_RATIO + segmentStrokeWidth)) / 2) +
                    this.width * SHADOW_SIZE_RATIO + segmentStrokeWidth,
            ((this.height - (this.height * SHADOW_SIZE_RATIO + segmentStrokeWidth)) / 2) +
                    this.height * SHADOW_SIZE_RATIO + segmentStrokeWidth
        )
    }

    fun setData(data: List<PieChartItemObj>?) {
        this.data = data
        invalidate()
    }

    private fun convertPercentageToGrad(percentage: Double): Float {
        // Percent is on a 0 to 100 scale: 25 gives 90 degrees.
        return ((360 * percentage).toFloat() / 100f)
    }

    data class PieChartItemObj(val percent: Double, var color: Int)
}
