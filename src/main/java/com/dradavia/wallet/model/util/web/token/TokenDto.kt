/*
 * Gson model of one token, marked Serializable; TokenDtoExt maps it to CryptoCurrency.Token.
 */
package com.dradavia.wallet.model.util.web.token

import androidx.annotation.Keep

import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.dradavia.wallet.model.util.web.tokens.TokenPlatformDto
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class TokenDto: Serializable {

    @SerializedName("currency")
    var currency: CurrencyDto? = null

    @SerializedName("coingecko_id")
    var coingeckoId: String = ""

    @SerializedName("code")
    var code: String = ""

    @SerializedName("contract")
    var contract: String = ""

    /**
     * Stays ERC20 when the JSON omits platform, as Gson starts from the no-arg constructor's
     * defaults.
     */
    @SerializedName("platform")
    var platformDto: TokenPlatformDto = TokenPlatformDto.ERC20

}
