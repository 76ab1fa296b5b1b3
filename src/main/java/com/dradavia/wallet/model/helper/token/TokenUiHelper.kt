/*
 * Shortens token codes longer than eight characters to eight plus an ellipsis.
 */
package com.dradavia.wallet.model.helper.token

private const val MAX_LENGTH_TOKEN_CODE = 8

fun String.toTokenCode(): String =
    if (length > MAX_LENGTH_TOKEN_CODE) substring(0, MAX_LENGTH_TOKEN_CODE) + "..." else this
