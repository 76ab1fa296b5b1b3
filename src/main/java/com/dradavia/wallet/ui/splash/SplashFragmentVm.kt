/*
 * Chooses the first screen after launch from the stored PIN values and the mnemonic restore state.
 * Once a choice is made, it starts background syncs and posts the destination as a one-shot event
 * for the fragment.
 */
package com.dradavia.wallet.ui.splash

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.R
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelper
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelperImpl
import com.dradavia.wallet.model.helper.market.IMarketAnalyticHelper
import com.dradavia.wallet.model.helper.market.MarketAnalyticHelper
import com.dradavia.wallet.model.mnemonic.RestoreState
import com.dradavia.wallet.model.notification.FcmManager
import com.dradavia.wallet.model.notification.IFcmManager
import com.dradavia.wallet.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class SplashFragmentVm : BaseViewModel() {

    /**
     * Holds a destination id and optional arguments for navigation.
     */
    val navigateLiveData = SingleLiveEvent<Pair<Int, Bundle?>>()

    private val fcmManager: IFcmManager by lazy { FcmManager() }
    private val marketAnalyticHelper: IMarketAnalyticHelper by lazy { MarketAnalyticHelper() }
    private val buyCurrencyHelper: BuyCurrencyHelper = BuyCurrencyHelperImpl
    /**
     * The callback gets true when no PIN is stored or an old PIN remains. It gets false when a PIN
     * exists and restore is complete. If restore is not completed, the callback is never called
     * and the export screen opens instead.
     */
    private fun isUserLogged(isExpired: (Boolean) -> Unit) {
        when {
            SpModule.pin.isEmpty() -> {
                isExpired.invoke(true)
            }

            !SpModule.oldPin.isNullOrBlank() -> {
                //sp wallet expired
                isExpired.invoke(true)
            }

            SpModule.mnemonicRestoreConfirmationState == RestoreState.NotCompleted -> {
                openRegisterExportWalletScreen()
            }
            else -> {
                isExpired.invoke(false)
                // The token is refreshed only on the false branch.
                fcmManager.refreshToken()
            }
        }
    }

    private fun openRegisterExportWalletScreen() {
        navigateLiveData.postValue(Pair(R.id.registerExportWalletFragment, null))
    }

    private fun syncAnalytic() {
        marketAnalyticHelper.backgroundSync()
    }

    private fun syncData() {
        syncAnalytic()
        // The cache update runs in viewModelScope, so it is cancelled if this view model is
        // cleared.
        viewModelScope.launch {
            buyCurrencyHelper.updateCache()
        }
    }

    fun initLifecycleDependencyLogic() {
        // Sync and navigation run only when the callback fires, so the unfinished-restore branch
        // skips both.
        isUserLogged {
            syncData()
            // postValue hands the event to the main thread, so this works from any thread.
            navigateLiveData.postValue(getDestination(it) to null)
        }
    }

    /**
     * For example, true maps to the auth action and false maps to the start action.
     */
    private fun getDestination(isLogged: Boolean): Int {
        return when (isLogged) {
            false -> R.id.action_splashFragment_to_startFragment
            true -> R.id.action_splashFragment_to_authFragment
        }
    }
}
