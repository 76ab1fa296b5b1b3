/*
 * Room-stored fiat currency keyed by title, holding its symbol, icon id, default flag and min and
 * max amount bounds.
 */
package com.dradavia.wallet.model.util

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity
data class FiatCurrency(
    @PrimaryKey
    var title: String,
    var isDefault: Boolean,
    var symbol: String,
    var icon: Int,
    var minAmount: Double,
    var maxAmount: Double
) : Serializable
