/*
 * Base for wallet list rows that turns a wallet and the list's display settings into text: main
 * and alternative balance strings and a last-transaction time label. The isFiatBalancePrimary flag
 * of WalletsListUi picks which of the crypto and fiat strings is the main one, and the other one,
 * in parentheses, becomes the alternative. Subclasses implement bind and forward taps through the
 * shared SwipeMenuCallback, either as a swipe-menu command tagged with the wallet id or as a
 * whole-wallet click.
 */
package com.dradavia.wallet.ui.dashboard.adapter.wallet.holders

import android.annotation.SuppressLint
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.model.helper.getShortDateTransaction
import com.dradavia.wallet.model.helper.getTimeTransaction
import com.dradavia.wallet.model.helper.isDateToday
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.token.toTokenCode
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.web.wallet.WalletEntity
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.dashboard.adapter.wallet.controller.SwipeCommand

abstract class BaseWalletViewHolder(
    rootView: View,
    private val swipeItemCallback: SwipeMenuCallback
) : RecyclerView.ViewHolder(rootView) {

    private fun getCryptoBalance(wallet: WalletEntity): String =
        "${wallet.balance?.toCryptoAmountString()} ${wallet.currency?.toTokenCode()}"

    /**
     * With no list settings both the symbol and the amount are empty, giving ""; with settings but
     * no fiat balance the amount becomes "0", so a symbol "$" gives "$0".
     */
    private fun getFiatBalance(wallet: WalletEntity, walletsListUi: WalletsListUi?): String {
        val symbol = walletsListUi?.fiatCurrency?.symbol.orEmpty()

        val fiatAmount = walletsListUi?.let {
            wallet.fiatBalance?.toFiatAmountString() ?: "0"
        } ?: ""

        return "$symbol$fiatAmount"
    }

    fun dispatchSwipeCommand(command: SwipeCommand, walletId: String) {
        swipeItemCallback.onClickMenuItem(command, walletId)
    }

    /**
     * Returns whichever balance getMainBalanceText does not, wrapped in parentheses; a null
     * walletsListUi counts as crypto-primary, so the alternative is the fiat text, which is then
     * empty and the result is "()".
     */
    fun getAlternativeBalanceText(
        wallet: WalletEntity,
        walletsListUi: WalletsListUi?
    ): String {
        val balance = if (walletsListUi?.isFiatBalancePrimary == true) {
            getCryptoBalance(wallet)
        } else {
            getFiatBalance(wallet, walletsListUi)
        }

        return "($balance)"
    }

    // A zero time gives an empty text
    fun getTransactionTimeText(timeMillis: Long?): String {
        // Timestamps that fall on the current day show only the time; all others show the short
        // date.
        return if (timeMillis == null || timeMillis != 0L) {
            if (isDateToday(timeMillis)) {
                getTimeTransaction(timeMillis)
            } else {
                getShortDateTransaction(timeMillis)
            }
        } else {
            ""
        }
    }

    fun getMainBalanceText(
        wallet: WalletEntity,
        walletsListUi: WalletsListUi?
    ): String {
        return if (walletsListUi?.isFiatBalancePrimary == true) {
            getFiatBalance(wallet, walletsListUi)
        } else {
            getCryptoBalance(wallet)
        }
    }

    fun getEntityWalletId(entityUi: WalletWithAddressesEntity): String {
        return entityUi.wallet.walletId
    }

    fun notifyWalletClicked(entityUi: WalletWithAddressesEntity) {
        swipeItemCallback.onClickWallet(entityUi)
    }

    @SuppressLint("SetTextI18n")
    abstract fun bind(
        entityUi: WalletWithAddressesEntity,
        walletsListUi: WalletsListUi?
    )
}
