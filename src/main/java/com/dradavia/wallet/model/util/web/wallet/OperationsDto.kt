/*
 * Four flags saying whether buy, exchange, sell and withdraw are allowed, and data-class equality
 * compares all four of them.
 */
package com.dradavia.wallet.model.util.web.wallet

import com.google.gson.annotations.SerializedName

data class OperationsDto(
    @SerializedName("buy")
    val buy: Boolean,
    @SerializedName("exchange")
    val exchange: Boolean,
    @SerializedName("sell")
    val sell: Boolean,
    @SerializedName("withdraw")
    val withdraw: Boolean
)
