package com.dradavia.wallet.model.network.payment.provider

import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode

/**
 * Maps a provider's enum constant name to its drawable. The match is exact and case-sensitive, so
 * any other string, including a display title like Moonpay, gets the Simplex icon.
 */
fun String.getIconProvider(): Int =
    if (this == ProviderQuoteResponseCode.SIMPLEX.name) R.drawable.ic_simplex
    else if (this == ProviderQuoteResponseCode.MOONPAY.name) R.drawable.ic_moonpay
    else if (this == ProviderQuoteResponseCode.CHANGELLY.name) R.drawable.ic_changelly
    else R.drawable.ic_simplex
