/*
 * Room entity that stores fiat and crypto balance text, one row per token platform key.
 */
package com.dradavia.wallet.model.util

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.dradavia.wallet.model.util.token.TokenPlatform

@Entity
data class TokenBalances(
    @PrimaryKey
    val platform: TokenPlatform,

    val fiatBalance: String?,
    val cryptoBalance: String?
)
