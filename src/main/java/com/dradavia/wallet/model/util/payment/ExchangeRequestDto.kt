/*
 * Describes an exchange of a given amount between two wallets, with JSON keys set for Gson and
 * Serializable for Java serialization.
 */
package com.dradavia.wallet.model.util.payment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ExchangeRequestDto(
    @SerializedName("from_wallet_id")
    var fromWalletId: String,
    @SerializedName("to_wallet_id")
    var toWalletId: String,
    @SerializedName("amount")
    var amount: String,
) : Serializable
