/*
 * Carries the chosen country code and document type back from the verification sheet, as a
 * Parcelable with Gson field names.
 */
package com.dradavia.wallet.liteui.dialog.verification

import android.os.Parcelable
import com.dradavia.wallet.model.util.verification.UserDocumentDto_Type
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VerificationBottomSheetResult(
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("type")
    val type: UserDocumentDto_Type,
) : Parcelable
