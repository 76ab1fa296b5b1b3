/*
 * Gson fills these fields from the profile's snake_case JSON keys. @Keep stops shrinking from
 * renaming or removing the fields Gson reaches by reflection.
 */
package com.dradavia.wallet.model.util.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON stays null.
 */
@Keep
data class UserProfileDto(
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("email_status")
    var emailStatus: String? = null,
    @SerializedName("address")
    var address: UserAddressDto? = null,
    @SerializedName("phone_number")
    var phoneNumber: String? = null,
    @SerializedName("reward_enable")
    var rewardEnable: Boolean? = null,
    @SerializedName("logging_enabled")
    var loggingEnabled: Boolean? = null,
)
