/*
 * Wraps each fiat currency value, null included, in a fresh Event so that every emission stays
 * distinct.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.Event
import com.dradavia.wallet.model.util.FiatCurrency

object FiatCurrencyEventMapper : (FiatCurrency?) -> Event<FiatCurrency?> {

    override fun invoke(fiatCurrency: FiatCurrency?): Event<FiatCurrency?> {
        return Event(fiatCurrency)
    }

}
