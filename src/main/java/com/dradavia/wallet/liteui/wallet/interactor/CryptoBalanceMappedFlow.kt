/*
 * Cold Flow wrapper: each collect runs its own upstream collection through a crypto mapping
 * collector.
 */
package com.dradavia.wallet.liteui.wallet.interactor

import com.dradavia.wallet.model.util.Balance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CryptoBalanceMappedFlow(
    private val upstream: Flow<Balance?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(CryptoBalanceMappedCollector(collector))
    }
}
