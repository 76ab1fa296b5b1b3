package com.dradavia.wallet.model.helper

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getCoinTypeByCurrencyTitle
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.payment.provider.OperationCryptoProviderType
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.wallet.HdWalletManager
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.qr.toCoinTypeTitle
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toTokenPlatformDto
import com.dradavia.wallet.model.util.web.wallet.ClientInfoDto
import com.dradavia.wallet.model.util.web.wallet.OperationsDto
import com.dradavia.wallet.model.util.web.wallet.WalletEntity
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import kotlinx.coroutines.suspendCancellableCoroutine
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import wallet.core.jni.CoinType

object WalletHelper {
    const val COUNT_TRANSACTION_IN_PAGE = 20
    /**
     * Position in the default currency list, kept between callbacks; it is reset to 0 after the
     * last currency so the next call starts from the first one.
     */
    private var indexWallet: Int = 0

    private fun getDefaultWalletCurrency(): MutableList<CoinType> = mutableListOf(
        CoinType.BITCOIN, CoinType.XRP
    )

    private fun getCantDeleteWalletCurrency(): MutableList<CoinType> = mutableListOf(
        CoinType.BITCOIN, CoinType.ETHEREUM
    )

    // Creates the default wallets one after another, then the gas tank wallet.
    fun createDefaultWallets(onWalletCreated: () -> Unit) {
        val currencies = getDefaultWalletCurrency()
        HdWalletManager.newInstance().createWallet(currencies[indexWallet]) { _, _, _, _, _ ->
            run {
                // With the two default currencies, BITCOIN is created at index 0 and XRP at index
                // 1, then the gas tank wallet follows.
                if (indexWallet == currencies.size - 1) {
                    indexWallet = 0
                    createGasTankLikeWallet(CoinType.ETHEREUM) {
                        // The gas tank callback runs on a worker thread, so the caller is notified
                        // on the main thread.
                        inMainThread { onWalletCreated() }
                    }
                } else {
                    indexWallet++
                    createDefaultWallets(onWalletCreated)
                }
            }
        }
    }

    private fun isCurrencyContainInDefaultWalletListCurrency(currency: String) =
        getCantDeleteWalletCurrency().contains(
            currency.lowercase().getCoinTypeByCurrencyTitle()
        )


    private fun isOnlySingleWallet(currency: String, isDeleteSupported: (Boolean) -> Unit) {
        RemoteWalletEntryPoint.getAllWallets(currency) { networkResult ->
            if (networkResult is NetworkResult.Success) {
                // Deletion is allowed only when more than one wallet of this currency exists; any
                // failed request means no.
                isDeleteSupported(
                    networkResult.data.size > 1
                )
            } else {
                isDeleteSupported(false)
            }
        }
    }

    fun isWalletCanBeDelete(wallets: List<WalletWithAddressesEntity>?): Boolean {
        if (wallets.isNullOrEmpty()) {
            return false
        }

        // With more than one wallet, any one can go; a single wallet is blocked if its currency is
        // BITCOIN or ETHEREUM, or if its currency is null.
        if (wallets.size > 1) {
            return true
        }

        val currency = wallets.first().wallet.currency ?: return false

        return !isCurrencyContainInDefaultWalletListCurrency(currency)
    }

    fun isDeleteSupported(
        wallet: WalletEntity,
        currency: String,
        isDeleteSupported: (Boolean) -> Unit,
    ) {
        // A missing or unparsable balance counts as zero.
        val usdBalance = wallet.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO

        // Default wallets and wallets with a positive balance are never deletable.
        if (
            wallet.isDefaultWallet.not()
            &&
            usdBalance <= BigDecimal.ZERO
        ) {
            // A token wallet with exactly zero balance can be deleted without checking how many
            // wallets share its currency.
            if (wallet.tokenContract != null && usdBalance == BigDecimal.ZERO) {
                isDeleteSupported(true)
                return
            }
            isOnlySingleWallet(currency, isDeleteSupported)
        } else {
            isDeleteSupported(false)
        }
    }

    private fun isOperationSupported(
        it: NetworkResult.Success<ClientInfoDto>,
        cryptoCurrencyCoingeckoId: String?,
        tokenPlatform: TokenPlatform?,
        operationType: OperationCryptoProviderType,
    ): Boolean {
        val operations: OperationsDto? =
            if (tokenPlatform == null) {
                // Native coins are matched in the currency list, and tokens in their platform's
                // token list; no match means the operation is unsupported.
                it.data.currencies.find { currency -> currency.coingeckoId == cryptoCurrencyCoingeckoId }?.operations
            } else {
                it.data.tokenInfo[tokenPlatform.toTokenPlatformDto()]?.tokens?.find { currency -> currency.coingeckoId == cryptoCurrencyCoingeckoId }?.operations
            }

        return operations?.let {
            when (operationType) {
                OperationCryptoProviderType.Buy -> it.buy
                OperationCryptoProviderType.Sell -> it.sell
            }
        } ?: false
    }

    suspend fun isCryptoCurrencySupportedByProvider(
        crypto: CryptoCurrency,
        fiatCurrency: String,
        operationType: OperationCryptoProviderType,
    ): Boolean =
        suspendCancellableCoroutine<Boolean> { cont ->
            ClientInstance.walletRetrofitInstance.getWalletsInfo(fiatCurrency = fiatCurrency)
                .enqueue { networkResult ->
                    run {
                        when (networkResult) {
                            is NetworkResult.Success -> {
                                val isOperationSupported = isOperationSupported(
                                    networkResult,
                                    crypto.coingeckoId,
                                    crypto.platform,
                                    operationType,
                                )
                                // Each resume is skipped once the coroutine is no longer active,
                                // such as after cancellation.
                                if (cont.isActive) {
                                    if (isOperationSupported) {
                                        cont.resume(true)
                                    } else {
                                        // An unsupported currency is reported as an exception
                                        // rather than false, so the caller only ever gets true or
                                        // an exception.
                                        cont.resumeWithException(
                                            Exception(
                                                App.instance?.getString(
                                                    R.string.msg_this_crypto_is_not_supported
                                                )
                                            )
                                        )
                                    }

                                }
                            }

                            is NetworkResult.Failure -> {
                                if (cont.isActive) cont.resumeWithException(Exception(networkResult.data.message))
                            }

                            else -> if (cont.isActive) cont.resumeWithException(
                                Exception(
                                    App.instance?.getString(
                                        R.string.msg_this_crypto_is_not_supported
                                    )
                                )
                            )
                        }
                    }
                }

        }


    private fun createGasTankLikeWallet(
        gasTankCoinType: CoinType,
        onResult: () -> Unit,
    ) {
        HdWalletManager.newInstance()
            .createGasTank(gasTankCoinType) { _, _, _, _, gasTank ->
                inWorkerThread {
                    // A missing gas tank still ends the default wallet chain through onResult.
                    if (gasTank == null) {
                        onResult()
                        return@inWorkerThread
                    }
                    val gasTankEntity = gasTank.toWalletEntity()

                    TokenManager.saveGasTankInDatabase(gasTankEntity)
                    App.localDbInstance.walletsDao().saveWallets(mutableListOf(gasTankEntity.wallet))

                    val currency =
                        App.localDbInstance.currenciesDao()
                            .getCurrencyByTitle(gasTankCoinType.toCoinTypeTitle() ?: "")
                            ?: return@inWorkerThread
                    // Counts the new gas tank wallet against its currency.
                    currency.numWallet = currency.numWallet + 1
                    App.localDbInstance.currenciesDao().updateCurrency(currency)
                    onResult()
                }
            }
    }
}
