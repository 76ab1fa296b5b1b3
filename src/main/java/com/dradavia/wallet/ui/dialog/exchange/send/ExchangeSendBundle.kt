package com.dradavia.wallet.ui.dialog.exchange.send

import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj

import java.io.Serializable

/**
 * Data to init listing of available coins/tokens for sending
 */
data class ExchangeSendBundle(
    val selectedItemTitle: CurrencyBundleObj,
    val source: List<ExchangeCurrencyBundle>
) : Serializable
