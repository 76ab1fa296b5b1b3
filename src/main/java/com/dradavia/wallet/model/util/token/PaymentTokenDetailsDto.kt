package com.dradavia.wallet.model.util.token

import androidx.annotation.Keep
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.crypto.DEFAULT_DECIMAL_PLACES
import com.dradavia.wallet.model.util.web.currency.CurrencyDetailsStatusDto
import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDtoStatus
import com.dradavia.wallet.model.util.web.tokens.TokenPlatformDto
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentTokenDetailsDto(
    /**
     * Coin gecko id
     */
    @SerializedName("coingecko_id")
    var coinGeckoId: String? = null,
    /**
     * Code of the token
     */
    @SerializedName("code")
    var code: String? = null,
    /**
     * Contract of the token
     */
    @SerializedName("contract")
    var contract: String? = null,
    /**
     * Currency of the token
     */
    @SerializedName("currency")
    var currency: CurrencyDto? = null,
    /**
     * Platform description of the token
     */
    @SerializedName("platform")
    var platformDto: TokenPlatformDto,
    /**
     * Name of the token
     */
    @SerializedName("name")
    var name: String? = null,
    /**
     * Decimal places
     */
    @SerializedName("decimal_places")
    var decimalPlaces: Int? = null,
    /**
     * Status of the token
     */
    @SerializedName("status")
    var status: TokenDetailsDtoStatus? = null,
    /**
     * Url with icon
     */
    @SerializedName("image_thumb")
    var imageThumb: String? = null,
    /**
     * Url with icon
     */
    @SerializedName("image_small")
    var imageSmall: String? = null,
    /**
     * Url with icon
     */
    @SerializedName("image_large")
    var imageLarge: String? = null,
    @SerializedName("bound")
    var bound: Boolean? = null,
    @SerializedName("scale")
    val scale: Int,
    /**
     * The minimum amount which is allowed to be transacted the single time
     */
    @SerializedName("min_amount")
    var minAmount: String? = null,
    /**
     * The Maximum amount which is allowed to be transacted the single time
     */
    @SerializedName("max_amount")
    var maxAmount: String? = null
)

/**
 * Missing text fields become empty strings, decimal places fall back to 18 and bound to false.
 * Status is converted by enum name, so valueOf throws if CurrencyDetailsStatusDto lacks a
 * same-named constant; a null status stays null. Currency, scale and the amount limits are not
 * carried over.
 */
fun PaymentTokenDetailsDto.toCryptoCurrency(): CryptoCurrency = CryptoCurrency.Token(
    tokenCode = code ?: "",
    tokenCoingeckoId = coinGeckoId ?: "",
    tokenContract = contract ?: "",
    tokenPlatform = platformDto.toTokenPlatform(),
    name = name ?: "",
    tokenDecimalPlaces = decimalPlaces ?: DEFAULT_DECIMAL_PLACES,
    isBound = bound ?: false,
    tokenStatus = status?.name?.let { CurrencyDetailsStatusDto.valueOf(it) },
    iconThumb = imageThumb,
    iconSmall = imageSmall,
    iconLarge = imageLarge,
)
