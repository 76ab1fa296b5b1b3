/*
 * Holds the drawable and color resource ids that style the switcher, each with a default, and
 * overrides the hash to combine only three of the four ids.
 */
package com.dradavia.wallet.liteui.custom.balance_switcher.colored

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.dradavia.wallet.liteui.R

data class StyleState(
    @DrawableRes val switcherBackgroundResId: Int = R.drawable.back_round_corners_stroke_rect_green,
    @DrawableRes val arrowResId: Int = R.drawable.ic_arrow_up_green,
    @DrawableRes val popupArrowResId: Int = R.drawable.arrow_popup_green,
    @ColorRes val switcherColorResId: Int = R.color.deep_carmine_pink,
) {
    // The background resource does not take part in the hash.
    override fun hashCode(): Int = (arrowResId * 31 + popupArrowResId) * 31 + switcherColorResId
}
