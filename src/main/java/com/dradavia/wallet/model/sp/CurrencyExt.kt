/*
 * Reads and toggles whether a currency is hidden, keyed only by its title in SpModuleLite's stored
 * hidden-currency list.
 */
package com.dradavia.wallet.model.sp

import com.dradavia.wallet.model.util.Currency

fun Currency.isHide() = SpModuleLite.getHideCurrencyList().any { it.code == title }
fun Currency.setHide(isHide: Boolean) {
    if (isHide) {
        SpModuleLite.insertHideCurrencyList(SpModuleLite.SpCoin(title))
    } else {
        // Removal drops every stored entry with this code, so a title inserted twice is cleared in
        // one call.
        SpModuleLite.removeHideCurrency(SpModuleLite.SpCoin(title))
    }
}
