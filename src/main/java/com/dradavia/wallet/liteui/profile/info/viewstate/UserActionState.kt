/*
 * Lists profile action outcomes: closing, an error message, or a progress toggle.
 */
package com.dradavia.wallet.liteui.profile.info.viewstate

sealed class UserActionState {
    object CloseWindow: UserActionState()
    data class ShowError(val errorMessage: String): UserActionState()
    data class ShowProgress(val isShow: Boolean): UserActionState()
}
