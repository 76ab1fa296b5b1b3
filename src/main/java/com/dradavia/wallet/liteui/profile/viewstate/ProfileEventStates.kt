/*
 * Defines the closed set of profile screen updates, each a data class carrying one value, except
 * UserInfo with phone number, name, path and show flag. Because the class is sealed, a when over
 * it can be exhaustive.
 */
package com.dradavia.wallet.liteui.profile.viewstate

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class ProfileEventStates {
    data class UserInfo(
        val phoneNumber: String,
        val name: String,
        val path: String,
        val isShow: Boolean,
    ) : ProfileEventStates()

    data class ShowBiometricOption(val isShow: Boolean) : ProfileEventStates()

    data class BiometricIconRes(@DrawableRes val resId: Int) : ProfileEventStates()

    data class BiometricTitle(@StringRes val resId: Int) : ProfileEventStates()

    data class ShowBiometricsEnable(val isChecked: Boolean) : ProfileEventStates()

    data class Version(val version: String) : ProfileEventStates()
    /**
     * Fully qualified because an unqualified UiVersion here would resolve to this nested case
     * itself.
     */
    data class UiVersion(val version: com.dradavia.wallet.ui.UiVersion) : ProfileEventStates()

    data class ShowExportWalletOption(val isShow: Boolean) : ProfileEventStates()
    data class VerificationOption(val isShow: Boolean) : ProfileEventStates()
    data class LatestNewsOption(val count: Int) : ProfileEventStates()

}
