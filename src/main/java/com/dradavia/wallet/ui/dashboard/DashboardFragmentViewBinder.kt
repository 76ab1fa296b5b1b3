/*
 * Binds FragmentDashboardBinding to the fragment's root view, which must already be inflated.
 */
package com.dradavia.wallet.ui.dashboard

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.dradavia.wallet.databinding.FragmentDashboardBinding

object DashboardFragmentViewBinder : (Fragment) -> ViewBinding {
    /**
     * requireView throws unless the fragment has a view at the time of the call.
     */
    override fun invoke(fragment: Fragment): ViewBinding {
        return FragmentDashboardBinding.bind(fragment.requireView())
    }
}
