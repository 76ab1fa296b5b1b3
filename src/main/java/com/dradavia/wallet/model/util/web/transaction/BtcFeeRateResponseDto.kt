/*
 * Gson-mapped fee-rate response whose three rates arrive as strings; any key missing from the JSON
 * keeps its "0.0" default.
 */
package com.dradavia.wallet.model.util.web.transaction

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class BtcFeeRateResponseDto : Serializable {
    @SerializedName("default_rate")
    var defaultRate: String? = "0.0"

    @SerializedName("min_rate")
    var minRate: String? = "0.0"

    @SerializedName("max_rate")
    var maxRate: String? = "0.0"
}
