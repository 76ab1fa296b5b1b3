/*
 * Defines the earnings screen's data source as two suspend calls, one for a bundle of converted UI
 * sections plus the raw points DTO, and one for a referral code.
 */
package com.dradavia.wallet.ui.earnings.interactor

import com.dradavia.wallet.model.network.rewards.responsedto.ClientPointsDto
import com.dradavia.wallet.ui.earnings.util.CurrentlyEarnedUiBundle
import com.dradavia.wallet.ui.earnings.util.FriendsUiBundle
import com.dradavia.wallet.ui.earnings.util.TotalEarningsUiBundle
import com.dradavia.wallet.ui.earnings.util.WithdrawalUiBundle

interface IEarnedInteractor {
    /**
     * Null stands for a result that could not be produced.
     */
    suspend fun getCurrentlyEarnedUiBundle(): CurrentlyEarnedUiBundleResult?
    suspend fun generateReferralCode(): String?

    data class CurrentlyEarnedUiBundleResult(
        val data: CurrentlyEarnedUiBundle? = null,
        val withdrawalInfo: WithdrawalUiBundle? = null,
        val friendsInfo: FriendsUiBundle? = null,
        val totalEarningsInfo: TotalEarningsUiBundle? = null,
        val clientPoints: ClientPointsDto? = null,
        val errorMessage: String?,
        val resultType: ResultType
    ) {
        // Marks whether the bundle holds converted data or only an error message.
        enum class ResultType {
            Success, Error
        }
    }
}
