/*
 * Runs the amount-entry step of a send flow. Button taps and keypad digits are forwarded to
 * AmountVm, and the fragment renders what the view model publishes through LiveData and flows: the
 * Next and max button states, amounts, warnings, titles and navigation targets. Observers and
 * click listeners are attached in onViewCreated against the view lifecycle. Keypad and amount
 * callbacks exist only between onStart and onStop, so input reaches the view model only while the
 * fragment is started. The companion packs the send details into an argument Bundle.
 */
package com.dradavia.wallet.ui.operations.send.procedure.amount

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentAmountBinding
import com.dradavia.wallet.model.analyticstrack.SendCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.setTokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.custom.pin.IKeyboardInputNumbersCallback
import java.math.BigDecimal
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AmountFragment : BaseFragment<AmountVm>(R.layout.fragment_amount) {
    override val vm: AmountVm by viewModels()
    private val binding by viewBinding(FragmentAmountBinding::bind)

    /**
     * Holds the keypad callback only while started; onStart creates it and onStop clears it, so
     * digits can't reach the view model once the fragment is stopped.
     */
    private var keyboardInputCallback: IKeyboardInputNumbersCallback? = null

    private fun addListeners() {
        // Next sends the amount read from the switcher at click time, not a value cached in the
        // fragment.
        binding.btnNext.setOnClickListener { vm.onClickNext(binding.amountSwitcher.enterAmount) }
        binding.btnMaxAmount.setOnClickListener { vm.onClickMax() }
        binding.walletView.clickListener = { vm.onWalletClicked() }
        binding.ivBack.setOnDelegateClickListener { findNavController().navigateUp() }
        binding.ivCancelSendFlowPro.setOnClickListener { vm.onClickCancelSendFlow() }
    }

    private fun addObservers() {
        // Observing with viewLifecycleOwner detaches these observers when the view is destroyed,
        // so a recreated view registers fresh ones without duplicates.
        vm.manageNextButtonLiveData.observe(viewLifecycleOwner, ::manageNextButtonState)
        vm.walletCurrencyLiveData.observe(viewLifecycleOwner) {
            binding.amountSwitcher.setCryptoCurrency(it)
        }
        vm.walletIdLiveData.observe(viewLifecycleOwner) { binding.walletView.setWalletId(it) }
        vm.maxLiveData.observe(viewLifecycleOwner) { binding.amountSwitcher.setDefaultAmount(it) }
        vm.textNextButtonLiveData.observe(viewLifecycleOwner) { binding.btnNext.text = getString(it) }

        vm.openNextScreenLiveData.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.overviewFragment, it)
        }

        vm.openSelectWalletLiveData.observe(viewLifecycleOwner) {
            navigateSingleDialog(R.id.selectWalletDialog, it)
        }

        vm.warningMessageLiveData.observe(viewLifecycleOwner) {
            binding.amountSwitcher.handleError(it)
        }

        // The chosen wallet comes back as a result keyed on this destination and
        // "WALLET_ENTITY_RESULT"; assigning walletId is how the choice reaches the view model.
        observeDialogResult(
            R.id.amountFragment,
            "WALLET_ENTITY_RESULT"
        ) { entity: WalletWithAddressesEntity -> vm.walletId = entity.wallet.walletId }

        vm.maxAmountVisibilityLiveData.observe(viewLifecycleOwner, ::manageMaxAmountButtonState)

        vm.amountLiveData.observe(viewLifecycleOwner) {
            // Unlike maxLiveData, this call also passes the switcher's current
            // isEnterAmountInCrypto flag along with the amount.
            binding.amountSwitcher.setDefaultAmount(it, binding.amountSwitcher.isEnterAmountInCrypto)
        }

        vm.openWalletScreenLiveData.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_amountFragment_to_walletFragment, it)
        }

        // filterNotNull drops null titles, so the toolbar keeps its last text; flowWithLifecycle
        // pauses collection whenever the view lifecycle drops below STARTED.
        vm.titleToolbarFlow
            .filterNotNull()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { binding.tvTitleScreen.text = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // No null filtering here, so every emitted value goes straight to setTokenPlatform.
        vm.titlePlatformFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { binding.tvPlatform.setTokenPlatform(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun manageMaxAmountButtonState(state: MaxAmountState) {
        when (state) {
            MaxAmountState.Visible -> {
                manageMaxButtonProgress(false)
                binding.btnMaxAmount.visible(true)
            }
            MaxAmountState.Gone -> {
                manageMaxButtonProgress(false)
                binding.btnMaxAmount.visible(false)
            }
            is MaxAmountState.Warning -> {
                if (state.msgResId == null) {
                    binding.amountSwitcher.handleError(null)
                } else {
                    binding.amountSwitcher.handleError(getString(state.msgResId, state.attrsResId?.let { getString(it) }))
                }
            }
            // The spinner replaces the max button while in progress; Visible and Gone both hide
            // the spinner first.
            MaxAmountState.InProgress -> {
                manageMaxButtonProgress(true)
                binding.btnMaxAmount.visible(false)
            }
        }
    }

    private fun manageMaxButtonProgress(isVisible: Boolean) {
        binding.maxAmountProgress.visible(isVisible)
    }

    private fun manageNextButton(enable: Boolean) {
        binding.btnNext.isEnabled = enable
    }

    private fun manageNextButtonState(state: NextButtonState) {
        when (state) {
            NextButtonState.ENABLED -> manageNextButton(true)
            NextButtonState.DISABLED -> manageNextButton(false)
            // Shows no progress indicator; it only disables Next, exactly like DISABLED.
            NextButtonState.DISABLED_WITH_PROGRESS -> manageNextButton(false)
        }
    }

    override fun onStart() {
        super.onStart()
        keyboardInputCallback = object : IKeyboardInputNumbersCallback {
            override fun onClickNumber(number: Int) {
               // The view model is notified before the digit is passed to the switcher.
               vm.onKeyboardAction()
               binding.amountSwitcher.onInputKey(number)
            }
        }
        binding.keyboard.setInputCallback(keyboardInputCallback)
        // Forwards the crypto and fiat amounts to the view model and ignores the handler's third
        // argument.
        binding.amountSwitcher.setAmountEventHandler { cryptoAmount, fiatAmount, _ ->
            vm.setAmount(cryptoAmount, fiatAmount)
        }
    }

    override fun onStop() {
        // Cleanup mirrors onStart and runs before super.onStop, so no callback outlives the
        // started state.
        keyboardInputCallback = null
        binding.keyboard.setInputCallback(null)
        binding.amountSwitcher.setAmountEventHandler(null)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addObservers()
        addListeners()

        // Fires on every view creation, including when a view is recreated after returning from
        // the back stack.
        trackAnalyticsEvent(SendCryptoAssetsEvents.SCREEN_WITH_AMOUNT_ENTERING_OPENED.value)
    }

    companion object {
        /**
         * currency may be null and is stored as a Parcelable. preDefinedAmount goes in with
         * putSerializable because BigDecimal is Serializable, and a null is stored under its key
         * as is.
         */
        fun args(
            addressFrom: String,
            addressTo: String,
            currency: CryptoCurrency?,
            walletId: String,
            destinationTag: String,
            preDefinedAmount: BigDecimal?,
        ): Bundle {
            val bundle = Bundle()
            bundle.putString("FROM_ADDRESS_WALLET_TAG", addressFrom)
            bundle.putString("TO_ADDRESS_WALLET_TAG", addressTo)
            bundle.putParcelable("CURRENCY_WALLET_TAG", currency)
            bundle.putString("WALLET_ID_TAG", walletId)
            bundle.putString("DESTINATION_TAG", destinationTag)
            bundle.putSerializable("TAG_PRE_DEFINED_AMOUNT", preDefinedAmount)
            return bundle
        }
    }
}
