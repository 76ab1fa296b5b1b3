/*
 * Gson model of a client's portfolio summary: fiat totals as strings, balances per currency, and
 * token details grouped by platform. @Keep keeps R8 from renaming the fields that the JSON keys
 * bind to.
 */
package com.dradavia.wallet.model.util.web.wallet

import androidx.annotation.Keep

import com.dradavia.wallet.model.util.web.currency.CurrencyBalanceDto
import com.dradavia.wallet.model.util.web.tokens.TokenPlatformDto
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class ClientInfoDto: Serializable {
    /**
     * A missing key keeps these defaults, but an explicit JSON null sets the property to null.
     */
    @SerializedName("fiat_currency")
    var fiatCurrency: String? = ""

    @SerializedName("total_fiat_balance")
    var totalFiatBalance: String? = "0.0"

    @SerializedName("currencies_fiat_balance")
    var currenciesFiatBalance: String? = "0.0"

    @SerializedName("tokens_eth_balance")
    var tokensEthBalance: String? = "0.0"

    @SerializedName("tokens_fiat_balance")
    var tokensFiatBalance: String? = "0.0"

    @SerializedName("currencies")
    var currencies: List<CurrencyBalanceDto> = emptyList()

    /**
     * Gson turns each JSON object key string into a TokenPlatformDto map key.
     */
    @SerializedName("token_info")
    var tokenInfo: HashMap<TokenPlatformDto, ClientTokenInfoDto> = HashMap()
}
