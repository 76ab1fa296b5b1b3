/*
 * Supports a screen for buying crypto: it finds a default wallet for a coin or token, turns its
 * balance into a fiat string, supplies the allowed purchase range and loads the buy providers.
 * Lookups try the local database first and fall back to the server. Callback-based network APIs
 * are turned into suspending calls through continuation handlers. The range flow reads
 * cachedPaymentFiatCurrency and goes to the network only when that list yields no positive range.
 * updateSelectedWallet refreshes one wallet and returns null on any failure except cancellation.
 */
package com.dradavia.wallet.liteui.buy.enter.interactor

import android.util.Range
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem
import com.dradavia.wallet.liteui.wallet.interactor.ICurrencyInteractor
import com.dradavia.wallet.model.getCoinTypeByCurrencyCode
import com.dradavia.wallet.model.getTokenPlatform
import com.dradavia.wallet.model.helper.getUserGasTankWallet
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.payment.provider.IPaymentProviderManager
import com.dradavia.wallet.model.network.payment.provider.OperationCryptoProviderType
import com.dradavia.wallet.model.network.payment.provider.PaymentHandler
import com.dradavia.wallet.model.network.payment.provider.fiat.FiatPaymentProvider
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.wallet.LocalWalletManager
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.util.Balance
import com.dradavia.wallet.model.util.DerivationPath
import com.dradavia.wallet.model.util.payment.PaymentProviderResponse
import com.dradavia.wallet.model.util.payment.Provider
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toTokenPlatformDto
import com.dradavia.wallet.model.util.web.providers.PaymentFiatCurrencyDto
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import java.math.BigDecimal
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.suspendCoroutine

class BuyCurrencyEnterAmountInteractor : IBuyCryptoEnterAmountInteractor {

    /**
     * Created on first use, which within this class happens only in loadProvidersData.
     */
    private val paymentProvider: IPaymentProviderManager by lazy {
        PaymentProviderManagerFactory()
    }
    /**
     * Public and mutable, but this class only reads it. An empty list means no cache, so
     * getPrecachedValue returns null and the range flow fetches from the network.
     */
    val cachedPaymentFiatCurrency: MutableList<PaymentFiatCurrencyDto> = mutableListOf()
    private val currencyInteractor: ICurrencyInteractor by lazy { CurrencyInteractorFactory() }

    private suspend fun getBalanceDefaultCoinWalletFromLocalDb(
        currencyItem: SCurrencyItem,
        fiatCurrencyCode: String
    ): BigDecimal? {
        // Resolving the id can itself call the server when the local lookup finds nothing.
        val defaultCoinWallet = getDefaultWalletForCoinFromLocalDb(currencyItem, fiatCurrencyCode)
        // Null when the wallet row is missing or its balance string does not parse, which makes
        // the caller fall back to the remote request.
        return defaultCoinWallet?.wallet?.balance?.toBigDecimalOrNull()
    }

    private suspend fun getBalanceDefaultCoinWalletFromRemote(defaultCoinWalletId: String): BigDecimal {
        // suspendCoroutine is not cancellable, so the caller stays suspended until
        // DefaultCoinBalanceHandler resumes the continuation, even if its job is cancelled.
        return suspendCoroutine { continuation ->
            ClientInstance.walletRetrofitInstance.getWallet(walletId = defaultCoinWalletId)
                .enqueue(DefaultCoinBalanceHandler(continuation))
        }
    }

    private suspend fun getBalanceTokenFromLocalDb(
        currencyItemTitle: String,
        tokenPlatform: TokenPlatform
    ): BigDecimal? {
        val db = App.localDbInstance
        val token = db.tokensDao().getTokenByTitle(currencyItemTitle, tokenPlatform)
        // Null for an unknown token or an unparseable balance, which triggers the remote fallback
        // in getTokenWalletFiatBalance.
        return token?.balance?.toBigDecimalOrNull()
    }

    private suspend fun getBalanceTokenFromRemote(
        tokenContractId: String,
        tokenPlatform: TokenPlatform
    ): BigDecimal {
        return suspendCoroutine { continuation ->
            ClientInstance.tokenRetrofitInstance.getBoundToken(
                platformDto = tokenPlatform.toTokenPlatformDto(),
                contract = tokenContractId
            ).enqueue(TokenBalanceHandler(continuation))
        }
    }

