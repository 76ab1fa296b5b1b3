/*
 * Holds one title and subtitle pair for an extra verification row.
 */
package com.dradavia.wallet.liteui.custom.verification

data class AdditionalField(
    val title: String,
    val subtitle: String
)
