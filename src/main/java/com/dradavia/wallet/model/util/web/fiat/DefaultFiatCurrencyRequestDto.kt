/*
 * Request body holding one default fiat code. By default Gson omits the field when it is null.
 */
package com.dradavia.wallet.model.util.web.fiat

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class DefaultFiatCurrencyRequestDto : Serializable {
    @SerializedName("default_fiat_currency")
    var defaultFiatCurrency: String? = null
}
