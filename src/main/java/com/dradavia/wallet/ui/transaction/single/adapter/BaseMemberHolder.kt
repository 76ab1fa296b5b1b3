/*
 * Abstract RecyclerView view holder for one member of a transaction: subclasses implement bind,
 * and getHeaderTitle gives them a localized section label based on the member's direction.
 */
package com.dradavia.wallet.ui.transaction.single.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.MemberTransactionUi

abstract class BaseMemberHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    abstract fun bind(
        memberTransaction: MemberTransactionUi,
        needHeader: Boolean,
        onClickListener: (MemberTransactionUi) -> Unit
    )

    /**
     * From, To and Exchange each map to their own label; any other direction yields an empty
     * string, so a header shown for it stays blank.
     */
    fun getHeaderTitle(memberTransaction: MemberTransactionUi) =
        when (memberTransaction.direction) {
            MemberTransactionUi.Direction.From -> {
                itemView.context.getString(R.string.lbl_from)
            }
            MemberTransactionUi.Direction.To -> {
                itemView.context.getString(R.string.lbl_to)
            }
            MemberTransactionUi.Direction.Exchange -> {
                itemView.context.getString(R.string.lbl_using)
            }
            else -> ""
        }

}
