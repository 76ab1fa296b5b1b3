/*
 * Holds the icon, title and address shown for a send recipient.
 */
package com.dradavia.wallet.ui.operations.send.procedure.overview

data class ToWalletData(
    val icon: ToWalletIcon,
    val title: String,
    val address: String,
)
