/*
 * Lets the user enter an amount of crypto to buy, pick a payment provider and move on to the
 * overview screen, all driven by state flows from BuyCryptoEnterAmountVm. In addObservers the
 * fragment collects each view-model flow while it is at least STARTED and maps every state onto
 * the amount switcher, provider selector, next button, balance label and toolbar. User input runs
 * the other way: keyboard digits go into the amount switcher, whose emitted crypto/fiat pairs go
 * to viewModel.setAmount, and a provider picked in the dialog comes back through a dialog result
 * into onProviderSelected. onStart wires the keyboard and switcher, and onStop unwires the
 * keyboard.
 */
package com.dradavia.wallet.liteui.buy.enter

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
import com.dradavia.wallet.liteui.buy.enter.viewstate.AmountSwitcherState
import com.dradavia.wallet.liteui.buy.enter.viewstate.AmountUi
import com.dradavia.wallet.liteui.buy.enter.viewstate.NextButtonSate
import com.dradavia.wallet.liteui.buy.enter.viewstate.ProviderSelectorState
import com.dradavia.wallet.liteui.buy.enter.viewstate.ToolbarInfoViewState
import com.dradavia.wallet.liteui.custom.amount.BuyCryptoAmountViewLite
import com.dradavia.wallet.liteui.databinding.FragmentBuyCryptoEnterAmountLiteBinding
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.util.payment.Provider
import com.dradavia.wallet.model.util.token.setTokenPlatform
import com.dradavia.wallet.ui.custom.pin.IKeyboardInputNumbersCallback

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BuyCryptoEnterAmountFragment :
    BaseFragment(R.layout.fragment_buy_crypto_enter_amount_lite) {
    //region ViewModel
    private val viewModel: BuyCryptoEnterAmountVm by viewModels()
    //endregion

    //region ViewBinding
    private val viewBinding: FragmentBuyCryptoEnterAmountLiteBinding by viewBinding(FragmentBuyCryptoEnterAmountLiteBinding::bind)
    //endregion

    //region Callbacks
    private var keyboardInputCallback: IKeyboardInputNumbersCallback? = null
    /**
     * Holds the collector of the amount switcher's flow so that initAmountSwitcher can cancel the
     * previous one before starting a new one on every onStart, instead of stacking collectors.
     */
    private var amountSwitcherJob: Job? = null
    //endregion

    //region Private methods
    private fun updateAmountData(amountUi: AmountUi) {
        with(viewBinding) {
            // A null currency code leaves the title or symbol already shown unchanged rather than
            // clearing it.
            amountUi.cryptoCurrencyCode?.let {
                amountSwitcher.setCryptoCurrencyTitle(it)
            }
            amountUi.fiatCurrencyCode?.let {
                amountSwitcher.setFiatCurrencySymbol(it)
            }
        }
    }

    /**
     * Makes the selector visible again, because a Hidden state may have set it to GONE, then fills
     * it from the provider and sets its arrow and enabled state from isOpenable.
     */
    private fun updateProviderDependantViews(provider: Provider, isOpenable: Boolean) {
        with(viewBinding) {
            amountSwitcher.setCryptoAmount(provider.proposalAmount)
            selectorProvider.visibility = View.VISIBLE
            selectorProvider.topLabel = resources.getString(com.dradavia.wallet.R.string.lbl_provider)
            selectorProvider.itemName = provider.title
            // A provider without an icon sets the drawable to null, so the previous provider's
            // icon is not kept.
            selectorProvider.itemDrawable = provider.icon?.let { ContextCompat.getDrawable(requireContext(), it) }
        }

        manageProviderIsOpenable(isOpenable)
    }

    /**
     * OpenNextScreen does not change the button; it navigates to the overview with the bundle the
     * view model built.
     */
    private fun manageNextButtonState(state: NextButtonSate) {
        when (state) {
            NextButtonSate.Active -> enableNextButton()

            NextButtonSate.Disabled -> disableNextButton()

            is NextButtonSate.OpenNextScreen -> openOverviewScreen(state.providerBundle)
        }
    }

    private fun openOverviewScreen(providerBundle: Bundle) {
        findNavController().navigate(R.id.buyCryptoOverviewLite, providerBundle)
    }

    /**
     * The result key has the same value as PROVIDER_NAME in the companion and is bound to this
     * destination's id; each received name is passed on to the view model.
     */
    private fun observeDialogResult() {
        observeDialogResult(
            R.id.buyCryptoEnterAmountLite,
            "PROVIDER_NAME"
        ) { providerName: String ->
            viewModel.onProviderSelected(providerName)
        }
    }

    private fun enableNextButton() {
        viewBinding.btnNext.isEnabled = true
    }

    private fun disableNextButton() {
        viewBinding.btnNext.isEnabled = false
    }

    private fun hideProviderSelector() {
        viewBinding.selectorProvider.visibility = View.GONE
    }

    /**
     * The providers list is passed to the dialog under the "PROVIDERS_LIST" key.
     */
    private fun openProvidersDialog(availableProviders: List<Provider>) {
        navigateSingleDialog(
            R.id.dialogChooseProviders,
            bundleOf("PROVIDERS_LIST" to availableProviders)
        )
    }

    private fun manageProviderSelectorState(state: ProviderSelectorState) {
        when (state) {
            ProviderSelectorState.Hidden -> hideProviderSelector()

            is ProviderSelectorState.OpenProvidersDialog -> openProvidersDialog(state.availableProviders)

            is ProviderSelectorState.Visible -> {
                updateProviderDependantViews(
                    provider = state.provider,
                    isOpenable = state.openable
                )
            }

            is ProviderSelectorState.ErrorNoProvidersAvailable -> {
                showErrorDialog(state.errorMessage)
            }
        }
    }

    private fun showErrorDialog(errorMessage: String) {
        openErrorDialog(
            ErrorBottomSheetDialog.BundleData(
                message = errorMessage
            )
        )
    }

    /**
     * The drop-down arrow and the enabled flag always follow isOpenable together, so a selector
     * that is not openable shows no arrow.
     */
    private fun manageProviderIsOpenable(isOpenable: Boolean) {
        if (isOpenable) {
            viewBinding.selectorProvider.dropDownArrowVisibility = View.VISIBLE
            viewBinding.selectorProvider.setEnabled(true)
        } else {
            viewBinding.selectorProvider.dropDownArrowVisibility = View.GONE
            viewBinding.selectorProvider.setEnabled(false)
        }
    }

    /**
     * For both range errors the bound is written into the switcher before its error view is shown,
     * so the message carries the current limit; RangeOk only hides the error view.
     */
    private fun manageAmountSwitcherSate(amountSwitcherState: AmountSwitcherState) {
        when (amountSwitcherState) {
            is AmountSwitcherState.RangeErrorMax -> showProviderMaxRangeMessage(amountSwitcherState.value)

            is AmountSwitcherState.RangeErrorMin -> showProviderMinRangeMessage(amountSwitcherState.value)

            AmountSwitcherState.RangeOk -> hideProviderRangeMessage()
        }
    }

    private fun hideProviderRangeMessage() {
        viewBinding.amountSwitcher.hideErrorView()
    }

    private fun showProviderMaxRangeMessage(maxRange: Double) {
        viewBinding.amountSwitcher.setMaxFiatAmountValueForProviders(maxRange)
        viewBinding.amountSwitcher.showErrorView()
    }

    private fun showProviderMinRangeMessage(minRange: Double) {
        viewBinding.amountSwitcher.setMinFiatAmountValueForProviders(minRange)
        viewBinding.amountSwitcher.showErrorView()
    }

    private fun initAmountSwitcher(amountSwitcherView: BuyCryptoAmountViewLite) {
        amountSwitcherJob?.cancel()
        // Collection runs only while the fragment is at least STARTED; each item is a pair whose
        // first value is the crypto amount and whose second is the fiat amount.
        amountSwitcherJob = amountSwitcherView.viewStateFlow
            .flowWithLifecycle(lifecycle)
            .onEach { item ->
                viewModel.setAmount(
                    cryptoAmount = item.first,
                    fiatAmount = item.second
                )
            }
            .launchIn(lifecycleScope)
    }

    /**
     * A null balance keeps the text already shown.
     */
    private fun updateFiatBalance(newBalance: String?) {
        newBalance?.let {
            viewBinding.tvWalletFiatAmount.text = it
        }
    }

    /**
     * A null toolbar state is skipped; otherwise the icon comes from a drawable resource id and
     * the title is formatted with the currency code.
     */
    private fun updateToolbarInfo(toolbarViewState: ToolbarInfoViewState?) {
        toolbarViewState?.let {
            with(viewBinding) {
                ivCoinImg.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), toolbarViewState.iconLogo)
                )
                tvBuyCryptoToolbarName.text = resources.getString(
                    com.dradavia.wallet.R.string.lbl_buy_btc_lite, toolbarViewState.currencyCode
                )
                tvPlatform.setTokenPlatform(toolbarViewState.platform)
            }
        }
    }
    //endregion

    //region Lifecycle
    override fun addListeners(view: View) {
        super.addListeners(view)

        with(viewBinding) {
            ivBack.setOnDelegateClickListener {
                findNavController().navigateUp()
            }
            btnNext.setOnClickListener {
                viewModel.onNextClicked()
            }
            selectorProvider.clickListener = {
                viewModel.onProviderSelectorClicked()
            }
        }
    }

    override fun addObservers(view: View) {
        super.addObservers(view)

        with(viewModel) {
            // The fragment's lifecycle and scope are taken explicitly, because inside
            // with(viewModel) the receiver is the view model.
            val lifecycle = this@BuyCryptoEnterAmountFragment.lifecycle
            val lifecycleCoroutine = this@BuyCryptoEnterAmountFragment.lifecycleScope

            // Each flow is collected in the fragment's lifecycleScope and pauses below STARTED, so
            // UI updates only reach a started fragment.
            toolbarInfoViewState
                .flowWithLifecycle(lifecycle)
                .onEach(::updateToolbarInfo)
                .launchIn(lifecycleCoroutine)

            amountSateFlow
                .flowWithLifecycle(lifecycle)
                .onEach(::updateAmountData)
                .launchIn(lifecycleCoroutine)
            nextButtonStateFlow
                .flowWithLifecycle(lifecycle)
                .onEach(::manageNextButtonState)
                .launchIn(lifecycleCoroutine)
            providersSelectorState
                .flowWithLifecycle(lifecycle)
                .onEach(::manageProviderSelectorState)
                .launchIn(lifecycleCoroutine)
            // A null switcher state is dropped, so the error view stays as it is until the view
            // model emits a real range state.
            amountSwitcherStateFlow
                .flowWithLifecycle(lifecycle)
                .filterNotNull()
                .onEach(::manageAmountSwitcherSate)
                .launchIn(lifecycleCoroutine)
            coinWalletsBalanceFlow
                .flowWithLifecycle(lifecycle)
                .onEach(::updateFiatBalance)
                .launchIn(lifecycleCoroutine)
        }

        // The provider-dialog result is observed after the state flows are registered.
        observeDialogResult()
    }

    override fun onStart() {
        super.onStart()

        with(viewBinding) {
            // Keyboard digits go only to the switcher, which then reports the new amounts through
            // its viewStateFlow to the view model.
            keyboardInputCallback = object : IKeyboardInputNumbersCallback {
                override fun onClickNumber(number: Int) {
                    amountSwitcher.onInputKey(number)
                }
            }

            keyboard.inputCallback = keyboardInputCallback

            // Switching between crypto and fiat is turned off, the collector is started, and the
            // switcher is then seeded with the view model's current crypto amount while input
            // stays in fiat (isEnterAmountInCrypto = false).
            amountSwitcher.disableSwitchMode()
            initAmountSwitcher(amountSwitcher)
            amountSwitcher.setDefaultAmount(cryptoAmount = viewModel.amountSateFlow.value.cryptoAmount, isEnterAmountInCrypto = false)
        }
    }

    override fun onStop() {
        // The callback and the keyboard's reference to it are cleared on stop, so the keyboard
        // does not keep a callback that captures the binding; onStart creates a new one.
        keyboardInputCallback = null
        viewBinding.keyboard.inputCallback = null

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is initialised every time the view is created, after the base class has
        // set up the view.
        viewModel.onInitViewModel()
    }
    //endregion

    companion object {
        /**
         * Keys for bundle and result entries; PROVIDER_NAME has the same value as the key observed
         * for the provider dialog result.
         */
        const val TARGET_FIAT_CURRENCY = "TARGET_FIAT_CURRENCY"
        const val PROVIDER_NAME = "PROVIDER_NAME"
        const val TARGET_SCREEN = "TARGET_SCREEN"
        const val CURRENCY_ITEM = "CURRENCY_ITEM"
    }
}
