/*
 * Exchange rate option described by string resource ids, enabled unless set otherwise.
 */
package com.dradavia.wallet.ui.custom.exchange.rate

import androidx.annotation.StringRes

data class ExchangeRateObj(
    val id: Int,
    @StringRes val titleResId: Int,
    @StringRes val subtitleResId: Int,
    val isEnable: Boolean = true
)
