/*
 * Fallback category style for items with no category: black text on a light grey background at
 * alpha 51 of 255.
 */
package com.dradavia.wallet.model.db.static_

import android.graphics.Color
import com.dradavia.wallet.model.util.category.CategoryColor

/**
 * The custom getter builds a new CategoryColor on every access.
 */
val undefinedCategoryColor: CategoryColor
    get() = CategoryColor(
        titleCategory = "Choose Category",
        colorText = Color.argb(255, 0, 0, 0),
        colorBackground = Color.argb(51, 229, 229, 229)
    )
