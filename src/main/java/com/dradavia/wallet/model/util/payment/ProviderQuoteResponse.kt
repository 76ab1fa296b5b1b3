/*
 * Gson fills this provider quote reply from the status, code, error and quote keys. It is
 * Serializable, so a Provider that holds it can be serialized too. Error starts as an empty
 * string; the other fields start as null.
 */
package com.dradavia.wallet.model.util.payment

import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProviderQuoteResponse : Serializable {
    @SerializedName("status")
    var status: ProviderQuoteResponseStatus? = null

    @SerializedName("code")
    var code: ProviderQuoteResponseCode? = null

    @SerializedName("error")
    var error: String? = ""

    @SerializedName("quote")
    var quote: QuoteResponseDto? = null
}
