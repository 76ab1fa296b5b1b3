/*
 * Binds one dashboard wallet row: the token logo, the name, the two balances and a summary of the
 * last client transaction, and it wires the swipe-menu buttons and the row click. bind is the
 * entry point. It fills the header through bindContent, then either hides the last-transaction
 * views or fills them through showLastTransactionData, which sets the amount, the relative time
 * and the category icon. The amount is shown in fiat or crypto according to
 * walletsListUi.isFiatBalancePrimary. The click listeners forward to the base class through
 * dispatchSwipeCommand and notifyWalletClicked.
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
import com.dradavia.wallet.model.util.web.currency.DirectionTransaction
import com.dradavia.wallet.model.util.web.wallet.ClientTransactionReferenceDto
import com.dradavia.wallet.model.util.web.wallet.WalletEntity
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.custom.TokenLogo
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeCommand
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeMenuLayout

/**
 * View holder for standard wallets, holding view references looked up once from the row layout.
 */
class StandardWalletViewHolder(
    rootView: View,
    swipeItemCallback: SwipeMenuCallback
) : BaseWalletViewHolder(rootView, swipeItemCallback) {

    private val iconIv: TokenLogo = rootView.findViewById(R.id.ivTokenIcon)
    private val nameTv: TextView = rootView.findViewById(R.id.tvWalletName)
    private val mainBalanceTv: TextView = rootView.findViewById(R.id.tvWalletMainBalance)
    private val alternativeBalanceTv: TextView = rootView.findViewById(R.id.tvWalletAlternativeBalance)
    private val lastTransactionAmountTv: TextView = rootView.findViewById(R.id.tvLastTransactionAmount)
    private val lastTimeTransactionTv: TextView= rootView.findViewById(R.id.tvTimeLastTransaction)
    private val categoryLastTransactionTv: ImageView= rootView.findViewById(R.id.ivLastTransactionCategory)
    private val viewControllerClicker: View = rootView.findViewById(R.id.foregroundContainer)
    private val swipeContainer: SwipeMenuLayout = rootView.findViewById(R.id.swipeContainer)
    private val divider: View = rootView.findViewById(R.id.vTransactionCategoryDivider)

    private val buyButtonRv: View = rootView.findViewById(R.id.rlBuy)
    private val requestButtonRv: View = rootView.findViewById(R.id.rlRequest)

    /**
     * Fills the header. The logo is shown only for TOKEN wallets, and both balance strings come
     * from base-class getters that receive the same walletsListUi.
     */
    private fun bindContent(
        entityUi: WalletWithAddressesEntity,
        walletsListUi: WalletsListUi?
    ) {

        if (entityUi.wallet.walletType == WalletType.TOKEN) {
            iconIv.visible(true)
            iconIv.loadTokenLogo(entityUi.token)
        } else iconIv.visible(false)

        nameTv.text = entityUi.wallet.name
        mainBalanceTv.text = getMainBalanceText(entityUi.wallet, walletsListUi)
        alternativeBalanceTv.text  = getAlternativeBalanceText(entityUi.wallet, walletsListUi)

    }

    /**
     * Returns the signed amount text and, as a side effect, colours lastTransactionAmountTv.
     * Example: a withdrawal in crypto mode gives "- " + amount string + " " + currency, drawn in
     * the negative colour.
     */
    private fun getTextAmountLastTransaction(wallet: WalletEntity, walletsListUi: WalletsListUi?): String {
        // Only withdrawals are shown as negative; deposits and unknown directions count as positive
        val isPositive = when (
            wallet.lastClientTransaction?.direction
        ) {
            DirectionTransaction.DEPOSIT -> true
            DirectionTransaction.WITHDRAWAL -> false
            else -> true
        }
        // A null walletsListUi falls back to the crypto display.
        val withFiatBalancePrimary= walletsListUi != null && walletsListUi.isFiatBalancePrimary
        val colorTx = if(isPositive) R.color.jade else R.color.dodger_blue
        lastTransactionAmountTv.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                colorTx
            )
        )
        val prefix = if(isPositive) "+" else "-"
        val symbolFiat =  walletsListUi?.fiatCurrency?.symbol
        val cryptoName= wallet.currency
        // In fiat mode the symbol sits directly before the amount, with no space. In crypto mode
        // the currency code follows the amount after a space.
        val amountText = if(withFiatBalancePrimary) symbolFiat + (wallet.lastClientTransaction?.fiatAmount?.toFiatAmountString())
            else (wallet.lastClientTransaction?.amount?.toCryptoAmountString()) + " " + cryptoName
        return "$prefix $amountText"
    }

    /**
     * The divider and the category icon are shown only when the transaction has a global category
     * with a non-blank code. In every other case both are hidden.
     */
    private fun handleCategory(lastClientTransaction: ClientTransactionReferenceDto?) {
        if( lastClientTransaction?.globalCategory == null) {
            itemView.findViewById<View>(R.id.vTransactionCategoryDivider).visibility = View.GONE
            categoryLastTransactionTv.visibility = View.GONE
        } else {
            val isBlank = lastClientTransaction.globalCategory?.code.isNullOrBlank()
            if (isBlank) {
                itemView.findViewById<View>(R.id.vTransactionCategoryDivider).visibility = View.GONE
                categoryLastTransactionTv.visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.vTransactionCategoryDivider).visibility = View.VISIBLE
                categoryLastTransactionTv.visibility = View.VISIBLE
                lastClientTransaction.globalCategory?.let {
                    // The code is known to be non-blank here, so the empty-string fallback only
                    // satisfies the nullable type.
                    categoryLastTransactionTv.loadIconByCategoryCode(
                        it.code?:"",
                        AnalyticCategoryIconType.THUMBNAIL_GRAY
                    )
                }
            }
        }
    }

    /**
     * Used when the wallet has no last transaction. All four views are hidden so that a recycled
     * row does not keep the previous wallet's transaction data.
     */
    private fun hideLastTransactionFields() {
        lastTransactionAmountTv.visibility = View.GONE
        lastTimeTransactionTv.visibility = View.GONE
        categoryLastTransactionTv.visibility = View.GONE
        divider.visibility = View.GONE
    }

    /**
     * Only called when lastClientTransaction is non-null. The amount and time views are made
     * visible here because hideLastTransactionFields may have hidden them in an earlier bind.
     */
    private fun showLastTransactionData(wallet: WalletEntity, walletsListUi: WalletsListUi?) {
        val lastTransactionTimestamp= wallet.lastClientTransaction?.createdAt?:""
        val serverTimestamp = parseDateFromRemote(lastTransactionTimestamp)
        val lastTimeAgo= getTransactionTimeText(serverTimestamp)
        lastTransactionAmountTv.visibility = View.VISIBLE
        lastTimeTransactionTv.visibility = View.VISIBLE
        lastTransactionAmountTv.text = getTextAmountLastTransaction(wallet, walletsListUi)
        lastTimeTransactionTv.text=lastTimeAgo
        handleCategory(wallet.lastClientTransaction)
    }

    override fun bind(
        entityUi: WalletWithAddressesEntity,
        walletsListUi: WalletsListUi?
    ) {
        bindContent(entityUi, walletsListUi)
        val wallet= entityUi.wallet
        if (wallet.lastClientTransaction == null) hideLastTransactionFields() else showLastTransactionData(entityUi.wallet, walletsListUi)
        // The buy button's visibility follows isBuySupport on every bind. The request button's
        // visibility is not changed here.
        buyButtonRv.visible(entityUi.wallet.isBuySupport)
        // The listeners are reattached on each bind so that they capture the entity currently
        // shown in this row.
        buyButtonRv.setOnClickListener {
            dispatchSwipeCommand(SwipeCommand.Buy, getEntityWalletId(entityUi))
        }

        requestButtonRv.setOnClickListener {
            dispatchSwipeCommand(SwipeCommand.Request, getEntityWalletId(entityUi))
        }

        viewControllerClicker.setOnClickListener {
            // Taps are ignored while this row's menu is open, or while any row is swiping.
            // isSwiping is read on SwipeMenuLayout itself, so that flag is shared across rows.
            if(swipeContainer.isMenuShow || SwipeMenuLayout.isSwiping) return@setOnClickListener
            notifyWalletClicked(entityUi)
        }
    }
}
