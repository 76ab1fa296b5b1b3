/*
 * Declares the shared bind contract for dashboard currency rows in a RecyclerView, letting one
 * adapter fill coin and token rows through the same call.
 */
package com.dradavia.wallet.liteui.dashboard.currencies

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.model.util.CurrencyUtilUi
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.OnSwipeListener

abstract class BaseCurrencyHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    abstract fun bind(
        currencyUtilUi: CurrencyUtilUi,
        onSwipeListener: OnSwipeListener,
        onClickHandler: (MenuSwipeClickCommand) -> Unit,
        isLastItem: Boolean = false
    )

}
