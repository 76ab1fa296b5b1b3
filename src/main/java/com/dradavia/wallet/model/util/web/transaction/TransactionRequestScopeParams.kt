/*
 * Bundles optional filters, paging and sorting for a request scope; every field defaults to null
 * so callers set only what applies, and page, size, isTokenTransaction and coingeckoId stay
 * mutable after construction.
 */
package com.dradavia.wallet.model.util.web.transaction

import com.dradavia.wallet.model.util.token.TokenPlatform

data class TransactionRequestScopeParams(
    val walletId: String? = null,
    val isGasTankInclude: Boolean? = null,
    val currency: String? = null,
    var isTokenTransaction: Boolean? = null,
    val tokenPlatform: TokenPlatform? = null,
    var coingeckoId: String? = null,
    val dateFrom: String? = null,
    val dateTo: String? = null,
    val status: String? = null,
    var page: Int? = null,
    var size: Int? = null,
    val sortColumn: String? = null,
    val sortDirection: String? = null
)
