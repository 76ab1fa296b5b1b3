/*
 * Holds a rate and a price as strings, which Gson reads and writes under the JSON names rate and
 * price; two instances are equal only when both strings match.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class RateDto : Serializable {

    /**
     * Both fields start as the text "0.0" until Gson fills them.
     */
    @SerializedName("rate")
    var rate = "0.0"

    @SerializedName("price")
    var price = "0.0"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as RateDto
        return rate == other.rate
                && price == other.price
    }

    override fun hashCode(): Int {
        var hash = rate.hashCode()
        hash = 31 * hash + price.hashCode()
        return hash
    }
}
