/*
 * Room table row keyed by id, storing fiat currency and balances as text.
 */
package com.dradavia.wallet.model.util

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class TotalBalance(
    @PrimaryKey
    var id: Int = 0,
    var fiatCurrency: String = "",
    var totalFiatBalance: String? = "0.0",
    var currenciesFiatBalance: String? = "0.0"
)
