/*
 * Routes a clicked list item by its type. Token and currency items with order Int.MIN_VALUE start
 * wallet creation, and all other token and currency items go to the click flow. Header items go to
 * their header handlers.
 */
package com.dradavia.wallet.liteui.dialog.buy

import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem

/**
 * handle recycler item clicks normal clicks
 * [item]
 */
suspend fun BuyChooseCurrencyBottomSheetVm.onItemClick(item: SCurrencyItem): Any {
    // Returns whatever the chosen handler returns, or Unit for any other item type, which is why
    // the return type is Any.
    return when (item) {
        is SCurrencyItem.TokenItem -> {
            item.run {
                if (order == Int.MIN_VALUE) handleCreateWalletClick(item)
                else emitCurrencyItemClickFlow(item)
            }
        }

        is SCurrencyItem.CurrencyItem -> {
            item.run {
                if (order == Int.MIN_VALUE) handleCreateWalletClick(item)
                else emitCurrencyItemClickFlow(item)
            }
        }

        is SCurrencyItem.TokensOtherItem -> {
            handleOtherTokensHeader(item)
        }

        is SCurrencyItem.TokensSelectorItem -> {
            handleSelectedTokensHeader(item)
        }

        else -> {}
    }
}
