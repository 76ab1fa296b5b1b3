/*
 * Two-value enum marking whether a balance moved up or down.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive.types

enum class BalanceChangeDirectionExchange {
    UP,

    DOWN
}
