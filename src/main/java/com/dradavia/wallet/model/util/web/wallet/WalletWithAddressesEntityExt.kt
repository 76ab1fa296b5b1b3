/*
 * Converts a stored wallet entry into the CryptoCurrency shape, choosing Coin or Token by wallet
 * type.
 */
package com.dradavia.wallet.model.util.web.wallet

import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.util.crypto.CryptoCurrency

fun WalletWithAddressesEntity?.toCryptoCurrency(): CryptoCurrency? {
    if (this == null) return null
    // COIN and GAS wallets become a Coin built from the currency code; a null currency gives an
    // empty code and an empty CoinGecko id.
    return if (this.wallet.walletType == WalletType.COIN || this.wallet.walletType == WalletType.GAS) {
        CryptoCurrency.Coin(
            coinCode = this.wallet.currency ?: "",
            coinCoingeckoId = this.wallet.currency?.getCurrencyCoinGeckoID() ?: ""
        )
    } else {
        // Any other wallet type needs a related token row, and without one the result is null.
        val token = this.token ?: return null
        CryptoCurrency.Token(
            tokenCode = token.title,
            tokenCoingeckoId = token.coinGeckoId,
            tokenContract = token.contract,
            tokenPlatform = token.platform,
            name = token.fullName,
            tokenDecimalPlaces = token.decimalPlaces,
            iconLarge = token.iconLarge,
            iconSmall = token.iconSmall,
            iconThumb = token.iconThumb,
        )
    }

}
