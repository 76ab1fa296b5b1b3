/*
 * Appends every given member, in order, to the mutable list captured at construction; empty input
 * changes nothing.
 */
package com.dradavia.wallet.model.helper

import com.dradavia.wallet.model.util.MemberTransactionUi

class MemberTransactionsAddFrom(private val listMembers: MutableList<MemberTransactionUi>) : (List<MemberTransactionUi>) -> Unit {
    override fun invoke(from: List<MemberTransactionUi>) {
        listMembers.addAll(from)
    }
}
