/*
 * Picks the screen to open after the splash and hands it to the UI as a navigation action id.
 * onInit refreshes a currency cache in the background, checks the stored PIN state, starts
 * analytics sync and queues the destination on a channel read through navigationFlow.
 */
package com.dradavia.wallet.liteui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelper
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelperImpl
import com.dradavia.wallet.model.helper.market.IMarketAnalyticHelper
import com.dradavia.wallet.model.helper.market.MarketAnalyticHelper
import com.dradavia.wallet.model.mnemonic.RestoreState
import com.dradavia.wallet.model.notification.FcmManager
import com.dradavia.wallet.model.notification.IFcmManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SplashVmLite : ViewModel() {
    /**
     * receiveAsFlow delivers each queued id to one collector only and holds it until collected, so
     * a navigation is not replayed.
     */
    private val _navigationFlow = Channel<Int>(Channel.BUFFERED)
    val navigationFlow: Flow<Int> = _navigationFlow.receiveAsFlow()

    private val fcmManager: IFcmManager by lazy { FcmManager() }
    private val marketAnalyticHelper: IMarketAnalyticHelper by lazy { MarketAnalyticHelper() }
    private val buyCurrencyHelper: BuyCurrencyHelper = BuyCurrencyHelperImpl

    private fun getDestination(
        isNotLogged: Boolean
    ) = if (isNotLogged) {
        R.id.action_fragmentSplashLite_to_enterPhoneFragmentLite
    } else {
        // A logged-in user with an unfinished mnemonic restore goes to restore; any other restore
        // state leads to the dashboard.
        if (SpModule.mnemonicRestoreConfirmationState == RestoreState.NotCompleted) {
            R.id.action_fragmentSplashLite_to_restoreWalletFragment
        } else {
            R.id.action_fragmentSplashLite_to_dashboardFragmentLite
        }
    }

    private fun isUserLogged(isExpired: (isLogOut: Boolean) -> Unit) {
        when {
            // No PIN set, or a leftover old PIN: the session is treated as expired
            SpModule.pin.isEmpty() -> isExpired.invoke(true)
            // Any non-blank old PIN forces re-login even when a current PIN exists.
            !SpModule.oldPin.isNullOrBlank() -> isExpired.invoke(true)
            else -> {
                // The callback runs synchronously, before the token refresh is started.
                isExpired.invoke(false)
                fcmManager.refreshToken()
            }
        }
    }

    private fun syncAnalytic() {
        marketAnalyticHelper.backgroundSync()
    }

    private fun syncData() {
        syncAnalytic()
    }

    fun onInit() {
        // Not awaited: the navigation below proceeds while the cache update is still running.
        viewModelScope.launch {
            buyCurrencyHelper.updateCache()
        }
        isUserLogged { isExpired ->
            syncData()
            val destination = getDestination(isExpired)
            viewModelScope.launch { _navigationFlow.send(destination) }
        }
    }
}
