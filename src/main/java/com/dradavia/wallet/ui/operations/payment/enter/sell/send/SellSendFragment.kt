/*
 * Shows a summary of a sell-and-send transaction: crypto and fiat amounts, processing speed,
 * blockchain fee, the source and destination wallets, totals and an optional XRP destination tag,
 * with one send button. Data moves one way: SellSendVm exposes LiveData and flows, and
 * addObservers copies each value into its view. User actions (back arrow, system back, send
 * button) go to the vm, and the vm answers with navigation events that this fragment carries out.
 * The cancel dialog belongs to the fragment; it is told about this fragment as its listener only
 * between onResume and onPause.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.send

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentSellSendBinding
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.dialog.transaction.CancelTransactionDialog
import com.dradavia.wallet.ui.dialog.transaction.CancelTransactionVm
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SellSendFragment : BaseFragment<SellSendVm>(R.layout.fragment_sell_send),
    CancelTransactionVm.CancelTransactionListener {

    companion object {
        /**
         * Argument keys used by the two bundle builders below; TAG_SELL_SEND_SOURCE is written by
         * both, so either bundle carries a source value.
         */
        const val TAG_TRANSACTION_DTO = "TAG_TRANSACTIONDTO"
        const val TAG_SELL_SEND_SOURCE = "TAG_SELL_SEND_SOURCE"
        const val TAG_SELL_SEND_WALLET_ID = "TAG_SELL_SEND_WALLET_ID"
        const val TAG_SELL_SEND_TRANSACTION_NUMBER = "TAG_SELL_SEND_TRANSACTION_NUMBER"

        /**
         * Arguments that carry the whole transaction object; putSerializable only accepts
         * Serializable values, so both types must implement it.
         */
        fun bundleTransactionObject(
            clientTransactionDto: ClientTransactionDto,
            sourceScreenOpenDialog: SourceScreenOpenDialog
        ) =
            Bundle().apply {
                putSerializable(TAG_TRANSACTION_DTO, clientTransactionDto)
                putSerializable(TAG_SELL_SEND_SOURCE, sourceScreenOpenDialog)
            }

        /**
         * Arguments that name the transaction by wallet id and transaction number instead of
         * carrying the object itself.
         */
        fun bundles(
            walletId: String,
            transactionNumber: String,
            sourceScreenOpenDialog: SourceScreenOpenDialog
        ) = Bundle().apply {
            putString(TAG_SELL_SEND_WALLET_ID, walletId)
            putString(TAG_SELL_SEND_TRANSACTION_NUMBER, transactionNumber)
            putSerializable(TAG_SELL_SEND_SOURCE, sourceScreenOpenDialog)
        }
    }

    private val binding by viewBinding(FragmentSellSendBinding::bind)
    override val vm by viewModels<SellSendVm>()
    /**
     * Created once per fragment instance rather than per view, so it outlives view recreation and
     * the same object is shown each time.
     */
    private val cancelTransactionDialog = CancelTransactionDialog()

    private fun addListeners() {
        // The back arrow and system back both call vm.onClickBack, so both paths end in the same
        // vm-chosen navigation event.
        binding.ivSellSendBack.setOnDelegateClickListener { vm.onClickBack() }

        binding.btnSellSend.setOnClickListener {
            vm.onClickSend()
        }

        // Tied to viewLifecycleOwner so the callback is removed with the view; enabled=true makes
        // it take over default back handling while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                vm.onClickBack()
            }
        })
    }

    private fun addObservers() {
        vm.apply {
            cryptoAmountLiveData.observe(viewLifecycleOwner) {
                binding.tvSellSendAmountValue.text = it
            }
            fiatAmountLiveData.observe(viewLifecycleOwner) {
                binding.tvSellSendFiatAmountValue.text = it
            }
            processingSpeedLiveData.observe(viewLifecycleOwner) {
                binding.tvSellSendProcessingSpeedValue.text = it
            }
            blockchainFeeLiveData.observe(viewLifecycleOwner) {
                binding.tvSellSendProcessingSpeedFiat.text = it
            }
            fromWalletIconIdLiveData.observe(viewLifecycleOwner) {
                // Coins use a drawable resource; tokens also need a platform, and when it is null
                // the icon is left showing whatever it had before. Other types change nothing.
                when (it.type) {
                    ImageCurrencyBundle.Type.Coin -> binding.ivSellSendIconFrom.setCoinResId(it.coinIconResId)
                    ImageCurrencyBundle.Type.Token -> {
                        it.platform?.let { tokenPlatform ->
                            binding.ivSellSendIconFrom.setTokenUrl(
                                it.tokenIconUrl,
                                tokenPlatform
                            )
                        }
                    }
                    else -> Unit
                }
            }
            fromWalletNameLiveData.observe(viewLifecycleOwner) {
                binding.tvSellSendFromWalletName.text = it
            }
            fromWalletAddressLiveData.observe(viewLifecycleOwner) {
                // A blank address, empty or whitespace only, hides the line; the text is still
                // assigned, so it is already current if a later value shows it again.
                binding.tvSellSendFromWalletAddress.visible(it.isBlank().not())
                binding.tvSellSendFromWalletAddress.text = it
            }
            toWalletIconIdLiveData.observe(viewLifecycleOwner) {
                when (it.type) {
                    ImageCurrencyBundle.Type.Coin -> binding.ivSellSendIconTo.setCoinResId(it.coinIconResId)
                    ImageCurrencyBundle.Type.Token -> {
                        it.platform?.let { tokenPlatform ->
                            binding.ivSellSendIconTo.setTokenUrl(
                                it.tokenIconUrl,
                                tokenPlatform
                            )
                        }
                    }
                    else -> Unit
                }
            }
            toWalletNameLiveData.observe(viewLifecycleOwner) {
                binding.tvSellSendToWalletName.text = it
            }
            toWalletAddressLiveData.observe(viewLifecycleOwner) {
                binding.tvSellSendToWalletAddress.visible(it.isBlank().not())
                binding.tvSellSendToWalletAddress.text = it
            }
            totalFiatLiveData.observe(viewLifecycleOwner) {
                binding.tvSellSendTotalFiat.text = it
            }
            totalCryptoLiveData.observe(viewLifecycleOwner) {
                binding.tvSellSendTotalCrypto.text = it
            }
            // filterNotNull skips nulls, so a null emission leaves the XRP tag views exactly as
            // they were last set.
            xrpTag.flowWithLifecycle(viewLifecycleOwner.lifecycle).filterNotNull().onEach {
                manageXrpDestinationTagField(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
            closeToSellScreenLiveData.observe(viewLifecycleOwner) {
                closeScreen(it)
            }
            closeToDashboardScreenLiveData.observe(viewLifecycleOwner) {
                // The emitted value is ignored; any emission navigates to the start screen.
                this@SellSendFragment.findNavController()
                    .navigate(R.id.action_sellSendFragment_to_startFragment)
            }
            closeToUpScreenLiveData.observe(viewLifecycleOwner) {
                this@SellSendFragment.findNavController().navigateUp()
            }
            openWalletScreenLiveData.observe(viewLifecycleOwner) {
                this@SellSendFragment.findNavController()
                    .navigate(R.id.action_sellSendFragment_to_walletFragment, it)
            }
            // This is tied to the view's lifecycle, so a recreated view does not add a collector.
            // flowWithLifecycle collects only while STARTED. The same dialog instance is reused, so
            // its arguments are replaced before each show.
            openCancelTransactionDialog.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
                // Replaced before each show because the single dialog instance would otherwise
                // reuse the previous transaction's arguments.
                cancelTransactionDialog.arguments = CancelTransactionVm.args(it)
                cancelTransactionDialog.show(parentFragmentManager, "")
            }.launchIn(viewLifecycleOwner.lifecycleScope)
            manageNextButtonLiveData.observe(viewLifecycleOwner) {
                binding.btnSellSend.isEnabled = it
            }
            nextButtonTitleLiveData.observe(viewLifecycleOwner) {
                // The vm emits a string resource id, not text, so it is resolved here through the
                // fragment's resources.
                binding.btnSellSend.text = getString(it)
            }
        }
    }

    /**
     * Passes on the vm-supplied bundle unchanged as the destination's arguments.
     */
    private fun closeScreen(args: Bundle) {
        findNavController().navigate(R.id.action_sellSendFragment_to_simplexEnterAmountFragment, args)
    }

    /**
     * When the bundle is hidden the value text is not cleared, only the label, value and divider
     * are hidden together.
     */
    private fun manageXrpDestinationTagField(tagBundle: XrpDestinationTagUiBundle) {
        setVisibleXrpDestinationTagFields(tagBundle.isVisible)
        if (tagBundle.isVisible) {
            binding.tvSellTransactionXrpTagValue.text = tagBundle.value
        }
    }

    private fun setVisibleXrpDestinationTagFields(isVisible: Boolean) {
        binding.tvSellTransactionXrpTagLabel.visible(isVisible)
        binding.tvSellTransactionXrpTagValue.visible(isVisible)
        binding.viewDividerXrpTag.visible(isVisible)
    }

    /**
     * Cancellation failures go back to the vm for handling instead of being shown here.
     */
    override fun onCancelError(message: String) {
        vm.onCancelTransactionError(message)
    }

    /**
     * A successful cancel leaves this screen by going up one level.
     */
    override fun onCancelSuccess() {
        this@SellSendFragment.findNavController().navigateUp()
    }

    /**
     * Paired with attachListener in onResume, so the dialog has this fragment as its listener only
     * while it is resumed.
     */
    override fun onPause() {
        cancelTransactionDialog.detachListener()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        cancelTransactionDialog.attachListener(this)
    }

    /**
     * Observers and listeners are registered here because both use viewLifecycleOwner, which
     * exists only once the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addObservers()
        addListeners()
    }
}
