/*
 * Shows a percentage label with an optional arrow in a horizontal row, styled green for growth and
 * pink for a fall. Each public property pushes its new value to the inflated views from its
 * setter. init inflates the layout first and then applies the default values, because property
 * initialisers do not run the setters.
 */
package com.dradavia.wallet.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.ViewPricePercentageBinding
import com.dradavia.wallet.model.helper.view.visible

class PricePercentageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Binds to the children that this view inflates into itself, so it must only be used after the
     * inflate call in init.
     */
    private val binding by viewBinding(ViewPricePercentageBinding::bind)

    var pricePercentageLabel: String = ""
        set(value) {
            field = value
            onPricePercentageLabelChanged(value)
        }
    var pricePercentageGrowth: Boolean = true
        set(value) {
            field = value
            onPricePercentageDirectionChanged(value)
        }
    var showPricePercentageArrow: Boolean = true
        set(value) {
            field = value
            onShowPricePercentageArrowChanged(value)
        }

    /**
     * Runs after the property initialisers, so the defaults applied by init are the values
     * declared above.
     */
    init {
        init()
    }

    private fun init() {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_price_percentage, this, true)
        onPricePercentageLabelChanged(pricePercentageLabel)
        onPricePercentageDirectionChanged(pricePercentageGrowth)
        onShowPricePercentageArrowChanged(showPricePercentageArrow)
    }

    /**
     * Both branches change the same three things, the arrow background, the label tint and the
     * text color, so switching direction never leaves a mix of the two styles.
     */
    private fun onPricePercentageDirectionChanged(pricePercentageGrowth: Boolean) {
        if (pricePercentageGrowth) {
            binding.ivArrow.setBackgroundResource(R.drawable.ic_arrow_growth)
            binding.tvDiff.backgroundTintList = ContextCompat.getColorStateList(context, R.color.jade_alpha_10)
            binding.tvDiff.setTextColor(ContextCompat.getColor(context, R.color.jade))
        } else {
            binding.ivArrow.setBackgroundResource(R.drawable.ic_arrow_fall)
            binding.tvDiff.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.deep_carmine_pink_alpha_10)
            binding.tvDiff.setTextColor(ContextCompat.getColor(context, R.color.deep_carmine_pink))
        }
    }

    private fun onPricePercentageLabelChanged(pricePercentageLabel: String) {
        binding.tvDiff.text = pricePercentageLabel
    }

    /**
     * Passes the flag to the project's visible helper on the arrow image.
     */
    private fun onShowPricePercentageArrowChanged(showPricePercentageArrow: Boolean) = binding.ivArrow.visible(showPricePercentageArrow)

}
