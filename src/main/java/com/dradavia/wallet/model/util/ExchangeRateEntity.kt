/*
 * One Room row per currency-and-fiat pair, with rate and diff kept as text.
 */
package com.dradavia.wallet.model.util

import androidx.room.Entity

@Entity(primaryKeys = ["currencyFullName", "fiat"])
data class ExchangeRateEntity(
    var currencyFullName: String,
    var currencyCode: String,
    var fiat : String,
    var rate : String,
    var diff : String = "0"
)
