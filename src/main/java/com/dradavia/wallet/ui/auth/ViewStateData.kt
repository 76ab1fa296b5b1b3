/*
 * Pairs a visibility with a delay in milliseconds, which defaults to zero.
 */
package com.dradavia.wallet.ui.auth

data class ViewStateData(
    val viewState: ViewState,
    val delayMillis: Long = 0L
)
