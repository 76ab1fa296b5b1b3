/*
 * Gson model of one XRP address response, holding its sequence number, address and balance, with
 * the balance kept as a decimal string.
 */
package com.dradavia.wallet.model.util.web.transaction

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class XrpWalletAddressInfoDto: Serializable {
    @SerializedName("sequence")
    var sequence: Int = 0

    @SerializedName("address")
    var address: String = ""

    @SerializedName("balance")
    var balance: String = "0.0"
}
