package com.dradavia.wallet.liteui.sell.amount.viewstate

data class VisibleProviderState(
    val isVisible: Boolean,
    val isOpenable: Boolean,
) {
    // Instances never compare equal, not even to themselves.
    override fun equals(other: Any?) = false
}
