/*
 * Adds a wallet for a currency chosen by its title, first creating the token platform's gas-tank
 * wallet when the local database holds none. createCoinWallet delegates to createWallet, which
 * resolves the coin type and platform, awaits createGasTankWalletIfNeeded, and then either stores
 * the returned gas tank or falls back to createWalletForCoin. On success, a found currency row
 * gets its wallet count raised by incrementCountOfWalletsForCoin, and control returns to the
 * caller through onComplete on the main thread. Database reads and writes run inside
 * inWorkerThread blocks.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog.interactor

import com.dradavia.wallet.App
import com.dradavia.wallet.model.analyticstrack.DashboardEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.getCoinTypeByCurrencyTitle
import com.dradavia.wallet.model.getTokenPlatform
import com.dradavia.wallet.model.helper.getSelectedWalletCurrency
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.error.ErrorType
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.network.error.typeError
import com.dradavia.wallet.model.network.wallet.HdWalletManager
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toGasTankCoinType
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.model.util.web.wallet.toCryptoCurrency

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

import wallet.core.jni.CoinType

class CreateWalletInteractorLite: ICreateWalletInteractorLite {

    /**
     * Passes the new wallet's currency code or the error to result on the main thread; on success,
     * result is called only when walletDto carries a currency.
     */
    private fun createWalletForCoin(targetCoin: CoinType, result: (String?, NetworkError?) -> Unit) {
        HdWalletManager.newInstance().createWallet(targetCoin) { response, error, mnemonic, coinType, walletDto ->
            if (response) {
                // The mnemonic goes to the Keystore only when both coinType and mnemonic came back
                // non-null.
                if (coinType != null && mnemonic != null) Keystore.saveMnemonic(mnemonic)
                walletDto?.currency?.let {
                    inMainThread { result.invoke(it.code, null) }
                }
            } else inMainThread { result.invoke(null, error) }
        }
    }

    /**
     * Turns the gas-tank callback into a suspend call that resumes once in every branch; null
     * means no gas tank was made because there is no platform, one is already stored, or creation
     * failed.
     */
    private suspend fun createGasTankWalletIfNeeded(platform: TokenPlatform?,
                                                    gasTankWallet: WalletWithAddressesEntity?): WalletDto? = suspendCancellableCoroutine { continuation ->
        when {
            platform == null -> {
                continuation.resume(null)
            }
            gasTankWallet == null -> {
                // The gas tank uses the platform's own gas-tank coin type, not the requested coin.
                val gasTank = platform.toGasTankCoinType()
                HdWalletManager.newInstance().createGasTank(gasTank) { response, _, _, _, gasTankWalletInBack ->
                    if (response && gasTankWalletInBack != null) {
                        trackAnalyticsEvent(DashboardEvents.NEW_CURRENCY_ADDED.value)
                        continuation.resume(gasTankWalletInBack)
                    } else continuation.resume(null)
                }
            }
            else -> {
                continuation.resume(null)
            }
        }
    }

    /**
     * Example: an unknown title gives a null targetCoin and platform, so no gas tank is made, and
     * the wallet is created for getSelectedWalletCurrency instead. A gas-tank result whose
     * toWalletEntity is null also falls through to the coin-wallet path.
     */
    private suspend fun createWallet(currency: String, onComplete: () -> Unit) {
        val targetCoin: CoinType? = getCoinTypeByCurrencyTitle(currency)
        val platform: TokenPlatform? = targetCoin?.getTokenPlatform()
        // gasTank stays null when there is no platform or the platform has no gas-tank label, and
        // a stored gas tank found here stops the helper from creating another.
        platform?.run {
            toGasTankCurrencyString()?.let { label ->
                App.localDbInstance.walletsDao().getGasTank(label)
            }
        }.let { gasTank ->
            createGasTankWalletIfNeeded(platform, gasTank)?.let { walletDto ->
                walletDto.toWalletEntity()?.let { wallet ->
                    inWorkerThread {
                        trackAnalyticsEvent(DashboardEvents.NEW_CURRENCY_ADDED.value)
                        val walletsDao = App.localDbInstance.walletsDao()
                        // The type is set before the write so that the stored row is recorded as a
                        // gas wallet.
                        wallet.wallet.walletType = WalletType.GAS
                        walletsDao.updateWalletWithAddresses(wallet, false)
                        // Every branch ends with onComplete on the main thread, whether or not the
                        // code or the currency row is found.
                        wallet.toCryptoCurrency()?.code?.let {
                            App.localDbInstance.currenciesDao().getCurrencyByTitle(it)?.let { coin ->
                                incrementCountOfWalletsForCoin(coin)
                                inMainThread { onComplete.invoke() }
                            } ?: inMainThread { onComplete.invoke() }
                        } ?: inMainThread { onComplete.invoke() }
                    }
                }
            } ?: (targetCoin ?: getSelectedWalletCurrency())?.let { localTargetCoin ->
                createWalletForCoin(localTargetCoin) { code, error ->
                    if (error == null) {
                        trackAnalyticsEvent(DashboardEvents.NEW_CURRENCY_ADDED.value)
                        // onComplete runs after the currency row lookup, once its wallet count is
                        // updated when the row is found.
                        code?.let { localCode ->
                            inWorkerThread {
                                App.localDbInstance.currenciesDao().getCurrencyByTitle(localCode)?.let {
                                    incrementCountOfWalletsForCoin(it)
                                    inMainThread { onComplete.invoke() }
                                } ?: inMainThread { onComplete.invoke() }
                            }
                        } ?: inMainThread { onComplete.invoke() }
                    } else {
                        trackAnalyticsEvent(DashboardEvents.NEW_CURRENCY_ADDING_ERROR.value)
                        // A CurrencyBlocked error leaves onComplete uncalled, so the caller's
                        // completion step never runs for that currency.
                        when (error.typeError()) {
                            ErrorType.Default -> inMainThread { onComplete.invoke() }
                            ErrorType.CurrencyBlocked -> Unit
                        }
                    }
                }
            }
        }

    }

    /**
     * Delegates directly to createWallet, which always runs on the caller's coroutine until its
     * callbacks switch threads.
     */
    override suspend fun createCoinWallet(currency: String, onComplete: () -> Unit) {
        return createWallet(currency, onComplete)
    }

    /**
     * Example: numWallet 2 becomes 3, and updateCurrency then rewrites the whole row with that
     * value.
     */
    suspend fun incrementCountOfWalletsForCoin(currency: Currency) {
        currency.numWallet = currency.numWallet.plus(1)
        App.localDbInstance.currenciesDao().updateCurrency(currency)
    }
}
