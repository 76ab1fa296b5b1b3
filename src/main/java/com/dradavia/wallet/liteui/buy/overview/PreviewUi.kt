/*
 * Holds the values a buy-crypto preview shows, all as strings except the provider's quote response
 * code, which may be null.
 */
package com.dradavia.wallet.liteui.buy.overview

import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode

data class PreviewUi(
    val cryptoAmount: String,
    val paymentMethod: String,
    val deliveryString: String,
    val price: String,
    val totalFee: String,
    val transferAmount: String,
    val cryptoCurrencyCode: String,
    val paymentProviderName: String,
    val providerCode: ProviderQuoteResponseCode?
)