    private suspend fun getCoinWalletFiatBalance(
        currencyItem: SCurrencyItem,
        fiatCurrencyCode: String
    ): BigDecimal {
        // A blank or missing id ends with a zero balance, so the fiat result becomes zero.
        val defaultCoinWalletId = getDefaultCoinWalletId(currencyItem, fiatCurrencyCode)
        if (defaultCoinWalletId.isNullOrBlank()) return BigDecimal.ZERO
        // The local branch resolves the default wallet id again internally, so
        // getDefaultCoinWalletId runs twice per call.
        return getBalanceDefaultCoinWalletFromLocalDb(currencyItem, fiatCurrencyCode)
            ?: getBalanceDefaultCoinWalletFromRemote(defaultCoinWalletId)
    }

    private suspend fun getDefaultCoinWalletIdFromLocalDb(
        currencyItem: SCurrencyItem
    ): String? {
        // A null code, or a code with no coin type or platform, leaves platform null and falls
        // through to the derivation-path branch.
        val coinType = currencyItem.code?.let { getCoinTypeByCurrencyCode(it) }
        val platform = coinType?.let { it.getTokenPlatform() }
        // Coins tied to a token platform use the user's gas tank wallet for that platform. Other
        // coins pick, among the local wallets with this code, the one with the lowest derivation
        // address index.
        return if (platform != null) {
            getUserGasTankWallet(platform)?.wallet?.walletId
        } else {
            getWalletIdWithMinDerivationPathAddress(
                App.localDbInstance.walletsDao()
                    .getCoinWalletsWithAddressesByCode(currencyItem.code ?: "")
            )
        }
    }

    private suspend fun getDefaultWalletForCoinFromLocalDb(
        currencyItem: SCurrencyItem,
        fiatCurrencyCode: String
    ): WalletWithAddressesEntity? {
        // Without an id there is nothing to load, so null is returned before the database is
        // touched.
        val defaultCoinWalletId =
            getDefaultCoinWalletId(currencyItem, fiatCurrencyCode) ?: return null
        val db = App.localDbInstance
        return db.walletsDao().getWalletById(defaultCoinWalletId)
    }

    private fun getPrecachedValue(fiatCurrencyCode: String): Range<Double>? {
        val ranges = if (cachedPaymentFiatCurrency.isNotEmpty()) {
            // Если данные о валюте провайдера уже были получены, возвращаем их без обращения к серверу.
            val ranges = PaymentHandler().getRangeForCurrency(
                fiatCurrencyCode,
                cachedPaymentFiatCurrency
            )
            // Both bounds must be positive for the cache to count. For example, a cached range of
            // 0 to 500 returns null and forces a network fetch.
            if (ranges.lower.toDouble() > 0.0 && ranges.upper.toDouble() > 0.0) {
                ranges
            } else null
        } else null
        return ranges
    }

    private suspend fun getTokenWalletFiatBalance(
        currencyItemTitle: String,
        tokenPlatform: TokenPlatform
    ): BigDecimal {
        val db = App.localDbInstance
        // The same token row is read again inside getBalanceTokenFromLocalDb. This first read only
        // supplies the contract.
        val token = db.tokensDao().getTokenByTitle(currencyItemTitle, tokenPlatform)
        // An unknown token still reaches the remote request, but with an empty contract.
        val tokenContractId = token?.contract ?: ""
        return getBalanceTokenFromLocalDb(
            currencyItemTitle,
            tokenPlatform
        ) ?: getBalanceTokenFromRemote(tokenContractId, tokenPlatform)
    }

    private fun getWalletIdWithMinDerivationPathAddress(wallets: List<WalletWithAddressesEntity>): String? {
        // A null or unparseable derivation path counts as index 0. Wallets with indices 3, 1 and
        // one unparseable path therefore pick the unparseable one. On ties the first wallet in
        // list order wins, and an empty list gives null.
        val minimalDerivationPathWallet = wallets.minByOrNull {
            DerivationPath
                .fromString(it.addressEntity.derivationPath ?: "")?.address
                ?: 0
        }
        return minimalDerivationPathWallet?.wallet?.walletId
    }

