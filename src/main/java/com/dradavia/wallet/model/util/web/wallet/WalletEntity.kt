/*
 * Room entity holding one stored wallet, keyed by the server walletId rather than a generated id.
 * It keeps the wallet's currency, display name, balances as text, list order, WalletType, buy
 * support, optional token contract, last transaction reference and default flag. It also holds a
 * separate lastUpdatedTime.
 */
package com.dradavia.wallet.model.util.web.wallet

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class WalletEntity(
    @PrimaryKey
    val walletId: String,
    val currency: String?,
    var name: String?,
    var balance: String?,
    var fiatBalance: String?,
    var fiatCurrency: String?,
    var order: Int?,
    var walletType: WalletType,
    var isBuySupport: Boolean,
    var tokenContract: String? = null,
    var lastClientTransaction: ClientTransactionReferenceDto? = null,
    var isDefaultWallet: Boolean = false
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it, though Room still
     * maps it. It stays -1 until assigned.
     */
    var lastUpdatedTime: Long = -1L

    /**
     * Lists every constructor property in order but leaves out lastUpdatedTime.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("WalletEntity(walletId=").append(walletId)
        sb.append(", currency=").append(currency)
        sb.append(", name=").append(name)
        sb.append(", balance=").append(balance)
        sb.append(", fiatBalance=").append(fiatBalance)
        sb.append(", fiatCurrency=").append(fiatCurrency)
        sb.append(", order=").append(order)
        sb.append(", walletType=").append(walletType)
        sb.append(", isBuySupport=").append(isBuySupport)
        sb.append(", tokenContract=").append(tokenContract)
        sb.append(", lastClientTransaction=").append(lastClientTransaction)
        sb.append(", isDefaultWallet=").append(isDefaultWallet).append(')')
        return sb.toString()
    }
}
