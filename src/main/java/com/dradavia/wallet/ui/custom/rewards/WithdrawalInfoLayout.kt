/*
 * Inflates a withdrawal info field into itself and exposes setters for its title, subtitle,
 * background image and warning icon. Every constructor reaches the three-argument one, which
 * inflates the layout before reading attributes. The styleable withdrawalStyle attribute then
 * picks the text color of the title and amount views through setStyleView. The binding reads views
 * from the inflated children, so it depends on that inflation having run.
 */
package com.dradavia.wallet.ui.custom.rewards

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.LayoutWithdrawalInfoFieldBinding

class WithdrawalInfoLayout : ConstraintLayout {

    private val binding: LayoutWithdrawalInfoFieldBinding by viewBinding(LayoutWithdrawalInfoFieldBinding::bind)

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_STYLE) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflation must come before applyAttributes, since the style methods reach the text views
        // through the binding.
        inflate(context, R.layout.layout_withdrawal_info_field, this)
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        attrs ?: return

        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.WithdrawalInfoLayout)
        val type: Int = try {
            // A missing value or null array gives 0, the pro style.
            typedArray?.getInteger(R.styleable.WithdrawalInfoLayout_withdrawalStyle, 0) ?: 0
        } finally {
            // Recycling sits in finally so the typed array is released even when reading the
            // attribute throws.
            typedArray?.recycle()
        }

        setStyleView(type)
    }

    private fun applyProStyle() = with(binding) {
        tvWithdrawal.setTextColor(ContextCompat.getColor(context, R.color.black_alpha_87))
        tvCryptoAmount.setTextColor(ContextCompat.getColor(context, R.color.black_alpha_87))
    }

    private fun applyLiteStyle() = with(binding) {
        tvWithdrawal.setTextColor(ContextCompat.getColor(context, R.color.dark_jungle_green))
        tvCryptoAmount.setTextColor(ContextCompat.getColor(context, R.color.dark_jungle_green))
    }

    // 0 = pro style, 1 = lite style, anything else leaves the colors untouched
    private fun setStyleView(type: Int) = when (type) {
        0 -> {
            applyProStyle()
        }
        1 -> {
            applyLiteStyle()
        }
        else -> Unit
    }

    /**
     * Takes a drawable resource id for the ivBackRect image view; the layout's own background is
     * left as it is.
     */
    fun setBackground(backResId: Int) {
        binding.ivBackRect.setImageResource(backResId)
    }

    fun setSubTitle(subTitle: CharSequence) {
        binding.tvCryptoAmount.text = subTitle
    }

    fun setTitle(title: CharSequence) {
        binding.tvWithdrawal.text = title
    }

    /**
     * Takes a drawable resource id for the ivInfo image view.
     */
    fun setWarningIcon(warningIconResId: Int) {
        binding.ivInfo.setImageResource(warningIconResId)
    }

    companion object {
        /**
         * Passed as defStyleAttr, where 0 means no theme attribute supplies default styling.
         */
        private const val DEFAULT_STYLE = 0
    }
}
