/*
 * Receives events from wallet rows: taps on a row, swipe-menu actions with their wallet id, and
 * swipe notifications.
 */
package com.dradavia.wallet.ui.dashboard.adapter.wallet.holders

import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeCommand

interface SwipeMenuCallback {
    fun onClickWallet(entity: WalletWithAddressesEntity)
    fun onClickMenuItem(command: SwipeCommand, walletId: String)
    fun onSwipeItem()
}
