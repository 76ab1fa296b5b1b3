/*
 * Holds the display data for one row of a currency list and converts that row into a
 * CryptoCurrency.
 */
package com.dradavia.wallet.model.util

import androidx.annotation.DrawableRes
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.Token

/**
 * object used for UI list requirements
 */
data class CurrencyUtilUi(
    val id: String,
    val title: String,
    @DrawableRes val iconResId: Int,
    val price: FormattedResult,
    @DrawableRes val priceChangedDirectionResId: Int,
    val balanceFiat: String,
    val balanceCrypto: String,
    val isToken: Boolean,
    val token: Token?,
    val isBuySupport: Boolean,
)

/**
 * The variant depends on whether token is null, not on isToken. A token row copies the contract,
 * the platform and the title as its name. A coin row looks up its CoinGecko ID from id.
 */
fun CurrencyUtilUi.toCryptoCurrency(): CryptoCurrency {
    return if (token != null) {
        CryptoCurrency.Token(
            id,
            tokenCoingeckoId = token.coinGeckoId,
            tokenContract = token.contract,
            tokenPlatform = token.platform,
            name = title,
        )
    } else {
        CryptoCurrency.Coin(
            id,
            coinCoingeckoId = getCurrencyCoinGeckoID(id),
        )
    }
}
