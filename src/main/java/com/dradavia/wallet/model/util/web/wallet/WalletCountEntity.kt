/*
 * Row pairing a currency, and an optional token contract, with a count of wallets.
 */
package com.dradavia.wallet.model.util.web.wallet

import androidx.room.Entity

@Entity
data class WalletCountEntity(
    val currency: String?,
    val tokenContract: String? = null,
    val walletCount: Int
) {
    /**
     * Lists the three properties in order; a missing tokenContract prints as null.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("WalletCountEntity(currency=").append(currency)
        sb.append(", tokenContract=").append(tokenContract)
        sb.append(", walletCount=").append(walletCount).append(')')
        return sb.toString()
    }
}
