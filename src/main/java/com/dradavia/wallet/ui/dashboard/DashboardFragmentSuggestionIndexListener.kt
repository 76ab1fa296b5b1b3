/*
 * Takes a suggestion index as an (Int) -> Unit callback, and its invoke body does nothing.
 */
package com.dradavia.wallet.ui.dashboard

object DashboardFragmentSuggestionIndexListener : (Int) -> Unit {
    override fun invoke(index: Int) {
    }

}
