/*
 * Chart data for one coin, fiat currency and period: Double-to-Double points, a nullable change
 * percentage and an update time.
 */
package com.dradavia.wallet.model.util

import java.math.BigDecimal

data class CryptoChartData(
    var coingeckoId: String,
    var fiatCurrency: String,
    var period: Period,
    var priceChangePercentage: BigDecimal?,
    var coordinates: Map<Double, Double>,
    var lastUpdatingTime: Long
)
