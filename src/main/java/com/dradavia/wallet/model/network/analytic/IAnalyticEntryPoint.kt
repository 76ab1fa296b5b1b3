/*
 * Defines the callback-based analytics contract that ChartRetriever uses, which reports each
 * outcome as a NetworkResult.
 */
package com.dradavia.wallet.model.network.analytic

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.analytic.AnalyticsByCategoryTotalDto

interface IAnalyticEntryPoint {

    /**
     * Takes the same filter parameters as the balance endpoint, but the fiat currency is left to
     * the implementation.
     */
    fun getAnalyticBalance(
        period: String,
        platform: TokenPlatform?,
        currency: String,
        aggregatePlatform: TokenPlatform?,
        onResult: (NetworkResult<AnalyticsBalanceDto>) -> Unit,
    )

    fun getAnalyticByCategory(
        period: String,
        onResult: (NetworkResult<AnalyticsByCategoryTotalDto>) -> Unit,
    )

}
