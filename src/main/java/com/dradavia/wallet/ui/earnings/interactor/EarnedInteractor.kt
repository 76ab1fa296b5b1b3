/*
 * Fetches the client's reward points through a lazily created RewardsApiInteractor and hands a
 * successful ClientPointsDto to ConvertUiInteractor, which builds the screen's result bundle. A
 * failed fetch is logged and reported to the caller as null. Referral code generation either
 * returns the code string or throws.
 */
package com.dradavia.wallet.ui.earnings.interactor

import android.util.Log

import com.dradavia.wallet.model.ModelResult
import com.dradavia.wallet.model.network.rewards.RewardsApiInteractor
import com.dradavia.wallet.model.network.rewards.responsedto.ClientPointsDto
import com.dradavia.wallet.model.network.rewards.responsedto.ReferralCodeDto

@Suppress("FunctionName")
class EarnedInteractor: IEarnedInteractor {

    /**
     * Created on first use, so the network interactor is only built once a request is actually
     * made.
     */
    private val rewardsInteractor by lazy {
        RewardsApiInteractor()
    }

    private val convertInteractor = ConvertUiInteractor()

    override suspend fun getCurrentlyEarnedUiBundle(): IEarnedInteractor.CurrentlyEarnedUiBundleResult? {
        return when (val resultOfRequest = rewardsInteractor.obtainClientPoints()) {
            is ModelResult.Err -> {
                Log.d("LOG_TAG", "Reward info not received.")
                convertInteractor.getBundleWithError(resultOfRequest.value)
                // Callers receive null for a failed fetch, so they must null-check rather than
                // rely on an Error ResultType.
                null
            }
            is ModelResult.Ok -> {
                val clientPoints = resultOfRequest.value
                toUiBundle(clientPoints)
            }
        }
    }

    override suspend fun generateReferralCode(): String {
        return when (val result = rewardsInteractor.generateReferralCode()) {
            is ModelResult.Ok -> {
                result.value.code
            }
            is ModelResult.Err -> {
                // Error details from the result are not passed on, so callers must catch this
                // exception to survive a failed request.
                throw IllegalStateException ("Referral code is not generated")
            }
        }
    }

    /////////////////////////// INTERNAL
    private suspend fun toUiBundle(dto: ClientPointsDto ): IEarnedInteractor.CurrentlyEarnedUiBundleResult {
        return convertInteractor.toUiBundle(dto)
    }
}
