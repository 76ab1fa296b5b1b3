/*
 * Holds a crypto amount and its fiat equivalent as display strings.
 */
package com.dradavia.wallet.ui.earnings.util

data class CurrentlyEarnedUiBundle(
    val cryptoAmount: String,
    val fiatAmount: String,
)
