/*
 * Narrows the sell list to currencies the user holds. Codes with a positive balance are gathered
 * from both the coin and the token balances, and only items whose currencyCode is among them are
 * kept, in their original order.
 */
package com.dradavia.wallet.liteui.dialog.sell.interactor

import com.dradavia.wallet.liteui.dialog.sell.adapter.SellItemUi
import com.dradavia.wallet.model.util.web.currency.CurrencyBalanceDto
import com.dradavia.wallet.model.util.web.wallet.TokenBalanceDto
import java.math.BigDecimal

private fun filter(
    listSources: List<SellItemUi>,
    cryptoInfoList: List<CurrencyBalanceDto>,
    tokensInfoList: List<TokenBalanceDto>
): List<SellItemUi> {
    val listCodeCrypto = cryptoInfoList.mapNotNull {
        // Zero, negative and unparseable balances are dropped; for example "0.00" and "abc" both
        // give no code.
        return@mapNotNull when ((it.balance.toBigDecimalOrNull() ?: BigDecimal.ZERO) > BigDecimal.ZERO) {
            true -> it.code
            else -> null
        }
    }
    val listCodeTokens = tokensInfoList.mapNotNull {
        return@mapNotNull when ((it.balance.toBigDecimalOrNull() ?: BigDecimal.ZERO) > BigDecimal.ZERO) {
            true -> it.code
            else -> null
        }
    }
    val listCode = listCodeCrypto + listCodeTokens

    // When no currency has a positive balance, the whole list is returned unfiltered instead of an
    // empty one.
    if (listCode.isEmpty()) return listSources

    return listSources.filter { listCode.contains(it.currencyCode) }
}

fun List<SellItemUi>.filteringByHasWallets(
    cryptoInfoList: List<CurrencyBalanceDto>,
    tokensInfoList: List<TokenBalanceDto>
): List<SellItemUi> = filter(this, cryptoInfoList, tokensInfoList)
