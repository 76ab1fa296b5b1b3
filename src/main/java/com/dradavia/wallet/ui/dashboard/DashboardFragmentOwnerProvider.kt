/*
 * Hands back the same wrapped fragment on every call, as an owner supplier.
 */
package com.dradavia.wallet.ui.dashboard

import androidx.fragment.app.Fragment

class DashboardFragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
