/*
 * Builds carousel data from the given currencies plus each token platform holding active tokens.
 * It publishes that data on the main thread and, when selectFlag is set, picks a scroll position,
 * then calls onComplete.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.App
import com.dradavia.wallet.model.util.CurrenciesUi
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.token.TokenPlatform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateListCurrencies(
    list: List<Currency>,
    onComplete: (() -> Unit)?,
    vm: DashboardVm,
    selectFlag: Boolean,
) {
    val currencyUi = CurrenciesUi(list.toMutableList())
    TokenPlatform.values().forEach {
        val entity = App.localDbInstance.tokensDao().getTokens(it)
        // Platforms with no stored entry or zero active tokens are left out.
        if (entity != null && entity.activeTokensCount > 0) {
            currencyUi.tokensEntity.add(entity)
        }
    }
    withContext(Dispatchers.Main) {
        // Update the currencies
        vm.listCurrencyLiveData.value = currencyUi

        if (!selectFlag) return@withContext

        // A selected currency's list index takes priority; otherwise the selected token's order is
        // used.
        val pos = list.indexOfFirst { curr -> curr.isSelect }
        if (pos != -1) {
            vm.scrollCarouselToSelectedPosition.value = pos
        } else {
            App.localDbInstance.tokensDao().getSelectedToken()?.let { ent ->
                if (ent.isSelect) {
                    vm.scrollCarouselToSelectedPosition.value = ent.order
                }
            }
        }
    }
    // Runs after the main-thread block finishes, whether or not selectFlag was set.
    onComplete?.invoke()
}
