/*
 * Turns the result of a wallet creation request into dashboard state. On success it reports true,
 * logs an analytics event, scrolls the wallet list to the top and raises the per-coin wallet count
 * off the main thread. On failure it reports false and picks an error dialog by error type. Both
 * paths end by posting a currency refresh and hiding the progress bar, except a success with a
 * null title.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.App
import com.dradavia.wallet.model.analyticstrack.DashboardEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.network.error.typeError
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.ui.dialog.result.failure.CreateWalletErrorDialog

class CreateWalletCallback(
    private val callback: ((success: Boolean) -> Unit)?,
    private val vm: DashboardVm,
    private val currency: Currency?
) : (String?, NetworkError?) -> Unit {

    override fun invoke(title: String?, error: NetworkError?) {
        if (error == null) {
            callback?.invoke(true)
            trackAnalyticsEvent(DashboardEvents.NEW_WALLET_CREATION_SUCCESS.value)
            // A null title leaves no coin to count, and returning here also skips the two posts at
            // the end.
            if (title == null) {
                return
            }
            vm.scrollWalletsListToTopLiveData.postValue(true)
            vm.inWorkerThread {
                // With a known currency only the count changes; only the lookup branch below
                // refreshes the UI.
                if (currency != null) {
                    vm.incrementCountOfWalletsForCoin(currency)
                } else {
                    val currencyByTitle = App.localDbInstance.currenciesDao().getCurrencyByTitle(title)
                    if (currencyByTitle != null) {
                        vm.incrementCountOfWalletsForCoin(currencyByTitle)
                    }
                    inMainThread {
                        vm.refreshUi()
                    }
                }
            }
        } else {
            callback?.invoke(false)
            // This branches on the enum's position, so reordering that enum changes which dialog
            // appears; any other ordinal shows none.
            when (error.typeError().ordinal) {
                0 -> {
                    vm.showBlockedCurrencyDialogLiveData.call()
                }

                1 -> {
                    vm.showCreateWalletErrorLiveData.postValue(
                        CreateWalletErrorDialog.getCreateWalletErrorBundle(currency)
                    )
                }
            }
            trackAnalyticsEvent(DashboardEvents.NEW_WALLET_CREATION_ERROR.value)
        }
        vm.updateCurrencyInDialogLiveData.postValue(true)
        vm.manageProgressBarForCreateWalletLiveData.postValue(false)
    }

}
