/*
 * Lists the three chart kinds a chart can show: market, balance, total.
 */
package com.dradavia.wallet.ui.analytic.market

enum class ChartType {
    MARKET,
    BALANCE,
    TOTAL
}
