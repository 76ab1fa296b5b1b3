/*
 * Carries the referral code returned by the generate endpoint.
 */
package com.dradavia.wallet.model.network.rewards.responsedto

import com.google.gson.annotations.SerializedName

data class ReferralCodeDto(@SerializedName("code") val code: String)
