/*
 * Holds a shared map from category code to color with a light-gray fallback for unknown codes, and
 * notifies one registered listener when a put changes a stored color.
 */
package com.dradavia.wallet.liteui.custom.chart

import android.graphics.Color
import java.util.HashMap

private val colorMap = HashMap<String, Int>()
private var onColorMapChanged: ((String) -> Unit)? = null
private const val defaultColor = Color.LTGRAY

fun getCategoryColor(code: String): Int {
    return colorMap[code] ?: defaultColor
}

fun putCategoryColor(code: String, color: Int?) {
    if (color == null)
        return
    // A null color was already ignored above; putting the same color again stores it but fires no
    // callback.
    val isNewColor = colorMap[code] != color
    colorMap[code] = color
    if (isNewColor) {
        onColorMapChanged?.invoke(code)
    }
}

fun setOnColorMapChanged(value: ((String) -> Unit)?) {
    onColorMapChanged = value
}

fun getOnColorMapChanged() = onColorMapChanged
