/*
 * Collects the amount for a currency exchange and hands the result to an overview screen. Key
 * presses go into the amount switcher, and each entered amount goes to the provider view for a
 * quote and to the view model. The provider view sends the received amount, errors and validity
 * back to the switcher and the Next button. View-model flows push the currencies and the send and
 * receive wallets into the views. Listeners are attached in addListeners and detached in
 * onDestroyView.
 */
package com.dradavia.wallet.liteui.exchange.amount

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentExchangeLiteBinding
import com.dradavia.wallet.liteui.dialog.select_wallet.SelectWalletBottomSheet
import com.dradavia.wallet.liteui.exchange.overview.OverviewExchangeFragmentLite
import com.dradavia.wallet.model.analyticstrack.ExchangeLiteCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.ExchangeQuoteRequestDto
import com.dradavia.wallet.model.util.payment.ExchangeRequestDto
import com.dradavia.wallet.model.util.payment.FixedExchangeRequestDto
import com.dradavia.wallet.model.util.token.setTokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.custom.exchange.pager.ExchangeCurrencyPagerView
import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj
import com.dradavia.wallet.ui.custom.exchange.switcher.ExchangeViewSwitcherContract
import com.dradavia.wallet.ui.custom.image.CurrencyImageViewController
import com.dradavia.wallet.ui.custom.pin.IKeyboardInputNumbersCallback
import com.dradavia.wallet.ui.custom.provider.ProviderView
import com.dradavia.wallet.ui.custom.switcher.ExchangeAmountSwitcher
import com.dradavia.wallet.ui.custom.switcher.ViewOverlapListener
import com.dradavia.wallet.ui.operations.payment.enter.exchange.overview.ExchangeInfoBundle
import java.math.BigDecimal
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ExchangeFragmentLite : BaseFragment(R.layout.fragment_exchange_lite) {


    /**
     * Bound to the fragment's view, so binding must only be used while that view exists, which is
     * why onDestroyView clears the listeners before calling super.
     */
    private val binding by viewBinding(FragmentExchangeLiteBinding::bind)

    companion object {
        const val TAG_EXCHANGE_AMOUNT_LITE = "TAG_EXCHANGE_AMOUNT_LITE"
        // Stores the DefinedData as a Parcelable under TAG_EXCHANGE_AMOUNT_LITE, for callers to
        // pass as navigation arguments.
        fun bundle(args: ExchangeViewSwitcherContract.DefinedData): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(TAG_EXCHANGE_AMOUNT_LITE, args)
            return bundle
        }
    }

    /**
     * Scoped to this fragment through viewModels(), so it survives view recreation but not removal
     * of the fragment.
     */
    private val vm: ExchangeVm by viewModels()

    private val imageController: CurrencyImageViewController = CurrencyImageViewController()

    /**
     * Clears the switcher error, turns off provider error handling and resets the provider before
     * the view model swaps directions, so an error or quote from the old direction is not shown
     * for the new one; setMaxAmount turns error handling back on.
     */
    private fun flip(receivedAmount: BigDecimal) {
        binding.exchangeAmountSwitcher.showError(false)
        binding.providerView.disableErrorHandling()
        binding.providerView.refreshView(null)
        vm.flip(receivedAmount)
    }

    /**
     * Reads the current state of the views and the view model, so it is only meaningful while the
     * view exists, as when Next is tapped; the receive amount is the label text shown by the
     * switcher.
     */
    private fun getExchangeInfoBundle(
        exchangeRequestDto: ExchangeRequestDto,
        fixedExchangeRequestDto: FixedExchangeRequestDto?,
    ): ExchangeInfoBundle {
        return ExchangeInfoBundle(
            exchangeRequestDto = exchangeRequestDto,
            fixedExchangeRequestDto = fixedExchangeRequestDto,
            sendCurrency = vm.getSendCurrency().code,
            exchangeRateType = vm.getExchangeRate(),
            sendWallet = binding.exchangeWalletPagerView.getSendWallet(),
            receiveWallet = binding.exchangeWalletPagerView.getReceiveWallet(),
            receiveAmount = binding.exchangeAmountSwitcher.getReceiveAmountLabel(),
            receiveCurrency = vm.getReceiveCurrency().code,
            providerCode = binding.providerView.getProviderCode(),
            targetScreen = vm.targetScreen,
        )
    }

    /**
     * Called after either wallet changes, so the entered amount is checked again against the new
     * wallets.
     */
    private fun invalidateEnterAmount() {
        binding.exchangeAmountSwitcher.invalidateEnterAmount()
    }

    override fun addListeners(view: View) {
        super.addListeners(view)
        // Digits from the on-screen keyboard go only to the amount switcher, which owns the
        // entered value.
        binding.exchangeAmountKeyboard.inputCallback = object : IKeyboardInputNumbersCallback {
            override fun onClickNumber(number: Int) {
                binding.exchangeAmountSwitcher.onInputKey(number)
            }
        }
        binding.exchangeAmountSwitcher.setEnterAmountCallback(
            object : ExchangeAmountSwitcher.EnterAmountListener {
                // Every amount change first updates the provider view with the send currency code
                // and rate type, then stores the request in the view model.
                override fun onAmountChanged(exchangeQuoteRequestDto: ExchangeQuoteRequestDto) {
                    binding.providerView.setEnterAmount(
                        exchangeQuoteRequestDto = exchangeQuoteRequestDto,
                        sendCurrencyTitle = vm.getSendCurrency().code,
                        exchangeRate = vm.getExchangeRate()
                    )
                    vm.setEnterAmount(exchangeQuoteRequestDto)
                }

                override fun onFlipClicked(
                    send: CurrencyBundleObj,
                    receive: CurrencyBundleObj,
                    receivedAmount: BigDecimal,
                ) {
                    flip(receivedAmount)
                }
            })

        binding.providerView.setReceiveAmountListener(object :
            ProviderView.PaymentProviderListener {
            // Clears the error and returns the receive side to its default value.
            override fun onDefaultAmount() {
                binding.exchangeAmountSwitcher.showError(false)
                binding.exchangeAmountSwitcher.dropSecondAmountToDefault()
            }

            // Next follows isMoneyEnough, and its text is replaced by message in both cases; when
            // funds are short, the receive amount is also reset.
            override fun onNotEnoughError(isMoneyEnough: Boolean, message: String) {
                binding.btnNext.isEnabled = isMoneyEnough
                binding.btnNext.text = message
                if (!isMoneyEnough)
                    binding.exchangeAmountSwitcher.dropSecondAmountToDefault()
            }

            override fun onProviderReceiveError(errorMessage: String) {
                binding.exchangeAmountSwitcher.showError(true, errorMessage)
            }

            override fun onReceiveAmountChanged(received: String) {
                binding.exchangeAmountSwitcher.showError(false)
                binding.exchangeAmountSwitcher.setReceivedAmount(received)
            }

            // Lets the provider alone decide whether Next is enabled once a quote is valid or
            // invalid.
            override fun setProviderValid(isValid: Boolean) {
                binding.btnNext.isEnabled = isValid
            }
        }
        )
        binding.exchangeWalletPagerView.setMaxAmountListener(object :
            ExchangeCurrencyPagerView.WalletPagerListenerListener {
            override fun onWalletsBound() {
                binding.exchangeAmountSwitcher.onWalletsBound()
            }

            // Order matters: the provider gets the new limit first, then the current entry is set
            // again so it is checked against that limit, and only then is error handling enabled.
            override fun setMaxAmount(amount: BigDecimal) {
                binding.providerView.setMaxAmount(amount)
                binding.exchangeAmountSwitcher.setSendAmount(binding.exchangeAmountSwitcher.getEnterAmountDecimal())
                binding.providerView.enableErrorHandling()
            }

            // Only a tap on the send side opens the wallet picker, for the tapped currency.
            override fun onClickSend(currency: CryptoCurrency, selectedWalletId: String) {
                openWalletPicker(currency)
            }

            override fun onClickReceive(currency: CryptoCurrency, selectedWalletId: String) {

            }

        })

        // The switcher measures itself against the wallet pager and tells the pager whether the
        // two overlap.
        binding.exchangeAmountSwitcher.setOverlapListener(object : ViewOverlapListener {
            override fun getIndicativeView(): View {
                return binding.exchangeWalletPagerView
            }


            override fun setAmountSwitcherOverlapping(isOverlap: Boolean) {
                binding.exchangeWalletPagerView.setOverlapView(isOverlap)
            }


        }
        )

        // Builds the exchange request from the entered amount and the fixed-rate request from the
        // provider's selected quote id, then opens the overview with both.
        binding.btnNext.setOnClickListener {
            val amount = binding.exchangeAmountSwitcher.getEnterAmount()
            val bundle = OverviewExchangeFragmentLite.args(
                getExchangeInfoBundle(
                    exchangeRequestDto = binding.exchangeWalletPagerView.getExchangeRequestDto(
                        amount
                    ),
                    fixedExchangeRequestDto = binding.exchangeWalletPagerView
                        .getExchangeFixedRequestDto(binding.providerView.getSelectedQuoteId()),
                )
            )
            this.findNavController().navigate(R.id.fragmentExchangeOverviewLite, bundle)
        }

        binding.ivBackNavSendAmount.setOnDelegateClickListener {
            onBackPressed()
        }

        // Tied to viewLifecycleOwner, so the callback is removed with the view; system back and
        // the toolbar arrow both go through onBackPressed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            })

    }

    /**
     * Records the close event before leaving, so each way back is tracked the same way.
     */
    private fun onBackPressed() {
        trackAnalyticsEvent(ExchangeLiteCryptoAssetsEvents.CLOSE_AMOUNT_SCREEN.value)
        findNavController().navigateUp()
    }

    /**
     * Registers on the activity's fragment manager under "SELECT_WALLET_RESULT", with this
     * fragment as lifecycle owner; registering again for the same key replaces the earlier
     * listener, so repeated taps do not stack listeners. The picked id is read under the same key
     * and may be null. The sheet lists only wallets with a balance.
     */
    private fun openWalletPicker(currency: CryptoCurrency) {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "SELECT_WALLET_RESULT", this
        ) { _, result ->
            val sendId = result.getString("SELECT_WALLET_RESULT")
            vm.setWalletId(sendId)
        }
        SelectWalletBottomSheet().apply {
            arguments = SelectWalletBottomSheet.args(
                currency = currency,
                isFilterNullBalance = true,
            )
        }.show(parentFragmentManager, "")
    }

    /**
     * Needed because the title is built by string concatenation instead of a formatted resource.
     */
    @SuppressLint("SetTextI18n")
    override fun addObservers(view: View) {
        super.addObservers(view)

        // Collection follows the view lifecycle, not the fragment lifecycle, and stops once it
        // drops below CREATED.
        vm.sendCurrencyTitle.filterNotNull().flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.CREATED
        ).onEach { data ->
            binding.exchangeAmountSwitcher.setCurrencies(data.sendCurrency, data.receiveCurrency)
            // The localized label and the send currency code are joined with a single space.
            binding.tvSendAmountTitle.text =
                getString(com.dradavia.wallet.R.string.lbl_exchange) + " " + data.sendCurrency.code
            binding.tvPlatform.setTokenPlatform(data.sendCurrency.platform)
            // Sets the starting send amount that the view model provides with the currencies.
            binding.exchangeAmountSwitcher.setSendAmount(data.initialSendAmount)
            setIconCurrency(data)
        }.launchIn(viewLifecycleOwner.lifecycleScope)


        // A new send wallet updates the pager, passes its balance to the provider as the maximum,
        // and then checks the entered amount again.
        vm.walletSendFlow.filterNotNull().flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.CREATED
        ).onEach { data ->
            binding.exchangeWalletPagerView.setSendWallet(data)
            updateProvider(data)
            invalidateEnterAmount()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The receive wallet does not affect the maximum, so only the pager and the entered amount
        // are refreshed.
        vm.walletReceiveFlow.filterNotNull().flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.CREATED
        ).onEach { data ->
            binding.exchangeWalletPagerView.setReceiveWallet(data)
            invalidateEnterAmount()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }


    /**
     * A platform is passed only for tokens; for a token the item is cast to CryptoCurrency.Token
     * to read tokenPlatform.
     */
    private fun setIconCurrency(definedData: ExchangeViewSwitcherContract.DefinedData) {
        val platform =
            if (definedData.sendCurrency.isToken) {
                (definedData.sendCurrency.item as CryptoCurrency.Token).tokenPlatform
            } else null
        imageController.loadIcon(
            definedData.sendCurrency.code,
            platform,
            binding.ivCurrencyTypeIcon,
        )
    }

    /**
     * A balance of "12.5" sets a maximum of 12.5; a null or unparsable balance returns early and
     * leaves the provider's previous maximum in place.
     */
    private fun updateProvider(walletWithAddressesEntity: WalletWithAddressesEntity) {
        binding.providerView.setMaxAmount(
            walletWithAddressesEntity.wallet.balance?.toBigDecimalOrNull() ?: return
        )
    }

    /**
     * Detaches the switcher, pager and overlap listeners, whose objects capture binding, and
     * detaches the provider view before the view is destroyed.
     */
    override fun onDestroyView() {
        binding.exchangeAmountSwitcher.setEnterAmountCallback(null)
        binding.exchangeWalletPagerView.setMaxAmountListener(null)
        binding.exchangeAmountSwitcher.setOverlapListener(null)
        binding.providerView.onDetachFromScreen()
        super.onDestroyView()
    }
}
