/*
 * Room entity for a token list entry. An id left at 0 is assigned by Room on insert, and the
 * order, selection flag and active count can be changed in place.
 */
package com.dradavia.wallet.model.util

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.dradavia.wallet.model.util.token.TokenPlatform

@Entity
data class TokensEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    var order: Int,
    var isSelect: Boolean = false,
    var activeTokensCount: Int = 0,

    val platform: TokenPlatform
)
