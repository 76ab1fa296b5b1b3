/*
 * Runs the screen where the user enters an amount to exchange from a send wallet to a receive
 * wallet. Keypad digits go to the amount switcher, which sends each quote request to both the
 * provider view and the view model. The provider view answers with receive amounts, errors and
 * validity, which update the switcher and the Next button. Wallet picks open a dialog whose result
 * goes through vm.setWallet and returns on the wallet flows to rebind the pager. Listeners are
 * attached in onViewCreated and detached in onDestroyView, and Next packs the current state into
 * an ExchangeInfoBundle for the overview screen.
 */
package com.dradavia.wallet.ui.operations.payment.enter.exchange.amount

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentExchangeAmountBinding
import com.dradavia.wallet.model.analyticstrack.ExchangeProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.ExchangeQuoteRequestDto
import com.dradavia.wallet.model.util.payment.ExchangeRequestDto
import com.dradavia.wallet.model.util.payment.FixedExchangeRequestDto
import com.dradavia.wallet.model.util.token.setTokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.custom.exchange.pager.ExchangeCurrencyPagerView
import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj
import com.dradavia.wallet.ui.custom.exchange.switcher.ExchangeViewSwitcherContract
import com.dradavia.wallet.ui.custom.pin.IKeyboardInputNumbersCallback
import com.dradavia.wallet.ui.custom.provider.ProviderView
import com.dradavia.wallet.ui.custom.switcher.ExchangeAmountSwitcher
import com.dradavia.wallet.ui.custom.switcher.ViewOverlapListener
import com.dradavia.wallet.ui.dialog.wallet.select.SelectWalletDialog
import com.dradavia.wallet.ui.operations.payment.PaymentProvidersFragment
import com.dradavia.wallet.ui.operations.payment.StatePaymentPage
import com.dradavia.wallet.ui.operations.payment.enter.exchange.overview.ExchangeInfoBundle
import com.dradavia.wallet.ui.operations.payment.enter.exchange.overview.ExchangeOverviewFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.math.BigDecimal

/**
 * The view model supplies the currencies, exchange rate, target screen and wallet flows, and the
 * bound views hold the entered amount and the chosen wallets.
 */
class ExchangeAmountFragment : BaseFragment<ExchangeAmountVm>(R.layout.fragment_exchange_amount) {

    companion object {
        const val TAG_EXCHANGE_AMOUNT = "TAG_EXCHANGE_AMOUNT"

        /**
         * Builds this fragment's arguments, storing the DefinedData as a Parcelable under
         * TAG_EXCHANGE_AMOUNT.
         */
        fun bundle(args: ExchangeViewSwitcherContract.DefinedData): Bundle =
            Bundle().apply {
                putParcelable(TAG_EXCHANGE_AMOUNT, args)
            }
    }

    /**
     * Bound through the view-binding delegate, so it is only usable while the fragment's view
     * exists.
     */
    private val binding: FragmentExchangeAmountBinding by viewBinding(FragmentExchangeAmountBinding::bind)

    override val vm: ExchangeAmountVm by viewModels()

    /**
     * ##########################   Base Fragment callbacks  ##################################
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The result of super is discarded and the layout is inflated here with attachToRoot
        // false, leaving the fragment manager to attach it.
        return inflater.inflate(R.layout.fragment_exchange_amount, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addObservers()
        addListeners()
    }

    /**
     * Clears the listeners this fragment gave the switcher and pager and detaches the provider
     * view, all before super destroys the view.
     */
    override fun onDestroyView() = with(binding) {
        exchangeAmountSwitcher.setEnterAmountCallback(null)
        exchangeWalletPagerView.setMaxAmountListener(null)
        exchangeAmountSwitcher.setOverlapListener(null)
        providerView.onDetachFromScreen()
        super.onDestroyView()
    }

