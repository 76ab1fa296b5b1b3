/*
 * Pairs a PagingData of TransactionDtoEntity with a needUpdate flag, a string-keyed symbol map and
 * a fiat-primary flag that defaults to false.
 */
package com.dradavia.wallet.model.util.web.transaction

import androidx.paging.PagingData

import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity

data class TransactionsListUi(
    var pagedList: PagingData<TransactionDtoEntity>?,
    var needUpdate: Boolean,
    var currencySymbolMap: Map<String, String>,
    var isFiatBalancePrimary: Boolean = false
)
