/*
 * Returns the selected currency's full name, or null when none is selected.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.App

suspend fun updateParticularChart(): String? {
    return App.localDbInstance.currenciesDao().getSelectedCurrency()?.fullName
}
