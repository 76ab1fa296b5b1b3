/*
 * Wraps one address as a Gson-mapped, Serializable entry, and ClientTransactionDto holds arrays of
 * it for from and to.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class ClientChainDto : Serializable {
    @SerializedName("address")
    var address: String? = ""
}
