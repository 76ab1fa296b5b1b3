/*
 * Serializable UI state for one selectable currency; the flag bitmap is transient, so Java
 * serialization drops it and restores null.
 */
package com.dradavia.wallet.model.util.web.currency

import android.graphics.Bitmap

import java.io.Serializable

data class CurrencyChooseModeUi(
    var currencyTitle: String = "",
    var minAmount: Double = 0.0,
    var maxAmount: Double = 0.0,
    var isChecked: Boolean = false,
    var flagResId: Int = 0,
    @Transient
    var flag: Bitmap? = null,
    var coinGeckoId: String = "",
) : Serializable