    private suspend fun getWalletsFromRemote(
        currencyId: String,
        fiatCurrencyCode: String
    ): List<WalletDto> {
        //Get current list of wallet from remote for a specific currency
        return suspendCoroutine { continuation ->
            ClientInstance.walletRetrofitInstance.getAllWallets(
                currency = currencyId,
                includeGasTank = true,
                fiatCurrency = fiatCurrencyCode
            ).enqueue(WalletsResultHandler(continuation))
        }
    }

    private suspend fun toEntityList(walletDtos: List<WalletDto>): List<WalletWithAddressesEntity> {
        // Order is kept, so tie-breaking in getWalletIdWithMinDerivationPathAddress follows the
        // server's order.
        return walletDtos.map {
            it.toWalletEntity()
        }
    }

    private suspend fun updateBoundTokenFromRemote(
        selectedWallet: WalletWithAddressesEntity
    ): WalletWithAddressesEntity? {
        // Resumed by WalletWithAddressesResultHandler, which receives this continuation together with the
        // coroutine scope.
        return suspendCancellableCoroutine { continuation ->
            TokenManager.updateBoundTokenFromRemote(
                contract = selectedWallet.wallet.tokenContract ?: "",
                platform = selectedWallet.token?.platform ?: TokenPlatform.ERC20,
                onResult = WalletWithAddressesResultHandler(continuation, this)
            )
        }
    }

    private fun updateCoinWalletFromRemote(currencyId: String) {
        // This call does not suspend, so getBalanceData reads the balance table right after
        // starting the update.
        LocalWalletManager.updateCoinWalletsInDatabase(currencyId)
    }

    private suspend fun updateCoinsFromRemote(selectedWallet: WalletWithAddressesEntity): WalletDto? {
        return suspendCancellableCoroutine { continuation ->
            RemoteWalletEntryPoint.getWallet(
                walletId = selectedWallet.wallet.walletId,
                onResult = WalletResultHandler(continuation, this)
            )
        }
    }

    @ExperimentalCoroutinesApi
    override fun currencyRangeForProvidersFlow(
        tokenPlatform: TokenPlatform?,
        currencyCoingeckoId: String,
        fiatCurrencyCode: String
    ): Flow<Range<Double>> = callbackFlow {
        // Inside callbackFlow, this is the ProducerScope. The interactor is referred to explicitly
        // as this@BuyCurrencyEnterAmountInteractor.
        val precachedValue = getPrecachedValue(fiatCurrencyCode)
        if (precachedValue == null) {
            // On a cache miss, both the success handler and the error handler receive the producer
            // scope, and values reach the collector only through them.
            FiatPaymentProvider().getDefaultFiatCurrencies(
                currencyCoingeckoId,
                tokenPlatform,
                listFiatCurrencies = ProvidersResponseHandler(
                    this@BuyCurrencyEnterAmountInteractor,
                    fiatCurrencyCode,
                    scope = this
                ),
                onError = CurrencyRangeCanceller(this)
            )
            // awaitClose keeps the producer suspended until the channel closes or the collector
            // cancels. If the block returned without it, callbackFlow would fail with
            // IllegalStateException.
            awaitClose(ChannelCloseAction(this))
        } else {
            // On a cache hit, exactly one value is emitted and the flow stays open until it is
            // closed or cancelled.
            trySend(precachedValue)
            awaitClose(ChannelCloseFallback(this))
        }
    }

    override suspend fun getBalanceData(
        crypto: SCurrencyItem
    ): Balance? {
        // Coins trigger a wallet update and then read the balance by code alone. Tokens read it by
        // title plus platform name. Any other item type gives null.
        return if (crypto is SCurrencyItem.CurrencyItem) {
            updateCoinWalletFromRemote(crypto.code ?: "")
            App.localDbInstance.balanceDao().getBalance(crypto.code ?: "")
        } else if (crypto is SCurrencyItem.TokenItem) {
            App.localDbInstance.balanceDao().getBalance(
                crypto.title, crypto.tokenPlatform.name
            )
        } else null
    }

