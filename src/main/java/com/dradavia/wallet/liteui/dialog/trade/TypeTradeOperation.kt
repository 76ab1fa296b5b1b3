/*
 * Lists the trade operations with their title strings and builds the fixed rows shown in the trade
 * sheet.
 */
package com.dradavia.wallet.liteui.dialog.trade

import androidx.annotation.StringRes
import com.dradavia.wallet.R

@Suppress("unused")
enum class TypeTradeOperation(@StringRes val titleOperationResId: Int) {
    Sell(R.string.lbl_sell),
    Exchange(R.string.lbl_exchange);

    companion object {
        /**
         * Sell comes first with a divider and Exchange last without one, so the only divider sits
         * between the two rows.
         */
        fun asUiList(): List<TypeTradeOperationUi> {
            return arrayListOf<TypeTradeOperationUi>().apply {
                add(TypeTradeOperationUi(Sell, R.drawable.sell_icon, true))
                add(TypeTradeOperationUi(Exchange, R.drawable.exchange_icon, false))
            }
        }
    }
}
