/*
 * Mutable cell state: a focus flag, one character that defaults to a space, and its bounds.
 */
package com.dradavia.wallet.model.util

import android.graphics.Rect

class Cell {
    var isFocus = false
    var char: Char = ' '
    var rect: Rect = Rect()

}
