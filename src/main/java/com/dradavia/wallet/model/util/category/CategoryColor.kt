/*
 * Plain holder pairing a category title with integer text and background colours.
 */
package com.dradavia.wallet.model.util.category

data class CategoryColor(
        var titleCategory: String,
        var colorText: Int,
        var colorBackground: Int
)
