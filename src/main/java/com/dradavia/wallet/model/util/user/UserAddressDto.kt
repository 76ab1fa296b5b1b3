/*
 * Gson DTO for a user address whose @SerializedName annotations map each property to a snake_case
 * JSON key. Every field is nullable and defaults to null, so keys missing from the JSON stay null,
 * and @Keep keeps the class when code is shrunk.
 */
package com.dradavia.wallet.model.util.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserAddressDto(

    @SerializedName("city")
    var city: String? = null,

    @SerializedName("country_code")
    var countryCode: String? = null,

    @SerializedName("state_code")
    var stateCode: String? = null,

    @SerializedName("street_line_1")
    var streetLine1: String? = null,

    @SerializedName("street_line_2")
    var streetLine2: String? = null,

    @SerializedName("postal_code")
    var postalCode: String? = null,

    @SerializedName("create_date")
    var createDate: String? = null,

    @SerializedName("update_date")
    var updateDate: String? = null

)
