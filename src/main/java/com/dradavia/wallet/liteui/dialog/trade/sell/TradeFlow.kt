/*
 * Turns a trade choice into navigation and a closing broadcast. invokeTradeFlowCommand starts the
 * work on App.applicationScope, and invokeCommand branches on the operation and on whether the
 * dialog came from a wallet. The wallet branches ask the wallet, currency and swap interactors
 * what is allowed, then show a bottom sheet through fm or navigate with navController. Most paths
 * end with onCommandCompleted. The wallet paths need TradeFlowCurrencyHolder.openWalletCurrency to
 * be set first, because several steps fail with IllegalStateException when it is null.
 */
package com.dradavia.wallet.liteui.dialog.trade.sell

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController

import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.dialog.currencies.fiat.DefaultCurrencyBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.exchange.receive.ReceiveExchangeCurrencyBottomSheet
import com.dradavia.wallet.liteui.dialog.exchange.send.SendExchangeCurrencyBottomSheet
import com.dradavia.wallet.liteui.dialog.select_wallet.IWalletInteractor
import com.dradavia.wallet.liteui.dialog.select_wallet.WalletInteractor
import com.dradavia.wallet.liteui.dialog.sell.SellBottomSheet
import com.dradavia.wallet.liteui.dialog.trade.TypeTradeOperation
import com.dradavia.wallet.liteui.dialog.trade.exchange.ExchangeCurrencyFlow
import com.dradavia.wallet.liteui.dialog.wallet_sell.SellWalletBottomSheet
import com.dradavia.wallet.liteui.sell.amount.SellAmountFragment
import com.dradavia.wallet.liteui.wallet.interactor.CurrencyInteractor
import com.dradavia.wallet.model.analyticstrack.ExchangeLiteCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.SellLiteCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.payment.provider.OperationCryptoProviderType
import com.dradavia.wallet.model.network.payment.provider.exchange.WebInteractorHelper
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.currency.toCryptoCurrency
import com.dradavia.wallet.model.util.web.tokens.toCryptoCurrency
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.ISellSendInteractor
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.interactor.SellSendInteractorImpl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Routes a trade dialog choice (Sell or Exchange) to the next screen, reading the currency from
 * TradeFlowCurrencyHolder.openWalletCurrency. NavController calls and fragment sheets are
 * switched to the main dispatcher.
 */
