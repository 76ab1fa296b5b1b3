/*
 * Bundles two amount strings with a point count and a referral count, each nullable.
 */
package com.dradavia.wallet.ui.earnings

/**
 * Being a data class, equals, hashCode and copy cover all four fields.
 */
data class ClientPoints(
    val cryptoAmount: String?,
    val fiatAmount: String?,
    val points: Long?,
    val referrals: Int?
)
