/*
 * Holds one wallet, set through setWallet, and turns it into a WalletItemUi for the exchange
 * pager. setWallet must run before any public getter, because getSelectedWallet throws
 * IllegalStateException while no wallet is stored. getWalletInfo gathers every field in turn and
 * suspends twice: once for the default fiat currency and once for the interactor's single-wallet
 * query.
 */
package com.dradavia.wallet.ui.custom.exchange.pager

import androidx.annotation.DrawableRes
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.UiVersion
import com.dradavia.wallet.ui.dialog.exchange.send.interactor.ExchangeSelectSendCurrencyInteractor
import com.dradavia.wallet.ui.dialog.exchange.send.interactor.IExchangeSelectSendCurrencyInteractor
import java.math.BigDecimal

class WalletViewItemController {

    /**
     * Stays null until setWallet is called, and each getter reads it again on every call.
     */
    private var wallet: WalletWithAddressesEntity? = null
    /**
     * Created on first use, which is the first isSingleWallet call.
     */
    private val interactor: IExchangeSelectSendCurrencyInteractor by lazy { ExchangeSelectSendCurrencyInteractor() }

    /**
     * A coin wallet (no token) takes its drawable from the currency title. A token wallet gets -1,
     * and its picture comes from tokenIconUrl instead.
     */
    private fun getCoinIconResId(): Int {
        val defaultIconId = -1
        return if (getSelectedWallet().token == null) {
            getCurrency().getIconByTitleCurrency()
        } else defaultIconId
    }

    /**
     * Only the PRO UI version uses per-coin icons. Every other version shows the generic balance
     * drawable, whether the wallet is a coin or a token.
     */
    private fun getCurrencyIconSource(): Int = if (SpModule.uiVersion == UiVersion.PRO) {
        getCoinIconResId()
    } else R.drawable.wallet_icon_balance

    /**
     * A missing or unparsable balance string, such as "abc", yields zero rather than throwing.
     */
    private fun getMaxAmount(): BigDecimal {
        return wallet?.wallet?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    }

    private fun getSelectedWallet(): WalletWithAddressesEntity {
        return wallet ?: throw IllegalStateException("Wallet is null")
    }

    /**
     * Empty when the wallet is a coin or when its token has no large icon.
     */
    private fun getTokenIconUrl(): String {
        return getSelectedWallet().token?.iconLarge ?: ""
    }

    private fun getTokenPlatform(): TokenPlatform? = getSelectedWallet().token?.platform

    /**
     * The result keeps a trailing space. For example, a formatted balance of 1.5 with currency BTC
     * gives "1.5 BTC ".
     */
    private fun getWalletCryptoBalance(): String {
        val cryptoBalance = wallet?.wallet?.balance?.toCryptoAmountString() ?: "0"
        return "$cryptoBalance ${getCurrency()} "
    }

    /**
     * The symbol goes straight before the amount, inside parentheses. For example, the symbol $
     * and a formatted amount of 12.30 give "($12.30)".
     */
    private suspend fun getWalletFiatBalance(): String {
        val fiatBalance = wallet?.wallet?.fiatBalance?.toFiatAmountString() ?: "0"
        val currency = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol
        return "(${currency}${fiatBalance})"
    }

    private fun getWalletName(): String {
        return wallet?.wallet?.name ?: throw IllegalStateException("Wallet name is null")
    }

    private suspend fun isSingleWallet(): Boolean {
        return interactor.isSingleWallet(getCurrency())
    }

    fun getCurrency(): String {
        return getSelectedWallet().wallet.currency ?: throw IllegalStateException("Currency is null.")
    }

    fun getSelectedWalletName(): String = getSelectedWallet().wallet.name ?: throw IllegalStateException("Wallet Name is null.")

    fun getWallet(): WalletWithAddressesEntity = getSelectedWallet()

    fun getWalletId(): String = getSelectedWallet().wallet.walletId

    /**
     * The type argument is not passed, so every item built here has the type Coin.
     */
    suspend fun getWalletInfo(): WalletItemUi {
        val currencyIcon: Int = getCurrencyIconSource()
        val tokenIconUrl = getTokenIconUrl()
        val walletName = getWalletName()
        val walletCryptoBalance = getWalletCryptoBalance()
        val walletFiatBalance = getWalletFiatBalance()
        val isSingleWallet = isSingleWallet()
        val maxAmount = getMaxAmount()
        val currencyTitle = getCurrency()
        val tokenPlatform = getTokenPlatform()
        return WalletItemUi(
            currencyIconResId = currencyIcon,
            tokenIconUrl = tokenIconUrl,
            walletName = walletName,
            cryptoWalletBalance = walletCryptoBalance,
            fiatWalletBalance = walletFiatBalance,
            isWalletSingle = isSingleWallet,
            maxAmount = maxAmount,
            currencyTitle = currencyTitle,
            tokenPlatform = tokenPlatform
        )
    }

    /**
     * Replaces any earlier wallet, so later calls describe the new one.
     */
    fun setWallet(wallet: WalletWithAddressesEntity) {
        this.wallet = wallet
    }

    data class WalletItemUi(
        @DrawableRes val currencyIconResId: Int,
        val tokenIconUrl: String,
        val walletName: String,
        val cryptoWalletBalance: String,
        val fiatWalletBalance: String,
        val isWalletSingle: Boolean,
        val maxAmount: BigDecimal,
        val currencyTitle: String,
        val tokenPlatform: TokenPlatform?,
        val type: WalletItemType = WalletItemType.Coin
    ) {

        enum class WalletItemType {
            Coin, Token,
        }
    }
}
