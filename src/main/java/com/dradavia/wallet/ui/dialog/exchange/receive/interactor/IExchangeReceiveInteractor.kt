/*
 * Contract for the receive picker's data layer. It builds typed row lists either from a bundle or
 * from a send currency, creates a wallet for a chosen row, and drops the stored wallet info.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive.interactor

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.BaseCurrencyUi

interface IExchangeReceiveInteractor {

    suspend fun <T : BaseCurrencyUi> getListReceiveCurrencies(bundle: ExchangeReceiveBundle, withErc20ExpandedItem: Boolean = false, rateType: ExchangeRateObjType): List<T>

    suspend fun <T : BaseCurrencyUi> getListReceiveCurrenciesByTitle(currencySend: CryptoCurrency, rateType: ExchangeRateObjType): List<T>

    /**
     * The outcome comes back through onResult rather than a return value.
     */
    suspend fun <T : BaseCurrencyUi> createWallet(
        currency: T,
        onResult: (String, Boolean, String) -> Unit,
    )

    fun dropWalletInfo()
}
