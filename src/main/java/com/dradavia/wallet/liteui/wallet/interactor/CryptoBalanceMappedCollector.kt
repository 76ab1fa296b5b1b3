/*
 * Maps each Balance emission to "amount code" text and forwards it downstream, emitting "N/A" when
 * the balance is null.
 */
package com.dradavia.wallet.liteui.wallet.interactor

import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.token.toTokenCode
import com.dradavia.wallet.model.util.Balance
import kotlinx.coroutines.flow.FlowCollector

class CryptoBalanceMappedCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Balance?> {

    override suspend fun emit(value: Balance?) {
        collector.emit(
            value = value?.let {
                "${it.cryptoBalance.toCryptoAmountString()} ${it.code.toTokenCode()}"
            } ?: "N/A"
        )
    }
}
