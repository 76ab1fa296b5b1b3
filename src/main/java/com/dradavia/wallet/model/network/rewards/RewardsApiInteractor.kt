/*
 * Wraps two rewards endpoints, referral code generation and client points, as suspend functions.
 * Each builds a call on the shared rewards Retrofit service, enqueues it, and suspends until the
 * callback resumes the coroutine with a ModelResult. That result is Ok carrying the response DTO,
 * or Err carrying a message string. Both methods share the same mapping, so callers handle one
 * result shape for either request.
 */
package com.dradavia.wallet.model.network.rewards

import com.dradavia.wallet.model.ModelResult
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.rewards.responsedto.ClientPointsDto
import com.dradavia.wallet.model.network.rewards.responsedto.ReferralCodeDto
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class RewardsApiInteractor {

    suspend fun generateReferralCode(): ModelResult<ReferralCodeDto, String> =
        suspendCancellableCoroutine { continuation ->
            val request =
                ClientInstance.rewardsRetrofitServiceInstance.generateReferralCode()

            // Success becomes Ok with the DTO, and Failure becomes Err with the failure's message.
            // Any other NetworkResult variant becomes Err with the fixed text Undefined error.
            request.enqueue { networkResult ->
                when (networkResult) {
                    is NetworkResult.Success -> {
                        // The isActive check skips resuming once the coroutine has been cancelled
                        // or already resumed, so a late callback does nothing.
                        if (continuation.isActive) {
                            continuation.resume(ModelResult.Ok(networkResult.data))
                        }
                    }
                    is NetworkResult.Failure -> {
                        if (continuation.isActive) {
                            continuation.resume(ModelResult.Err(networkResult.data.message))
                        }
                    }
                    else -> {
                        if (continuation.isActive) {
                            continuation.resume(ModelResult.Err("Undefined error"))
                        }
                    }
                }
            }
        }

    suspend fun obtainClientPoints(): ModelResult<ClientPointsDto, String> =
        suspendCancellableCoroutine { continuation ->
            val request =
                ClientInstance.rewardsRetrofitServiceInstance.getClientPoints()

            // Uses the same result mapping and isActive guard as generateReferralCode.
            request.enqueue { networkResult ->
                when (networkResult) {
                    is NetworkResult.Success -> {
                        if (continuation.isActive) {
                            continuation.resume(ModelResult.Ok(networkResult.data))
                        }
                    }
                    is NetworkResult.Failure -> {
                        if (continuation.isActive) {
                            continuation.resume(ModelResult.Err(networkResult.data.message))
                        }
                    }
                    else -> {
                        if (continuation.isActive) {
                            continuation.resume(ModelResult.Err("Undefined error"))
                        }
                    }
                }
            }
        }
}
