/*
 * Decides what the back button does from the class name of the current fragment destination. The
 * host activity calls onBackPressed with its NavController and a fallback callback. On the
 * dashboard the activity finishes. On the other screen listed in excludedScreens
 * (SpendingFragment), the app navigates back to the dashboard. Every other screen hands the event
 * to the callback.
 */
package com.dradavia.wallet.liteui.base

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.dashboard.DashboardFragment
import com.dradavia.wallet.liteui.pin.check.CheckPinActivityLite
import com.dradavia.wallet.liteui.spending.SpendingFragment
import com.dradavia.wallet.ui.base.IBackStack
import java.util.LinkedList

internal class BackStackLite(private val activity: Activity) : IBackStack {
    /**
     * Canonical names of the root screens reached from the bottom bar; isUserOnSomeRootFragment
     * matches the current destination against this list.
     */
    private val excludedScreens: LinkedList<String> by lazy {
        LinkedList(
            listOf(
                getRootDestinationClassName(DashboardFragment::class.java),
                getRootDestinationClassName(SpendingFragment::class.java)
            )
        )
    }

    /**
     * Returns "" when there is no current destination or it is not a fragment destination, so
     * onBackPressed falls to its else branch.
     */
    private fun getCurrentDestinationClassName(navController: NavController): String {
        return (navController.currentDestination as? FragmentNavigator.Destination)
            ?.className ?: return ""
    }

    private fun <T> getRootDestinationClassName(targetClass: Class<T>): String {
        return targetClass.canonicalName ?: ""
    }

    private fun isUserOnSomeRootFragment(currentDestinationClassName: String): Boolean {
        return excludedScreens.contains(currentDestinationClassName)
    }

    /**
     * Navigates to the dashboard and pops the current destination inclusively, so pressing back
     * again does not return to it; single top avoids stacking a second dashboard. The !! relies on
     * the caller having matched a destination class name, which needs a non-null current
     * destination.
     */
    private fun <T : NavController> toStartDestination(controller: T) {
        controller.navigate(
            R.id.dashboardFragmentLite,
            null,
            NavOptions.Builder()
                .setPopUpTo(controller.currentDestination!!.id, true)
                .setLaunchSingleTop(true)
                .build()
        )
    }

    override fun onBackPressed(
        navController: NavController,
        isDrawerOpen: Boolean,
        onDelegateBackEventToToot: () -> Unit
    ) {
        val currentDestClassName = getCurrentDestinationClassName(navController)
        // Branch order matters: the dashboard check comes first so back there closes the app. For
        // example, on SpendingFragment the name is in excludedScreens and is not the dashboard, so
        // the app goes to the dashboard; on any other fragment the callback runs.
        when {
            currentDestClassName == DashboardFragment::class.java.name -> activity.finish()
            currentDestClassName == CheckPinActivityLite::class.java.name -> onDelegateBackEventToToot()
            currentDestClassName != getRootDestinationClassName(DashboardFragment::class.java) &&
                    isUserOnSomeRootFragment(currentDestClassName) ->
                toStartDestination(navController)
            else -> onDelegateBackEventToToot()
        }
    }
}
