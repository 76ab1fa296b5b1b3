package com.dradavia.wallet.model.analyticstrack

/**
 * Transaction event names, prefixed "transaction_".
 */
enum class TransactionEvents(val value: String) {
    TRANSACTION_VIEW_DETAILS("transaction_view_details")
}
