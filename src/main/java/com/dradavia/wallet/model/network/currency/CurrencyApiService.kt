/*
 * Declares wallet-backend lookups keyed by currency code: fee rate, the next derivation path and
 * XRP info, each sending wallet client headers by default.
 */
package com.dradavia.wallet.model.network.currency

import com.dradavia.wallet.model.network.error.NetworkCall
import com.dradavia.wallet.model.network.getWalletClientHeaders
import com.dradavia.wallet.model.util.ClientDerivationPathDto
import com.dradavia.wallet.model.util.web.transaction.BtcFeeRateResponseDto
import com.dradavia.wallet.model.util.web.transaction.GetXrpInfoDto
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

interface CurrencyApiService {

    /**
     * Takes any currency code in the path, though the response type is BtcFeeRateResponseDto.
     */
    @GET("{currency_code}/feerate")
    fun feerate(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Path("currency_code") currencyCode: String
    ): NetworkCall<BtcFeeRateResponseDto>

    @GET("{currency_code}/next_derivation_path")
    fun nextDerivationPath(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders(),
        @Path("currency_code") currencyCode: String
    ): NetworkCall<ClientDerivationPathDto>

    /**
     * The currency code is fixed to XRP in the path, so only the headers vary.
     */
    @GET("XRP/info")
    fun getXrpInfo(
        @HeaderMap headers: Map<String, String> = getWalletClientHeaders()
    ): NetworkCall<GetXrpInfoDto>
}
