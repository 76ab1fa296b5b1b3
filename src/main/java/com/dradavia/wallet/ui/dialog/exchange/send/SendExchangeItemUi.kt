/*
 * Holds the display data for one currency row in the send-side exchange picker, together with the
 * identifiers needed to turn that row back into a CryptoCurrency model.
 */
package com.dradavia.wallet.ui.dialog.exchange.send

import androidx.annotation.DrawableRes
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.TokenPlatform

data class SendExchangeItemUi (
    val title: String,
    @DrawableRes val iconResId: Int,
    val tokenIconUrl: String,
    val cryptoPrice: String,
    val fiatPrice: String,
    val isSelected: Boolean,
    val type: Type,
    val rate: String = "",
    @DrawableRes val arrowRateDirection: Int = -1,
    val code: String,
    val coinGeckoId: String,
    val tokenPlatform: TokenPlatform?,
    val tokenContract: String?
){
    enum class Type{
        Coin, Token
    }

    fun toCryptoCurrency(): CryptoCurrency{
        return when(type){
            Type.Coin -> CryptoCurrency.Coin(code, coinGeckoId)
            // A Token row must carry a non-null tokenPlatform or this throws, while a null
            // tokenContract becomes an empty string.
            Type.Token -> CryptoCurrency.Token(code, coinGeckoId, tokenContract ?: "", tokenPlatform!!, title)
        }
    }
}
