/*
 * Holds ready-made display strings and extra rows for one verification card.
 */
package com.dradavia.wallet.liteui.custom.verification

data class VerificationCardViewData(
    val docType: String,
    val uploaded: String,
    val issueData: String,
    val expirationData: String,
    val additionalFields: List<AdditionalField>
)
