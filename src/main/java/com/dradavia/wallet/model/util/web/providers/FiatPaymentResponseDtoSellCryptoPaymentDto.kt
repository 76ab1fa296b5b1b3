/*
 * Response pairing a widget URL with a sell-crypto payment record. Both stay null if the JSON
 * lacks them.
 */
package com.dradavia.wallet.model.util.web.providers

import com.dradavia.wallet.model.util.web.providers.payment.SellCryptoPaymentDto
import com.google.gson.annotations.SerializedName

data class FiatPaymentResponseDtoSellCryptoPaymentDto(
    @SerializedName("widget_url")
    var widgetUrl: String? = null,

    @SerializedName("payment")
    var payment: SellCryptoPaymentDto? = null
)
