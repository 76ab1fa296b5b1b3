package com.dradavia.wallet.liteui.sell.amount.viewstate

data class VisibleProviderState(
    val isVisible: Boolean,
    val isOpenable: Boolean,
) {
    // Instances compare equal when both flags match.
    override fun equals(other: Any?) = this === other ||
        (other is VisibleProviderState && other.isVisible == isVisible && other.isOpenable == isOpenable)
}
