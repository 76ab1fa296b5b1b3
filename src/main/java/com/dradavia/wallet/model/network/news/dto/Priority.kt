/*
 * News priority levels. Gson maps each constant from the JSON string of the same name.
 */
package com.dradavia.wallet.model.network.news.dto

import com.google.gson.annotations.SerializedName

enum class Priority {
    @SerializedName("HOT")
    HOT,
    @SerializedName("HIGH")
    HIGH,
    @SerializedName("NORMAL")
    NORMAL,
    @SerializedName("LOW")
    LOW,
}
