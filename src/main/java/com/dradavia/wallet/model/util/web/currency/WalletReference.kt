/*
 * Names a wallet by id and display name as Gson reads them from JSON; equality and hash both use
 * the two fields.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class WalletReference : Serializable {

    @SerializedName("wallet_id")
    var walletId: String? = null

    @SerializedName("name")
    var name: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as WalletReference
        return walletId == other.walletId
                && name == other.name
    }

    /**
     * Null fields hash as 0 through Kotlin's nullable hashCode, so a reference with both fields
     * null hashes to 0.
     */
    override fun hashCode(): Int {
        var hash = walletId.hashCode()
        hash = 31 * hash + (name.hashCode())
        return hash
    }
}
