/*
 * Builds a GetTransactionEstimateDto from loose arguments and submits it through
 * etcRetrofitInstance, handing the result to the callback via enqueue.
 */
package com.dradavia.wallet.model.network.crypto.etc

import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.transaction.GetTransactionEstimateDto
import com.dradavia.wallet.model.util.web.transaction.TransactionEstimateResultDto

object EtcRemoteEntryPoint {
    fun getEtcGasEstimate(walletId: String, to: String?, amount: String, inputData: String?, onResult: (NetworkResult<TransactionEstimateResultDto>) -> Unit) {
        // to and inputData stay nullable, and amount goes into value unchanged, with no parsing or
        // unit conversion here.
        val getTransactionEstimateDto = GetTransactionEstimateDto().apply {
            this.addressTo = to
            this.value = amount
            this.inputData = inputData
        }
        ClientInstance.etcRetrofitInstance.getEtcGasEstimate(
            walletId = walletId,
            getTransactionEstimateDto = getTransactionEstimateDto
        ).enqueue(onResult)
    }
}
