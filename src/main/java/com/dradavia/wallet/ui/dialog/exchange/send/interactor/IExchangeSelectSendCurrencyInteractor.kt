/*
 * Declares the suspend and plain operations behind the send-currency picker: converting
 * ExchangeCurrencyBundle lists into SendExchangeItemUi rows, filtering rows by a query, narrowing
 * send and receive bundle lists, and looking up icon URLs.
 */
package com.dradavia.wallet.ui.dialog.exchange.send.interactor

import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj
import com.dradavia.wallet.ui.dialog.exchange.receive.interactor.ReceiveCurrencyBundleObj
import com.dradavia.wallet.ui.dialog.exchange.send.ExchangeCurrencyBundle
import com.dradavia.wallet.ui.dialog.exchange.send.SendExchangeItemUi

interface IExchangeSelectSendCurrencyInteractor {

    suspend fun toUi(source: List<ExchangeCurrencyBundle>?, selectedItemTitle: CurrencyBundleObj? = null): List<SendExchangeItemUi>
    /**
     * Both converters accept a null source and an optional CurrencyBundleObj, but only this lite
     * variant may return null instead of a list.
     */
    suspend fun toLiteUi(source: List<ExchangeCurrencyBundle>?, selectedItemTitle: CurrencyBundleObj? = null): List<SendExchangeItemUi>?
    fun filterByQuery(source: List<SendExchangeItemUi>, query: String): List<SendExchangeItemUi>
    suspend fun filterByWallets(source: List<ExchangeCurrencyBundle>): List<ExchangeCurrencyBundle>
    suspend fun filterReceiveByWallets(source: List<ReceiveCurrencyBundleObj>): List<ReceiveCurrencyBundleObj>?
    fun dropClientWalletInfo()

    suspend fun isSingleWallet(currencyCode: String) : Boolean

    /**
     * The code-based overload may return null, while the bundle-based overload below is declared
     * to return a non-null String.
     */
    suspend fun getTokenIconUrl(currencyCode: String) : String?

    suspend fun getTokenIconUrl(currency: ExchangeCurrencyBundle) : String

}
