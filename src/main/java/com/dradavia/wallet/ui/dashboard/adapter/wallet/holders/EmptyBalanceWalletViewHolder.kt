/*
 * Binds one wallet row of the dashboard list: the icon, name and balances through the base class
 * helpers, plus an optional last-transaction line with a signed, colored amount, a time and a
 * category icon. bind drives the whole flow: it fills the content first, then either fills or
 * hides the last-transaction block, then gives the swipe-menu buttons and the foreground tap fresh
 * listeners that report the row's wallet id or entity through the base class. Because holders are
 * reused for different wallets, the views that only some wallets use are explicitly shown or
 * hidden on each bind, so nothing from a previous wallet stays visible.
 */
package com.dradavia.wallet.ui.dashboard.adapter.wallet.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.parseDateFromRemote
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.view.loadIconByCategoryCode
import com.dradavia.wallet.model.helper.view.loadTokenLogo
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.analytic.AnalyticCategoryIconType
import com.dradavia.wallet.model.util.web.wallet.ClientTransactionReferenceDto
import com.dradavia.wallet.model.util.web.currency.DirectionTransaction
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.custom.TokenLogo
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeCommand
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeMenuLayout

class EmptyBalanceWalletViewHolder(
    rootView: View,
    swipeItemCallback: SwipeMenuCallback
) : BaseWalletViewHolder(rootView, swipeItemCallback) {

    private val iconIv: TokenLogo = rootView.findViewById(R.id.ivTokenIcon)
    private val buyButtonRv: View = rootView.findViewById(R.id.rlBuy)
    private val requestButtonRv: View = rootView.findViewById(R.id.rlRequest)
    private val deleteButtonRv: View = rootView.findViewById(R.id.rlDelete)
    private val nameTv: TextView = rootView.findViewById(R.id.tvWalletName)
    /**
     * Foreground part of the swipe row; a tap on it opens the wallet unless the menu is open or a
     * swipe is in progress.
     */
    private val viewControllerClicker: View = rootView.findViewById(R.id.foregroundContainer)
    private val mainBalanceTv: TextView = rootView.findViewById(R.id.tvWalletMainBalance)
    private val alternativeBalanceTv: TextView = rootView.findViewById(R.id.tvWalletAlternativeBalance)
    private val lastTransactionAmountTv: TextView = rootView.findViewById(R.id.tvLastTransactionAmount)
    private val lastTimeTransactionTv: TextView = rootView.findViewById(R.id.tvTimeLastTransaction)
    private val swipeContainer: SwipeMenuLayout = rootView.findViewById(R.id.swipeContainer)
    private val categoryLastTransactionTv: ImageView = rootView.findViewById(R.id.ivLastTransactionCategory)
    private val divider: View = rootView.findViewById(R.id.vTransactionCategoryDivider)

    private fun bindContent(
        entityUi: WalletWithAddressesEntity,
        walletsListUi: WalletsListUi?
    ) {
        // Only token wallets show a logo; other wallets hide the view so a recycled row does not
        // keep the previous token's logo.
        if (entityUi.wallet.walletType == WalletType.TOKEN) {
            iconIv.visible(true)
            iconIv.loadTokenLogo(entityUi.token)
        } else {
            iconIv.visible(false)
        }

        nameTv.text = entityUi.wallet.name
        mainBalanceTv.text = getMainBalanceText(entityUi.wallet, walletsListUi)
        alternativeBalanceTv.text = getAlternativeBalanceText(entityUi.wallet, walletsListUi)
    }

    /**
     * Besides building the text, sets the amount view's color: jade for deposits and for an
     * unknown direction, dodger_blue for withdrawals.
     */
    private fun getTextAmountLastTransaction(
        lastClientTransaction: ClientTransactionReferenceDto,
        entityUi: WalletWithAddressesEntity,
        walletsListUi: WalletsListUi?
    ): String {
        // Only a withdrawal is shown as negative
        val isPositiveColor = when (lastClientTransaction.direction) {
            DirectionTransaction.DEPOSIT -> true
            DirectionTransaction.WITHDRAWAL -> false
            null -> true
        }
        val color = ContextCompat.getColor(
            itemView.context,
            if (isPositiveColor) R.color.jade else R.color.dodger_blue
        )
        lastTransactionAmountTv.setTextColor(color)
        val wallet = entityUi.wallet
        val fiatCurrency = walletsListUi?.fiatCurrency?.symbol
        val directionSymbol = if (isPositiveColor) "+" else "-"

        // Fiat-primary lists show the fiat amount after the currency symbol, so a withdrawal whose
        // fiat amount formats as 12.50 with symbol € gives "- €12.50"; otherwise the crypto amount
        // is followed by wallet.currency as it is, not converted with toTokenCode as in the
        // balance text.
        val amountTransactionText = if (walletsListUi?.isFiatBalancePrimary == true) {
            val fiatAmount = lastClientTransaction.fiatAmount

            "$directionSymbol ${fiatCurrency.toString()}${fiatAmount?.toFiatAmountString()}"
        } else {
            val cryptoAmount = lastClientTransaction.amount

            "$directionSymbol ${cryptoAmount?.toCryptoAmountString()} ${wallet.currency}"
        }

        return amountTransactionText
    }

    /**
     * Used when the wallet has no last transaction, so a reused row does not show another wallet's
     * transaction line.
     */
    private fun hideLastTransactionFields() {
        lastTransactionAmountTv.visibility = View.GONE
        lastTimeTransactionTv.visibility = View.GONE
        categoryLastTransactionTv.visibility = View.GONE
        divider.visibility = View.GONE
    }

    private fun showLastTransactionData(
        lastClientTransaction: ClientTransactionReferenceDto,
        entityUi: WalletWithAddressesEntity,
        walletsListUi: WalletsListUi?
    ) {
        // A missing createdAt is passed as an empty string; if the parsed value is zero,
        // getTransactionTimeText returns an empty time label.
        val timeTransaction = parseDateFromRemote(lastClientTransaction.createdAt.orEmpty())
        val timeTransactionText = getTransactionTimeText(timeTransaction)
        val amountTransactionText = getTextAmountLastTransaction(
            lastClientTransaction,
            entityUi,
            walletsListUi
        )
        lastTransactionAmountTv.visibility = View.VISIBLE
        lastTimeTransactionTv.visibility = View.VISIBLE
        lastTransactionAmountTv.text = amountTransactionText
        lastTimeTransactionTv.text = timeTransactionText

        // The user's own category name is preferred, falling back to the global category code; the
        // icon and its divider are hidden only when both are blank.
        val categoryName = lastClientTransaction.category?.name.orEmpty().ifBlank {
            lastClientTransaction.globalCategory?.code.orEmpty()
        }
        if (categoryName.isBlank()) {
            itemView.findViewById<View>(R.id.vTransactionCategoryDivider).visibility = View.GONE
            categoryLastTransactionTv.visibility = View.GONE
        } else {
            categoryLastTransactionTv.visibility = View.VISIBLE
            categoryLastTransactionTv.loadIconByCategoryCode(
                lastClientTransaction.globalCategory?.code.orEmpty(),
                AnalyticCategoryIconType.THUMBNAIL_GRAY
            )
            itemView.findViewById<View>(R.id.vTransactionCategoryDivider).visibility = View.VISIBLE
        }
    }

    override fun bind(
        entityUi: WalletWithAddressesEntity,
        walletsListUi: WalletsListUi?
    ) {
        bindContent(entityUi, walletsListUi)

        val lastTransaction = entityUi.wallet.lastClientTransaction

        if (lastTransaction == null) {
            hideLastTransactionFields()
        } else {
            showLastTransactionData(lastTransaction, entityUi, walletsListUi)
        }

        // Buy is shown only for wallets that support it, while Request and Delete are always
        // wired; each listener reads the wallet id from the entity captured at this bind.
        buyButtonRv.visible(entityUi.wallet.isBuySupport)

        buyButtonRv.setOnClickListener {
            dispatchSwipeCommand(SwipeCommand.Buy, getEntityWalletId(entityUi))
        }
        requestButtonRv.setOnClickListener {
            dispatchSwipeCommand(SwipeCommand.Request, getEntityWalletId(entityUi))
        }
        deleteButtonRv.setOnClickListener {
            dispatchSwipeCommand(SwipeCommand.Delete, getEntityWalletId(entityUi))
        }

        viewControllerClicker.setOnClickListener {
            // Keeps the tap that ends a swipe or closes an open menu from counting as a wallet
            // click.
            if (!swipeContainer.isMenuShow && !SwipeMenuLayout.isSwiping()) {
                notifyWalletClicked(entityUi)
            }
        }

    }
}
