/*
 * Declares the Retrofit endpoint that fetches a wallet's BTC UTXOs together with a fee rate, keyed
 * by wallet id in the path.
 */
package com.dradavia.wallet.model.network.crypto.btc

import com.dradavia.wallet.model.network.error.NetworkCall
import com.dradavia.wallet.model.network.getWalletClientHeaders
import com.dradavia.wallet.model.util.crypto.btc.BtcUtxosAndFeerateDto
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

interface ApiBtcRemoteService {

    /**
     * Headers default to getWalletClientHeaders(), evaluated on each call.
     */
    @GET("{wallet_id}/utxos")
    fun getBtcUtxosInfoDto(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Path("wallet_id") walletId: String
    ): NetworkCall<BtcUtxosAndFeerateDto>

}
