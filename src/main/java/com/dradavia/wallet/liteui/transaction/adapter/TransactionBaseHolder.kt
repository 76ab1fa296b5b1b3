/*
 * Base for transaction row holders: bind makes the whole row report its item on click, and
 * loadIconCategory shows or hides the category icon and its divider together. Subclasses call
 * super.bind before filling their own views.
 */
package com.dradavia.wallet.liteui.transaction.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.model.helper.view.loadIconByCategoryCode
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.TransactionUtilUi
import com.dradavia.wallet.model.util.analytic.AnalyticCategoryIconType

abstract class TransactionBaseHolder(
    rootView: View,
) : RecyclerView.ViewHolder(rootView) {

    open fun bind(
        transactionUtilUi: TransactionUtilUi,
        onclickHandler: (id: String, tokenId: String) -> Unit,
        removeDivider: Boolean = false,
    ) {
        // Reports id and walletId, and the listener is replaced on each bind, so a recycled row
        // reports its current item.
        itemView.setOnClickListener {
            onclickHandler.invoke(transactionUtilUi.id, transactionUtilUi.walletId)
        }
    }

    fun loadIconCategory(
        code: String?,
        divider: View,
        imageView: ImageView,
    ) {
        val showIcon = !code.isNullOrBlank()
        divider.visible(showIcon)
        imageView.visible(showIcon)
        // The null check restores the smart cast lost through showIcon. A null or blank code hides
        // both views and loads nothing.
        if (showIcon && code != null) {
            imageView.loadIconByCategoryCode(
                code = code,
                type = AnalyticCategoryIconType.THUMBNAIL_GRAY,
            )
        }
    }
}
