/*
 * A mutable menu entry whose isSelect flag MenuAdapter rewrites as the highlighted destination
 * changes.
 */
package com.dradavia.wallet.liteui.custom.navigation

import androidx.annotation.DrawableRes

data class MenuItem(
    val menuId: Int,
    val title: String,
    @DrawableRes val iconResIdRegular: Int,
    @DrawableRes val iconResIdSelected: Int,
    var isSelect: Boolean,
    var isSelectable: Boolean
)
