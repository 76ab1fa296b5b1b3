/*
 * Pairs an operation with its row icon and whether the row draws its divider, which is false
 * unless set.
 */
package com.dradavia.wallet.liteui.dialog.trade

import androidx.annotation.DrawableRes

data class TypeTradeOperationUi(
        val type: TypeTradeOperation,
        @DrawableRes val iconResId: Int,
        var isDividerShow: Boolean = false
)
