/*
 * A complete chart request made of a period interval, a market or balance type, and a currency;
 * equal fields give equal requests.
 */
package com.dradavia.wallet.liteui.dialog.analytic.wallet.chart

import com.dradavia.wallet.model.util.crypto.CryptoCurrency

data class ConditionsSource(
    val interval: ConditionsSourceContract.Interval,
    val type: ConditionsSourceContract.ChartType,
    val currency: CryptoCurrency
) : ConditionsSourceContract()
