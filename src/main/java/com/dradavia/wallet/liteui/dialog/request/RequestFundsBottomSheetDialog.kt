/*
 * Shows a wallet address and its QR code in a bottom sheet, lets the user copy or share the
 * address, and lets them enter an amount. Clicks go to RequestFundsVm, and results come back
 * through four view-model flows plus the amount switcher's own flow. Each flow is collected only
 * while the lifecycle is at least STARTED. Amount states from both sources meet in handleAmount,
 * which sends QR updates back to the view model. Focus changes on the amount switcher resize the
 * QR code, toggle the keyboard and swap the header title.
 */
package com.dradavia.wallet.liteui.dialog.request

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.amountswitcher.EditMode
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.databinding.BottomSheetRequestFundsBinding
import com.dradavia.wallet.liteui.dialog.request.uistate.ActionsUIState
import com.dradavia.wallet.liteui.dialog.request.uistate.AmountUiState
import com.dradavia.wallet.model.helper.keyboard.hideKeyboard
import com.dradavia.wallet.model.helper.keyboard.showKeyboard
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.dradavia.wallet.R as WalletR

class RequestFundsBottomSheetDialog : ExpandableBottomSheet(R.layout.bottom_sheet_request_funds) {

    /**
     * Scoped to this fragment through viewModels(), so it lives as long as the fragment does.
     */
    private val viewModel: RequestFundsVm by viewModels()

    private val viewBinding by viewBinding(BottomSheetRequestFundsBinding::bind)

    /**
     * Swaps the enter-amount button for the amount switcher; nothing in this class makes the
     * button visible again.
     */
    private fun activateAmountEditText() {
        viewBinding.btnEnterAmount.visibility = View.GONE
        viewBinding.amountSwitcher.show()
    }

    /**
     * Replaces any current primary clip with an unlabeled plain-text clip.
     */
    private fun copyToClipboard(context: Context, text: CharSequence) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    /**
     * An address copy also swaps the address text for a confirmation message for a while, a QR
     * copy only copies with no message, and a share hands the address to a chooser.
     */
    private fun handleActionsViewState(viewState: ActionsUIState) {
        when (viewState) {
            is ActionsUIState.ActionsCopied -> {
                copyToClipboard(context = requireContext(), text = viewState.walletAddress)
                showCopiedMessage(viewState.stringResId, viewState.walletAddress)
            }
            is ActionsUIState.ActionsShare -> {
                sendShareIntent(viewState.address)
            }
            is ActionsUIState.QrCodeActionCopy -> {
                copyToClipboard(context = requireContext(), text = viewState.address)
            }
        }
    }

    /**
     * Both the view model and the amount switcher feed this method. A QR update state is not drawn
     * here: its amount goes back to the view model, and the image view is only set from
     * qrCodeFlow.
     */
    private fun handleAmount(viewState: AmountUiState) {
        when (viewState) {
            is AmountUiState.CurrencyExchangeRateState -> {
                viewBinding.amountSwitcher.setExchangeRate(viewState.rate)
            }
            is AmountUiState.QrCodeUpdateState -> {
                viewModel.updateQrCode(viewState.amount)
            }
            is AmountUiState.CurrenciesLabelsState -> {
                viewBinding.amountSwitcher.setCurrenciesLabels(
                    walletAddressEntity = viewState.walletAddressEntity,
                    fiatSymbol = viewState.fiatSymbol
                )
            }
        }
    }

    /**
     * Plain text through a system chooser with no title, so the user picks the target app each
     * time.
     */
    private fun sendShareIntent(address: String) {
        val shareIntent = Intent().apply {
            this.action = Intent.ACTION_SEND
            this.putExtra(Intent.EXTRA_TEXT, address)
            this.type = SHARE_INTENT_MIME_TYPE
        }
        startActivity(Intent.createChooser(shareIntent, null))
    }

