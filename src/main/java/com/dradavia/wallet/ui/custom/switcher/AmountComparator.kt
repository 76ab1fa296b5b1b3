/*
 * Compares a wallet's balance, stored as text, with a crypto amount; when checking for a
 * shortfall, a missing or unparsable balance counts as zero.
 */
package com.dradavia.wallet.ui.custom.switcher

import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import java.math.BigDecimal

class AmountComparator {
    fun isMoneyNotEnough(selectedWallet: WalletWithAddressesEntity?, cryptoAmount: BigDecimal): Boolean {
        val balance = selectedWallet?.wallet?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return balance < cryptoAmount
    }

    fun compare(selectedWallet: WalletWithAddressesEntity?, cryptoAmount: BigDecimal): Boolean {
        val balance = selectedWallet?.wallet?.balance?.toBigDecimalOrNull()

        // This check fails on a missing balance; otherwise the amount must lie in the range (0,
        // balance].
        return if (balance == null)
            false
        else (cryptoAmount > BigDecimal.ZERO && cryptoAmount <= balance)
    }
}
