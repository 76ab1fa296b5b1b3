/*
 * Carries everything the colored balance view shows: the progress flag, bezel, arrow, balance
 * difference text and color, period label and dropdown.
 */
package com.dradavia.wallet.liteui.custom.balance_switcher.colored

/** COLORED **/
data class ColoredBalanceViewBundle(
    val isProgress: Boolean,
    val resIdBezel: Int,

    val isShowArrow: Boolean,
    val resIdArrow: Int,
    val amountDiffBalance: String,
    val amountDiffBalanceColor: Int,

    val periodLabel: String,
    val isShowDropdown: Boolean,
    val resIdDropdown: Int,
) {
    companion object {
        /**
         * Loading state with progress on, arrow and dropdown hidden, strings empty, and every
         * resource id and the color set to -1.
         */
        fun inProgress() = ColoredBalanceViewBundle(
            isProgress = true,
            resIdBezel = -1,
            isShowArrow = false,
            resIdArrow = -1,
            amountDiffBalance = "",
            amountDiffBalanceColor = -1,
            periodLabel = "",
            isShowDropdown = false,
            resIdDropdown = -1,
        )
    }
}
