/*
 * Defines the data for one row of the sell list, with an enum that maps each kind of row to a
 * layout and a view-type integer. The adapter reports viewTypeIndicator, then passes it back
 * through viewTypeByIndicator and getHolder to inflate the layout and build the holder. Data class
 * equality supplies the adapter's content comparison, so a change in any field rebinds that row.
 */
package com.dradavia.wallet.liteui.dialog.sell.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.dialog.sell.adapter.holder.BaseSellHolder
import com.dradavia.wallet.liteui.dialog.sell.adapter.holder.HolderCurrency
import com.dradavia.wallet.model.util.crypto.CryptoCurrency

data class SellItemUi(
    val cryptoItem: CryptoCurrency,
    val currencyCode: String,
    @DrawableRes val iconResId: Int,
    val tokenIconUrl: String? = null,
    val title: String,
    val subTitle: String,
    @DrawableRes val arrowResId: Int,
    val uiType: UiType,
    val balanceFiat: String,
    val balanceCrypto: String,
) {

    enum class UiType(
        @LayoutRes val layoutResItemId: Int,
        val viewTypeIndicator: Int,
    ) {
        Currency(R.layout.item_sell_currency_lite, 0);

        companion object {
            fun viewTypeByIndicator(indicator: Int): UiType {
                // This is a linear search over the enum values, and an unknown indicator throws;
                // with only Currency at 0, any other integer fails here.
                return values().firstOrNull { type -> type.viewTypeIndicator == indicator }
                    ?: throw Exception("Error select of view type")
            }

            fun getHolder(
                type: UiType,
                parent: ViewGroup,
                onClickHandler: (SellItemUi) -> Unit
            ): BaseSellHolder {
                return when (type) {
                    Currency -> {
                        // Inflating with attachToRoot false lets the parent's layout params apply
                        // while RecyclerView attaches the view itself.
                        val view = LayoutInflater.from(parent.context)
                            .inflate(type.layoutResItemId, parent, false)
                        HolderCurrency(view, onClickHandler)
                    }
                }
            }
        }
    }
}
