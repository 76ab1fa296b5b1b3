/*
 * One country entry; data class equality lets duplicates from several locales merge into one.
 */
package com.dradavia.wallet.liteui.custom.country

data class ItemCountry(
    val flag: String,
    val countryName: String,
    val code: String,
)
