/*
 * Tracks the two stages of the wallet-list load that SelectWalletVm exposes.
 */
package com.dradavia.wallet.liteui.dialog.select_wallet

enum class WalletsLoadingState {
    LOADING, LOADED
}
