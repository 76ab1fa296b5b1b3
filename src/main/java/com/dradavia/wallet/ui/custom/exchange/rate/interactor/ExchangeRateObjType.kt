/*
 * Lists the two rate kinds; exchangeRates entries reuse these ids.
 */
package com.dradavia.wallet.ui.custom.exchange.rate.interactor

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
enum class ExchangeRateObjType(val id: Int): Parcelable {
    Floating(0),
    Fixed(1);
}
