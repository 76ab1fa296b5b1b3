/*
 * Gson summary for a mnemonic, giving counts of its tokens and wallets and a fiat balance in
 * fiatCurrency.
 */
package com.dradavia.wallet.model.util.web.wallet

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class MnemonicInfoDto: Serializable {

    @SerializedName("tokens")
    var tokens: Int = 0

    @SerializedName("wallets")
    var wallets: Int = 0

    /**
     * Nullable, so an explicit JSON null replaces the 0.0 default.
     */
    @SerializedName("fiat_balance")
    var fiatBalance: Double? = 0.0

    @SerializedName("fiat_currency")
    var fiatCurrency: String = ""
}
