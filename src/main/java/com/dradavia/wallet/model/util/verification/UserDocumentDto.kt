/*
 * Holds one uploaded identity document. The extensions on its type give a display label, the
 * number of photos the type requires, and the counter text for the first photo.
 */
package com.dradavia.wallet.model.util.verification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The identity document the user uploaded; dates are ISO strings.
 */
@Keep
data class UserDocumentDto(
    @SerializedName("type")
    val type: UserDocumentDto_Type,
    @SerializedName("country_code")
    val countryCode: String? = null,
    @SerializedName("number")
    val number: String = "",
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("nationality")
    val nationality: String? = null,
    @SerializedName("birth_date")
    val birthDate: String? = null,
    @SerializedName("issue_date")
    val issueDate: String? = null,
    @SerializedName("expiration_date")
    val expirationDate: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
)

/**
 * The underscore in the enum's name breaks the naming convention, so the lint warning is silenced.
 */
@Suppress("ClassName")
enum class UserDocumentDto_Type {
    PASSPORT, DRIVER_LICENSE, ID_CARD, RESIDENCE_PERMIT, WORK_PERMIT
}

/**
 * The when is exhaustive, so adding a constant will not compile until it has a label.
 */
fun UserDocumentDto_Type.asLabel(): String = when (this) {
    UserDocumentDto_Type.PASSPORT -> "Passport"
    UserDocumentDto_Type.DRIVER_LICENSE -> "Driver license"
    UserDocumentDto_Type.ID_CARD -> "ID card"
    UserDocumentDto_Type.RESIDENCE_PERMIT -> "Residence permit"
    UserDocumentDto_Type.WORK_PERMIT -> "Work permit"
}

/**
 * Photos a document needs: a passport only its photo page, the others front and back.
 */
fun UserDocumentDto_Type.necessaryCountOfImage(): Int = if (this == UserDocumentDto_Type.PASSPORT) 1 else 2

/**
 * For example, this gives "1/1" for a passport and "1/2" for any other type.
 */
fun UserDocumentDto_Type.predefinedCountOfImages(): String = "1/${necessaryCountOfImage()}"
