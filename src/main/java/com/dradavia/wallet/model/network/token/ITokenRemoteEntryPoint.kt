/*
 * Defines a callback-style contract for remote token operations. Each method returns nothing and
 * delivers its outcome as a NetworkResult through onResult. Callers pass the domain TokenPlatform
 * instead of the wire DTO. The contract also adds getTokenIcon, which fetches raw icon bytes.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.tokens.BoundTokenDto
import com.dradavia.wallet.model.util.web.tokens.ExchangeTokenDetailsDto
import com.dradavia.wallet.model.util.web.tokens.TokenPageDto
import java.io.InputStream

interface ITokenRemoteEntryPoint {
    fun getToken(
        platform: TokenPlatform,
        contract: String,
        onResult: (NetworkResult<ExchangeTokenDetailsDto>) -> Unit,
    )

    fun getBoundTokensList(
        onResult: (NetworkResult<List<BoundTokenDto>>) -> Unit,
    )

    fun getBoundToken(
        platform: TokenPlatform,
        contract: String,
        onResult: (NetworkResult<BoundTokenDto>) -> Unit,
    )

    fun bindToken(
        platform: TokenPlatform,
        contract: String,
        onResult: (NetworkResult<BoundTokenDto>) -> Unit,
    )

    /**
     * The result is typed as Any, so this contract gives callers no specific payload to read after
     * an unbind.
     */
    fun unbindToken(
        platform: TokenPlatform,
        contract: String,
        onResult: (NetworkResult<Any>) -> Unit,
    )

    fun getTokensList(
        page: Int,
        size: Int,
        search: String?,
        onResult: (NetworkResult<TokenPageDto>) -> Unit,
    )

    /**
     * Unlike the other methods, this one takes a full URL string instead of a platform and
     * contract, and it hands back the body as an InputStream instead of a decoded DTO.
     */
    fun getTokenIcon(
        url: String,
        onResult: (NetworkResult<InputStream>) -> Unit,
    )
}
