/*
 * Binds members through holders built by the caller's onInflate; submitList replaces the whole
 * list and redraws every row.
 */
package com.dradavia.wallet.ui.transaction.single.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.model.util.MemberTransactionUi

/**
 * Holders come from onInflate; a header is shown on the first member of each run with the same
 * direction.
 */
class MemberTransactionAdapter(
    private val onInflate: (ViewGroup) -> BaseMemberHolder,
    private val onClick: (MemberTransactionUi) -> Unit
) : RecyclerView.Adapter<BaseMemberHolder>() {

    private var members: List<MemberTransactionUi> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<MemberTransactionUi>) {
        members = list
        // A full refresh also rebinds the rows whose header depends on the member before them.
        notifyDataSetChanged()
    }

    override fun getItemCount() = members.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = onInflate(parent)

    override fun onBindViewHolder(holder: BaseMemberHolder, position: Int) {
        val member = members[position]
        // For directions A, A, B, A, headers go on positions 0, 2 and 3; only neighbours are
        // compared, so a direction that returns later gets a new header.
        val needHeader = position == 0 || members[position - 1].direction != member.direction
        holder.bind(member, needHeader, onClick)
    }
}
