/*
 * Declares the endpoint that asks the server to estimate gas for an ETC transaction, sending the
 * draft as a PUT body to the wallet's estimate path.
 */
package com.dradavia.wallet.model.network.crypto.etc

import com.dradavia.wallet.model.network.error.NetworkCall
import com.dradavia.wallet.model.network.getWalletClientHeaders
import com.dradavia.wallet.model.util.web.transaction.GetTransactionEstimateDto
import com.dradavia.wallet.model.util.web.transaction.TransactionEstimateResultDto
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Path

interface ApiEtcRemoteService {

    /**
     * Wallet client headers apply unless the caller passes its own map.
     */
    @PUT("{wallet_id}/estimate")
    fun getEtcGasEstimate(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Path("wallet_id") walletId: String,
        @Body getTransactionEstimateDto: GetTransactionEstimateDto
    ): NetworkCall<TransactionEstimateResultDto>
}
