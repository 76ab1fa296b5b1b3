/*
 * Gson model of a wallet as the web API returns it. Each @SerializedName ties a property to its
 * snake_case JSON key. @Keep stops code shrinking from renaming or removing the fields that Gson
 * reads by reflection. Property initializers act as defaults when a key is absent.
 */
package com.dradavia.wallet.model.util.web.wallet

import androidx.annotation.Keep
import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class WalletDto : Serializable {

    @SerializedName("wallet_id")
    var walletId: String? = ""

    @SerializedName("name")
    var name: String? = ""

    @SerializedName("currency")
    var currency: CurrencyDto? = null

    @SerializedName("type")
    var type: String = ""

    /**
     * Amounts are kept as strings; a missing balance reads as "0".
     */
    @SerializedName("balance")
    var balance: String? = "0"

    @SerializedName("fiat_balance")
    var fiatBalance: String? = "0"

    @SerializedName("fiat_currency")
    var fiatCurrency: String? = null

    @SerializedName("primary_address")
    var primaryAddress: WalletAddressDto? = null

    @SerializedName("last_transaction")
    var lastTransaction: ClientTransactionReferenceDto? = null

    @SerializedName("default")
    var isDefaultWallet: Boolean = false

}
