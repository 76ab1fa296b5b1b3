/*
 * Invoking it passes the stored list reference to onResult as is, so members appended before
 * invocation are included.
 */
package com.dradavia.wallet.model.helper

import com.dradavia.wallet.model.util.MemberTransactionUi

class MemberTransactionsDeliver(private val onResult: (List<MemberTransactionUi>) -> Unit,
                                private val listMembers: List<MemberTransactionUi>) : () -> Unit {
    override fun invoke() {
        onResult.invoke(listMembers)
    }
}
