/*
 * Amounts and codes for display; every field has a default, so AmountUi() gives zero amounts and
 * null codes and balance.
 */
package com.dradavia.wallet.liteui.buy.enter.viewstate

data class AmountUi(
    val cryptoAmount: Double = 0.0,
    val fiatAmount: Double = 0.0,
    val cryptoCurrencyCode: String? = null,
    val fiatCurrencyCode: String? = null,
    val coinWalletsBalance: String? = null,
)
