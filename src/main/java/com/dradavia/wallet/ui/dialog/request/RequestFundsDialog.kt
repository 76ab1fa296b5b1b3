/*
 * Shows a request-funds dialog for one wallet, with a tappable address, a QR code and an optional
 * amount that the user can type and reformat. The dialog is built from arguments made by
 * getRequestFundsBundle. It forwards every click and amount change to RequestFundsVm and redraws
 * itself only from that view model's LiveData. The view model chooses one of three amount states:
 * enter-amount button, editable field, or read-only text. Listeners and the AmountUiHelper are
 * rebuilt on each resume and stopped on pause, and observers are bound to the view lifecycle.
 */
package com.dradavia.wallet.ui.dialog.request

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.DialogRequestFundsBinding
import com.dradavia.wallet.model.helper.AmountUiHelper
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.onBackPressedCloseDialogEnable
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.base.BaseDialogFragment

import java.math.BigDecimal

/**
 * Reads wallet id, optional fiat amount and currency code from its arguments and passes them to
 * the view model on each resume.
 */
class RequestFundsDialog : BaseDialogFragment() {

    private val binding: DialogRequestFundsBinding by viewBinding(DialogRequestFundsBinding::bind)
    private val vm: RequestFundsVm by viewModels()
    /**
     * Created anew in initListeners on every resume; it stays null until the first resume, so
     * every call on it is null-safe.
     */
    private var amountUiHelper: AmountUiHelper? = null

    companion object {
        private const val WALLET_ID_ARG = "WALLET_ID_ARG"
        private const val AMOUNT_ARG = "AMOUNT_ARG"
        private const val CURRENCY_CODE = "CURRENCY_CODE"

        /**
         * Only walletId is required. A null amount or currency is still stored under its key, and
         * onResume reads it back as null.
         */
        fun getRequestFundsBundle(
            walletId: String,
            fiatAmount: BigDecimal? = null,
            currencyCode: String? = null
        ): Bundle = bundleOf(
            WALLET_ID_ARG to walletId,
            AMOUNT_ARG to fiatAmount,
            CURRENCY_CODE to currencyCode
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Called before the view is inflated; the dialog is also made non-cancelable in onResume,
        // and ivCloseDialog closes it with dismiss.
        onBackPressedCloseDialogEnable()
        return inflater.inflate(R.layout.dialog_request_funds, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with startListen in initListeners, so the helper stops reacting to text changes
        // while the dialog is paused.
        amountUiHelper?.stopListen()
    }

    /**
     * Listeners and the wallet setup run again on every resume; observers are registered once per view.
     */
    override fun onResume() {
        super.onResume()
        // Set on every resume, so the dialog is not cancelled by the framework's default cancel
        // path.
        isCancelable = false
        initListeners()
        // Observers use viewLifecycleOwner and are removed when the view is destroyed. Checking
        // one LiveData stops a second set of observers on the same view and re-registers them for
        // a new view.
        if (!vm.addressLiveData.hasObservers()) initObservers()
        // A missing wallet id fails fast here, because every later step depends on it.
        val walletId = arguments?.getString(WALLET_ID_ARG)
            ?: throw IllegalStateException("Wallet id wasn't passed in RequestFundsFragment")
        // The amount is stored as a BigDecimal by getRequestFundsBundle
        val amount: Double? = (arguments?.get(AMOUNT_ARG) as? Number)?.toDouble()
        val currencyCode: String? = arguments?.getString(CURRENCY_CODE)
        // Amount and currency code may both be null here when the caller passed only the wallet
        // id.
        vm.initWallet(walletId, amount, currencyCode)
        // Runs after initListeners has created the helper, so the text already in the field is
        // reformatted with the new helper.
        amountUiHelper?.reformatEditText()
    }

    private fun initListeners() {
        binding.apply {
            ivCloseDialog.setOnClickListener {
                dismiss()
            }

            ivShareAddress.setOnClickListener {
                vm.onShareButtonClicked()
            }

            ivCopyAddress.setOnClickListener {
                vm.onCopyButtonClicked()
            }

            ivChangeCurrency.setOnClickListener {
                vm.onChangeCurrencyClicked()
            }

            ivQrCode.setOnClickListener {
                vm.onCopyButtonClicked()
            }

            tvWalletAddress.setOnClickListener {
                vm.onCopyButtonClicked()
            }

            btnEnterAmount.setOnClickListener {
                activateAmountEditText()
            }

            // Back key, IME Done and losing focus all report deactivation, so the view model may
            // get more than one deactivation for a single edit.
            etEditedAmount.onKeyBackTriggered = {
                unactivateAmountEditText()
            }

            etEditedAmount.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    unactivateAmountEditText()
                }
                // Returning false leaves the Done action unconsumed, so the default IME handling
                // still runs after the view model is told.
                false
            }

            etEditedAmount.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus)
                    unactivateAmountEditText()
            }

