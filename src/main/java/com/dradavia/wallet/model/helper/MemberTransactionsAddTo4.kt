/*
 * Appends the received members after any already in the held list; nothing is deduplicated or
 * sorted.
 */
package com.dradavia.wallet.model.helper

import com.dradavia.wallet.model.util.MemberTransactionUi

class MemberTransactionsAddTo4(private val listMembers: MutableList<MemberTransactionUi>) : (List<MemberTransactionUi>) -> Unit {
    override fun invoke(to: List<MemberTransactionUi>) {
        listMembers.addAll(to)
    }
}
