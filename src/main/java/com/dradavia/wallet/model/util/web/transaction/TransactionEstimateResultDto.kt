/*
 * Holds six gas and nonce values as nullable strings read by Gson from snake_case keys; any absent
 * key leaves its field null, and nothing is parsed or range-checked here, so callers must convert
 * and validate.
 */
package com.dradavia.wallet.model.util.web.transaction

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class TransactionEstimateResultDto: Serializable {
    @SerializedName("estimated_gas_limit")
    var estimatedGasLimit: String? = null

    @SerializedName("default_gas_limit")
    var defaultGasLimit: String? = null

    @SerializedName("min_gas_price")
    var minGasPrice: String? = null

    @SerializedName("estimated_gas_price")
    var estimatedGasPrice: String? = null

    @SerializedName("max_gas_price")
    var maxGasPrice: String? = null

    @SerializedName("estimated_nonce")
    var estimatedNonce: String? = null
}
