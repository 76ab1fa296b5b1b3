/*
 * Leaves a bitmap as it is when it fits within 500 by 500 pixels. Otherwise it scales the bitmap
 * to the requested width and height, stretching it if the aspect ratio differs.
 */
package com.dradavia.wallet.model.helper

import android.graphics.Bitmap

private const val DEFAULT_WIDTH = 500
private const val DEFAULT_HEIGHT = 500

fun Bitmap.compressAvatarSize(
    width: Int = DEFAULT_WIDTH,
    height: Int = DEFAULT_HEIGHT
): Bitmap =
    if (this.width <= DEFAULT_WIDTH && this.height <= DEFAULT_HEIGHT) {
        this
    } else {
        Bitmap.createScaledBitmap(this, width, height, false)
    }
