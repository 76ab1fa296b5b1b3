/*
 * Gson model of a currency details response; @Keep stops shrinking from renaming the fields Gson
 * fills by reflection.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class CurrencyDetailsDto {
    @SerializedName("status")
    var status: CurrencyDetailsStatusDto? = null

    @SerializedName("coingecko_id")
    var coingeckoId: String? = ""

    @SerializedName("code")
    var code: String? = ""

    @SerializedName("color")
    var color: String? = ""

    /**
     * Arrives as text; the mapper parses it as an integer.
     */
    @SerializedName("decimal_places")
    var decimalPlaces: String? = ""
}
