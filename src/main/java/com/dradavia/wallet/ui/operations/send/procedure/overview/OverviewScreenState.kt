/*
 * Closed set of states for the send button and limit errors, where most variants carry optional
 * string resource ids that default to null.
 */
package com.dradavia.wallet.ui.operations.send.procedure.overview

import androidx.annotation.StringRes

sealed class OverviewScreenState {
    data class SendButtonEnabled(@StringRes val buttonTextResId: Int? = null) : OverviewScreenState()
    data class SendButtonDisabled(@StringRes val buttonTextResId: Int? = null, val showProgress: Boolean = false) : OverviewScreenState()
    /**
     * Singleton with no data, so every use shares one instance.
     */
    object SendButtonNotEnoughFunds : OverviewScreenState()
    data class DogecoinLimitsError(@StringRes val warningMsgResId: Int? = null, val messageArgs: String? = null) : OverviewScreenState()
    data class MaxAmountLimitsError(@StringRes val warningMsgResId: Int? = null, @StringRes val argsResId: Int? = null) : OverviewScreenState()
}
