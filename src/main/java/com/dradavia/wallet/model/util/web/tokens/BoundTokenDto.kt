/*
 * Gson model of a token bound to a wallet, pairing its balance and fiat balance with the token's
 * exchange details and last transaction reference. Every field is nullable and stays null when its
 * key is absent.
 */
package com.dradavia.wallet.model.util.web.tokens

import androidx.annotation.Keep

import com.dradavia.wallet.model.util.web.wallet.ClientTransactionReferenceDto
import com.google.gson.annotations.SerializedName

@Keep
class BoundTokenDto {
    @SerializedName("balance")
    var balance: String? = null

    @SerializedName("fiat_balance")
    var fiatBalance: String? = null

    @SerializedName("fiat_currency")
    var fiatCurrency: String? = null

    @SerializedName("last_transaction")
    var lastTransaction: ClientTransactionReferenceDto? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("token")
    var token: ExchangeTokenDetailsDto? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("wallet_id")
    var walletId: String? = null
}
