/*
 * Returns the selected currency's title, or null when none is stored.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.App

suspend fun selectedCurrencyTitle() : String? {
    return App.localDbInstance.currenciesDao().getSelectedCurrency()?.title
}
