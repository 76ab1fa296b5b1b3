/*
 * Holds the transaction and wallet ids that setInitialData takes.
 */
package com.dradavia.wallet.liteui.custom.balance.transaction_balance

data class InitialBalanceBundleObj(
    val transactionId: String,
    val walletId: String
)
