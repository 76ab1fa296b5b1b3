package com.dradavia.wallet.liteui.dialog.trade.sell

import com.dradavia.wallet.liteui.dialog.trade.exchange.ExchangeCurrencyFlow
import com.dradavia.wallet.model.util.crypto.CryptoCurrency

/**
 * A temporary in-memory holder for the currently open wallet currency.
 * A non-null value is also passed on to [ExchangeCurrencyFlow] as its send currency.
 */
object TradeFlowCurrencyHolder {
    var openWalletCurrency: CryptoCurrency? = null
        set(value) {
            // Null clears only this holder; the exchange flow keeps its last send currency.
            if (value != null) {
                ExchangeCurrencyFlow.setSendCurrency(value)
            }
            field = value
        }
}
