/*
 * Holds the client's rewards points state as Gson decodes it from the points endpoint.
 */
package com.dradavia.wallet.model.network.rewards.responsedto

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName maps a snake_case JSON key onto the camelCase property. nextRewardsDate is
 * kept as a raw string and is not parsed here.
 */
data class ClientPointsDto(
    @SerializedName("bonus_threshold")
    val bonusThreshold: Double,
    @SerializedName("sufficient_points")
    val sufficientPoints: Boolean,
    @SerializedName("next_rewards_date")
    val nextRewardsDate: String,
    @SerializedName("left_rewards_days")
    val leftRewardsDays: Int,
    @SerializedName("left_rewards_hours")
    val leftRewardsHours: Int,
    @SerializedName("points")
    val points: Int,
    @SerializedName("total_points")
    val totalPoints: Int,
    @SerializedName("referrals")
    val referrals: Int,
    @SerializedName("amount")
    val amount: Double
)
