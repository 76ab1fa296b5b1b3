/*
 * Binds the lite send overview layout to a fragment's existing view, as a Fragment-to-ViewBinding
 * function.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.dradavia.wallet.liteui.databinding.FragmentSendOverviewLiteBinding

internal class SendOverviewFragmentViewBindingFactory: (Fragment) -> ViewBinding {
    /**
     * requireView throws if called before the fragment's view exists or after it is destroyed.
     */
    override fun invoke(fragment: Fragment): ViewBinding = FragmentSendOverviewLiteBinding.bind(fragment.requireView())
}
