/*
 * Row data for one fiat currency; isItemSelected is mutable so clicks can update it in place.
 */
package com.dradavia.wallet.liteui.dialog.currencies.fiat.adapter

import androidx.annotation.DrawableRes

data class FiatCurrencyItem(
    @DrawableRes val fiatIconResId: Int,
    val fiatCode: String,
    var isItemSelected: Boolean
)
