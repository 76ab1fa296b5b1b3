/*
 * Applies a finished token search on behalf of the view model, then starts icon, chart and rate
 * loading for the tokens it reports as new.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.dialog

import com.dradavia.wallet.model.helper.TokenLoadStatus
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.token.Token

class SearchTokensResultHandler(
    private val vm: SelectCurrencyVm,
    private val searchText: String,
    private val result: NetworkResult<out List<Token>>,
) : () -> Unit {
    override fun invoke() {
        // A result for an older query is ignored, so a slow response cannot overwrite the list for
        // the current search text.
        if (vm.searchText != searchText) return

        val foundTokens = (result as NetworkResult.Success).data
        // A null data list just ends loading as IDLE.
        if (foundTokens == null) vm.sendTokenLoadStatusToView(TokenLoadStatus.IDLE)
        else {
            val newTokens = vm.dispatchNewSearchedTokens(foundTokens)
            vm.loadIconsForNewSearchedTokens(newTokens)
            vm.loadChartsForNewSearchedTokens(newTokens)
            // Token rates are requested by coinGeckoId, whereas CoinsOrderUpdate requests them by
            // currency full name.
            vm.updateExchangeRates(newTokens.map { it.coinGeckoId })
        }
    }
}
