/*
 * Integer view type codes that the wallet adapter uses to pick row layouts.
 */
package com.dradavia.wallet.ui.dashboard.adapter.wallet

enum class WalletViewType(val type: Int) {
    Standard(0),
    Empty(1),
    EmptyWithTransactions(2),
    NotDeletedDefault(3),
}
