package com.dradavia.wallet.ui.operations.payment.payment

/**
 * Read from the "TAG_EXIT_SCREEN" argument in PaymentWebViewVm.
 */
enum class TargetStateScreen {
    FromDashboard,
    FromWallet,
    FromPayments,
    FromRecentTransactions,
    FromGasTank
}
