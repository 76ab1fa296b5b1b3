/*
 * Pairs an exchange info bundle with a quote response in one Serializable value that can be passed
 * along.
 */
package com.dradavia.wallet.ui.operations.payment.enter.exchange.overview

import com.dradavia.wallet.model.util.payment.ExchangeQuoteResponseDto
import java.io.Serializable

data class ExchangeFloatingInfoOverviewBundle(
    val bundle: ExchangeInfoBundle,
    val requestDto: ExchangeQuoteResponseDto
) : Serializable
