/*
 * Contract for two persisted lists of hidden coins, one for currencies and one for tokens. Each
 * list can be read, appended to or pruned, and only the token list can be replaced whole.
 */
package com.dradavia.wallet.model.sp

import com.dradavia.wallet.model.sp.SpModuleLite.SpCoin

interface ISpModuleLite {
    fun getHideCurrencyList(): ArrayList<SpCoin>
    fun getHideTokenList(): ArrayList<SpCoin>

    fun insertHideCurrencyList(currencyToSave: SpCoin)

    fun insertHideTokenList(tokenToSave: SpCoin)

    fun removeHideCurrency(currencyToRemove: SpCoin)

    fun removeHideToken(tokenToRemove: SpCoin)
    fun setHideTokenList(hiddenTokens: ArrayList<SpCoin>)
}
