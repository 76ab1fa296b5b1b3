/*
 * Holds a wallet row loaded by Room together with its address row and an optional token row,
 * joined through Room relations. equals and hashCode cover all three parts, while contentEquals
 * compares only the wallet and token. The companion builds a placeholder gas-tank wallet for a
 * platform, with zero balances.
 */
package com.dradavia.wallet.model.util.web.wallet

import androidx.room.Embedded
import androidx.room.Relation
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import java.io.Serializable

class WalletWithAddressesEntity : Serializable {
    /**
     * Room flattens the wallet's columns into this object; because it is lateinit, reading it
     * before Room or the factory assigns it throws.
     */
    @Embedded
    lateinit var wallet: WalletEntity

    /**
     * Room fills this with the address row whose walletId equals the wallet's walletId.
     */
    @Relation(
            parentColumn = "walletId",
            entityColumn = "walletId"
    )

    lateinit var addressEntity: WalletAddressEntity

    /**
     * Links the wallet's tokenContract column to Token.contract; it stays null when no token row
     * matches.
     */
    @Relation(
            parentColumn = "tokenContract",
            entityColumn = "contract"
    )

    var token: Token? = null

    /**
     * These are the same checks as equals without addressEntity, so two entries that differ only
     * in their address row count as equal here.
     */
    fun contentEquals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as WalletWithAddressesEntity

        if (wallet != other.wallet) return false
        if (token != other.token) return false

        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as WalletWithAddressesEntity

        if (wallet != other.wallet) return false
        if (addressEntity != other.addressEntity) return false
        if (token != other.token) return false

        return true
    }

    override fun hashCode(): Int {
        var result = wallet.hashCode()
        result = 31 * result + addressEntity.hashCode()
        result = 31 * result + (token?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * A local gas tank for the platform, without an address, used until the server's is
         * fetched; keyed by the platform so each platform has one.
         */
        fun createDefaultGasTankWallet(platform: TokenPlatform) = WalletWithAddressesEntity().apply {
            // For example, a platform named ETH gives ETH_GAS_TANK, and both rows share it as the
            // relation key.
            val walletId = "${platform.name}_GAS_TANK"
            // The GAS wallet type is what makes toCryptoCurrency treat this placeholder as a coin.
            wallet = WalletEntity(walletId, platform.toGasTankCurrencyString(), null, "0", "0", null, 0, WalletType.GAS, false)
            addressEntity = WalletAddressEntity(address = null, derivationPath = null, balance = "0", walletId = walletId)
        }
    }
}
