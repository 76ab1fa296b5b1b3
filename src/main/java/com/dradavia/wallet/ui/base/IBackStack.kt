/*
 * Lets a screen handle back using the NavController, the drawer state and a fallback callback.
 */
package com.dradavia.wallet.ui.base

import androidx.navigation.NavController

interface IBackStack {

    fun onBackPressed(
        navController: NavController,
        isDrawerOpen: Boolean = false,
        onDelegateBackEventToToot: () -> Unit,
    )
}
