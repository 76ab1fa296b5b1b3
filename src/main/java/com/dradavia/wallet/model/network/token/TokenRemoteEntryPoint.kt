/*
 * Forwards token catalogue and token-binding requests to the token Retrofit service held by
 * ClientInstance, and icon downloads to a second Retrofit instance there. Each method builds one
 * call and hands it to enqueue together with the caller's callback. Results therefore arrive
 * asynchronously as a NetworkResult, and nothing is returned. TokenPlatform values are mapped to
 * their DTO form before they reach the service. The object keeps no state of its own.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.transformOnSuccess
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toTokenPlatformDto
import com.dradavia.wallet.model.util.web.tokens.BoundTokenDto
import com.dradavia.wallet.model.util.web.tokens.ExchangeTokenDetailsDto
import com.dradavia.wallet.model.util.web.tokens.TokenPageDto
import java.io.InputStream

object TokenRemoteEntryPoint: ITokenRemoteEntryPoint {

    /**
     * Page, size and search pass through unchanged, so a null search reaches the service as null.
     */
    override fun getTokensList(
        page: Int,
        size: Int,
        search: String?,
        onResult: (NetworkResult<TokenPageDto>) -> Unit
    ) {
        ClientInstance
            .tokenRetrofitInstance
            .getTokensPagedList(page = page, size = size, search = search)
            .enqueue(onResult)
    }

    override fun getToken(
        platform: TokenPlatform,
        contract: String,
        onResult: (NetworkResult<ExchangeTokenDetailsDto>) -> Unit
    ) {
        ClientInstance
            .tokenRetrofitInstance
            .getToken(platformDto = platform.toTokenPlatformDto(), contract = contract)
            .enqueue(onResult)
    }

    override fun bindToken(
        platform: TokenPlatform,
        contract: String,
        onResult: (NetworkResult<BoundTokenDto>) -> Unit
    ) {
        ClientInstance
            .tokenRetrofitInstance
            .bindToken(
                platformDto = platform.toTokenPlatformDto(),
                contract = contract
            )
            .enqueue(onResult)
    }

    /**
     * The success payload is typed Any, so callers can tell success from failure but get no usable
     * body.
     */
    override fun unbindToken(
        platform: TokenPlatform,
        contract: String,
        onResult: (NetworkResult<Any>) -> Unit
    ) {
        ClientInstance
            .tokenRetrofitInstance
            .unbindToken(
                platformDto = platform.toTokenPlatformDto(),
                contract = contract,
            )
            .enqueue(onResult)
    }

    override fun getBoundToken(
        platform: TokenPlatform,
        contract: String,
        onResult: (NetworkResult<BoundTokenDto>) -> Unit
    ) {
        ClientInstance
            .tokenRetrofitInstance
            .getBoundToken(
                platformDto = platform.toTokenPlatformDto(),
                contract = contract,
            )
            .enqueue(onResult)
    }

    /**
     * Takes no filter or paging, so the whole bound list comes back in one result.
     */
    override fun getBoundTokensList(
        onResult: (NetworkResult<List<BoundTokenDto>>) -> Unit
    ) {
        ClientInstance
            .tokenRetrofitInstance
            .getBoundTokensList()
            .enqueue(onResult)
    }

    /**
     * Unlike the other methods, the result is reshaped before onResult sees it: transformOnSuccess
     * swaps the success body for its byte stream.
     */
    override fun getTokenIcon(url: String, onResult: (NetworkResult<InputStream>) -> Unit) {
        ClientInstance
            .coinGeckoRetrofitInstance
            .getTokenIcon(url)
            .enqueue { result ->
                onResult(
                    result.transformOnSuccess {
                        it.byteStream()
                    }
                )
            }
    }
}
