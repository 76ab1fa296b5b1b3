package com.dradavia.wallet.ui.dashboard.adapter.wallet.controller

/**
 * The actions of a wallet row's swipe menu.
 */
enum class SwipeCommand {
    Buy,
    Request,
    Delete
}
