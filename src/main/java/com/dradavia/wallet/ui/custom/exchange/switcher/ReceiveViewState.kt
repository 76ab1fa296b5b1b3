/*
 * Three receive-view modes: regular, not clickable, or stub.
 */
package com.dradavia.wallet.ui.custom.exchange.switcher

sealed class ReceiveViewState {
    object Regular : ReceiveViewState()
    object NotClickable : ReceiveViewState()
    object Stub : ReceiveViewState()
}
