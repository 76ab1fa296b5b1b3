package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.App

/**
 * Null when no currency is selected. Reads the local database, so it suspends.
 */
suspend fun selectedCurrencyTitle(): String? {
    return App.localDbInstance.currenciesDao().getSelectedCurrency()?.title
}
