/*
 * Gson-mapped estimate fields keyed by snake_case names; inputData starts null, which Gson's
 * default settings leave out of serialized JSON.
 */
package com.dradavia.wallet.model.util.web.transaction

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class GetTransactionEstimateDto : Serializable {
    @SerializedName("address_to")
    var addressTo: String? = ""

    @SerializedName("value")
    var value: String? = ""

    @SerializedName("input_data")
    var inputData: String? = null
}
