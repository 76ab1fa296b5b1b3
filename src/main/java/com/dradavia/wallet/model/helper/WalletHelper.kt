/*
 * Helpers that create the default wallets, decide whether a wallet may be deleted, check provider
 * support for buy or sell, look wallets up by id or address, and turn remote wallet DTOs into
 * local entities. Wallet creation is a chain of callbacks: each HdWalletManager result starts the
 * next default wallet, and the last one starts the gas tank wallet. Lookups try the local database
 * first and fall back to the remote wallet service. Two pieces of state are shared across calls:
 * the creation counter indexWallet and the listCurrencies cache of coin titles.
 */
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
import android.util.Log
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelper
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelperImpl
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.web.wallet.WalletAddressEntity
import com.dradavia.wallet.model.util.web.wallet.WalletCountEntity
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletType
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object WalletHelper {
    const val COUNT_TRANSACTION_IN_PAGE = 20
    /**
     * Position in the default currency list of the next wallet to create. It is a single
     * object-level counter, so every call of createDefaultWallets reads and advances the same
     * value, and the last step resets it to 0.
     */
    private var indexWallet: Int = 0

    /**
     * A new list is built on every call, and its order is the creation order: BITCOIN first, then
     * XRP.
     */
    private fun getDefaultWalletCurrency(): MutableList<CoinType> = mutableListOf(
        CoinType.BITCOIN, CoinType.XRP
    )

    /**
     * Coins whose last remaining wallet isn't offered for deletion by isWalletCanBeDelete.
     */
    private fun getCantDeleteWalletCurrency(): MutableList<CoinType> = mutableListOf(
        CoinType.BITCOIN, CoinType.ETHEREUM
    )

    // Creates the default wallets one after another, then the gas tank wallet.
    fun createDefaultWallets(onWalletCreated: () -> Unit) {
        val currencies = getDefaultWalletCurrency()
        // The callback's values are ignored; the next wallet is only requested once the previous
        // one reports back. Trace with two currencies: index 0 creates BITCOIN and the callback
        // raises the index to 1, the recursion creates XRP, then 1 == size - 1, so the index is
        // reset and the ETHEREUM gas tank is created.
        HdWalletManager.newInstance().createWallet(currencies[indexWallet]) { _, _, _, _, _ ->
            run {
                if (indexWallet == currencies.size - 1) {
                    indexWallet = 0
                    // createGasTankLikeWallet calls onResult on every path, including a null gas
                    // tank, so onWalletCreated is posted whether or not the gas tank was made.
                    createGasTankLikeWallet(CoinType.ETHEREUM) {
                        inMainThread { onWalletCreated() }
                    }
                } else {
                    indexWallet++
                    createDefaultWallets(onWalletCreated)
                }
            }
        }
    }

    /**
     * The title is lowercased before mapping to a coin type, so only BITCOIN and ETHEREUM titles
     * return true.
     */
    private fun isCurrencyContainInDefaultWalletListCurrency(currency: String) =
        getCantDeleteWalletCurrency().contains(
            currency.lowercase().getCoinTypeByCurrencyTitle()
        )


    /**
     * Deletion is allowed only if the server reports more than one wallet for the currency; any
     * non-success result yields false.
     */
    private fun isOnlySingleWallet(currency: String, isDeleteSupported: (Boolean) -> Unit) {
        RemoteWalletEntryPoint.getAllWallets(currency) { networkResult ->
            if (networkResult is NetworkResult.Success) {
                isDeleteSupported(
                    networkResult.data.size > 1
                )
            } else {
                isDeleteSupported(false)
            }
        }
    }

    /**
     * Null or empty gives false, several wallets give true, and a single wallet with a null
     * currency gives false. Otherwise the single wallet is deletable unless its coin is in the
     * can't-delete list, e.g. a lone ETHEREUM wallet gives false.
     */
    fun isWalletCanBeDelete(wallets: List<WalletWithAddressesEntity>?): Boolean {
        if (wallets.isNullOrEmpty()) {
            return false
        }

        if (wallets.size > 1) {
            return true
        }

        val currency = wallets.first().wallet.currency ?: return false

        return !isCurrencyContainInDefaultWalletListCurrency(currency)
    }

    /**
     * The answer arrives through the callback, either at once or later from the network response
     * in isOnlySingleWallet.
     */
    fun isDeleteSupported(
        wallet: WalletEntity,
        currency: String,
        isDeleteSupported: (Boolean) -> Unit,
    ) {
        // A missing or unparsable balance string counts as zero.
        val usdBalance = wallet.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO

        // Default wallets and wallets with a positive balance are never deletable.
        if (
            wallet.isDefaultWallet.not()
            &&
            usdBalance <= BigDecimal.ZERO
        ) {
            // A token wallet with exactly zero balance is accepted without a network call; a
            // negative balance skips this shortcut and goes to the remote count check.
            if (wallet.tokenContract != null && usdBalance.signum() == 0) {
                isDeleteSupported(true)
                return
            }
            isOnlySingleWallet(currency, isDeleteSupported)
        } else {
            isDeleteSupported(false)
        }
    }

    /**
     * Coins are looked up in the currencies list and tokens in tokenInfo keyed by their platform,
     * both matched by coingeckoId. A null at any step of the chain gives false.
     */
    private fun isOperationSupported(
        it: NetworkResult.Success<ClientInfoDto>,
        cryptoCurrencyCoingeckoId: String?,
        tokenPlatform: TokenPlatform?,
        operationType: OperationCryptoProviderType,
    ): Boolean {
        val operations: OperationsDto? =
            if (tokenPlatform == null) {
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

    /**
     * Suspends until getWalletsInfo answers. The function only ever returns true: an unsupported
     * coin, a failure or any other result resumes with an exception instead. The message comes
     * from App.instance and is null when that is null. The isActive checks keep a cancelled
     * continuation from being resumed.
     */
    suspend fun isCryptoCurrencySupportedByProvider(
        crypto: CryptoCurrency,
        fiatCurrency: String,
        operationType: OperationCryptoProviderType,
    ): Boolean =
        suspendCancellableCoroutine<Boolean> { cont ->
            ClientInstance.walletRetrofitInstance.getWalletsInfo(systemFiatCurrency = fiatCurrency)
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
                                if (cont.isActive) {
                                    if (isOperationSupported) {
                                        cont.resume(true)
                                    } else {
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


    /**
     * Whatever the outcome, onResult is called exactly once on each path: a null gas tank, a
     * missing currency row, or success.
     */
    private fun createGasTankLikeWallet(
        gasTankCoinType: CoinType,
        onResult: () -> Unit,
    ) {
        HdWalletManager.newInstance()
            .createGasTank(gasTankCoinType) { _, _, _, _, gasTank ->
                inWorkerThread {
                    if (gasTank == null) {
                        onResult()
                        return@inWorkerThread
                    }
                    val gasTankEntity = gasTank.toWalletEntity()

                    // The gas tank is written to both the token store and the wallets table, and
                    // the currency's wallet counter is incremented only afterwards.
                    TokenManager.saveGasTankInDatabase(gasTankEntity)
                    App.localDbInstance.walletsDao().saveWallets(mutableListOf(gasTankEntity.wallet))

                    val currency =
                        App.localDbInstance.currenciesDao()
                            .getCurrencyByTitle(gasTankCoinType.toCoinTypeTitle() ?: "")
                            ?: run {
                                onResult()
                                return@inWorkerThread
                            }
                    currency.numWallet = currency.numWallet + 1
                    App.localDbInstance.currenciesDao().updateCurrency(currency)
                    onResult()
                }
            }
    }
}

/**
 * All buy-support checks in this file go through the BuyCurrencyHelperImpl object.
 */
private val buyCurrencyHelper: BuyCurrencyHelper = BuyCurrencyHelperImpl

/**
 * Once filled, the cache is returned as is and is never cleared here, so later changes to the
 * currencies table aren't seen. The first call collects the unique titles from the database, adds
 * TRX and DOGE, and stores them.
 */
private suspend fun getAllCurrenciesTitles(): List<String> {
    val savedList = listCurrencies
    if (savedList.isNotEmpty()) {
        return savedList
    }
    val currencies = App.localDbInstance.currenciesDao().getAllCurrencies()
    // The set removes duplicate titles, including TRX or DOGE if the table already has them.
    val titles = currencies.map { it.title }.toMutableSet()
    titles.add("TRX")
    titles.add("DOGE")
    savedList.addAll(titles)
    return savedList
}

// tokens compare their icon files, other wallets compare their currency
fun WalletEntity.checkIfIconSame(walletEntity: WalletEntity): Boolean {
    if (walletType != walletEntity.walletType) {
        return false
    }
    return if (walletType == WalletType.TOKEN) {
        // Both wallets must resolve to the same file reference, and that file must be equally
        // present or absent for both.
        val thisFile = getTokenIconFile(this.walletId)
        val fetchedFile = getTokenIconFile(walletEntity.walletId)
        thisFile == fetchedFile
                && thisFile?.exists() == fetchedFile?.exists()
    } else {
        this.currency == walletEntity.currency
    }
}

suspend fun getCurrenciesWithWallets(): List<WalletCountEntity> {
    return App.localDbInstance.walletsDao().getWalletsCount()
}

/**
 * On success the resume happens only after the wallet is saved on Dispatchers.IO in the
 * application scope. Any other result resumes false and logs the message. It uses
 * suspendCoroutine, so cancellation doesn't stop the request.
 */
suspend fun fetchWallet(walletId: String): Boolean = suspendCoroutine { continuation ->
    ClientInstance.walletRetrofitInstance.getWallet(walletId = walletId).enqueue { result ->
        when (result) {
            is NetworkResult.Success -> {
                App.applicationScope.launch {
                    withContext(Dispatchers.IO) {
                        injectWalletToLocalDb(result.data)
                        continuation.resume(true)
                    }
                }
            }
            else -> {
                val errorMessage = (result as NetworkResult.Failure).data.message
                continuation.resume(false)
                Log.d("LOG_TAG", "error getting of wallet from remote. e = $errorMessage")
            }
        }
    }
}

private suspend fun isBuySupport(code: String, tokenPlatform: TokenPlatform?): Boolean {
    return buyCurrencyHelper.isBuySupported(code, tokenPlatform)
}

/**
 * A title that isn't among the cached coin titles, TRX and DOGE included, is treated as a token.
 */
suspend fun isToken(currencyTitle: String): Boolean {
    return !getAllCurrenciesTitles().contains(currencyTitle)
}

/**
 * The extension and the top-level isToken(String) would otherwise have the same JVM signature.
 */
@JvmName("isTokenTitle")
suspend fun String.isToken() = isToken(this)

/**
 * Gives the currency code of the remote wallet, or null on any non-success result or when the
 * wallet has no currency.
 */
suspend fun getWalletFromRemote(walletId: String): String? = suspendCoroutine { continuation ->
    ClientInstance.walletRetrofitInstance.getWallet(walletId = walletId).enqueue { result ->
        when (result) {
            is NetworkResult.Success -> {
                continuation.resume(result.data.currency?.code)
            }
            else -> {
                continuation.resume(null)
            }
        }
    }
}

/**
 * Gives the whole remote DTO, or null on any non-success result.
 */
suspend fun getWalletAddressFromRemote(walletId: String): WalletDto? = suspendCoroutine { continuation ->
    ClientInstance.walletRetrofitInstance.getWallet(walletId = walletId).enqueue { result ->
        when (result) {
            is NetworkResult.Success -> {
                continuation.resume(result.data)
            }
            else -> {
                continuation.resume(null)
            }
        }
    }
}

/**
 * With a token contract, the lookup goes by contract only and the address is ignored. Without one,
 * it takes the first local coin wallet matching both the address and the currency. If neither
 * search finds a wallet, it falls back to the remote list.
 */
suspend fun getWalletByAddress(
    address: String, currency: String?,
    tokenContract: String? = null
): WalletWithAddressesEntity? {
    val dao = App.localDbInstance.walletsDao()
    val walletWithAddress: WalletWithAddressesEntity?
    if (tokenContract != null) {
        walletWithAddress = dao.getTokenWalletWithAddressesByContract(tokenContract)
    } else {
        //fetch by address first
        val allWallets = dao.getAllWalletsWithAddresses()
        walletWithAddress = allWallets.firstOrNull {
            it.addressEntity.address == address
                    && it.token == null && it.wallet.currency == currency
        }
    }
    if (walletWithAddress != null) {
        return walletWithAddress
    }

    // if could not find, then fetch from remote and return wallet
    val defaultFiatCurrencyTitle =
        FiatCurrencyManager.getDefaultFiatCurrency()?.title
            ?: throw RuntimeException("Default fiat currency is null")
    // The remote list includes gas tanks and is priced in the default fiat currency; a missing
    // default fiat throws before any request is made.
    val allWallets = ClientInstance.walletRetrofitInstance.getAllWalletsSuspend(
        currency = null, includeGasTank = true,
        fiatCurrency = defaultFiatCurrencyTitle
    )
    allWallets?.forEach { wallet ->
        if (wallet.primaryAddress?.address == address
            && wallet.currency?.code == currency
        ) {
            // The remote match is converted, not stored, so a later call fetches it again.
            return wallet.toWalletEntity()
        }
    }
    return null
}

/**
 * A blank or null code searches all wallets. The result is an empty string when no address matches
 * or the matching wallet's name is null.
 */
suspend fun getWalletFromLocalDbByAddress(address: String, currencyCode: String?): String {
    val dao = App.localDbInstance.walletsDao()
    val localDbWallets =
        if (currencyCode.isNullOrBlank()) {
            dao.getAllWalletsWithAddresses()
        } else {
            dao.getCoinWalletsWithAddressesByCode(currencyCode)
        }
    localDbWallets.firstOrNull {
        val addressEntity = it.addressEntity
        addressEntity.address == address
    }?.let {
        return it.wallet?.name ?: ""
    }
    return ""
}

/**
 * Local first, then remote; the result is an empty string when neither gives a code.
 */
suspend fun getCurrencyCodeByWalletId(walletId: String): String {
    val wallet = App.localDbInstance.walletsDao().getWalletById(walletId)
    if (wallet != null) {
        return wallet.wallet.currency ?: ""
    }
    return getWalletFromRemote(walletId) ?: ""
}

/**
 * walletId must be non-null or the !! throws. A missing primary address gives an empty address
 * string. The type is GAS if the id matches any locally stored gas tank, otherwise COIN; TOKEN is
 * never produced here.
 */
suspend fun WalletDto.toWalletEntity(order: Int = 0): WalletWithAddressesEntity {
    var walletType = WalletType.COIN
    val addresses = primaryAddress
    val address = addresses?.address ?: ""
    val derivationPath = addresses?.derivationPath
    val balance = addresses?.balance
    val addressEntity = WalletAddressEntity(
        address = address, derivationPath = derivationPath,
        balance = balance, walletId = this.walletId!!
    )
    //consider if is gas wallet
    App.localDbInstance.walletsDao().getGasTanksList()?.let { gasTanks ->
        gasTanks.forEach {
            if (it.wallet.walletId == this.walletId) {
                walletType = WalletType.GAS
            }
        }
    }
    // Buy support is checked with no token platform, as for a plain coin.
    val wallet = WalletEntity(
        walletId = this.walletId!!, currency = this.currency?.code,
        name = this.name, balance = this.balance,
        fiatBalance = this.fiatBalance, fiatCurrency = this.fiatCurrency,
        order = order, walletType = walletType,
        isBuySupport = isBuySupport(this.currency?.code ?: "", null),
        lastClientTransaction = this.lastTransaction,
        isDefaultWallet = isDefaultWallet
    )
    // Stamped with the current wall-clock time at conversion, not at save.
    wallet.lastUpdatedTime = System.currentTimeMillis()

    return WalletWithAddressesEntity().also {
        it.wallet = wallet
        it.addressEntity = addressEntity
    }
}

/**
 * Converts the DTO and writes the wallet and its address to the local database through
 * updateWalletWithAddresses.
 */
private suspend fun injectWalletToLocalDb(walletDto: WalletDto) {
    val walletWithAddresses = walletDto.toWalletEntity()
    App.localDbInstance.walletsDao().updateWalletWithAddresses(walletWithAddresses, true)
}

/**
 * Backing cache for getAllCurrenciesTitles, filled on the first call that finds it empty.
 */
private val listCurrencies = mutableListOf<String>()
