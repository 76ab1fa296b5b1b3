/*
 * Gives transaction detail pages a shared base. Its companion packs a transaction id and wallet id
 * into a Bundle under the TAG_TRANSACTION_ID and TAG_WALLET_ID keys, which the pager adapter uses.
 */
package com.dradavia.wallet.liteui.dialog.transaction.adapter

import android.os.Bundle

import androidx.annotation.LayoutRes

import com.dradavia.wallet.liteui.base.BaseFragment

abstract class BaseTransactionDetailsViewPagerFragment(
    @LayoutRes resLayoutId: Int
) : BaseFragment(resLayoutId) {
    companion object {
        const val TAG_TRANSACTION_ID = "TAG_TRANSACTION_ID"
        const val TAG_WALLET_ID = "TAG_WALLET_ID"

        fun args(transactionId: String, walletId: String): Bundle {
            val bundle = Bundle()
            bundle.putString(TAG_TRANSACTION_ID, transactionId)
            bundle.putString(TAG_WALLET_ID, walletId)
            return bundle
        }
    }
}
