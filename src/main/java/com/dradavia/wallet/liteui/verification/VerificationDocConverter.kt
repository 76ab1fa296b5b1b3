/*
 * Turns a user document record into card view data: a type label, an upload line, formatted issue
 * and expiration dates, and labelled extra fields. It reads nothing but its argument and keeps no
 * state.
 */
package com.dradavia.wallet.liteui.verification

import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.custom.verification.AdditionalField
import com.dradavia.wallet.liteui.custom.verification.VerificationCardViewData
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.convertToMiddleFormat
import com.dradavia.wallet.model.helper.getTimeWithMiddlePattern
import com.dradavia.wallet.model.util.verification.UserDocumentDto
import com.dradavia.wallet.model.util.verification.asLabel

class VerificationDocConverter {

    /**
     * Builds labelled rows in a fixed order (number, first name, last name, nationality, birth
     * date) and skips each value that is null or blank. For example, number "AB1", a blank first
     * name and all other values null give only the Number row.
     */
    private fun getAdditionalFields(source: UserDocumentDto): List<AdditionalField> {
        val fields = mutableListOf<AdditionalField>()

        if (source.number.isNotBlank())
            fields.add(AdditionalField(getString(R.string.lbl_number), source.number))

        if (!source.firstName.isNullOrBlank())
            fields.add(AdditionalField(getString(R.string.lbl_first_name_verification), source.firstName!!))

        if (!source.lastName.isNullOrBlank())
            fields.add(AdditionalField(getString(R.string.lbl_last_name), source.lastName!!))

        if (!source.nationality.isNullOrBlank())
            fields.add(AdditionalField(getString(R.string.lbl_nationality), source.nationality!!))

        // The birth date is reformatted with convertToMiddleFormat, the same helper used for the
        // issue and expiration dates.
        if (!source.birthDate.isNullOrBlank()) {
            val data = convertToMiddleFormat(source.birthDate!!)
            fields.add(AdditionalField(getString(R.string.lbl_birth_date), data))
        }

        return fields
    }

    private fun getDocType(source: UserDocumentDto) = source.type.asLabel()

    /**
     * A null expiration date is passed to convertToMiddleFormat as an empty string.
     */
    private fun getExpirationData(source: UserDocumentDto) = convertToMiddleFormat(source.expirationDate ?: "")

    private fun getIssueData(source: UserDocumentDto) = convertToMiddleFormat(source.issueDate ?: "")

    /**
     * Gives the label alone when createdAt is null or blank. Otherwise it gives the label, a space
     * and the formatted creation time.
     */
    private fun getUploaded(source: UserDocumentDto): String {
        val base = getString(R.string.lbl_uploaded)
        return if (source.createdAt.isNullOrBlank()) {
            base
        } else {
            "$base ${getTimeWithMiddlePattern(source.createdAt!!)}"
        }
    }

    fun convert(source: UserDocumentDto) =
        VerificationCardViewData(
            docType = getDocType(source),
            uploaded = getUploaded(source),
            issueData = getIssueData(source),
            expirationData = getExpirationData(source),
            additionalFields = getAdditionalFields(source),
        )
}
