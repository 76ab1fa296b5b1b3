/*
 * Mutable holder for a nullable TransactionUi list, two flags and a string-to-string map.
 */
package com.dradavia.wallet.model.util.transaction

data class RecentTransactionsListUi(
    var list: List<TransactionUi>?,
    var needUpdate: Boolean,
    var showMoreItems: Boolean,
    var currencySymbolMap: Map<String, String>,
)
