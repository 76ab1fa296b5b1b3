/*
 * Pairs a visibility state with a delay in milliseconds that defaults to zero.
 */
package com.dradavia.wallet.liteui.auth.verify.viewstate

data class ViewStateData(
    val viewState: ViewState,
    val delayMillis: Long = 0L
)
