package com.dradavia.wallet.model.helper

/**
 * getDashboardState picks this from the server's count of spaces.
 */
enum class DashboardState {
    Logged,
    LoggedFirstTimeWithDefaultWallets,
}
