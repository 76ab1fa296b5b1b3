/*
 * Parcelable input for the receive picker: the currency chosen to send, plus a replaceable list of
 * receive candidates that are priced against it.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive.interactor

import android.os.Parcelable
import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExchangeReceiveBundle(
    val selectedSendItemTitle: CurrencyBundleObj,
    var source: List<ReceiveCurrencyBundleObj>,
) : Parcelable
