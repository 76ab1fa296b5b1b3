/*
 * Fills one wallet row and wires its swipe-menu actions. bind first calls bindContent to set the
 * icon, name and both balance texts, then attaches listeners that send Request, Delete or Buy with
 * the wallet's id through the inherited dispatchSwipeCommand, or report a row tap through
 * notifyWalletClicked. Every bind replaces all four listeners, so each one acts on the entity from
 * the latest bind.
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

class EmptyWalletViewHolder(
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
    private val deleteButtonRv: View = rootView.findViewById(R.id.rlDelete)

    private fun bindContent(
        entityUi: WalletWithAddressesEntity,
        walletsListUi: WalletsListUi?,
    ) {
        // Both branches set the icon's visibility, so its state never depends on what this holder
        // showed before; only TOKEN wallets load a logo from entityUi.token.
        if (entityUi.wallet.walletType == WalletType.TOKEN) {
            iconIv.visible(true)
            iconIv.loadTokenLogo(entityUi.token)
        } else {
            iconIv.visible(false)
        }
        nameTv.text = entityUi.wallet.name
        // Both balance texts come from base-class helpers that are given the wallet together with
        // the list state, which may be null.
        mainBalanceTv.text = getMainBalanceText(entityUi.wallet, walletsListUi)
        alternativeBalanceTv.text = getAlternativeBalanceText(entityUi.wallet, walletsListUi)
    }

    override fun bind(
        entityUi: WalletWithAddressesEntity,
        walletsListUi: WalletsListUi?,
    ) {
        bindContent(entityUi, walletsListUi)

        // The wallet id is computed when the button is clicked, not when the row is bound.
        requestButtonRv.setOnClickListener {
            dispatchSwipeCommand(
                command = SwipeCommand.Request,
                walletId = getEntityWalletId(entityUi),
            )
        }

        deleteButtonRv.setOnClickListener {
            dispatchSwipeCommand(
                command = SwipeCommand.Delete,
                walletId = getEntityWalletId(entityUi),
            )
        }

        // A row tap counts as a wallet click only if this row's menu is closed and
        // SwipeMenuLayout.isSwiping() reports no swipe in progress. That check is made on the
        // type, not on this row's container.
        viewControllerClicker.setOnClickListener {
            if (!swipeContainer.isMenuShow() && !SwipeMenuLayout.isSwiping()) notifyWalletClicked(entityUi)
        }

        // Visibility is set on every bind, so the Buy button appears only for wallets with
        // isBuySupport.
        rlBuy.visible(entityUi.wallet.isBuySupport)
        rlBuy.setOnClickListener {
            // Buy ignores taps during a swipe but, unlike the row tap, does not check whether the
            // menu is open.
            if (SwipeMenuLayout.isSwiping()) return@setOnClickListener
            dispatchSwipeCommand(
                command = SwipeCommand.Buy,
                walletId = getEntityWalletId(entityUi),
            )
        }
    }
}
