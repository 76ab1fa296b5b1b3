/*
 * Supplies a two-page pager for transaction details: an info page and a notes page. Each page gets
 * a fresh Bundle with the ids copied from the host fragment's arguments.
 */
package com.dradavia.wallet.liteui.dialog.transaction.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dradavia.wallet.liteui.dialog.transaction.adapter.BaseTransactionDetailsViewPagerFragment.Companion.TAG_WALLET_ID
import com.dradavia.wallet.liteui.dialog.transaction.adapter.info.InfoTransactionDetailsFragment
import com.dradavia.wallet.liteui.dialog.transaction.adapter.note.NotesTransactionDetailsFragment

class TransactionDetailsViewPagerAdapter(
    private val rootFragment: Fragment
): FragmentStateAdapter(rootFragment) {

    companion object {
        private const val ITEM_FRAGMENTS = 2
    }

    override fun getItemCount(): Int {
        return ITEM_FRAGMENTS
    }

    override fun createFragment(position: Int): Fragment {
        // The id is read under "TAG_TRANSACTION_NUMBER" but handed to the page under
        // TAG_TRANSACTION_ID; missing arguments become empty strings.
        val transactionId = rootFragment.arguments?.getString("TAG_TRANSACTION_NUMBER") ?: ""
        val walletId = rootFragment.arguments?.getString(TAG_WALLET_ID) ?: ""
        // Positions are bounded by getItemCount, so only 0 and 1 are expected; any other index
        // throws.
        val fragment: Fragment = when(position) {
            0 -> InfoTransactionDetailsFragment()
            1 -> NotesTransactionDetailsFragment()
            else -> throw Exception("Incorrect item of page.")
        }
        fragment.arguments = BaseTransactionDetailsViewPagerFragment.args(
            transactionId = transactionId,
            walletId = walletId,
        )
        return fragment
    }
}
