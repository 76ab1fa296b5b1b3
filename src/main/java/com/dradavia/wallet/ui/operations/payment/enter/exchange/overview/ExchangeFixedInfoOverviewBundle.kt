/*
 * Serializable pairing of exchange info with its fixed quote response, so both travel as one
 * value.
 */
package com.dradavia.wallet.ui.operations.payment.enter.exchange.overview

import com.dradavia.wallet.model.util.payment.ExchangeFixQuoteResponseDto
import java.io.Serializable

data class ExchangeFixedInfoOverviewBundle(
    val bundle: ExchangeInfoBundle,
    val requestDto: ExchangeFixQuoteResponseDto
) : Serializable
