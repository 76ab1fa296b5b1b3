/*
 * Declares the endpoint that reads XRP address info, placing the address in the path under a fixed
 * XRP currency segment.
 */
package com.dradavia.wallet.model.network.crypto.xrp

import com.dradavia.wallet.model.network.error.NetworkCall
import com.dradavia.wallet.model.network.getWalletClientHeaders
import com.dradavia.wallet.model.util.web.transaction.XrpWalletAddressInfoDto
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

interface ApiXrpRemoteService {

    /**
     * Keyed by address rather than by a wallet id.
     */
    @GET("{address}/currency/XRP")
    fun getXrpAddressInfo(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Path("address") address: String
    ): NetworkCall<XrpWalletAddressInfoDto>

}
