/*
 * Converts a receive-exchange list item into the CryptoCurrency model.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive.types

import com.dradavia.wallet.model.currencyCoinGeckoID
import com.dradavia.wallet.model.util.crypto.CryptoCurrency

fun SCurrencyItemExchange.toCryptoCurrency(): CryptoCurrency {

    // Coins derive their CoinGecko ID from the code, while tokens carry their own ID, contract and
    // platform. A null code or contract is passed on as an empty string, and any other item kind
    // throws.
    return when (this) {
        is SCurrencyItemExchange.CurrencyItem -> {
            CryptoCurrency.Coin(this.code ?: "", (this.code ?: "").currencyCoinGeckoID)
        }
        is SCurrencyItemExchange.TokenItem -> {
            CryptoCurrency.Token(
                this.code ?: "",
                this.coingeckoId,
                this.tokenContract ?: "",
                this.tokenPlatform,
                this.title
            )
        }
        else -> throw IllegalStateException("Incorrect item type: $itemType!")
    }
}
