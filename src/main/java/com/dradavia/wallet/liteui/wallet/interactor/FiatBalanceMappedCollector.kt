/*
 * Maps each Balance emission to the fiat symbol followed directly by the amount, with no space,
 * and emits "N/A" for null.
 */
package com.dradavia.wallet.liteui.wallet.interactor

import com.dradavia.wallet.model.helper.symbolByCurrencyTitle
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.util.Balance
import kotlinx.coroutines.flow.FlowCollector

class FiatBalanceMappedCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Balance?> {

    override suspend fun emit(value: Balance?) {
        collector.emit(
            value = value?.let {
                "${it.fiatCurrency.symbolByCurrencyTitle()}${it.fiatBalance.toFiatAmountString()}"
            } ?: "N/A"
        )
    }
}
