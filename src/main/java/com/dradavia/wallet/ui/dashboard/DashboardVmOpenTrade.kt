/*
 * Opens the trade screen for the given wallet, passing the item unchanged.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

suspend fun DashboardVm.openTrade(item: WalletWithAddressesEntity) {
    openTradeScreen(item)
}
