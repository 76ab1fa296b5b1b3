/*
 * Holds one fee row's title, amount text and divider visibility.
 */
package com.dradavia.wallet.ui.dialog.fee.provider

data class FeeProviderItem(
    val title: String,
    val subtitle: String,
    var isDividerShow: Boolean = true
)
