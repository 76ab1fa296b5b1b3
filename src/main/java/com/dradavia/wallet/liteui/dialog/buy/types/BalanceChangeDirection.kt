/*
 * The direction of a price change, returned by the interactor's direction lookups.
 */
package com.dradavia.wallet.liteui.dialog.buy.types

enum class BalanceChangeDirection { UP, DOWN }
