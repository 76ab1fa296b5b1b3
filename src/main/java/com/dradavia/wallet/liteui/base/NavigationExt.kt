/*
 * Connects a custom bottom navigation bar to a NavController in both directions. A tap on a menu
 * item logs an analytics event and navigates to the matching destination, and a tap on the
 * destination already on screen is ignored. Every destination change is pushed back into the bar,
 * so its selection also follows back presses and other navigation. The buy and trade items run
 * their navigation inside a block given to MnemonicDetectorLite, so those screens open only if
 * that helper invokes the block.
 */
package com.dradavia.wallet.liteui.base

import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.navigation.BottomNavigationView
import com.dradavia.wallet.liteui.dialog.trade.TradeBottomSheet
import com.dradavia.wallet.model.analyticstrack.AnalyticsEvents
import com.dradavia.wallet.model.analyticstrack.PaymentsEvents
import com.dradavia.wallet.model.analyticstrack.StartScreenEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.mnemonic.MnemonicDetectorLite

/**
 * Compares the top back stack entry's destination id with the tapped menu id. If the back stack is
 * empty, the left side is null, so the result is false and the tap goes ahead.
 */
private fun isReselected(navController: NavController, menuId: Int): Boolean {
    return navController.currentBackStackEntry?.destination?.id == menuId
}

fun BottomNavigationView.syncWithNavController(navController: NavController, lifecycleOwner: LifecycleOwner) {
    setOnSelectMenuItemCallback {
        if (isReselected(navController, it.menuId)) {
            return@setOnSelectMenuItemCallback
        }
        when (it.menuId) {
            R.id.dashboardFragmentLite -> {
                trackAnalyticsEvent(StartScreenEvents.DASHBOARD_TAB_OPENED.value)
                navController.navigate(R.id.dashboardFragmentLite)
            }

            R.id.bottomNavigationSpending -> {
                trackAnalyticsEvent(AnalyticsEvents.ANALYTICS_TAB_OPENED.value)
                navController.navigate(R.id.bottomNavigationSpending)
            }

            R.id.dialogBuyChooseCurrency -> {
                trackAnalyticsEvent(PaymentsEvents.PAYMENTS_BUY_TAB_OPENED.value)
                // The navigate call is deferred into the callback, so whether and when the buy
                // screen opens is decided by the helper rather than by the tap itself.
                MnemonicDetectorLite.isMnemonicCheckNeed(navController, lifecycleOwner) {
                    navController.navigate(R.id.dialogBuyChooseCurrency)
                }
            }

            R.id.tradeOperationsDialog -> {
                trackAnalyticsEvent(PaymentsEvents.PAYMENTS_TRADE_TAB_OPENED.value)
                MnemonicDetectorLite.isMnemonicCheckNeed(navController, lifecycleOwner) {
                    // Opens the trade sheet with isOpenFromWallet set to false.
                    navController.navigate(R.id.tradeOperationsDialog, TradeBottomSheet.args(isOpenFromWallet = false))
                }
            }
        }
    }
    // Keeps the highlighted item in step with the controller, including destinations reached
    // without tapping the bar.
    navController.addOnDestinationChangedListener { _, destination, _ ->
        setDestinationId(destination.id)
    }
}
