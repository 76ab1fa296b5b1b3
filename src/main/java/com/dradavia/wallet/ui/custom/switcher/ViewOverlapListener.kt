/*
 * Lets a host toggle amount-switcher overlap and supply its indicative view.
 */
package com.dradavia.wallet.ui.custom.switcher

import android.view.View

interface ViewOverlapListener {
    fun setAmountSwitcherOverlapping(isOverlap: Boolean)
    fun getIndicativeView(): View
}
