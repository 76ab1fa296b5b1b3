/*
 * Mutable flags marking which profile fields show a warning, plus a completion flag.
 */
package com.dradavia.wallet.liteui.profile.info.viewstate

data class UserInfoWarningData(
    var isFirstNameWarningShow: Boolean = false,
    var isLastNameWarningShow: Boolean = false,
    var isEmailWarningShow: Boolean = false,
    var isPhoneNumberWarningShow: Boolean = false,
    var isDone: Boolean = false
) {
    /**
     * Identity-based hash from Any, paired with an equals that never matches.
     */
    override fun hashCode(): Int = super.hashCode()

    override fun equals(other: Any?): Boolean = false

}
