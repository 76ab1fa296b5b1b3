/*
 * Holds a Gson-mapped currency, address, derivation path and name, and the currency is written as
 * its CreateWalletDtoEnum constant name.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class CreateWalletDto : Serializable {
    @SerializedName("currency")
    var currency: CreateWalletDtoEnum? = null
    @SerializedName("address")
    var address: String? = ""
    @SerializedName("derivation_path")
    var derivationPath: String? = ""
    @SerializedName("name")
    var name: String? = ""
}