    private fun addListeners() = with(binding) {
        // The back icon takes the same path as the system back button registered below.
        ivBackButton.setOnDelegateClickListener {
            onBackPressed()
        }
        ivCloseButton.setOnDelegateClickListener {
            // Records the close event, then leaves for the providers screen in its Exchange state.
            trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.CLOSE_EXCHANGE_FLOW_FROM_ENTER_AMOUNT.value)
            val bundle = PaymentProvidersFragment.bundle(StatePaymentPage.Exchange)
            findNavController().navigate(
                R.id.action_fragmentExchangeAmount_to_simplexEnterAmountFragment,
                bundle
            )
        }
        // Each digit from the custom keyboard goes to the switcher, which builds the entered
        // amount.
        exchangeAmountKeyboard.inputCallback = object : IKeyboardInputNumbersCallback {
            override fun onClickNumber(number: Int) {
                exchangeAmountSwitcher.onInputKey(number)
            }
        }
        exchangeAmountSwitcher.setEnterAmountCallback(
            object : ExchangeAmountSwitcher.EnterAmountListener {
                // Each change reaches the provider view together with the view model's send
                // currency code and rate, and is then stored in the view model.
                override fun onAmountChanged(exchangeQuoteRequestDto: ExchangeQuoteRequestDto) {
                    providerView.setEnterAmount(
                        exchangeQuoteRequestDto,
                        vm.sendCurrency.code,
                        vm.exchangeRate
                    )
                    vm.setEnterAmount(exchangeQuoteRequestDto)
                }

                override fun onFlipClicked(
                    send: CurrencyBundleObj,
                    receive: CurrencyBundleObj,
                    receivedAmount: BigDecimal
                ) {
                    // Only the received amount is used; the send and receive bundles are ignored.
                    flip(receivedAmount)
                }
            })
        providerView.setReceiveAmountListener(object : ProviderView.PaymentProviderListener {
            override fun onReceiveAmountChanged(received: String) = with(exchangeAmountSwitcher) {
                showError(false)
                setReceivedAmount(received)
            }

            override fun onProviderReceiveError(errorMessage: String) {
                exchangeAmountSwitcher.showError(true, errorMessage)
            }

            override fun onDefaultAmount() = with(exchangeAmountSwitcher) {
                showError(false)
                dropSecondAmountToDefault()
            }

            // The button label becomes the message in both cases. When funds are short, the
            // switcher's second amount is also reset to its default.
            override fun onNotEnoughError(isMoneyEnough: Boolean, message: String) {
                btnNext.isEnabled = isMoneyEnough
                btnNext.setText(message)
                if (!isMoneyEnough) exchangeAmountSwitcher.dropSecondAmountToDefault()
            }

            // Changes only the enabled state and leaves the button text as it is.
            override fun setProviderValid(isValid: Boolean) {
                btnNext.isEnabled = isValid
            }
        })
        exchangeWalletPagerView.setMaxAmountListener(
            object : ExchangeCurrencyPagerView.WalletPagerListenerListener {

                override fun onWalletsBound() {
                    exchangeAmountSwitcher.onWalletsBound()
                }

                // The limit is set first, then the switcher's current entered amount is applied
                // again, and only after that is provider error handling turned on. In this
                // fragment, this is the only place where error handling is enabled again after
                // flip turns it off.
                override fun setMaxAmount(amount: BigDecimal) {
                    providerView.setMaxAmount(amount)
                    exchangeAmountSwitcher.setSendAmount(exchangeAmountSwitcher.enterAmountDecimal)
                    providerView.enableErrorHandling()
                }

                override fun onClickReceive(currency: CryptoCurrency, selectedWalletId: String) {
                    // The receive and send pickers open the same dialog. The send picker passes
                    // one extra true flag, and both results come back through observeDialogResult
                    // in addObservers.
                    navigateSingleDialog(
                        R.id.selectWalletDialog,
                        SelectWalletDialog.getSelectWalletBundle(currency, selectedWalletId, true)
                    )
                }

                override fun onClickSend(currency: CryptoCurrency, selectedWalletId: String) {
                    navigateSingleDialog(
                        R.id.selectWalletDialog,
                        SelectWalletDialog.getSelectWalletBundle(
                            currency,
                            selectedWalletId,
                            true,
                            true
                        )
                    )
                }
            })
        exchangeAmountSwitcher.setOverlapListener(object : ViewOverlapListener {
            // The overlap is always measured against the wallet pager.
            override fun getIndicativeView(): View = exchangeWalletPagerView

            // Forwards the switcher's overlap state to the pager it is measured against.
            override fun setAmountSwitcherOverlapping(isOverlap: Boolean) {
                exchangeWalletPagerView.setOverlapView(isOverlap)
            }
        })
        btnNext.setOnClickListener {
            // The floating request is built from the switcher's entered amount. A fixed request is
            // built as well, and both go into the bundle with the rest of the current screen
            // state.
            val exchangeRequest = binding.exchangeAmountSwitcher.enterAmount
            val exchangeRequestDto =
                getExchangeInfoBundle(
                    binding.exchangeWalletPagerView.getExchangeFloatingRequestDto(exchangeRequest),
                    binding.exchangeWalletPagerView.getExchangeFixedRequestDto("")
                )
            findNavController().navigate(
                R.id.fragmentExchangeOverview,
                ExchangeOverviewFragment.args(exchangeRequestDto)
            )
        }
        // Tied to viewLifecycleOwner, so the callback is removed with the view. It is created
        // enabled, so system back always goes through onBackPressed here.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            })
    }

    /**
     * The title is built by joining a string resource with the currency code, which the lint check
     * flags.
     */
    @SuppressLint("SetTextI18n")
    private fun addObservers() {
        // CREATED keeps collecting while the view is stopped. The scope is the view's, not the
        // fragment's own.
        vm.sendCurrencyTitle.filterNotNull()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .onEach {
                // The currencies are set before the initial send amount, so that amount is applied
                // to the switcher's new currency pair.
                binding.exchangeAmountSwitcher.setCurrencies(it.sendCurrency, it.receiveCurrency)
                // The title is the exchange label, a space, and the send currency code.
                binding.tvTitleExchange.text =
                    getString(R.string.lbl_exchange) + " " + it.sendCurrency.code
                binding.tvPlatform.setTokenPlatform(it.sendCurrency.platform)
                binding.exchangeAmountSwitcher.setSendAmount(it.initialSendAmount)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        vm.walletSendFlow.filterNotNull()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .onEach {
                // A new send wallet updates the pager, resets the provider limit from its balance,
                // and makes the switcher recompute its amount.
                binding.exchangeWalletPagerView.setSendWallet(it)
                updateProvider(it)
                invalidateEnterAmount()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        vm.walletReceiveFlow.filterNotNull()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .onEach {
                // A receive wallet change does not touch the provider limit, because that comes
                // only from the send wallet's balance.
                binding.exchangeWalletPagerView.setReceiveWallet(it)
                invalidateEnterAmount()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        observeDialogResult<WalletWithAddressesEntity>(
            R.id.fragmentExchangeAmount,
            "WALLET_ENTITY_RESULT"
        ) {
            // The picked wallet is passed to the view model, and its wallet flows then drive the
            // updates above.
            vm.setWallet(it)
        }
    }

    private fun updateProvider(wallet: WalletWithAddressesEntity) {
        // Parses the balance string. If it is null or not a number, the method returns early and
        // the previous limit stays. For example, "0.5" sets a limit of 0.5, while "abc" gives null
        // and changes nothing.
        binding.providerView.setMaxAmount(wallet.wallet.balance?.toBigDecimalOrNull() ?: return)
    }

    private fun invalidateEnterAmount() {
        binding.exchangeAmountSwitcher.invalidateEnterAmount()
    }

    private fun flip(receivedAmount: BigDecimal) = with(binding) {
        // Clears the shown error, stops provider error handling and resets the provider view
        // before the view model swaps the direction, so the old quote is not checked against the
        // new side.
        exchangeAmountSwitcher.showError(false)
        providerView.disableErrorHandling()
        providerView.refreshView(null)
        vm.flip(receivedAmount)
    }

    private fun onBackPressed() {
        // Records the return event before navigating up one destination.
        trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.RETURN_TO_EXCHANGE_SCREEN.value)
        findNavController().navigateUp()
    }

    /**
     * Reads every value at click time: codes, rate and target screen from the view model, both
     * wallets from the pager, the receive label from the switcher, and the provider code from the
     * provider view.
     */
    private fun getExchangeInfoBundle(
        exchangeRequestDto: ExchangeRequestDto,
        fixedExchangeRequestDto: FixedExchangeRequestDto
    ) = ExchangeInfoBundle(
        exchangeRequestDto,
        fixedExchangeRequestDto,
        vm.sendCurrency.code,
        vm.receiveCurrency.code,
        vm.exchangeRate,
        binding.exchangeWalletPagerView.getSendWallet(),
        binding.exchangeWalletPagerView.getReceiveWallet(),
        binding.exchangeAmountSwitcher.receiveAmountLabel,
        binding.providerView.providerCode,
        vm.targetScreen
    )
}
