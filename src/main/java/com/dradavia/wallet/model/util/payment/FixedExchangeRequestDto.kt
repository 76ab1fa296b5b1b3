/*
 * Describes an exchange between two wallets that names a quote by its id instead of giving an
 * amount, with the same Gson keys and Serializable support.
 */
package com.dradavia.wallet.model.util.payment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FixedExchangeRequestDto(
    @SerializedName("from_wallet_id")
    var fromWalletId: String,
    @SerializedName("to_wallet_id")
    var toWalletId: String,
    @SerializedName("quote_id")
    var quoteId: String,
) : Serializable
