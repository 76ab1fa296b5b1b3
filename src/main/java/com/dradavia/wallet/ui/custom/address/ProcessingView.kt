/*
 * Shows the time estimate and approximate fiat fee for a chosen blockchain fee option, and can
 * switch into an orange error mode with a retry icon. setBlockchainUi fills the labels and, only
 * if an error was set, restores the normal look. setFeeRatesError clears the labels, shows the
 * error text and blocks clicks. Tapping retry calls onRefreshClicked and spins the icon until the
 * next setBlockchainUi clears it.
 */
package com.dradavia.wallet.ui.custom.address

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.LayoutProcessingSpeedBinding
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi

class ProcessingView : ConstraintLayout {

    var processingMode: BlockchainFeeInfoUi? = null

    var onRefreshClicked: (() -> Unit)? = null

    var onFeeRatesErrorReset: (() -> Unit)? = null

    /**
     * The title read from the layout attribute, kept so that leaving error mode can put it back.
     */
    private var intoTitle: String = ""

    /**
     * Makes resetFeeRatesError do nothing, and not fire onFeeRatesErrorReset, unless
     * setFeeRatesError ran since the last reset.
     */
    private var isFeeRateErrorSet = false

    constructor(context: Context) : super(context) {
        // The layout is inflated before the binding is first used, so the binding finds the child
        // views.
        View.inflate(context, R.layout.layout_processing_speed, this)

        binding.ivRetry.setOnClickListener {
            onRefreshClicked?.invoke()
            // This rotation keeps going until resetFeeRatesError clears it.
            binding.ivRetry.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate))
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.layout_processing_speed, this)

        binding.ivRetry.setOnClickListener {
            onRefreshClicked?.invoke()
            binding.ivRetry.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate))
        }

        // The one-argument constructor has no attributes, so it skips this and the title stays
        // empty.
        init(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.layout_processing_speed, this)

        binding.ivRetry.setOnClickListener {
            onRefreshClicked?.invoke()
            binding.ivRetry.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate))
        }

        init(attrs)
    }

    private val binding: LayoutProcessingSpeedBinding by viewBinding(LayoutProcessingSpeedBinding::bind)

    private fun init(attrs: AttributeSet?) {
        if (attrs != null) {
            val array = context?.obtainStyledAttributes(
                attrs,
                R.styleable.ProcessingView
            )

            try {
                val title = array?.getString(R.styleable.ProcessingView_processingTitle).orEmpty()
                intoTitle = title
                binding.tvTopLabel.text = intoTitle
            } finally {
                // Styled attribute arrays must be recycled, and the finally block does this even
                // if reading the title fails.
                array?.recycle()
            }
        }
    }

    private fun resetFeeRatesError() {
        if (!isFeeRateErrorSet)
            return

        binding.ivRetry.clearAnimation()
        onFeeRatesErrorReset?.invoke()
        binding.ivBackRect.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.back_stroke_address_view_gray
            )
        )
        binding.tvTopLabel.text = intoTitle
        binding.tvTopLabel.setTextColor(ContextCompat.getColor(context, R.color.black_alpha_60))
        binding.ivRetry.isVisible = false
        binding.ivDropDown.isVisible = true

        // Undoes the click block set in error mode.
        isClickable = true

        isFeeRateErrorSet = false
    }

    @SuppressLint("SetTextI18n")
    fun setBlockchainUi(blockchainFeeInfoUi: BlockchainFeeInfoUi) {
        processingMode = blockchainFeeInfoUi
        binding.tvTimeLabel.text = blockchainFeeInfoUi.labelTime
        // The default fiat currency is looked up on a worker thread, and the label is set back on
        // the main thread.
        inWorkerThread {
            val currency = FiatCurrencyManager.getDefaultFiatCurrency()
            val symbol = currency?.symbol

            inMainThread {
                // Builds text such as the fee label, then " ≈ ", the currency symbol and the
                // formatted amount.
                binding.tvFeeAmountLabel.text =
                    getString(R.string.lbl_blockchain_fee) + " ≈ ${symbol}${
                        blockchainFeeInfoUi.feeFiatAmount.toFiatAmountString()
                    }"
            }
        }

        // This runs at once, before the fee text is filled in.
        resetFeeRatesError()
    }

    fun setFeeRatesError(errorMessage: String) {
        isFeeRateErrorSet = true

        // Empties the time and fee labels so no values from the last fee option stay on screen.
        clearProcessingViewData()
        binding.ivBackRect.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.back_stroke_address_view_orange
            )
        )
        binding.tvTopLabel.text = errorMessage
        binding.tvTopLabel.setTextColor(ContextCompat.getColor(context, R.color.safety_orange))
        binding.ivDropDown.isVisible = false
        binding.ivRetry.isVisible = true

        // Taps on the view are ignored while the error is shown. Only the retry icon still
        // responds.
        isClickable = false
    }

    private fun clearProcessingViewData() {
        binding.tvTimeLabel.text = ""
        binding.tvFeeAmountLabel.text = ""
    }

    fun setState(state: ProcessingViewState) {
        // The when covers every subclass of the sealed state, so adding one breaks compilation
        // here.
        isEnabled = when (state) {
            ProcessingViewState.Progress -> {
                false
            }
            ProcessingViewState.Regular -> {
                true
            }
        }
    }
}
