/*
 * Creates a fresh MarketChartDatasource on each call, so every call yields a separate instance.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.ui.analytic.market.MarketChartDatasource

object MarketChartDatasourceFactory : () -> MarketChartDatasource {

    override fun invoke(): MarketChartDatasource {
        return MarketChartDatasource()
    }
}
