/*
 * Mutable holder for a user's name, email and phone number.
 */
package com.dradavia.wallet.liteui.profile.info.viewstate

data class UserInfoData(
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    var phoneNumber: String? = null
) {
    override fun hashCode(): Int = super.hashCode()

    /**
     * Returns false even against the same instance, so no two values ever compare equal.
     */
    override fun equals(other: Any?): Boolean = false

}