class TradeFlow(
    private val fm: FragmentManager,
    private val navController: NavController,
) {

    /**
     * Built on first use by getSingleWalletId or isSingleWallet, so Exchange calls that never
     * reach those methods don't create it.
     */
    private val walletInteractor: IWalletInteractor by lazy {
        WalletInteractor()
    }
    private val webInteractor = WebInteractorHelper()

    /**
     * Refers to the SellSendInteractorImpl object rather than a new instance, so every TradeFlow
     * fills and reads the same interactor.
     */
    private val sellInteractor: ISellSendInteractor = SellSendInteractorImpl

    /**
     * Does nothing when currency is null. A successful true result opens the sell amount screen. A
     * successful false result opens fiat selection, listing the provider's cached sell currencies.
     * A failure opens the error dialog with the exception's message.
     */
    private suspend fun checkIfDefaultCurrencySupported(
        currency: CryptoCurrency?,
        walletID: String?,
        args: Bundle?
    ) {
        currency ?: return

        val interactor = CurrencyInteractor()
        val isCurrencySupported = isDefaultCurrencySupported(
            interactor,
            currency
        )

        // A Result is either success or failure, so at most one of this block and the block below
        // runs.
        if (isCurrencySupported.isSuccess) {
            val isOneDefaultSupportedCurrency = isCurrencySupported.getOrThrow()

            if (isOneDefaultSupportedCurrency) {
                openSellAmountFragment(args)
            } else {
                val defaultSupportedCurrencies =
                    ArrayList(interactor.getProviderSellSupportedCurrenciesCache())

                openFiatCurrencySelectDialog(
                    DefaultCurrencyBottomSheetDialog.getBundle(
                        defaultSupportedCurrencies,
                        walletID,
                        OperationCryptoProviderType.Sell,
                    )
                )
            }
        }
        isCurrencySupported.exceptionOrNull()?.let {
            openErrorDialog(ErrorBottomSheetDialog.bundle(ErrorBottomSheetDialog.BundleData(message = it.message)))
        }
    }

    /**
     * Throws IllegalStateException with the given message when no wallet currency is held.
     */
    private suspend fun getSingleWalletId(): String {
        val openWalletCurrency = checkNotNull(TradeFlowCurrencyHolder.openWalletCurrency) {
            "TradeFlowCurrencyHolder openWalletCurrency should not be null"
        }
        return walletInteractor.getSingleWalletId(openWalletCurrency)
    }

    /**
     * Runs on Dispatchers.Default and switches to Main around sheet shows. TypeTradeOperation
     * values other than Sell and Exchange fall to the else branch, which opens nothing and sends
     * no broadcast.
     */
    private suspend fun invokeCommand(operation: TypeTradeOperation, isOpenFromWallet: Boolean) =
        withContext(Dispatchers.Default) {
            when (operation) {
                TypeTradeOperation.Sell -> {
                    trackAnalyticsEvent(
                        SellLiteCryptoAssetsEvents.CLICK_SELL_ON_TRADE_DIALOG.value,
                    )
                    // Starts a separate coroutine and doesn't wait for it, so the steps below may
                    // run before the sell caches are filled.
                    loadSellCaches()
                    if (isOpenFromWallet) {
                        if (isHasOneWalletInCurrency()) {
                            // Stays on Default here, because the navigation helpers it reaches
                            // switch to Main themselves.
                            openEnterAmountSellScreen()
                        } else {
                            withContext(Dispatchers.Main) { openSelectWalletSheet() }
                        }
                    } else {
                        withContext(Dispatchers.Main) { openSellBottomSheet() }
                    }

                    // Runs after the withContext blocks above have returned, so the close
                    // broadcast follows the sheet or navigation request.
                    onCommandCompleted()
                }

                TypeTradeOperation.Exchange -> {
                    if (isOpenFromWallet) {
                        trackAnalyticsEvent(
                            ExchangeLiteCryptoAssetsEvents.OPEN_EXCHANGE_FROM_WALLET.value,
                        )
                        val isCurrencySupportedExchange = isCurrencySupportedExchange()
                        if (!isCurrencySupportedExchange) {
                            // An unsupported currency opens no screen and only broadcasts false
                            // under CURRENCY_SUPPORTED.
                            onCommandCompleted(false)
                        } else {
                            if (isHasOneWalletInCurrency()) {
                                withContext(Dispatchers.Main) { openReceiveExchangeDialog() }
                            } else {
                                openSelectWalletExchangeSheet()
                            }
                            onCommandCompleted()
                        }
                    } else {
                        trackAnalyticsEvent(
                            ExchangeLiteCryptoAssetsEvents.OPEN_EXCHANGE_FROM_TRADE_DIALOG.value,
                        )
                        withContext(Dispatchers.Main) { openExchangeBottomSheet() }
                        onCommandCompleted()
                    }
                }

                else -> Unit
            }
        }

    // The open wallet currency can be exchanged if it is among the swap currencies or tokens.
    suspend fun isCurrencySupportedExchange(): Boolean {
        val currency = TradeFlowCurrencyHolder.openWalletCurrency
        val swapCurrencies =
            webInteractor.currenciesFrom().map { it.toCryptoCurrency() } +
                    webInteractor.tokensFrom().map { it.toCryptoCurrency() }

        // A match needs both coingeckoId and platform to be equal. For example, a swap entry with
        // the same coingeckoId on a different platform doesn't count.
        return swapCurrencies.any {
            val isCurrencyExchangeable = currency?.coingeckoId == it.coingeckoId &&
                    currency!!.platform == it.platform

            isCurrencyExchangeable
        }
    }

    /**
     * With no default fiat currency, the provider is queried with an empty fiat title.
     */
    private suspend fun isDefaultCurrencySupported(
        interactor: CurrencyInteractor,
        currency: CryptoCurrency,
    ): Result<Boolean> = interactor.isDefaultCurrencySupportedByProvider(
        currency,
        FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: "",
        OperationCryptoProviderType.Sell,
    )

    /**
     * Throws IllegalStateException when no wallet currency is held. Otherwise the wallet
     * interactor decides whether exactly one wallet exists for it.
     */
    suspend fun isHasOneWalletInCurrency(): Boolean {
        val openWalletCurrency = checkNotNull(TradeFlowCurrencyHolder.openWalletCurrency) {
            "TradeFlowCurrencyHolder openWalletCurrency should not be null"
        }
        return isSingleWallet(openWalletCurrency)
    }

    private suspend fun isSingleWallet(crypto: CryptoCurrency): Boolean {
        return walletInteractor.isHaveOneWallet(crypto)
    }

    /**
     * Returns at once; fillData runs in its own coroutine on App.applicationScope.
     */
    fun loadSellCaches() {
        App.applicationScope.launch {
             sellInteractor.fillData()
        }
    }

    /**
     * Listeners must filter on KEY_EVENT_CLOSE_TRADE_DIALOG and read the boolean extra under
     * CURRENCY_SUPPORTED. The extra defaults to true.
     */
    fun onCommandCompleted(isCurrencySupported: Boolean = true) {
        context().sendBroadcast(
            Intent(KEY_EVENT_CLOSE_TRADE_DIALOG).also {
                it.putExtra(CURRENCY_SUPPORTED, isCurrencySupported)
            }
        )
    }

    suspend fun openEnterAmountSellScreen() {
        val currency = TradeFlowCurrencyHolder.openWalletCurrency
        // Fetching the wallet ID first means a null held currency throws here, before any bundle
        // is built or any screen opened.
        val walletID = getSingleWalletId()
        val args = SellAmountFragment
            .args(
                currency,
                walletID
            )
        checkIfDefaultCurrencySupported(currency, walletID, args)
    }

    /**
     * navController is only touched on the main dispatcher, whichever dispatcher the caller is on.
     */
    private suspend fun openErrorDialog(args: Bundle) {
        withContext(Dispatchers.Main) {
            navController.navigate(
                R.id.simpleErrorBottomSheetDialog,
                args
            )
        }
    }

    fun openExchangeBottomSheet() {
        // Shown with an empty tag, as are all sheets shown through fm here.
        SendExchangeCurrencyBottomSheet.instance().show(fm, "")
    }

    private suspend fun openFiatCurrencySelectDialog(args: Bundle) {
        withContext(Dispatchers.Main) {
            navController.navigate(R.id.defaultCurrencyBottomSheetDialog, args)
        }
    }

    fun openReceiveExchangeDialog() {
        val openWalletCurrency = checkNotNull(TradeFlowCurrencyHolder.openWalletCurrency) {
            "TradeFlowCurrencyHolder openWalletCurrency should not be null"
        }
        ReceiveExchangeCurrencyBottomSheet.instance(openWalletCurrency)
            .show(fm, "")
    }

    /**
     * Opens nothing itself and passes the held currency, possibly null, on to
     * ExchangeCurrencyFlow.
     */
    fun openSelectWalletExchangeSheet() {
        val openWalletCurrency = TradeFlowCurrencyHolder.openWalletCurrency
        ExchangeCurrencyFlow.onSendCurrencySelected(openWalletCurrency)
    }

    fun openSelectWalletSheet() {
        val currency = TradeFlowCurrencyHolder.openWalletCurrency
        // The currency is passed to args as read, without a null check.
        val bundle = SellWalletBottomSheet.args(currency)
        SellWalletBottomSheet().also {
            it.arguments = bundle
        }.show(fm, "")
    }

    private suspend fun openSellAmountFragment(args: Bundle?) {
        withContext(Dispatchers.Main) {
            navController.navigate(
                R.id.sellAmountFragment,
                args
            )
        }
    }

    fun openSellBottomSheet() {
        SellBottomSheet().show(fm, "")
    }

    /**
     * Returns immediately. The command runs on App.applicationScope, not on a scope owned by this
     * class.
     */
    fun invokeTradeFlowCommand(operation: TypeTradeOperation, isOpenFromWallet: Boolean) {
        App.applicationScope.launch {
            invokeCommand(operation, isOpenFromWallet)
        }
    }

    companion object {
        const val KEY_EVENT_CLOSE_TRADE_DIALOG = "KEY_EVENT_CLOSE_TRADE_DIALOG"
        /**
         * Although the key's text says not supported, the extra holds true when the currency is
         * supported and false when it isn't.
         */
        const val CURRENCY_SUPPORTED = "KEY_EVENT_CURRENCY_NOT_SUPPORTED"
    }

}
