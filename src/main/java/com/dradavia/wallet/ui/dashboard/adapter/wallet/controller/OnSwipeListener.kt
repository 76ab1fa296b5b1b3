package com.dradavia.wallet.ui.dashboard.adapter.wallet.controller

interface OnSwipeListener {
    /**
     * Called when a swipe settles, with whether the menu is left open.
     */
    fun onSwipe(isExpanded: Boolean)
}
