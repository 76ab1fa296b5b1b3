package com.dradavia.wallet.model.util.payment

/**
 * The fields are mutable, and fiatAmount is kept as text, so callers parse it before doing
 * arithmetic.
 */
data class PaymentProviderResponse(
    /** The identifier of the cryptocurrency, eg: "Bitcoin". */
    var cryptoCurrencyCoingeckoId: String,
    /** The identifier of the fiat currency used for the purchase, eg: "USD". */
    var fiatCurrency: String,
    /** Amount to be exchanged (value in character format). It is the quantity that represents the amount of fiat currency (fiatCurrency)
    that the user wishes to spend to purchase a cryptocurrency (cryptoCurrencyCoingeckoId). */
    var fiatAmount: String,
)
