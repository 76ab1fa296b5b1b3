/*
 * Gson fills this exchange quote reply from the code, status, error and quote JSON keys. All four
 * fields are nullable and default to null.
 */
package com.dradavia.wallet.model.util.payment

import androidx.annotation.Keep
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode
import com.google.gson.annotations.SerializedName

@Keep
class ProviderExchangeFixQuoteResponse(

    @SerializedName("code")
    val code: ProviderQuoteResponseCode? = null,

    @SerializedName("status")
    val status: Status? = null,

    @SerializedName("error")
    val error: String? = null,

    @SerializedName("quote")
    val quote: ExchangeFixQuoteResponseDto? = null

) {

    /**
     * Gson matches the status string against these constant names.
     */
    @Keep
    enum class Status {
        OK,
        ERROR,
        NOT_AVAILABLE
    }
}
