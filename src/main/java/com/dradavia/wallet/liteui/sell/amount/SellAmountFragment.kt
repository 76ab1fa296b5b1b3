/*
 * Lets the user type an amount of crypto to sell, pick a payment provider and go on to an order
 * preview. Keyboard digits go to the amount switcher, whose handler passes the crypto amount to
 * the view model. View-model flows then drive the toolbar, wallet view, switcher currencies,
 * provider selector and next button. One-shot LiveData events open the provider dialog, the error
 * dialog or the preview screen. The provider picked in the dialog comes back as a dialog result
 * and is handed to the view model.
 */
package com.dradavia.wallet.liteui.sell.amount

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentSellAmountLiteBinding
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.Provider
import com.dradavia.wallet.model.util.token.setTokenPlatform
import com.dradavia.wallet.ui.custom.pin.IKeyboardInputNumbersCallback
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SellAmountFragment : BaseFragment(R.layout.fragment_sell_amount_lite) {

    companion object {
        const val TAG_CURRENCY = "TAG_CURRENCY"
        const val TAG_WALLET_ID = "TAG_WALLET_ID"
        const val TAG_FIAT_CURRENCY = "TAG_FIAT_CURRENCY"

        /**
         * Puts the three values under the companion keys. When left out, walletID is stored as an
         * empty string and fiatCurrency as a null entry.
         */
        fun args(
            currency: CryptoCurrency?,
            walletID: String = "",
            fiatCurrency: String? = null
        ): Bundle =
            bundleOf(
                TAG_CURRENCY to currency,
                TAG_WALLET_ID to walletID,
                TAG_FIAT_CURRENCY to fiatCurrency,
            )
    }

    /**
     * Scoped to this fragment through viewModels(), so the same instance outlives configuration
     * changes while the fragment stays alive.
     */
    private val vm: SellAmountVm by viewModels()

    /**
     * Bound to the fragment's view, so it may only be touched between view creation and view
     * destruction.
     */
    private val binding by viewBinding(FragmentSellAmountLiteBinding::bind)

    override fun addListeners(view: View) {
        super.addListeners(view)

        binding.ivBack.setOnDelegateClickListener { findNavController().navigateUp() }
        binding.selectorProvider.clickListener = { vm.onClickProvider() }
        binding.btnNext.setOnClickListener { vm.onClickNext() }
    }

    override fun addObservers(view: View) {
        super.addObservers(view)

        // Each flowWithLifecycle collector runs only while the view lifecycle is at least STARTED.
        // It is cancelled when the view is stopped and starts again when the view is started.
        vm.titleToolbar.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            binding.tvTitleScreen.text = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        vm.iconToolbar.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { binding.ivIconCrypto.setImageResource(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        vm.platformToolbar.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            binding.tvPlatform.setTokenPlatform(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Null is skipped, so the wallet view is set only once a pair exists. The pair's first and
        // second values are passed in that order.
        vm.walletIdFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).filterNotNull().onEach {
            binding.walletView.setWalletId(it.first, it.second)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The codes are blank until the view model has loaded them; the rate is asked only for loaded codes.
        vm.cryptoCurrencySwitcher.flowWithLifecycle(viewLifecycleOwner.lifecycle).filter { it.isNotBlank() }.onEach {
            binding.amountSwitcher.setCryptoCurrency(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        vm.fiatCurrencySwitcher.flowWithLifecycle(viewLifecycleOwner.lifecycle).filter { it.isNotBlank() }.onEach {
            binding.amountSwitcher.setFiatCurrency(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        vm.errorSwitcher.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            binding.amountSwitcher.handleError(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        vm.calculatedFiat.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            binding.amountSwitcher.setCalculatedFiat(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Null is skipped. isVisible shows or hides the selector, and isOpenable switches its
        // dropdown state.
        vm.visibleProviderView.flowWithLifecycle(viewLifecycleOwner.lifecycle).filterNotNull().onEach {
            binding.selectorProvider.visible(it.isVisible)
            manageProviderIsOpenable(it.isOpenable)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // The emitted value is a drawable resource id, resolved with the fragment's current
        // context.
        vm.iconProvider.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            binding.selectorProvider.itemDrawable =
                ContextCompat.getDrawable(
                    requireContext(),
                    it
                )
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        vm.nameProvider.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            binding.selectorProvider.itemName = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.manageNextButton.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { binding.btnNext.isEnabled = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Unlike the other flows, this one is not wrapped in flowWithLifecycle, so it keeps
        // collecting for the whole view lifecycleScope, including while the fragment is stopped.
        vm.progressNextButton.onEach { blockScreenWithProgress(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        vm.nextButtonText.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { binding.btnNext.text = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // These events are LiveData tied to viewLifecycleOwner, so they are delivered only to the
        // current view.
        vm.openProvidersDialogEvent.observe(viewLifecycleOwner) { providers ->
            openProvidersDialog(providers)
        }
        vm.openSellOrderPreviewScreenEvent.observe(viewLifecycleOwner) { args ->
            openOrderPreviewScreen(args)
        }
        vm.openErrorDialogEvent.observe(viewLifecycleOwner) { openErrorDialog(it) }

        // Reads the String result stored under "PROVIDER_NAME" for the sellAmountFragment
        // destination, which the providers dialog opened below is expected to set.
        observeDialogResult<String>(R.id.sellAmountFragment, "PROVIDER_NAME") { providerName ->
            vm.onProviderChanged(providerName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each digit goes to the amount switcher, which parses the input and reports it back
        // through amountEventHandler.
        binding.keyboard.inputCallback = object : IKeyboardInputNumbersCallback {
            override fun onClickNumber(number: Int) {
                binding.amountSwitcher.onInputKey(number)
            }
        }
        with(binding.amountSwitcher) {
            // Only the crypto amount reaches the view model; the handler's second argument is
            // ignored.
            amountEventHandler = { cryptoAmount, _ ->
                vm.amountWasChanged(cryptoAmount)
            }
            // Starts the input at zero.
            setDefaultAmount(0.0)
        }
        // Uses context?, so topLabel is set to null if the fragment has no context.
        binding.selectorProvider.topLabel = context?.getString(com.dradavia.wallet.R.string.lbl_provider)
    }

    /**
     * Applies the jade colour to the progress circles each time it is called. While isProgress is
     * true it shows the progress overlay and the blocking view, and hides the next button.
     * blockedScreen(isProgress) is then called with the same flag.
     */
    private fun blockScreenWithProgress(isProgress: Boolean) = with(binding) {
        liquidProgressOverview.setCirclesColor(
            ContextCompat.getColor(requireContext(), com.dradavia.wallet.R.color.jade)
        )
        liquidProgressOverview.seeing(isProgress)
        vOverviewBlockScreen.visible(isProgress)
        btnNext.seeing(!isProgress)
        blockedScreen(isProgress)
    }

    /**
     * A selector that cannot be opened loses its dropdown arrow and is disabled. An openable one
     * gets both back, so the view never keeps a stale state from an earlier emission.
     */
    private fun manageProviderIsOpenable(isOpenable: Boolean) {
        if (isOpenable) {
            binding.selectorProvider.dropDownArrowVisibility = View.VISIBLE
            binding.selectorProvider.isEnabled = true
        } else {
            binding.selectorProvider.dropDownArrowVisibility = View.GONE
            binding.selectorProvider.isEnabled = false
        }
    }

    /**
     * Passes the Bundle from the view model unchanged as the preview destination's arguments.
     */
    private fun openOrderPreviewScreen(args: Bundle) {
        findNavController().navigate(R.id.sellOrderPreviewFragment, args)
    }

    /**
     * Sends the providers under "PROVIDERS_LIST". The dialog's choice returns through the
     * "PROVIDER_NAME" observer set up in addObservers.
     */
    private fun openProvidersDialog(providers: List<Provider>) {
        navigateSingleDialog(
            R.id.dialogChooseProviders,
            bundleOf("PROVIDERS_LIST" to providers)
        )
    }
}
