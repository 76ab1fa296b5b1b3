/*
 * A custom amount field for a funds request: the user types an amount, can swap which currency is
 * typed, and the resulting crypto amount is published for a QR code. Text typed into the main
 * field goes through AmountUiHelper to amountChanged, which passes it to AmountLogicHelper on a
 * main-thread coroutine. When the helper reports a change, amountChanged emits a QrCodeUpdateState
 * on amountStateFlow. AmountLogicHelper writes hints, amounts and labels back into the views
 * through the callbacks set when it is built. Focus, the end icon, Enter and back switch editMode,
 * which decides whether an end-icon click starts editing or swaps currencies.
 */
package com.dradavia.wallet.liteui.custom.amountswitcher

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.LayoutRequestFundsAmountSwitcherLiteBinding
import com.dradavia.wallet.liteui.dialog.request.uistate.AmountUiState
import com.dradavia.wallet.model.helper.AmountLogicHelper
import com.dradavia.wallet.model.helper.AmountUiHelper
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RequestFundsAmountSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Only read after attachLayout has inflated the layout into this view, so the bound children
     * exist by then.
     */
    private val viewBinding: LayoutRequestFundsAmountSwitcherLiteBinding by viewBinding(
        LayoutRequestFundsAmountSwitcherLiteBinding::bind,
    )

    /**
     * Stays null until initAmountListener runs, so label updates sent before then are dropped by
     * the safe call below.
     */
    private var amountUiHelper: AmountUiHelper? = null

    var editMode: EditMode = EditMode.DISABLED
        private set

    /**
     * This initializer runs before init, but the callbacks only capture viewBinding here; they
     * touch views only when the helper invokes them after inflation.
     */
    private val amountLogicHelper: AmountLogicHelper = AmountLogicHelper().apply {
        typedAmountHintCallback = { hint -> viewBinding.etMainAmount.hint = hint }
        indicativeHintCallback = { hint -> viewBinding.tvSecondAmount.hint = hint }

        typedAmountCallback = { typedAmount -> viewBinding.etMainAmount.setText(typedAmount) }
        indicativeAmountCallback = { typedAmount -> viewBinding.tvSecondAmount.setText(typedAmount) }
        currencyLabelCallback = { currencyLabel, isFirstCurrency ->
            amountUiHelper?.changeCurrencyLabel(
                currencyLabel,
                isFirstCurrency,
            )
        }
    }

    var onBackTriggered: (() -> Unit)? = null
    var onFocusChanged: ((Boolean) -> Unit)? = null

    /**
     * Starts as null, so collectors see no amount until the first update is emitted.
     */
    private val _amountStateFlow = MutableStateFlow<AmountUiState?>(null)
    val amountStateFlow: StateFlow<AmountUiState?> = _amountStateFlow.asStateFlow()

    /**
     * Uses the Main dispatcher because the helper's callbacks write to views; the separate Job
     * lets onDetachedFromWindow cancel all pending work.
     */
    private val amountSwitcherScope = CoroutineScope(Dispatchers.Main + Job())

    init {
        attachLayout(context)
    }

    private fun addBackKeyListener() {
        viewBinding.etMainAmount.onKeyBackTriggered = {
            disableEditMode()
            onBackTriggered?.invoke()
        }
    }

    private fun addFocusChangeListener() {
        // Gaining focus enters edit mode, but losing focus does not leave it; onFocusChanged is
        // told about both.
        viewBinding.etMainAmount.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) enableEditMode()
            onFocusChanged?.invoke(hasFocus)
        }

        // Only the key-up of Enter leaves edit mode and consumes the event; the key-down and all
        // other keys return false and reach the field.
        viewBinding.etMainAmount.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                disableEditMode()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    /**
     * A true result from handleAmountChanged publishes the new crypto amount in atomic units; any
     * other result leaves the flow unchanged.
     */
    private fun amountChanged(amount: String): Job = amountSwitcherScope.launch {
        when (amountLogicHelper.handleAmountChanged(amount = amount)) {
            true -> {
                // update qr code with new amount
                val formattedCryptoAmountInAtomicUnit =
                    amountLogicHelper.getFormattedCryptoAmountInAtomicUnit()
                _amountStateFlow.value = AmountUiState.QrCodeUpdateState(
                    amount = formattedCryptoAmountInAtomicUnit,
                )
            }

            else -> {
                // do nothing
            }
        }
    }


    /**
     * Inflation must come first, because every following step reads views through viewBinding.
     */
    private fun attachLayout(context: Context) {
        inflate(context, R.layout.layout_request_funds_amount_switcher_lite, this)
        setChangeAmountClickListener()
        addFocusChangeListener()
        addBackKeyListener()
        initAmountListener()
    }

    private fun clearMainAmountFocus() {
        viewBinding.etMainAmount.clearFocus()
    }

    /**
     * The state is set before focus is cleared, so the focus listener sees DISABLED and only
     * reports the focus loss.
     */
    private fun disableEditMode() {
        editMode = EditMode.DISABLED
        clearMainAmountFocus()
        viewBinding.etMainAmount
            .setBackgroundColor(resources.getColor(android.R.color.transparent, null))
        viewBinding.layoutMainAmount.setEndIconDrawable(R.drawable.edit_icon_lite)
    }

    /**
     * The focus gain from requestMainAmountFocus can call this method again through the focus
     * listener; the repeated call only reapplies the same state and styling.
     */
    private fun enableEditMode() {
        editMode = EditMode.ENABLED
        requestMainAmountFocus()
        viewBinding.etMainAmount
            .setBackgroundResource(R.drawable.back_round_corners_stroke_rect_platinum_16)
        viewBinding.layoutMainAmount.setEndIconDrawable(R.drawable.arrows_switcher_icon)
    }

    private fun initAmountListener() {
        amountUiHelper = AmountUiHelper(viewBinding.etMainAmount).apply {
            // Every text change launches a separate coroutine, and the Job it returns is not kept
            // here.
            onAmountChanged = { amount ->
                amountChanged(amount = amount)
            }
            hideLabelWhenEmpty = true
        }
        amountUiHelper?.startListen()
    }

    private fun requestMainAmountFocus() {
        viewBinding.etMainAmount.requestFocus()
    }

    /**
     * From idle, the first click on the end icon starts editing; each click after that, while
     * editing, swaps the currencies.
     */
    private fun setChangeAmountClickListener() {
        viewBinding.layoutMainAmount.setEndIconOnClickListener {
            when (editMode) {
                EditMode.ENABLED -> swapAmounts()
                EditMode.DISABLED -> enableEditMode()
            }
        }
    }

    private fun swapAmounts() {
        // The helper reports the swapped amounts, hints and labels back through the callbacks set
        // on amountLogicHelper.
        amountLogicHelper.switchCurrencies()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels any coroutines still running from amountChanged and setExchangeRate.
        amountSwitcherScope.cancel()
    }

    fun setCurrenciesLabels(walletAddressEntity: WalletWithAddressesEntity, fiatSymbol: String) {
        amountLogicHelper.setCurrenciesLabels(
            walletAddressEntity = walletAddressEntity,
            fiatLabel = fiatSymbol,
        )
    }

    fun setExchangeRate(
        rate: BigDecimal,
    ): Job = amountSwitcherScope.launch {
        amountLogicHelper.setExchangeRate(exchangeRate = rate)
        // A QR update is emitted only when isCryptoAmountEditableNow is false; otherwise the rate
        // is stored and nothing is published.
        if (amountLogicHelper.isCryptoAmountEditableNow.not()) {
            _amountStateFlow.value =
                AmountUiState.QrCodeUpdateState(
                    amount = amountLogicHelper.getFormattedCryptoAmountInAtomicUnit(),
                )
        }
    }

    fun show() {
        this.visibility = View.VISIBLE
        // Posting delays the focus request to a later main-thread message, after the visibility
        // change; the resulting focus gain enters edit mode through the focus listener.
        post {
            viewBinding.etMainAmount.requestFocus()
        }
    }
}
