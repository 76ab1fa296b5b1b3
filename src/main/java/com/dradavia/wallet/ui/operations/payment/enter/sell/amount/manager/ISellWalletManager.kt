/*
 * Contract for finding a crypto's wallet id, then that wallet's balance; both come back by
 * callback and either may be null.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.amount.manager

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import java.math.BigDecimal

interface ISellWalletManager {

    fun getWalletId(
        crypto: CryptoCurrency,
        onResult: (walletId: String?) -> Unit,
    )

    fun getWalletBalance(
        walletId: String,
        onResult: (walletBalance: BigDecimal?) -> Unit,
    )

}
