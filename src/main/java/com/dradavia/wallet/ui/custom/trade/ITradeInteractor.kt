package com.dradavia.wallet.ui.custom.trade

/**
 * Results arrive through the callback, not a return value; the params may be null.
 */
interface ITradeInteractor {
    /**
     * Determines the relative price difference for the given trade params and reports it through [diff]
     */
    fun getDiffAmount(tradeViewParams: TradeView.TradeViewParams?, diff: (isDark: Boolean, diffText: String, needShow: Boolean, isDiffPositive: Boolean) -> Unit)
}
