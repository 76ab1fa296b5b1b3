/*
 * Pairs payment pager pages with their tab indexes, using -1 for no request.
 */
package com.dradavia.wallet.ui.operations.payment

enum class StatePaymentPage(val index: Int) {
    Unspecified(-1),
    Buy(0), Sell(1), Exchange(2)
}
