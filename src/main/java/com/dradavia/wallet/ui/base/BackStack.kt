/*
 * Decides what a back press does, based on the class name of the current fragment destination.
 * Names are canonical class names taken from Class objects and compared with
 * FragmentNavigator.Destination.className. Back is handed to the caller's callback when the drawer
 * is open, on the dashboard, or on any screen not in excludedScreens. Only on the payments and
 * analytics screens is the current destination popped and R.id.startFragment opened instead.
 */
package com.dradavia.wallet.ui.base

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator

import com.dradavia.wallet.R
import com.dradavia.wallet.ui.analytic.AnalyticFragment
import com.dradavia.wallet.ui.dashboard.DashboardFragment
import com.dradavia.wallet.ui.operations.payments.PaymentsFragment

import java.util.LinkedList

class BackStack : IBackStack {

    /**
     * Built on first use, at the first back press that checks it.
     */
    private val excludedScreens: LinkedList<String> by lazy {
        LinkedList<String>().apply {
            add(getRootDestinationClassName(PaymentsFragment::class.java))
            add(getRootDestinationClassName(AnalyticFragment::class.java))
        }
    }

    private fun getCurrentDestinationClassName(navController: NavController): String {
        // Returns a blank name when there is no current destination or it is not a fragment
        // destination.
        val currentDestination = navController.currentDestination ?: return ""
        val fragmentDestination = (currentDestination as? FragmentNavigator.Destination) ?: return ""
        return fragmentDestination.className
    }

    private fun<T> getRootDestinationClassName(targetClass: Class<T>) : String {
        // canonicalName is null for anonymous and local classes, so those fall back to a blank
        // name.
        return targetClass.canonicalName ?: ""
    }

    /**
     * True means the back press is delegated. For example, a settings screen is not listed, so it
     * delegates, while PaymentsFragment is listed, so it returns false.
     */
    private fun isTransferToRootBackStack(currentDestinationClassName: String): Boolean {
        return !excludedScreens.contains(currentDestinationClassName)
    }

    /**
     * setPopUpTo(current, true) removes the current screen itself, and setLaunchSingleTop stops a
     * second start fragment from stacking on top. The !! cannot fail on this path, because a
     * listed name implies a current destination.
     */
    private fun <T : NavController> toStartDestination(NavController: T) {
        val options = NavOptions.Builder()
            .setPopUpTo(NavController.currentDestination!!.id, true)
            .setLaunchSingleTop(true)
            .build()
        NavController.navigate(R.id.startFragment, null, options)
    }

    override fun onBackPressed(navController: NavController, isDrawerOpen: Boolean, onDelegateBackEventToToot: () -> Unit) {
        if (isDrawerOpen) return onDelegateBackEventToToot()
        val currentDestinationClassName = getCurrentDestinationClassName(navController)
        if (currentDestinationClassName == getRootDestinationClassName(DashboardFragment::class.java)
            || isTransferToRootBackStack(currentDestinationClassName)) {
            onDelegateBackEventToToot()
        } else {
            toStartDestination(navController)
        }
    }
}