            ivEditAmount.setOnClickListener {
                activateAmountEditText()
            }

            val amountTextView = etEditedAmount
            // Amount changes typed into the field reach the view model only through this callback.
            amountUiHelper = AmountUiHelper(etEditedAmount).apply {
                onAmountChanged = { amount ->
                    vm.onAmountChanged(amount)
                }
                hideLabelWhenEmpty = true
            }
            amountUiHelper?.startListen()

            // Limit the width once the view has been laid out
            if (ViewCompat.isLaidOut(amountTextView) && !amountTextView.isLayoutRequested) {
                // Before layout the parent width is still zero, so the constraint is computed now
                // only when the view already has its final size.
                addMaxConstraintOnAmountTextView(etEditedAmount)
            } else {
                // This one-shot listener removes itself on the first layout, so the max width is
                // set once, from real sizes.
                amountTextView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View?,
                        pLeft: Int,
                        pTop: Int,
                        pRight: Int,
                        pBottom: Int,
                        pOldLeft: Int,
                        pOldTop: Int,
                        pOldRight: Int,
                        pOldBottom: Int
                    ) {
                        view?.removeOnLayoutChangeListener(this)
                        addMaxConstraintOnAmountTextView(etEditedAmount)
                    }
                })
            }

            // Same approach as for the edit field: the indicative amount gets its max width now if
            // laid out, or after its first layout.
            tvIndicativeAmount.apply {
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    addMaxConstraintOnAmountTextView(tvIndicativeAmount)
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View?,
                            pLeft: Int,
                            pTop: Int,
                            pRight: Int,
                            pBottom: Int,
                            pOldLeft: Int,
                            pOldTop: Int,
                            pOldRight: Int,
                            pOldBottom: Int
                        ) {
                            view?.removeOnLayoutChangeListener(this)
                            addMaxConstraintOnAmountTextView(tvIndicativeAmount)
                        }
                    })
                }
            }
            // Registers another text-change callback on the same field, next to the one the
            // AmountUiHelper uses.
            manageInputTextFieldSize()
        }
    }

    // Switches to the small font when the amount no longer fits the field at the big size
    private fun manageInputTextFieldSize() {
        val bigFontSize = resources.getDimension(R.dimen.size_font_request_funds_amount_big)
        val smallFontSize = resources.getDimension(R.dimen.size_font_request_funds_amount_small)
        var textIsToSmall = false
        // A copy of the field's paint fixed at the big size, so the text is always measured as if
        // shown big, whatever size is on screen.
        val paint = Paint(binding.etEditedAmount.paint).apply {
            this.textSize = bigFontSize
        }

        binding.etEditedAmount.textChanged {
            val textWidth = calculateTextWidth(binding.etEditedAmount, paint)
            // Only the start padding is taken from the width. The result is the room the measured
            // text is compared against.
            val amountTextViewWidth =
                binding.etEditedAmount.width - binding.etEditedAmount.paddingStart
            // The flag makes each switch happen once. With 500 px of room, text measuring 520 px
            // at the big size switches to small. Deleting until it measures 480 px switches back.
            // Other changes do nothing.
            when {
                textWidth < amountTextViewWidth && textIsToSmall -> {
                    binding.etEditedAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigFontSize)
                    textIsToSmall = false
                }
                textWidth >= amountTextViewWidth && !textIsToSmall -> {
                    binding.etEditedAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallFontSize)
                    textIsToSmall = true
                }
            }
        }
    }

    private fun initObservers() {
        vm.apply {
            // The pair's first and second values are passed straight to the helper as its two
            // label arguments.
            currencyLabelLiveData.observe(viewLifecycleOwner) { pair ->
                amountUiHelper?.changeCurrencyLabel(pair.first, pair.second)
            }
            addressLiveData.observe(viewLifecycleOwner) { address ->
                binding.tvWalletAddress.text = address
            }
            qrCodeLiveData.observe(viewLifecycleOwner) { bitmap ->
                if (binding.ivQrCode.drawable == null) {
                    // Only the first QR bitmap, loaded while the image view is still empty, fades
                    // in through Glide.
                    Glide.with(binding.ivQrCode)
                        .load(bitmap)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivQrCode)
                } else {
                    // Later bitmaps replace the image straight away, without the fade.
                    binding.ivQrCode.setImageBitmap(bitmap)
                }
            }
            editedAmountHintLiveData.observe(viewLifecycleOwner) { hint ->
                binding.etEditedAmount.hint = hint
            }
            indicativeAmountHintLiveData.observe(viewLifecycleOwner) { hint ->
                binding.tvIndicativeAmount.hint = hint
            }
            indicativeAmountLiveData.observe(viewLifecycleOwner) { text ->
                binding.tvIndicativeAmount.text = text
            }
            editedAmountLiveData.observe(viewLifecycleOwner) { amount ->
                binding.etEditedAmount.setText(amount)
            }
            exchangeRateLiveData.observe(viewLifecycleOwner) { exchangeRate ->
                onExchangeRateChanged(exchangeRate)
            }
            // Each of these three state LiveData values acts only on true; false is ignored, and
            // the next true value on another one switches the state.
            showAmountEditStateLiveData.observe(viewLifecycleOwner) { show ->
                if (show) setAmountEditState()
            }
            showAmountTextStateLiveData.observe(viewLifecycleOwner) { show ->
                if (show) setAmountTextState()
            }
            showEnterAmountStateLiveData.observe(viewLifecycleOwner) { show ->
                if (show) setEnterAmountState()
            }
            requestFocusOnAmountLiveData.observe(viewLifecycleOwner, Observer<Boolean> {
                // The emitted value is unused. Posting moves the focus and keyboard request to a
                // later main-thread message, after the current observer dispatch ends.
                Handler(Looper.getMainLooper()).post {
                    openKeyboard()
                }
            })
            // true uses the big QR dimensions, false the small ones.
            qrCodeImageBigSizesLiveData.observe(viewLifecycleOwner) { showBig ->
                setQrCodeDimens(showAmountText = showBig)
            }
            // Goes through the view model the same way a tap does, so activation from the view
            // model and from the user take one path.
            activateAmountEditTextLiveData.observe(viewLifecycleOwner) {
                activateAmountEditText()
            }
            // Unlike editedAmountLiveData, this value is formatted by the helper before it is put
            // into the field.
            setAmountValueLivedata.observe(viewLifecycleOwner) { amount ->
                Editable.Factory.getInstance().newEditable(amount).also { editable ->
                    amountUiHelper?.reformatText(editable)
                    binding.etEditedAmount.setText(editable)
                }
            }
        }
    }

    private fun openKeyboard() {
        binding.etEditedAmount.requestFocus()
        val imm = requireContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the soft keyboard as a non-explicit request.
        imm.showSoftInput(binding.etEditedAmount, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Resizes the QR image and moves the address below it. The changes run inside a delayed
     * ChangeBounds transition, so they animate.
     */
    private fun setQrCodeDimens(showAmountText: Boolean) {
        val qrCodeMaxHeight: Int
        val qrCodeMarginTop: Int
        val qrCodeMarginBottom: Int
        if (showAmountText) {
            qrCodeMaxHeight = App.instance!!.resources
                .getDimensionPixelSize(R.dimen.height_request_funds_qr_code_max_big)
            qrCodeMarginTop = App.instance!!.resources
                .getDimensionPixelSize(R.dimen.margin_request_funds_qr_code_top_big)
            qrCodeMarginBottom = App.instance!!.resources
                .getDimensionPixelSize(R.dimen.margin_request_funds_qr_code_bottom_big)
        } else {
            qrCodeMaxHeight = App.instance!!.resources
                .getDimensionPixelSize(R.dimen.height_request_funds_qr_code_max_small)
            qrCodeMarginTop = App.instance!!.resources
                .getDimensionPixelSize(R.dimen.margin_request_funds_qr_code_top_small)
            qrCodeMarginBottom = App.instance!!.resources
                .getDimensionPixelSize(R.dimen.margin_request_funds_qr_code_bottom_small)
        }
        // Must start before the layout params change, so the transition records the old bounds and
        // animates to the new ones.
        TransitionManager.beginDelayedTransition(binding.ivQrCode.parent as ViewGroup, ChangeBounds())

        val qrCodeLayoutParams = binding.ivQrCode.layoutParams as ViewGroup.MarginLayoutParams
        qrCodeLayoutParams.height = qrCodeMaxHeight
        qrCodeLayoutParams.topMargin = qrCodeMarginTop
        binding.ivQrCode.layoutParams = qrCodeLayoutParams

        // The QR code's bottom spacing is applied as the address view's top margin, not as a
        // margin on the image.
        val addressLayoutParams = binding.tvWalletAddress.layoutParams as ViewGroup.MarginLayoutParams
        addressLayoutParams.topMargin = qrCodeMarginBottom
        binding.tvWalletAddress.layoutParams = addressLayoutParams
    }

    private fun setEnterAmountState() {
        binding.apply {
            etEditedAmount.visible(false)
            tvIndicativeAmount.visible(false)
            ivChangeCurrency.visible(false)
            ivEditAmount.visible(false)
            btnEnterAmount.visible(true)
        }
    }

    private fun setAmountEditState() {
        binding.apply {
            etEditedAmount.visible(true)
            tvIndicativeAmount.visible(true)
            ivChangeCurrency.visible(true)
            ivEditAmount.visible(false)
            btnEnterAmount.visible(false)
            etEditedAmount.apply {
                isFocusable = true
                isClickable = true
                isFocusableInTouchMode = true
                isEnabled = true
                // Puts the cursor after the last character when editing starts.
                setSelection(length())
            }
        }
    }

    private fun setAmountTextState() {
        binding.apply {
            etEditedAmount.visible(true)
            tvIndicativeAmount.visible(true)
            ivChangeCurrency.visible(false)
            ivEditAmount.visible(true)
            btnEnterAmount.visible(false)
            etEditedAmount.apply {
                // Focus is removed at once, while the disable waits for the listener below;
                // setAmountEditState undoes both.
                isFocusable = false
                isClickable = false
                isFocusableInTouchMode = false
                // Disable only after the next layout pass
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View?,
                        pLeft: Int,
                        pTop: Int,
                        pRight: Int,
                        pBottom: Int,
                        pOldLeft: Int,
                        pOldTop: Int,
                        pOldRight: Int,
                        pOldBottom: Int
                    ) {
                        // The listener removes itself, so each call to setAmountTextState disables
                        // the field only once.
                        view?.removeOnLayoutChangeListener(this)
                        isEnabled = false
                    }
                })
            }
        }
    }

    private fun unactivateAmountEditText() {
        vm.onAmountFieldUnactivated()
    }

    private fun activateAmountEditText() {
        vm.onAmountFieldActivated()
    }

    /**
     * Caps a text view's width in its ConstraintLayout at the parent width minus 70 px. A 1000 px
     * parent gives a max of 930 px.
     */
    private fun addMaxConstraintOnAmountTextView(amountTextView: TextView) {
        val amountTextViewParent = amountTextView.parent as View
        val maxWidth = amountTextViewParent.width - 70
        val constraintLayoutParams = (amountTextView.layoutParams as ConstraintLayout.LayoutParams)
        // Setting layoutParams asks for a new layout, so it is done only when the max width
        // actually changes.
        if (maxWidth != constraintLayoutParams.matchConstraintMaxWidth) {
            constraintLayoutParams.matchConstraintMaxWidth = maxWidth
            amountTextView.layoutParams = constraintLayoutParams
        }
    }

    /**
     * Measures the whole current text with the given paint, so the result reflects that paint's
     * text size, not the size the view shows.
     */
    private fun calculateTextWidth(textView: TextView, paint: Paint): Float {
        return paint.measureText(textView.text.toString())
    }

}
