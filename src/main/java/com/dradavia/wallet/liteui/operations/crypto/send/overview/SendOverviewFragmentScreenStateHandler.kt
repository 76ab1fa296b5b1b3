/*
 * Adapts SendOverviewFragment.handleScreenState to a suspending function type, so it can be passed
 * where a handler of nullable OverviewScreenState is expected.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewScreenState

internal class SendOverviewFragmentScreenStateHandler(private val receiver: SendOverviewFragment):
    suspend (OverviewScreenState?) -> Unit {
    override suspend operator fun invoke(state: OverviewScreenState?) = receiver.handleScreenState(state)
}
