/*
 * A closed set of exchange screen modes: regular, flipped, several progress variants, and waiting
 * for a receive selection.
 */
package com.dradavia.wallet.ui.custom.exchange.switcher

sealed class ExchangeScreenState {
    object Unknown : ExchangeScreenState()
    object Regular : ExchangeScreenState()
    object RegularFlipped : ExchangeScreenState()
    object Progress : ExchangeScreenState()
    object ProgressReceive : ExchangeScreenState()
    object ProgressPrice : ExchangeScreenState()
    object ProgressFlip : ExchangeScreenState()
    object NeedReceiveSelect : ExchangeScreenState()
}
