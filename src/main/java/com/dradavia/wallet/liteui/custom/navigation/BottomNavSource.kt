/*
 * Builds the fixed set of four bottom-navigation entries that BottomNavigationView hands to its
 * MenuAdapter. Each call creates new MenuItem objects, and the adapter later rewrites their
 * isSelect flags in place, so the list it receives becomes its selection state.
 */
package com.dradavia.wallet.liteui.custom.navigation

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.getString

/**
 * Wallets starts as the only selected entry. Buy and Trade have isSelectable false, so MenuAdapter
 * always draws them with the regular icon and grey title even if their isSelect becomes true.
 */
fun getMenuItems() : List<MenuItem>{
    return listOf(
        MenuItem(
            menuId = R.id.dashboardFragmentLite,
            title = getString(com.dradavia.wallet.R.string.lbl_wallets),
            iconResIdRegular = com.dradavia.wallet.R.drawable.wallet_icon_grey,
            iconResIdSelected = R.drawable.wallet_icon_green_lite,
            isSelect = true,
            isSelectable = true
        ),
        MenuItem(
            menuId = R.id.dialogBuyChooseCurrency,
            title = getString(com.dradavia.wallet.R.string.lbl_buy),
            iconResIdRegular = com.dradavia.wallet.R.drawable.buy_icon_grey,
            iconResIdSelected = R.drawable.buy_icon_green,
            isSelect = false,
            isSelectable = false
        ),
        MenuItem(
            menuId = R.id.tradeOperationsDialog,
            title = getString(com.dradavia.wallet.R.string.lbl_trade),
            iconResIdRegular = com.dradavia.wallet.R.drawable.trade_icon_grey,
            iconResIdSelected = R.drawable.trade_icon_green,
            isSelect = false,
            isSelectable = false
        ),
        MenuItem(
            menuId = R.id.bottomNavigationSpending,
            title = getString(com.dradavia.wallet.R.string.lbl_spending),
            iconResIdRegular = com.dradavia.wallet.R.drawable.spending_icon_grey,
            iconResIdSelected = R.drawable.spending_icon_green,
            isSelect = false,
            isSelectable = true
        )
    )
}
