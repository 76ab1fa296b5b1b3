/*
 * Gson model of a token's full details, the element type of TokenPageDto.content and
 * BoundTokenDto.token. It mirrors TokenDetailsDto field for field and adds the fixed and floating
 * payment options.
 */
package com.dradavia.wallet.model.util.web.tokens

import androidx.annotation.Keep

import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.google.gson.annotations.SerializedName

@Keep
class ExchangeTokenDetailsDto {
    @SerializedName("bound")
    var bound: Boolean? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("coingecko_id")
    var coingeckoId: String? = null

    @SerializedName("contract")
    var contract: String? = null

    @SerializedName("currency")
    var currency: CurrencyDto? = null

    @SerializedName("decimal_places")
    var decimalPlaces: Int? = null

    @SerializedName("image_large")
    var imageLarge: String? = null

    @SerializedName("image_small")
    var imageSmall: String? = null

    @SerializedName("image_thumb")
    var imageThumb: String? = null

    @SerializedName("name")
    var name: String? = null

    /**
     * Defaults to ERC20 when the JSON omits platform.
     */
    @SerializedName("platform")
    var platformDto: TokenPlatformDto = TokenPlatformDto.ERC20

    @SerializedName("status")
    var status: TokenDetailsDtoStatus? = null

    /**
     * The private setters leave these two to Gson, which fills fields by reflection; Kotlin code
     * outside the class can only read them.
     */
    @SerializedName("fixed")
    var fixed: PaymentOptionDetailsDto? = null
        private set

    @SerializedName("floating")
    var floating: PaymentOptionDetailsDto? = null
        private set
}
