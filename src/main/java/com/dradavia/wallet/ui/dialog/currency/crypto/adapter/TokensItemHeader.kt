/*
 * Mutable data record, usable as a SelectCurrencyItem, that pairs a token entity and platform with
 * an active-token count and expanded and dragging flags.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.adapter

import com.dradavia.wallet.model.util.TokensEntity
import com.dradavia.wallet.model.util.token.TokenPlatform

/**
 * Every property is a var inside a data class, so changing any of them in place also changes
 * equals and hashCode.
 */
data class TokensItemHeader(
    var tokensEntity: TokensEntity,
    var activeTokensCount: Int,
    var expanded: Boolean,
    var isDragging: Boolean,
    var platform: TokenPlatform
) : SelectCurrencyItem