    override suspend fun getDefaultCoinWalletId(
        crypto: SCurrencyItem,
        fiatCurrencyCode: String
    ): String? {
        // Пытаемся получить из локальной базы
        val localWallets = getDefaultCoinWalletIdFromLocalDb(crypto)
        if (localWallets != null) return localWallets
        // Иначе запрашиваем кошельки с сервера.
        val wallets = getWalletsFromRemote(crypto.code ?: "", fiatCurrencyCode)
        // Remote wallets go through the same lowest-derivation rule as local ones, and an empty
        // server list yields null.
        val walletsMapped = toEntityList(wallets)
        return getWalletIdWithMinDerivationPathAddress(walletsMapped)
    }

    override suspend fun getDefaultTokenWalletId(
        crypto: SCurrencyItem.TokenItem
    ): String? {
        //Get token wallets from local database
        val db = App.localDbInstance
        // The query is keyed by the item's code. Among the matches, the first wallet whose token
        // platform equals the item's platform is chosen, otherwise null.
        return db.walletsDao().getTokenWalletWithAddressesByTitle(crypto.code ?: "")
            ?.firstOrNull { it.token?.platform == crypto.tokenPlatform }?.wallet?.walletId
    }

    override suspend fun getDefaultWalletBalance(
        crypto: SCurrencyItem,
        fiatCurrencyCode: String
    ): String {
        // Получаем баланс дефолт кошелька
        val balance: BigDecimal = if (crypto is SCurrencyItem.CurrencyItem) {
            //Если монета
            getCoinWalletFiatBalance(crypto, fiatCurrencyCode)
        } else if (crypto is SCurrencyItem.TokenItem) {
            //если токен
            getTokenWalletFiatBalance(
                crypto.code ?: "",
                crypto.tokenPlatform
            )
        } else {
            // Any other item type is valued at zero, so only the fiat symbol and a formatted zero
            // are returned.
            BigDecimal.ZERO
        }

        // Получаем символ фиатной валюты
        val fiatCurrency = FiatCurrencyManager.getFiatCurrencyByTitle(fiatCurrencyCode)
        // An unknown fiat code leaves no symbol, and the amount is returned bare.
        val fiatSymbol = fiatCurrency?.symbol

        // Получаем курс обмена
        val exchangeRate = App.localDbInstance.currenciesDao()
            .getExchangeRateForCode(
                currencyCode = crypto.code ?: "",
                fiat = fiatCurrencyCode
            )?.rate?.toBigDecimalOrNull() ?: BigDecimal.ZERO

        // For example, a balance of 0.5 at a rate of 2000 gives 1000 before formatting. A missing
        // or unparseable rate makes the result zero.
        val fiatValue = balance.multiply(exchangeRate)
        return (fiatSymbol ?: "") + fiatValue.toFiatAmountString()
    }

    override suspend fun loadProvidersData(response: PaymentProviderResponse): List<Provider>? {
        // Resumed by whichever of the two handlers runs, and cancellable by the caller.
        return suspendCancellableCoroutine<List<Provider>?> { continuation ->
            paymentProvider.getProviders(
                type = OperationCryptoProviderType.Buy,
                response = response,
                onSuccess = ProvidersDataHandler(continuation),
                onError = ProvidersErrorHandler(continuation)
            )
        }
    }

    override suspend fun updateSelectedWallet(selectedWallet: WalletWithAddressesEntity): WalletWithAddressesEntity? {
        // Token wallets refresh through TokenManager and already come back as an entity. Other
        // wallets come back as a WalletDto and are converted below.
        val result = if (selectedWallet.wallet.walletType == WalletType.TOKEN) {
            try {
                updateBoundTokenFromRemote(selectedWallet)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                // Any other exception from the refresh yields null instead of propagating to the caller.
                null
            }
        } else {
            try {
                updateCoinsFromRemote(selectedWallet)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                // On failure the null skips the toWalletEntity conversion, and the caller receives
                // null.
                null
            }?.toWalletEntity()
        }
        return result
    }
}
