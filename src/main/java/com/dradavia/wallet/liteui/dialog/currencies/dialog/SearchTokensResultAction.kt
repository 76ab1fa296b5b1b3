/*
 * Applies a search result to the view model by publishing the tokens, then loading icons, charts
 * and exchange rates for only the newly dispatched ones.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import com.dradavia.wallet.model.helper.TokenLoadStatus
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.token.Token

class SearchTokensResultAction(
    val vm: CurrenciesBottomSheetVm,
    val searchText: String,
    val result: NetworkResult<List<Token>>
) : () -> Unit {
    override fun invoke() {
        // Ignores results for a query that no longer matches the current search text.
        if (vm.searchText != searchText) {
            return
        }

        // Null data only resets the status to IDLE and loads nothing.
        if ((result as NetworkResult.Success<List<Token>>).data == null) {
            vm.sendTokenLoadStatusToView(TokenLoadStatus.IDLE)
            return
        }

        val newTokens = vm.dispatchNewSearchedTokens(result.data!!)
        vm.loadIconsForNewSearchedTokens(newTokens)
        vm.loadChartsForNewSearchedTokens(newTokens)
        vm.updateExchangeRates(newTokens.map { it.coinGeckoId })
    }
}
