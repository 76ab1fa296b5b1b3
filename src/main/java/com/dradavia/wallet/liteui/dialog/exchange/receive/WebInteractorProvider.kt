/*
 * Returns a fresh ReceiveExchangeInteractorLite on every call, so callers never share an instance.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive

internal object WebInteractorProvider : () -> ReceiveExchangeInteractorLite {

    override operator fun invoke(): ReceiveExchangeInteractorLite {
        return ReceiveExchangeInteractorLite()
    }

}
