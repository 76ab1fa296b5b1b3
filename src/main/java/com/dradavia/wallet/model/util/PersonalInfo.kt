package com.dradavia.wallet.model.util

import com.dradavia.wallet.model.util.user.UserAddressDto

/**
 * The user's profile as cached (encrypted) in SpModule.
 */
data class PersonalInfo(
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    var emailStatus: String? = null,
    var address: UserAddressDto? = null,
    var phoneNumber: String? = null,
    var avatarPath: String? = null,
    var isRewardsEnable: Boolean? = null,
    var isLoggingEnabled: Boolean? = null,
)
