/*
 * Shows one coin's wallet screen: its crypto and fiat balance, price and price change, token
 * platform, substrate icon and a paged list of transactions, all fed by flows and LiveData from
 * WalletVm. onViewCreated attaches the observers, then the click listeners, and only then asks the
 * view model to load data. Button taps pass through MnemonicDetectorLite before reaching the view
 * model, which answers with event flows that the fragment turns into navigation to dialogs or
 * screens. Results from the wallet picker and the fiat-currency dialogs come back through
 * fragment-result listeners and are handed back to the view model.
 */
package com.dradavia.wallet.liteui.wallet

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseNavigationFragment
import com.dradavia.wallet.liteui.custom.balance_switcher.SharedPeriod
import com.dradavia.wallet.liteui.custom.switcher.BalanceMarketSwitcher
import com.dradavia.wallet.liteui.databinding.FragmentWalletLiteBinding
import com.dradavia.wallet.liteui.dialog.analytic.wallet.WalletAnalyticBottomSheet
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.BalanceChangeDirectionExchange
import com.dradavia.wallet.liteui.dialog.select_wallet.SelectWalletBottomSheet
import com.dradavia.wallet.liteui.dialog.trade.TradeBottomSheet
import com.dradavia.wallet.liteui.dialog.trade.sell.TradeFlowCurrencyHolder
import com.dradavia.wallet.liteui.dialog.transaction.SharedEventsViewModels
import com.dradavia.wallet.liteui.transaction.adapter.TransactionAdapterLite
import com.dradavia.wallet.liteui.wallet.interactor.PriceInteractor
import com.dradavia.wallet.model.background.ExchangeRateUpdater
import com.dradavia.wallet.model.helper.view.makeWhiteViewsOnStatusBar
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.navigateSingleFragment
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.mnemonic.MnemonicDetectorLite
import com.dradavia.wallet.model.util.TransactionUtilUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.disableClickWithReleaseTimeout
import com.dradavia.wallet.model.util.token.setTokenPlatform
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class WalletFragment : BaseNavigationFragment(R.layout.fragment_wallet_lite) {

    companion object {
        /**
         * Bundle key for the wallet's currency argument; its string value is not the same as the
         * constant's name.
         */
        const val TAG_CURRENCY_LITE = "TAG_CURRENCY"

        /**
         * Bundle capacity is 1 because only the currency is stored; a null currency is stored as a
         * null entry under the same key.
         */
        fun args(currency: CryptoCurrency?): Bundle = Bundle(1).apply {
            putParcelable(TAG_CURRENCY_LITE, currency)
        }
    }

    /**
     * The view model lives as long as this fragment, while eventsVm lives as long as the activity,
     * so events posted by other screens in the same activity reach this one.
     */
    internal val vm: WalletVm by viewModels()
    private val eventsVm: SharedEventsViewModels by activityViewModels()

    internal val binding: FragmentWalletLiteBinding by viewBinding(FragmentWalletLiteBinding::bind)

    /**
     * A single sheet instance is kept for the whole fragment; the isAdded check in the More
     * handler keeps it from being shown twice.
     */
    internal val tradeBottomSheet = TradeBottomSheet()

    /**
     * A missing result becomes an empty coin code, which is still passed to openSendFlow. The
     * listener is registered again in the selectWalletEvent observer before each picker opens, so
     * clearing it here limits each registration to one result.
     */
    private val sendResultListener: (requestKey: String, result: Bundle) -> Unit = { _, result ->
        val coinFullCode = result.getString("SELECT_WALLET_RESULT") ?: ""
        vm.openSendFlow(coinFullCode)
        // Remove the result listener after the result is received
        requireActivity().supportFragmentManager.clearFragmentResultListener("SELECT_WALLET_RESULT")
    }

    private fun addListeners() {
        with(binding) {
            ivBackNavigateWallet.setOnDelegateClickListener {
                findNavController().navigateUp()
            }

            // Send, Request and Buy each disable the button for 1000 ms in the fragment's scope to
            // absorb double taps. The view-model call runs only from the callback of the mnemonic
            // check.
            btnSendWallet.setOnClickListener {
                it.disableClickWithReleaseTimeout(1000L, lifecycleScope)
                MnemonicDetectorLite.isMnemonicCheckNeed(findNavController(), this@WalletFragment) {
                    vm.onClickSend()
                }
            }
            btnRequestWallet.setOnClickListener {
                it.disableClickWithReleaseTimeout(1000L, lifecycleScope)
                MnemonicDetectorLite.isMnemonicCheckNeed(findNavController(), this@WalletFragment) {
                    vm.onClickRequestFunds()
                }
            }
            btnBuyWallet.setOnClickListener {
                it.disableClickWithReleaseTimeout(1000L, lifecycleScope)
                MnemonicDetectorLite.isMnemonicCheckNeed(findNavController(), this@WalletFragment) {
                    vm.onClickBuy()
                }
            }
            // Unlike the other buttons, More has no click timeout; repeat taps are stopped by the
            // isAdded check instead.
            btnMoreWallet.setOnClickListener {
                MnemonicDetectorLite.isMnemonicCheckNeed(findNavController(), this@WalletFragment) {
                    if (tradeBottomSheet.isAdded) return@isMnemonicCheckNeed
                    tradeBottomSheet.arguments = TradeBottomSheet.args(true)
                    // The sheet is shown with an empty tag on the parent fragment manager rather
                    // than through the nav graph.
                    tradeBottomSheet.show(parentFragmentManager, "")
                }
            }
            // Opens the analytic sheet in Balance mode, using the current shared period value and
            // the currency at tap time, which may still be null.
            periodicBalanceSwitcherWallet.setOnClickListener {
                navigateSingleDialog(
                    R.id.walletAnalyticBottomSheet,
                    WalletAnalyticBottomSheet.args(
                        period = SharedPeriod.selectWalletPeriodFlow.value,
                        source = BalanceMarketSwitcher.TypeSwitcher.Balance,
                        currency = vm.currency.value
                    )
                )
            }

            // Same analytic sheet as the balance switcher, but started in Market mode.
            ivWalletSettings.setOnDelegateClickListener {
                val args = WalletAnalyticBottomSheet.args(
                    period = SharedPeriod.selectWalletPeriodFlow.value,
                    source = BalanceMarketSwitcher.TypeSwitcher.Market,
                    currency = vm.currency.value
                )
                navigateSingleDialog(
                    R.id.walletAnalyticBottomSheet,
                    args
                )
            }
        }
    }

    private fun addObservers() {
        // These locals hide the fragment's own lifecycle and scope, so every collector below
        // follows the view lifecycle. Collection pauses below STARTED and ends when the view is
        // destroyed.
        val lifecycle = viewLifecycleOwner.lifecycle
        val lifecycleScope = viewLifecycleOwner.lifecycleScope

        vm.balanceCrypto
            .flowWithLifecycle(lifecycle)
            .onEach { binding.tvBalanceWallet.text = it }
            .launchIn(lifecycleScope)

        with(vm) {
            // The price, currency and substrate collectors are started from inside this coroutine,
            // which also runs in the view scope.
            lifecycleScope.launch {

                observeFiatBalance().flowWithLifecycle(lifecycle)
                    .onEach { binding.tvFiatBalanceWallet.text = it }
                    .launchIn(lifecycleScope)

                observePriceCrypto()
                    .flowWithLifecycle(lifecycle)
                    .onEach {
                        binding.tvPriceCurrencyWallet.text = it.formattedBase.value
                        binding.tvPriceCurrencyWallet.isSelected = true
                        binding.tvPricePrefixMultiplierCoin.text = it.formattedLabel.value
                    }
                    .launchIn(lifecycleScope)

                priceCryptoChanged
                    .flowWithLifecycle(lifecycle)
                    .onEach { setChangePriceCrypto(it) }
                    .launchIn(lifecycleScope)

                // The toolbar title is set once when this coroutine runs and is not observed
                // afterwards.
                binding.tvWalletToolbarTitle.text = vm.overrideCurrencyTitle()

                // Null values are skipped, so the switcher and platform label stay unchanged until
                // a currency is known.
                currency
                    .flowWithLifecycle(lifecycle)
                    .filterNotNull()
                    .onEach { currency ->
                        binding.periodicBalanceSwitcherWallet.setCurrency(currency)
                        binding.tvPlatform.setTokenPlatform(currency.platform)
                    }
                    .launchIn(lifecycleScope)

                substrate
                    .flowWithLifecycle(lifecycle)
                    .onEach { binding.ivSubstrateWallet.setImageResource(it) }
                    .launchIn(lifecycleScope)
            }
        }

        // Null paging data is dropped; each non-null PagingData replaces the list's contents
        // through updateTransactionList.
        vm.transactionsFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach { pagingData -> updateTransactionList(pagingData) }
            .launchIn(lifecycleScope)

        vm.sendEvent.observe(viewLifecycleOwner) { transactionArgs ->
            findNavController().navigate(R.id.sendAddressFragment, transactionArgs)
        }

        vm.selectWalletEvent.observe(viewLifecycleOwner) { currency ->
            val supportFragmentManager = requireActivity().supportFragmentManager
            // The listener is set on the activity's fragment manager, with this fragment as
            // lifecycle owner, before the picker opens. Setting it again for the same key replaces
            // any earlier listener instead of adding a second one.
            supportFragmentManager.setFragmentResultListener(
                "SELECT_WALLET_RESULT",
                this,
                sendResultListener
            )

            navigateSingleDialog(
                R.id.selectWalletBottomSheet,
                SelectWalletBottomSheet.args(currency)
            )
        }
        vm.buyCryptoFlow
            .flowWithLifecycle(lifecycle)
            .onEach { args ->
                navigateSingleFragment(
                    R.id.buyCryptoEnterAmountLite,
                    args
                )
            }.launchIn(lifecycleScope)

        // Contact changes posted to the activity-scoped events model make the view model refresh
        // contact-related data.
        eventsVm.refreshContactEvent.observe(viewLifecycleOwner) {
            vm.onContactsChanged()
        }

        vm.openTransactionDetails
            .flowWithLifecycle(lifecycle)
            .onEach { args ->
                navigateSingleDialog(
                    R.id.transactionDetailBottomSheet,
                    args
                )
            }
            .launchIn(lifecycleScope)

        vm.openTransactionWaitingComplete
            .flowWithLifecycle(lifecycle)
            .onEach { args ->
                findNavController().navigate(R.id.fragmentConfirmWaitingTransaction, args)
            }
            .launchIn(lifecycleScope)

        vm.openRequestFundsDialogFlow
            .flowWithLifecycle(lifecycle)
            .onEach { args ->
                openRequestFundsDialog(args)
            }.launchIn(lifecycleScope)
        vm.openFiatDialogFlow
            .flowWithLifecycle(lifecycle)
            .onEach { args ->
                openFiatDialog(args)
            }.launchIn(lifecycleScope)

        vm.sellCryptoFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                openSellAmountScreen(it)
            }.launchIn(lifecycleScope)

        vm.openErrorDialog
            .flowWithLifecycle(lifecycle)
            .onEach {
                openErrorDialog(it)
            }.launchIn(lifecycleScope)

        // The chosen fiat code from the buy flow's currency dialog is returned to the view model.
        observeDialogResult<String>(
            R.id.walletFragmentLite,
            "DIALOG_RESULT_FIAT_CODE"
        ) { fiatCurrencyCode ->
            vm.onBuyFiatCurrencySelected(fiatCurrencyCode)
        }

        // The sell variant returns a pair, unpacked as the fiat code and the wallet id, in that
        // order.
        observeDialogResult<Pair<String, String>>(
            R.id.walletFragmentLite,
            "DIALOG_RESULT_FIAT_CODE_SELL"
        ) { (fiatCurrencyCode, walletId) ->
            vm.onSellFiatCurrencySelected(fiatCurrencyCode, walletId)
        }
    }

    private fun openErrorDialog(args: Bundle) {
        navigateSingleDialog(
            R.id.simpleErrorBottomSheetDialog,
            args
        )
    }

    private fun openFiatDialog(args: Bundle) {
        navigateSingleDialog(
            R.id.defaultCurrencyBottomSheetDialog,
            args
        )
    }

    private fun openRequestFundsDialog(bundle: Bundle) {
        navigateSingleDialog(
            R.id.requestFundsDialogLite,
            bundle
        )
    }

    /**
     * Opened with navigateSingleDialog, like the other helpers above it.
     */
    private fun openSellAmountScreen(args: Bundle) {
        navigateSingleDialog(R.id.sellAmountFragment, args)
    }

    /**
     * Only forwards the tapped row to the view model; nothing is opened from here.
     */
    private fun openTransactionDetailsDialog(transactionId: String, walletId: String) {
        vm.onClickTransaction(transactionId = transactionId, walletId = walletId)
    }

    /**
     * UP paints the text jade and DOWN paints it deep carmine pink, with colors resolved against
     * the fragment's current theme.
     */
    private fun applyChangeColor(
        textView: TextView,
        changeDirection: BalanceChangeDirectionExchange
    ) {
        when (changeDirection) {
            BalanceChangeDirectionExchange.UP -> textView.setTextColor(
                textView.resources.getColor(R.color.jade, requireContext().theme)
            )
            BalanceChangeDirectionExchange.DOWN -> textView.setTextColor(
                textView.resources.getColor(R.color.deep_carmine_pink, requireContext().theme)
            )
        }
    }

    /**
     * A null value returns early and leaves the previous arrow, texts and colors on screen.
     * Otherwise both the percent and period labels get the same direction color.
     */
    internal fun setChangePriceCrypto(priceCryptoChangedUi: PriceInteractor.PriceCryptoChangedUi?) {
        priceCryptoChangedUi ?: return
        with(binding) {
            ivDirectionChangePrice.setImageResource(priceCryptoChangedUi.arrowResId)

            tvPricePercentChangedWallet.text = priceCryptoChangedUi.titlePercent
            applyChangeColor(tvPricePercentChangedWallet, priceCryptoChangedUi.changeDirection)

            tvPriceChangedTimeIntervalWallet.text = priceCryptoChangedUi.titlePeriod
            applyChangeColor(tvPriceChangedTimeIntervalWallet, priceCryptoChangedUi.changeDirection)
        }
    }

    private fun updateTransactionList(pagingData: PagingData<TransactionUtilUi>) {
        // The adapter is built on the first emission and reused afterwards, so later PagingData
        // goes to the same adapter. Its empty-list callback shows either the placeholder or the
        // list, never both.
        if (binding.rvWalletTransactionList.adapter == null) {
            binding.rvWalletTransactionList.adapter =
                TransactionAdapterLite(
                    onClickHandler = { transactionId, walletId ->
                        openTransactionDetailsDialog(transactionId, walletId)
                    },
                    onEmptyListHandler = { isEmpty ->
                        binding.llEmptyListTransactions.seeing(isEmpty)
                        binding.rvWalletTransactionList.seeing(isEmpty.not())
                    }
                )
        }
        val adapter = binding.rvWalletTransactionList.adapter as? TransactionAdapterLite
        // lifecycle here is the fragment's own lifecycle, not the view lifecycle used by the
        // collectors.
        adapter?.submitData(
            lifecycle,
            pagingData
        )
    }

    override fun onDestroy() {
        // Clears the shared static currency holder when this fragment is destroyed.
        TradeFlowCurrencyHolder.openWalletCurrency = null
        super.onDestroy()
    }

    override fun onResume() {
        // Status-bar styling is applied before super.onResume.
        makeWhiteViewsOnStatusBar()
        super.onResume()
        // Each resume launches a new ExchangeRateUpdater run in the fragment's scope, which is
        // cancelled if the fragment is destroyed first.
        lifecycleScope.launch {
            ExchangeRateUpdater.runWork()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers and listeners are wired before onInitData starts loading.
        addObservers()
        addListeners()
        vm.onInitData()
    }
}
