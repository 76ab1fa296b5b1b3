/*
 * Wraps one Fragment as a function that returns that same instance on every call.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import androidx.fragment.app.Fragment

internal class SendOverviewFragmentOwnerFragment(private val fragment: Fragment): () -> Fragment {
    override fun invoke(): Fragment = fragment
}
