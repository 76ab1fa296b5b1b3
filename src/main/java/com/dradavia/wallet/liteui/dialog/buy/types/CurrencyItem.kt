/*
 * Converts a buy-dialog item into the CryptoCurrency model, choosing Coin or Token by the item's
 * subtype.
 */
package com.dradavia.wallet.liteui.dialog.buy.types

import com.dradavia.wallet.model.util.crypto.CryptoCurrency

/**
 * Any other subtype throws IllegalStateException naming its itemType.
 */
fun SCurrencyItem.toCryptoCurrency(): CryptoCurrency = when (this) {
    is SCurrencyItem.CurrencyItem -> CryptoCurrency.Coin(code ?: "", coingeckoId)
    is SCurrencyItem.TokenItem -> {
        // A null code or tokenContract becomes an empty string instead of failing.
        CryptoCurrency.Token(
            code ?: "",
            coingeckoId,
            tokenContract ?: "",
            tokenPlatform,
            title,
        )
    }

    else -> throw IllegalStateException("Incorrect item type: ${this.itemType}!")
}
