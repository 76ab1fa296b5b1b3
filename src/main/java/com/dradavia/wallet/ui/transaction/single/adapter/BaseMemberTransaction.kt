/*
 * Abstract view holder contract like BaseMemberHolder, except that the click callback given to
 * bind receives a String instead of the whole MemberTransactionUi.
 */
package com.dradavia.wallet.ui.transaction.single.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.model.util.MemberTransactionUi

abstract class BaseMemberTransaction(rootView: View) : RecyclerView.ViewHolder(rootView) {

    abstract fun bind(
        memberTransaction: MemberTransactionUi,
        needHeader: Boolean,
        onClickAdd: (String) -> Unit
    )

}
