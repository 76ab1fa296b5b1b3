/*
 * Totals for one token platform, holding crypto and fiat balances as strings plus the balance of
 * each token.
 */
package com.dradavia.wallet.model.util.web.wallet

import com.google.gson.annotations.SerializedName

data class ClientTokenInfoDto(
    @SerializedName("crypto_balance")
    val cryptoBalance: String,
    @SerializedName("fiat_balance")
    val fiatBalance: String,
    val tokens: List<TokenBalanceDto>
)
