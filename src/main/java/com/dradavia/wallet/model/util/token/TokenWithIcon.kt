/*
 * Pairs a Token with an icon that may be null; both can be reassigned.
 */
package com.dradavia.wallet.model.util.token

import android.graphics.Bitmap

/**
 * Both properties are var, so equals and hashCode results change if either is reassigned.
 */
data class TokenWithIcon(
    var token: Token, var icon: Bitmap?
)
