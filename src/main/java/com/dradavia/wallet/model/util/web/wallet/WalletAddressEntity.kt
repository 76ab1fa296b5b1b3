/*
 * Room entity for one address of a wallet: its address string, derivation path, balance text and
 * owning walletId. The id is generated by Room when a row is inserted with id 0.
 */
package com.dradavia.wallet.model.util.web.wallet

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class WalletAddressEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    val address: String?,
    val derivationPath: String?,
    var balance: String?,
    var walletId: String
) : Serializable {
    /**
     * Builds the same text a data class toString would give, listing the five constructor
     * properties in declaration order.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("WalletAddressEntity(id=").append(id)
        sb.append(", address=").append(address)
        sb.append(", derivationPath=").append(derivationPath)
        sb.append(", balance=").append(balance)
        sb.append(", walletId=").append(walletId).append(')')
        return sb.toString()
    }
}
