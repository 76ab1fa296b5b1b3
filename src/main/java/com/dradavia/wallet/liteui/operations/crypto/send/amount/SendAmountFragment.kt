/*
 * Drives the amount step of a crypto send flow. Keypad digits go into the amount switcher view,
 * and its amount events are forwarded to SendAmountVm. The view model's flows then set the next
 * button, the max-amount control, warnings, the title and navigation. Clicks are handed to the
 * view model instead of acting directly, and navigation to the overview, the wallet screen or an
 * error dialog happens only when the matching flow emits a Bundle. Input handlers live only
 * between onStart and onStop, while observers follow the view lifecycle.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.amount

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentSendAmountLiteBinding
import com.dradavia.wallet.model.analyticstrack.SendCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.setTokenPlatform
import com.dradavia.wallet.ui.custom.pin.IKeyboardInputNumbersCallback
import com.dradavia.wallet.ui.operations.send.procedure.amount.MaxAmountState
import com.dradavia.wallet.ui.operations.send.procedure.amount.NextButtonState
import java.math.BigDecimal
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SendAmountFragment : BaseFragment(R.layout.fragment_send_amount_lite) {

    companion object {

        /**
         * Packs the navigation arguments under the ARGS_ constants below, so any reader of this
         * Bundle must use the same keys and types.
         */
        fun args(
            addressFrom: String,
            addressTo: String,
            currency: CryptoCurrency,
            walletId: String,
            destinationTag: String,
            isToken: Boolean,
            predefineAmount: BigDecimal
        ) = Bundle().apply {
            putParcelable(ARGS_CURRENCY, currency)
            putString(ARGS_WALLET_ID, walletId)
            putString(ARGS_DESTINATION_TAG, destinationTag)
            putBoolean(ARGS_IS_TOKEN, isToken)
            putString(ARGS_ADDRESS_FROM, addressFrom)
            putString(ARGS_ADDRESS_TO, addressTo)
            // BigDecimal is Serializable, not Parcelable, so it is stored with putSerializable and
            // must be read back with getSerializable and a cast.
            putSerializable(ARGS_PREDEFINE_AMOUNT, predefineAmount)

        }

        /**
         * Renaming a key here changes what args() writes, so every reader of the Bundle has to use
         * these constants to stay in step.
         */
        const val ARGS_CURRENCY = "ARGS_CURRENCY"
        const val ARGS_WALLET_ID = "ARGS_WALLET_ID"
        const val ARGS_DESTINATION_TAG = "ARGS_DESTINATION_TAG"
        const val ARGS_IS_TOKEN = "ARGS_IS_TOKEN"
        const val ARGS_ADDRESS_FROM = "ARGS_ADDRESS_FROM"
        const val ARGS_ADDRESS_TO = "ARGS_ADDRESS_TO"
        const val ARGS_PREDEFINE_AMOUNT = "ARGS_PREDEFINE_AMOUNT"

    }

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes while the view
     * and the binding are recreated.
     */
    private val vm: SendAmountVm by viewModels()
    /**
     * Non-null only between onStart and onStop, which keeps the keypad from reaching the view
     * model while the fragment is stopped.
     */
    private var keyboardInputCallback: IKeyboardInputNumbersCallback? = null
    private val binding by viewBinding(FragmentSendAmountLiteBinding::bind)

    /**
     * Both disabled states only clear isEnabled here, so the button looks the same for DISABLED
     * and DISABLED_WITH_PROGRESS.
     */
    private fun manageNextButtonState(state: NextButtonState) {
        when (state) {
            NextButtonState.ENABLED -> binding.buttonAmountSendNextLite.isEnabled = true
            NextButtonState.DISABLED -> binding.buttonAmountSendNextLite.isEnabled = false
            NextButtonState.DISABLED_WITH_PROGRESS -> {
                binding.buttonAmountSendNextLite.isEnabled = false
            }
        }
    }

    private fun openNextScreen(args: Bundle) {
        findNavController().navigate(R.id.sendOverviewLite, args)
    }

    private fun showErrorDialog(args: Bundle) {
        navigateSingleDialog(R.id.simpleErrorBottomSheetDialog, args)
    }


    /**
     * The progress indicator and the max button are never shown together. Warning leaves both
     * visibilities as they are and only changes the error text of the amount switcher.
     */
    private fun showMaxAmountProgress(state: MaxAmountState) {
        when (state) {
            MaxAmountState.Gone -> {
                binding.maxAmountProgress.visible(false)
                binding.btnMaxAmount.visible(false)
            }

            MaxAmountState.InProgress -> {
                binding.btnMaxAmount.visible(false)
                binding.maxAmountProgress.visible(true)
            }

            MaxAmountState.Visible -> {
                binding.maxAmountProgress.visible(false)
                binding.btnMaxAmount.visible(true)
            }

            is MaxAmountState.Warning -> {
                val msgResId = state.msgResId
                if (msgResId == null) {
                    // TODO Do we need to clear warning message?
                    binding.amountSwitcherSendLite.handleError(null)
                } else {
                    // The message resource is formatted with one argument: the resolved attrsResId
                    // string, or null when attrsResId is null.
                    binding.amountSwitcherSendLite.handleError(
                        getString(
                            msgResId,
                            state.attrsResId?.let { getString(it) }
                        )
                    )
                }
            }
        }
    }

    override fun addListeners(view: View) {
        super.addListeners(view)
        binding.ivBackNavSendAmount.setOnDelegateClickListener {
            findNavController().navigateUp()
        }
        binding.buttonAmountSendNextLite.setOnClickListener {
            // Sends the amount read from the switcher at click time, not the last value passed
            // through setAmount.
            vm.onNexButtonClicked(binding.amountSwitcherSendLite.getEnterAmount())
        }

        binding.btnMaxAmount.setOnClickListener {
            vm.onMaxAmountClicked()
        }

        binding.ivCloseSendFlow.setOnClickListener {
            vm.onClickCancelFlow()
        }
    }

    override fun addObservers(view: View) {
        super.addObservers(view)
        // Collectors are tied to the view, so a recreated view does not add a second set.
        val lifecycle = viewLifecycleOwner.lifecycle
        val lifecycleScope = viewLifecycleOwner.lifecycleScope

        // Nulls are dropped, so until a currency arrives the switcher keeps its previous code and
        // the platform label is left unset.
        vm.currency
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach {
                binding.amountSwitcherSendLite.setCryptoCurrency(it.code)
                binding.tvPlatform.setTokenPlatform(it.platform)
            }.launchIn(lifecycleScope)

        // The emitted Bundle becomes the arguments of the wallet screen destination.
        vm.cancelFlowEvent.flowWithLifecycle(lifecycle).onEach {
            findNavController().navigate(
                R.id.action_sendAmountFragment_to_walletFragmentLite,
                it
            )
        }.launchIn(lifecycleScope)

        vm.buttonActive.flowWithLifecycle(lifecycle).onEach { manageNextButtonState(it) }
            .launchIn(lifecycleScope)

        vm.buttonText.flowWithLifecycle(lifecycle).onEach { binding.buttonAmountSendNextLite.setText(getString(it)) }
            .launchIn(lifecycleScope)

        vm.iconCurrency.flowWithLifecycle(lifecycle).onEach {
            binding.ivCurrencyTypeIcon.setImageResource(it)
        }.launchIn(lifecycleScope)

        vm.walletId.flowWithLifecycle(lifecycle).onEach {
            binding.selectedWalletViewLite.setWalletId(it)
        }.launchIn(lifecycleScope)

        vm.warningMessage.flowWithLifecycle(lifecycle).onEach {
            binding.amountSwitcherSendLite.handleError(it)
        }.launchIn(lifecycleScope)

        // Here filterNotNull runs before flowWithLifecycle, the reverse of the currency chain.
        // Either order gives the same result, because nulls are only skipped.
        vm.titleToolbarFlow
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach {
                binding.tvSendAmountTitle.setText(it)
            }.launchIn(lifecycleScope)

        vm.amount
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach {
                // Passes the switcher's current crypto/fiat mode back in, so a preset amount does
                // not change which unit the user is typing in.
                binding.amountSwitcherSendLite.setDefaultAmount(it, binding.amountSwitcherSendLite.isEnterAmountInCrypto())
            }
            .launchIn(lifecycleScope)


        vm.maxAmountState
            .flowWithLifecycle(lifecycle)
            .onEach {
                showMaxAmountProgress(it)
            }
            .launchIn(lifecycleScope)

        // Navigates to sendOverviewLite with the Bundle built by the view model.
        vm.openNextScreen
            .flowWithLifecycle(lifecycle)
            .onEach(::openNextScreen)
            .launchIn(lifecycleScope)

        vm.errorDialogFlow
            .flowWithLifecycle(lifecycle)
            .onEach(::showErrorDialog)
            .launchIn(lifecycleScope)
    }

    override fun onStart() {
        super.onStart()
        // A new callback is built on every start, since onStop clears both this field and the
        // keypad's reference.
        keyboardInputCallback = object : IKeyboardInputNumbersCallback {
            override fun onClickNumber(number: Int) {
                // The view model is told about the key press before the digit reaches the
                // switcher.
                vm.onKeyboardAction()
                binding.amountSwitcherSendLite.onInputKey(number)
            }
        }
        binding.keyboardAmountSendLite.inputCallback = keyboardInputCallback

        // Only the crypto value is forwarded. The other two values the handler receives are
        // ignored.
        binding.amountSwitcherSendLite.setAmountEventHandler { crypto, _, _ ->
            vm.setAmount(crypto)
        }

        trackAnalyticsEvent(SendCryptoAssetsEvents.SCREEN_WITH_AMOUNT_ENTERING_OPENED.value)
    }

    override fun onStop() {
        // Handlers are detached before super.onStop, so no digit or amount event reaches the view
        // model once the fragment is stopping.
        keyboardInputCallback = null
        binding.keyboardAmountSendLite.inputCallback = null
        binding.amountSwitcherSendLite.setAmountEventHandler(null)
        super.onStop()
    }

}
