/*
 * Declares the callbacks of a stepwise exchange flow, plus attach and detach calls that bracket
 * the activity it uses.
 */
package com.dradavia.wallet.liteui.dialog.trade.exchange

import androidx.fragment.app.FragmentActivity

import com.dradavia.wallet.model.util.crypto.CryptoCurrency

interface IExchangeFlow {
    fun setSendCurrency(cryptoCurrency: CryptoCurrency)
    fun <T> onSendCurrencySelected(currency: T)
    fun onReceiveCurrencySelected()
    fun onRateTypeSelected()
    fun <T : FragmentActivity> attachActivity(activity: T)
    fun detachActivity()
}
