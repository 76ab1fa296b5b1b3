/*
 * Builds the list of items the user can sell. Coins and tokens come from SellManager, and entries
 * the user has hidden in SpModuleLite are dropped. Each remaining entry is converted to SellItemUi
 * with a position counted per kind. The merged list is then narrowed by the query and by
 * filteringByHasWallets, using balance data read from the converters after conversion. An optional
 * flow receives whether the final list is empty.
 */
package com.dradavia.wallet.liteui.dialog.sell.interactor

import com.dradavia.wallet.liteui.dialog.sell.adapter.SellItemUi
import com.dradavia.wallet.model.sp.SpModuleLite
import com.dradavia.wallet.model.util.payment.PaymentCurrencyDetailsDto
import com.dradavia.wallet.model.util.token.PaymentTokenDetailsDto
import com.dradavia.wallet.model.util.web.currency.CurrencyBalanceDto
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform

import kotlinx.coroutines.flow.MutableStateFlow

class SellItemInteractor : ISellItemInteractor {

    /**
     * Lives as long as this interactor, so SellManager's cached coin and token lists are reused
     * across repeated queries.
     */
    private val sellManager by lazy { SellManager() }
    private val currencyConverter: IConverter<PaymentCurrencyDetailsDto> by lazy { SellCurrencyUiConverter() }
    private val tokenConverter: IConverter<PaymentTokenDetailsDto> by lazy { SellTokenUiConverter() }

    private fun filterCoinsByHide(coins: List<PaymentCurrencyDetailsDto>) =
        coins.toMutableList().apply {
            val hiddenCoins = SpModuleLite.getHideCurrencyList()
            // A coin is removed when any hidden entry has the same code; platform is not compared
            // for coins.
            removeAll { coin -> hiddenCoins.any { it.code == coin.code } }
        }.toList()

    private fun filterTokensByHide(tokens: List<PaymentTokenDetailsDto>) =
        tokens.toMutableList().apply {
            val hiddenTokens = SpModuleLite.getHideTokenList()
            // Tokens must match on both code and platform, so the same code on a different
            // platform stays in the list.
            removeAll { token ->
                hiddenTokens.any { it.code == token.code && it.platform == token.platformDto.toTokenPlatform() }
            }
        }.toList()

    private suspend fun merge(
        query: String = "",
        emptyStubFlow: MutableStateFlow<Boolean>?,
    ): List<SellItemUi> {
        val coins = sellManager.makeCoinsCall()
        val tokens = sellManager.makeTokensCall()
        val dstList = mutableListOf<SellItemUi>()
        var position = 0
        filterCoinsByHide(coins).forEach { coinDto ->
            dstList.add(currencyConverter.convert(coinDto, position))
            position++
        }
        // Tokens are numbered on their own, e.g. 3 coins then 2 tokens get positions 0,1,2 and
        // 0,1.
        position = 0
        filterTokensByHide(tokens).forEach { tokenDto ->
            dstList.add(tokenConverter.convert(tokenDto, position))
            position++
        }
        // Matching ignores case, and the default empty query keeps every item because any string
        // contains "".
        val filterByQuery =
            dstList.filter { it.currencyCode.contains(query, true) || it.title.contains(query, true) }

        val cryptoInfoList: List<CurrencyBalanceDto> = currencyConverter.cryptoInfoList
        val tokenInfoDto = tokenConverter.tokensInfoMap.entries.flatMap { entry ->
            entry.value.tokens
        }

        return filterByQuery.filteringByHasWallets(
            cryptoInfoList = cryptoInfoList,
            tokensInfoList = tokenInfoDto
        ).apply {
            // Set from the list after both filters, so a query that matches nothing also reports
            // empty.
            emptyStubFlow?.value = isEmpty()
        }
    }

    override suspend fun observeListForSell(
        query: String,
        emptyStubFlow: MutableStateFlow<Boolean>?,
    ): List<SellItemUi> = merge(query, emptyStubFlow)
}
