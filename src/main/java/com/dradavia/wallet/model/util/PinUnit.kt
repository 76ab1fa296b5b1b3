package com.dradavia.wallet.model.util

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * One slot of a PIN field; number is -1 while empty.
 */
class PinUnit {
    var number: Int = -1
    @DrawableRes var drawable: Int = 0
    @ColorRes var colorNumber: Int = 0
    var isShow: Boolean = false
}
