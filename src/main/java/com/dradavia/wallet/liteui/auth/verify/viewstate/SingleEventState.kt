/*
 * Sealed set of screen commands: a flag to start the SMS retriever, a code as a list of integers,
 * a flag to block code editing, an error dialog message and navigation targets; object cases carry
 * no data.
 */
package com.dradavia.wallet.liteui.auth.verify.viewstate

import android.os.Bundle
import androidx.annotation.IdRes

sealed class SingleEventState{

    data class StartSmsRetriever(val isStart: Boolean) : SingleEventState()
    data class Code(val items: List<Int>) : SingleEventState()
    data class EditCodeBlocked(val isBlocked: Boolean) : SingleEventState()
    data class ShowErrorDialog(val message: String) : SingleEventState()

    object NavigateUp : SingleEventState()
    object IncorrectSmsCode : SingleEventState()
    object OpenDashboard : SingleEventState()
    object OpenEnterPinScreen : SingleEventState()

    /**
     * Carries a destination resource id plus a Bundle, whereas Navigate passes only the id.
     */
    data class OpenTargetScreen(
        @IdRes val destinationResId: Int,
        val bundle: Bundle
    ) : SingleEventState()

    data class Navigate(@IdRes val destinationResId: Int) : SingleEventState()
    object OpenSupportScreen : SingleEventState()

    data class ResentCode(val code: Int) : SingleEventState()

}
