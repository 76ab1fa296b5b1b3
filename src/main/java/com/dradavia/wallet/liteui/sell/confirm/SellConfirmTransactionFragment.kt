/*
 * Drives the confirmation screen for a sell transaction: the view model supplies every displayed
 * value as a flow, and the fragment copies each emission into the bound views. addListeners wires
 * the back arrow, the system back button and the send button, which forwards to vm.onClickSend.
 * addObservers collects each flow on the view's lifecycle scope, including one-off events that
 * navigate to the dashboard, show an error sheet or open the cancel sheet. A single cancel bottom
 * sheet is held for the fragment's whole life; this fragment is attached as its listener in
 * onResume and detached in onDestroy, and its results arrive through onCancelError and
 * onCancelSuccess.
 */
package com.dradavia.wallet.liteui.sell.confirm

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentSellTransactionConfirmLiteBinding
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.transaction.cancel.CancelTransactionBottomSheet
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.ui.dialog.transaction.CancelTransactionVm
import com.dradavia.wallet.ui.operations.payment.enter.sell.send.ImageCurrencyBundle
import com.dradavia.wallet.ui.operations.payment.enter.sell.send.XrpDestinationTagUiBundle
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SellConfirmTransactionFragment : BaseFragment(R.layout.fragment_sell_transaction_confirm_lite),
    CancelTransactionVm.CancelTransactionListener {
    companion object {
        const val TAG_SELL_SEND_TRANSACTION_OBJ = "TAG_SELL_SEND_TRANSACTION_OBJ"
        const val TAG_SELL_SEND_TRANSACTION_NUMBER = "TAG_SELL_SEND_TRANSACTION_NUMBER"

        const val TAG_SELL_SEND_WALLET_ID = "TAG_SELL_SEND_WALLET_ID"

        /**
         * Two alternative argument bundles: this one carries the whole transaction object as a
         * Serializable, while bundles carries only the wallet id and transaction number as
         * strings.
         */
        fun bundleTransactionObject(clientTransactionDto: ClientTransactionDto) = Bundle().apply {
            putSerializable(TAG_SELL_SEND_TRANSACTION_OBJ, clientTransactionDto)
        }

        fun bundles(walletId: String, transactionNumber: String) = Bundle().apply {
            putString(TAG_SELL_SEND_WALLET_ID, walletId)
            putString(TAG_SELL_SEND_TRANSACTION_NUMBER, transactionNumber)
        }
    }

    private val vm: SellConfirmTransactionVm by viewModels()

    private val binding: FragmentSellTransactionConfirmLiteBinding by viewBinding(FragmentSellTransactionConfirmLiteBinding::bind)

    /**
     * Built once with the fragment and reused for every cancel request; each request overwrites
     * its arguments before it is shown.
     */
    private val cancelTransactionDialog = CancelTransactionBottomSheet()

    /**
     * Label and value are shown or hidden together; text is written only when visible, so a hidden
     * tag keeps whatever text it had before.
     */
    private fun manageXrpDestinationTag(bundle: XrpDestinationTagUiBundle) {
        binding.apply {
            tvLiteSrpDestinationTagLabel.visible(bundle.isVisible)
            tvLiteSrpDestinationTagValue.visible(bundle.isVisible)

            if (bundle.isVisible)
                tvLiteSrpDestinationTagValue.text = bundle.value
        }
    }

    override fun addListeners(view: View) {
        binding.apply {
            ivBack.setOnDelegateClickListener {
                findNavController().navigateUp()
            }

            btnSellSend.setOnClickListener {
                // Disabled at once so repeated taps cannot call onClickSend again; it is
                // re-enabled only when manageNextButtonFlow emits true.
                btnSellSend.isEnabled = false
                vm.onClickSend()
            }
        }

        // Bound to viewLifecycleOwner, so the callback is removed with the view; system back then
        // does the same as the back arrow.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            }
        )
    }

    override fun addObservers(view: View) {
        // flowWithLifecycle uses STARTED by default, so each collector below pauses when the view
        // is stopped and resumes when it starts again.
        val lifecycle = viewLifecycleOwner.lifecycle
        val lifecycleScope = viewLifecycleOwner.lifecycleScope

        vm.cryptoAmount
            .onEach {
                binding.tvSellSendAmountValue.text = it
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        vm.fiatAmount
            .onEach {
                binding.tvSellSendFiatAmountValue.text = it
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        vm.processingSpeed
            .onEach {
                binding.tvSellSendProcessingSpeedValue.text = it
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        vm.blockchainFee
            .onEach {
                binding.tvSellSendProcessingSpeedFiat.text = it
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        vm.fromWalletIcon.filterNotNull()
            .onEach {
                if (it.type == ImageCurrencyBundle.Type.Coin) {
                    binding.ivSellSendIconFrom.setCoinIconResId(it.coinIconResId)
                } else {
                    // A token icon needs a platform; when platform is null the emission is skipped
                    // and the previous icon stays.
                    binding.ivSellSendIconFrom.setTokenIconUrl(it.tokenIconUrl, it.platform ?: return@onEach)
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        vm.fromWalletName
            .onEach {
                binding.tvSellSendFromWalletName.text = it
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        vm.fromWalletAddress
            .onEach {
                // A blank address hides the view, e.g. "" hides it and "abc" shows it with that
                // text.
                binding.tvSellSendFromWalletAddress.visible(it.isNotBlank())
                binding.tvSellSendFromWalletAddress.text = it
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        vm.toWalletIcon.filterNotNull()
            .onEach {
                if (it.type == ImageCurrencyBundle.Type.Coin) {
                    binding.ivSellSendIconTo.setCoinIconResId(it.coinIconResId)
                } else {
                    binding.ivSellSendIconTo.setTokenIconUrl(it.tokenIconUrl, it.platform ?: return@onEach)
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        vm.toWalletName
            .onEach {
                binding.tvSellSendToWalletName.text = it
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // Unlike fromWalletAddress, null values are dropped here, so the view keeps its last state
        // until a non-null address arrives.
        vm.toWalletAddress.filterNotNull()
            .onEach {
                binding.tvSellSendToWalletAddress.visible(it.isNotBlank())
                binding.tvSellSendToWalletAddress.text = it
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        vm.totalFiat
            .onEach {
                binding.tvSellSendTotalFiat.text = it
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        vm.totalCrypto
            .onEach {
                binding.tvSellSendTotalCrypto.text = it
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        vm.nextButtonTitle
            .onEach {
                // The flow emits a string resource id, resolved here against the fragment's
                // resources.
                binding.btnSellSend.text = getString(it)
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // The emitted value is a drawable resource id; nulls are skipped so the logo is never
        // cleared.
        vm.toolbarLogoFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach {
                binding.ivCoinLogo.setImageDrawable(ContextCompat.getDrawable(requireContext(), it))
            }
            .launchIn(lifecycleScope)

        // true means ready: button enabled, total label shown, progress hidden; false reverses all
        // three, e.g. while the view model is still loading.
        vm.manageNextButtonFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                binding.apply {
                    btnSellSend.isEnabled = it

                    tvSellSendTotalLabel.visible(it)
                    loadingProgress.visible(!it)
                }
            }
            .launchIn(lifecycleScope)

        // Null bundles are skipped, so the tag rows change only when the view model sends a
        // concrete bundle.
        vm.xrpTagFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach {
                manageXrpDestinationTag(it)
            }
            .launchIn(lifecycleScope)

        // Each event navigates with this fixed action to the dashboard.
        vm.closeToDashboardScreenEvent
            .flowWithLifecycle(lifecycle)
            .onEach {
                findNavController().navigate(R.id.action_fragmentConfirmWaitingTransaction_to_dashboardFragmentLite)
            }
            .launchIn(lifecycleScope)

        vm.openErrorDialogEvent
            .flowWithLifecycle(lifecycle)
            .onEach {
                // The emitted value is used directly as the error sheet's message.
                openErrorDialog(ErrorBottomSheetDialog.BundleData(message = it))
            }
            .launchIn(lifecycleScope)

        vm.openCancelTransactionDialog
            .flowWithLifecycle(lifecycle)
            .onEach {
                // The emitted value is turned into the sheet's arguments through
                // CancelTransactionVm.args, then the sheet is shown in the parent fragment manager
                // with an empty tag.
                cancelTransactionDialog
                    .apply {
                        arguments = CancelTransactionVm.args(it)
                    }
                    .show(parentFragmentManager, "")
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Called by the cancel sheet through the listener attached in onResume; a failure reuses the
     * same error sheet as openErrorDialogEvent.
     */
    override fun onCancelError(message: String) {
        openErrorDialog(ErrorBottomSheetDialog.BundleData(message = message))
    }

    /**
     * A successful cancel leaves this screen by going up, the same as pressing back.
     */
    override fun onCancelSuccess() {
        findNavController().navigateUp()
    }

    /**
     * Detached before the fragment is torn down so the long-lived dialog instance no longer
     * reports to it.
     */
    override fun onDestroy() {
        cancelTransactionDialog.detachListener()
        super.onDestroy()
    }

    /**
     * Reattached on every resume, so this fragment is registered as the listener whenever it is in
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        cancelTransactionDialog.attachListener(this)
    }
}