    /**
     * True selects the big QR height and margins, used when the amount is not being edited; false
     * selects the small ones.
     */
    private fun setQrCodeDimens(isTitle: Boolean) {
        viewBinding.apply {
            val qrCodeHeight = if (isTitle) {
                resources.getDimensionPixelSize(WalletR.dimen.height_request_funds_qr_code_max_big)
            } else {
                resources.getDimensionPixelSize(WalletR.dimen.height_request_funds_qr_code_max_small)
            }
            val qrCodeTopMargin = if (isTitle) {
                resources.getDimensionPixelSize(WalletR.dimen.margin_request_funds_qr_code_top_big)
            } else {
                resources.getDimensionPixelSize(WalletR.dimen.margin_request_funds_qr_code_top_small)
            }
            val marginTopWalletAddress = if (isTitle) {
                resources.getDimensionPixelSize(WalletR.dimen.margin_request_funds_qr_code_bottom_big)
            } else {
                resources.getDimensionPixelSize(WalletR.dimen.margin_request_funds_qr_code_bottom_small)
            }
            // The delayed transition must begin before the layout params change, so that
            // ChangeBounds animates from the old bounds to the new ones instead of jumping.
            TransitionManager.beginDelayedTransition(ivQrCode.parent as ViewGroup, ChangeBounds())
            ivQrCode.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = qrCodeHeight
                topMargin = qrCodeTopMargin
            }
            tvWalletAddress.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = marginTopWalletAddress
            }
        }
    }

    /**
     * Reads editMode at call time, so it must run after the switcher has switched its mode, as the
     * callbacks below do.
     */
    private fun setTitleDependingOnEditMode() {
        when (viewBinding.amountSwitcher.editMode) {
            EditMode.ENABLED -> {
                viewBinding.tvHeaderTitle.text = resources.getString(WalletR.string.lbl_amount)
            }
            EditMode.DISABLED -> {
                viewBinding.tvHeaderTitle.text = resources.getString(WalletR.string.lbl_request_funds)
            }
        }
    }

    /**
     * The message replaces the address for COPIED_MESSAGE_SHOW_DURATION, then the address passed
     * in is restored. A second copy inside that window starts another coroutine, and each one
     * restores the same address.
     */
    private fun showCopiedMessage(@StringRes stringResId: Int, walletAddress: String) {
        viewBinding.tvWalletAddress.text = resources.getString(stringResId)
        lifecycleScope.launch {
            delay(COPIED_MESSAGE_SHOW_DURATION)
            viewBinding.tvWalletAddress.text = walletAddress
        }
    }

    private fun updateAddressView(address: String) {
        viewBinding.tvWalletAddress.text = address
    }

    private fun updateQrCodeView(qrCode: Bitmap) {
        viewBinding.ivQrCode.setImageBitmap(qrCode)
    }

    override fun addListeners() = with(viewBinding) {
        ivClose.setOnDelegateClickListener { dismiss() }
        btnEnterAmount.setOnClickListener { activateAmountEditText() }
        ivCopyAddress.setOnClickListener { viewModel.onAddressCopyClicked() }
        ivShareAddress.setOnClickListener { viewModel.onAddressShareClicked() }
        // When focused, the QR shrinks and the keyboard opens. When unfocused, the QR grows back
        // and the keyboard closes.
        amountSwitcher.onFocusChanged = { isFocused ->
            setQrCodeDimens(!isFocused)
            if (isFocused) {
                showKeyboard()
            } else {
                hideKeyboard(this@RequestFundsBottomSheetDialog)
            }
            setTitleDependingOnEditMode()
        }
        // Back restores the big QR layout and title but leaves the keyboard alone.
        amountSwitcher.onBackTriggered = {
            setQrCodeDimens(true)
            setTitleDependingOnEditMode()
        }
        ivQrCode.setOnClickListener { viewModel.onQrItemClicked() }
    }

    /**
     * Null values are dropped from the address, QR and amount flows, but actions are passed
     * through unfiltered. Collection stops below STARTED and resumes on return.
     */
    override fun addObservers() {
        viewModel.addressFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach(::updateAddressView)
            .launchIn(lifecycleScope)

        viewModel.actionsFlow
            .flowWithLifecycle(lifecycle)
            .onEach(::handleActionsViewState)
            .launchIn(lifecycleScope)

        viewModel.qrCodeFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach(::updateQrCodeView)
            .launchIn(lifecycleScope)

        viewModel.amountFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach(::handleAmount)
            .launchIn(lifecycleScope)

        // The switcher's local amount states take the same path as the view model's amount states.
        viewBinding.amountSwitcher.amountStateFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach(::handleAmount)
            .launchIn(lifecycleScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style applies before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DialogBottomSheetStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model starts its logic before listeners and collectors are attached.
        viewModel.onInitStartLogic()
        addListeners()
        addObservers()
    }

    companion object {
        /**
         * Milliseconds the copy confirmation stays in place of the address.
         */
        private const val COPIED_MESSAGE_SHOW_DURATION = 2000L // 2000 ms
        private const val SHARE_INTENT_MIME_TYPE = "text/plain"
        const val KEY_CURRENCY_CODE: String = "currency_code"
    }
}
