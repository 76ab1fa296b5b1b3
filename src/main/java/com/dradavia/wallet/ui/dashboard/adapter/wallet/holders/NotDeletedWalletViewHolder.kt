/*
 * Fills a wallet row whose swipe menu offers only Request and Buy, with no delete action. bind
 * calls bindContent for the icon, name and balances, then replaces the listeners. The button
 * listeners send commands through dispatchSwipeCommand with an id read at click time, and the row
 * listener calls notifyWalletClicked.
 */
package com.dradavia.wallet.ui.dashboard.adapter.wallet.holders

import android.view.View
import android.widget.TextView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.loadTokenLogo
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.custom.TokenLogo
import com.dradavia.wallet.ui.custom.swipe.SwipeMenuButton
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeCommand
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeMenuLayout

class NotDeletedWalletViewHolder(
    rootView: View,
    swipeItemCallback: SwipeMenuCallback
) : BaseWalletViewHolder(rootView, swipeItemCallback) {

    private val iconIv: TokenLogo = rootView.findViewById(R.id.ivTokenIcon)
    private val nameTv: TextView = rootView.findViewById(R.id.tvWalletName)
    private val mainBalanceTv: TextView = rootView.findViewById(R.id.tvWalletMainBalance)
    private val alternativeBalanceTv: TextView = rootView.findViewById(R.id.tvWalletAlternativeBalance)
    private val rlBuy: SwipeMenuButton = rootView.findViewById(R.id.rlBuy)

    private val viewControllerClicker: View = rootView.findViewById(R.id.viewControllerClicker)
    private val swipeContainer: SwipeMenuLayout = rootView.findViewById(R.id.swipeContainer)
    private val requestButtonRv: View = rootView.findViewById(R.id.rlRequest)

    private fun bindContent(
        entityUi: WalletWithAddressesEntity,
        walletsListUi: WalletsListUi?,
    ) {
        // The icon is shown and given a logo only for TOKEN wallets and hidden otherwise, so a
        // rebind never leaves it in its earlier state.
        if (entityUi.wallet.walletType == WalletType.TOKEN) {
            iconIv.visible(true)
            iconIv.loadTokenLogo(entityUi.token)
        } else {
            iconIv.visible(false)
        }
        nameTv.text = entityUi.wallet.name
        // The balance helpers are inherited and receive the possibly null list state along with
        // the wallet.
        mainBalanceTv.text = getMainBalanceText(entityUi.wallet, walletsListUi)
        alternativeBalanceTv.text = getAlternativeBalanceText(entityUi.wallet, walletsListUi)
    }

    override fun bind(
        entityUi: WalletWithAddressesEntity,
        walletsListUi: WalletsListUi?,
    ) {
        bindContent(entityUi, walletsListUi)

        // Request is the only menu command here, and its lambda captures the entity from this
        // bind.
        requestButtonRv.setOnClickListener {
            dispatchSwipeCommand(
                command = SwipeCommand.Request,
                walletId = getEntityWalletId(entityUi),
            )
        }

        // Row taps are dropped while this row's menu is open or while SwipeMenuLayout reports a
        // swipe in progress. This keeps a swipe gesture from also opening the wallet.
        viewControllerClicker.setOnClickListener {
            if (!swipeContainer.isMenuShow() && !SwipeMenuLayout.isSwiping()) {
                notifyWalletClicked(entityUi)
            }
        }

        // The Buy button is shown or hidden on every bind according to isBuySupport.
        rlBuy.visible(entityUi.wallet.isBuySupport)
        rlBuy.setOnClickListener {
            // While a swipe is running the Buy tap returns early, and no command is sent.
            if (SwipeMenuLayout.isSwiping()) return@setOnClickListener
            dispatchSwipeCommand(
                command = SwipeCommand.Buy,
                walletId = getEntityWalletId(entityUi),
            )
        }
    }
}
