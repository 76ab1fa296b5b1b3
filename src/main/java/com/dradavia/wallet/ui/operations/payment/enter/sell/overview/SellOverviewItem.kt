/*
 * Holds the texts and display flags that a single overview row is bound from.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.overview

data class SellOverviewItem(
    var title: String,
    var data: String,
    var isDividerShow: Boolean = true,
    val isShowDropdownMarker: Boolean = false
)
