/*
 * Holds the optional currency shown by the currency selector controller.
 */
package com.dradavia.wallet.ui.custom.exchange.currency

import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj

data class SelectedCurrencyViewBundle(
    val data: CurrencyBundleObj? = null
)
