package com.dradavia.wallet.model.network.category

import com.google.gson.annotations.SerializedName

// Global category code with its transaction count.
data class GlobalCategoryInfoDto(
    @SerializedName("code") val code: String,
    @SerializedName("transactions") val transactions: Int,
)
