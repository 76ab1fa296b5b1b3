/*
 * Shows an amount label and a pointer view together with a GasTankSeekBar in a vertical
 * LinearLayout, and keeps both lined up with the seek bar's thumb. Each constructor inflates
 * layout_gas_tank_seek into itself and then hooks onSeekBarThumbPositionChanged to the seek bar,
 * so every thumb move places the label and the pointer. A thumb position that arrives before the
 * label is measured is stored in postponedSeekBarThumbPosition and replayed from onLayout.
 */
package com.dradavia.wallet.ui.custom.seek.gas

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.LayoutGasTankSeekBinding
import kotlin.math.max

class GasTankSeekBarLayout : LinearLayout {
    private val binding by viewBinding(LayoutGasTankSeekBinding::bind)

    /**
     * Reads come from the text view, so the backing field is only written, never read.
     */
    var gasTankAmountText: String = ""
        get() = binding.tvGasTankAmount.text.toString()
        set(value) {
            field = value
            binding.tvGasTankAmount.setText(value)
        }

    /**
     * Setting the value hands it to the seek bar, which can move its thumb and so trigger the
     * position callback.
     */
    var gasTankProgress: Int = 0
        get() = binding.sbGasTank.progress
        set(value) {
            field = value
            binding.sbGasTank.progress = value
        }

    /**
     * Centers the label on the thumb x, then keeps it inside this layout. With a label width of
     * 100 and a layout width of 520, thumb x 30 gives 0, and thumb x 500 gives 450, whose end at
     * 550 is pulled back to 420.
     */
    private fun calculatePositionForAmountLabel(thumbPosition: Point) {
        // The label is not measured yet, postpone until layout
        if (binding.tvGasTankAmount.measuredWidth == 0) {
            postponedSeekBarThumbPosition = thumbPosition
            return
        }
        postponedSeekBarThumbPosition = null
        var xPosition = max(0, thumbPosition.x - (binding.tvGasTankAmount.measuredWidth / 2))
        val textEnd = xPosition + binding.tvGasTankAmount.measuredWidth
        if (textEnd > measuredWidth) {
            // Apply offset if text is on the right edge
            xPosition -= textEnd - measuredWidth
        }
        binding.tvGasTankAmount.translationX = xPosition.toFloat()
    }

    /**
     * Runs after the label step, so it sets the stored position again even when the label was
     * placed, and onLayout then re-places the label on every later layout.
     */
    private fun calculatePositionForPointer(thumbPosition: Point) {
        binding.vGasTankAmountPointer.translationX = thumbPosition.x.toFloat()

        // Save thumb position update in case view was not measured
        postponedSeekBarThumbPosition = thumbPosition
    }

    private fun onSeekBarThumbPositionChanged(thumbPosition: Point) {
        calculatePositionForAmountLabel(thumbPosition)
        calculatePositionForPointer(thumbPosition)
    }

    /**
     * Last thumb position to apply in onLayout; null until the first position arrives.
     */
    private var postponedSeekBarThumbPosition: Point? = null

    /**
     * Only the label is re-placed here, because the pointer's translation is set as soon as a
     * position arrives.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        postponedSeekBarThumbPosition?.let {
            calculatePositionForAmountLabel(it)
        }
    }

    /**
     * The callback is assigned after inflation because the binding needs the inflated children.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_gas_tank_seek, this, true)
        binding.sbGasTank.thumbPositionChangedCallback = ::onSeekBarThumbPositionChanged
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_gas_tank_seek, this, true)
        binding.sbGasTank.thumbPositionChangedCallback = ::onSeekBarThumbPositionChanged
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_gas_tank_seek, this, true)
        binding.sbGasTank.thumbPositionChangedCallback = ::onSeekBarThumbPositionChanged
    }
}
