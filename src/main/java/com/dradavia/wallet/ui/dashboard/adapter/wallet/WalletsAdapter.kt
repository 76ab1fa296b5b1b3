/*
 * Shows the dashboard's wallets in a RecyclerView, picking one of four row layouts for each wallet
 * from its balance, its last transaction and whether the list allows deletion. Assigning
 * walletsListUi diffs the new snapshot against the stored one, dispatches the change
 * notifications, then stores a copy that every other method reads. getItemViewType and
 * onCreateViewHolder must agree on the WalletViewType codes. swipeMenuCallback is shared by all
 * holders and also fires on each row swipe.
 */
package com.dradavia.wallet.ui.dashboard.adapter.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.WalletHelper
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.OnSwipeListener
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeMenuLayout
import com.dradavia.wallet.ui.dashboard.adapter.wallet.holders.BaseWalletViewHolder
import com.dradavia.wallet.ui.dashboard.adapter.wallet.holders.EmptyBalanceWalletViewHolder
import com.dradavia.wallet.ui.dashboard.adapter.wallet.holders.EmptyWalletViewHolder
import com.dradavia.wallet.ui.dashboard.adapter.wallet.holders.NotDeletedWalletViewHolder
import com.dradavia.wallet.ui.dashboard.adapter.wallet.holders.StandardWalletViewHolder
import com.dradavia.wallet.ui.dashboard.adapter.wallet.holders.SwipeMenuCallback
import java.math.BigDecimal

class WalletsAdapter(private val useAnimation: Boolean, private val swipeMenuCallback: SwipeMenuCallback) : RecyclerView.Adapter<BaseWalletViewHolder>() {

    /**
     * Highest position animated so far. It starts at 0, so the first row never gets the fall-down
     * animation.
     */
    private var lastPosition = 0
    var walletsListUi: WalletsListUi? = null
        set(value) {
            // The diff must run before field is replaced, because the callback reads the current
            // field as the old list.
            DiffUtil.calculateDiff(WalletDiffUtilCallback(field, value!!)).dispatchUpdatesTo(this)
            field = value.copy()
        }

    private fun loadAnimation(viewForAnimate: View, position: Int) {
        // Only rows further down than any row animated before play the animation, so scrolling
        // back does not replay it. Binding 0, 1, 2 and then 1 animates rows 1 and 2 once each.
        if (position > lastPosition) {
            val anim = AnimationUtils.loadAnimation(viewForAnimate.context, R.anim.item_animation_fall_down)
            viewForAnimate.startAnimation(anim)
            lastPosition = position
        }
    }

    override fun getItemCount(): Int {
        return walletsListUi?.wallets?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        val wallet = walletsListUi?.wallets?.get(position) ?: return WalletViewType.Standard.type

        // Zero balance is found by parsing the balance string, and a null or unparsable balance
        // never matches, so that wallet gets Standard. When deletion is allowed, a zero balance
        // with no lastClientTransaction gives Empty (1), and a zero balance with one gives
        // EmptyWithTransactions (2).
        return if (WalletHelper.isWalletCanBeDelete(walletsListUi?.wallets)) {
            when {
                wallet.wallet.balance?.toBigDecimalOrNull() == BigDecimal.ZERO && wallet.wallet.lastClientTransaction == null                  -> {
                    WalletViewType.Empty.type
                }
                wallet.wallet.balance?.toBigDecimalOrNull() == BigDecimal.ZERO && wallet.wallet.lastClientTransaction != null                  -> {
                    WalletViewType.EmptyWithTransactions.type
                }
                else                                                                                                                           -> {
                    WalletViewType.Standard.type
                }
            }
        } else {
            // When deletion is not allowed, every zero-balance wallet gets NotDeletedDefault
            // whatever its transactions.
            when {
                wallet.wallet.balance?.toBigDecimalOrNull() == BigDecimal.ZERO                                                                 -> {
                    WalletViewType.NotDeletedDefault.type
                }
                else                                                                                                                           -> {
                    WalletViewType.Standard.type
                }
            }
        }
    }

    fun updateWalletIcon(wallet: WalletWithAddressesEntity) {
        // Matches only by walletId and takes the first hit. The index is -1 when no list is loaded
        // or the wallet is absent, and then nothing is notified.
        val index = walletsListUi?.wallets?.indexOfFirst { it.wallet.walletId == wallet.wallet.walletId } ?: -1
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    override fun onBindViewHolder(holder: BaseWalletViewHolder, position: Int) {
        val wallet = walletsListUi?.wallets?.get(position)
        wallet?.apply {
            holder.bind(wallet, walletsListUi)
            (holder.itemView as? SwipeMenuLayout)?.setOnSwipeListener(object : OnSwipeListener {
                // The expanded state is ignored, so every swipe on a SwipeMenuLayout row just
                // notifies swipeMenuCallback. Rows of other view classes get no listener.
                override fun onSwipe(isExpanded: Boolean) {
                    swipeMenuCallback.onSwipeItem()
                }
            })
            if (useAnimation) {
                loadAnimation(holder.itemView, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseWalletViewHolder {
        // Any code other than 0, 1 and 3, including EmptyWithTransactions (2), falls through to
        // the empty-with-transaction layout.
        return when (viewType) {
            WalletViewType.Standard.type                  -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_standard, parent, false)
                StandardWalletViewHolder(view, swipeMenuCallback)
            }
            WalletViewType.Empty.type                     -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_empty, parent, false)
                EmptyWalletViewHolder(view, swipeMenuCallback)
            }
            WalletViewType.NotDeletedDefault.type         -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_not_deleted, parent, false)
                NotDeletedWalletViewHolder(view, swipeMenuCallback)
            }
            else                                          -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_empty_with_transaction, parent, false)
                EmptyBalanceWalletViewHolder(view, swipeMenuCallback)
            }
        }
    }
}
