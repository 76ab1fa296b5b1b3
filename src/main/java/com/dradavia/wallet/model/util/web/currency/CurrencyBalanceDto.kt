/*
 * Holds one currency's balance summary as Gson reads it: the code, the CoinGecko id, the wallet
 * count, the balance and fiat balance as strings, and the optional operations. Platform and
 * contract decide whether toCryptoCurrency builds a coin or a token.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep

import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.wallet.OperationsDto
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class CurrencyBalanceDto : Serializable {
    @SerializedName("operations")
    var operations: OperationsDto? = null
    @SerializedName("coingecko_id")
    var coingeckoId: String = ""
    @SerializedName("code")
    var code: String = ""
    var platform: TokenPlatform? = null
    var contract: String? = null
    @SerializedName("wallets")
    var wallets: Int = 0
    @SerializedName("balance")
    var balance: String = "0"
    @SerializedName("fiat_balance")
    var fiatBalance: String = "0"
}
