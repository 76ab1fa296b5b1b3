/*
 * Backs a wallet selection dialog by answering questions about the user's wallets for one crypto
 * currency: whether exactly one exists, which wallet id or address to use, and the wallets as
 * display rows. Most lookups read the wallets DAO first. When the local answer is empty or blank,
 * they fall back to the gas tank wallet of the coin's token platform, a remote token refresh or a
 * network request. The list methods sync local wallets before reading and map each entity or token
 * to SelectWalletUi, prefixing fiat amounts with the default fiat symbol. Callback-based network
 * calls are bridged into coroutines, so every public method is a suspend call.
 */
package com.dradavia.wallet.liteui.dialog.select_wallet

import android.util.Log
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.wallet.interactor.CurrencyInteractor
import com.dradavia.wallet.liteui.wallet.interactor.ICurrencyInteractor
import com.dradavia.wallet.model.getCoinTypeByCurrencyCode
import com.dradavia.wallet.model.getTokenPlatform
import com.dradavia.wallet.model.helper.getCurrencyCodeByWalletId
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.UnknownError
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.wallet.LocalWalletManager
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.model.util.web.wallet.WalletCountEntity
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine

class WalletInteractor : IWalletInteractor {

    /**
     * Requests per-currency wallet counts and returns the count for the matching code. It returns
     * -1 when the code is absent from the response or the request fails. Because -1 never equals
     * 1, isHaveOneWallet reads both cases as "not exactly one".
     */
    private suspend fun getCountWalletOfCurrency(cryptoCurrency: String, fiatCurrency: String): Int {
        return suspendCoroutine { continuation ->
            ClientInstance.walletRetrofitInstance.getWalletsInfo(systemFiatCurrency = fiatCurrency)
                .enqueue { networkResult ->
                    when (networkResult) {
                        is NetworkResult.Success -> {
                            val info = networkResult.data.currencies.firstOrNull { it.code == cryptoCurrency }
                            continuation.resume(info?.wallets ?: -1)
                        }
                        is NetworkResult.Failure -> {
                            Log.d("LOG_TAG", "Error of receive count of wallets")
                            continuation.resume(-1)
                        }
                    }
                }
        }
    }

    private val currencyInteractor: ICurrencyInteractor by lazy { CurrencyInteractor() }

    override suspend fun isHaveOneWallet(currency: CryptoCurrency): Boolean {
        // Tokens always count as having a single wallet, so no lookup is made for them.
        if (currency.isToken) return true
        // An empty title is sent when no default fiat currency is set.
        val fiat = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: ""

        // The local count is tried first. Only a null result, meaning no local rows, triggers the
        // network request. Example: 2 local rows give 2, so the method returns false without any
        // request.
        val countWallet = getCountWalletsFromCurrencyFromLocalDb(currency.code)
            ?: getCountWalletOfCurrency(currency.code, fiat)

        return countWallet == 1
    }

    /**
     * Returns null instead of 0 for no rows, so the caller's elvis can tell "nothing stored" apart
     * from a real count.
     */
    private suspend fun getCountWalletsFromCurrencyFromLocalDb(currency: String): Int? {
        val wallets = App.localDbInstance.walletsDao().getWalletsByCurrencyCode(currency).orEmpty()
        if (wallets.isEmpty()) {
            return null
        } else {
            return wallets.size
        }
    }

    override suspend fun getCurrenciesWithWallets(): List<WalletCountEntity> =
        App.localDbInstance.walletsDao().getWalletsCount()

    override suspend fun getCurrencyByWalletId(walletId: String): String {
        return getCurrencyCodeByWalletId(walletId)
    }

    /**
     * Each cast requires the currency object itself to be the subclass that matches isToken.
     */
    override suspend fun getSingleWalletId(cryptoCurrency: CryptoCurrency): String {
        return if (cryptoCurrency.isToken) {
            getTokenWalletId(cryptoCurrency as CryptoCurrency.Token)
        } else {
            getCurrencyWalletId(cryptoCurrency as CryptoCurrency.Coin)
        }
    }

    /**
     * Looks in three places in order. First it takes the first local coin wallet, gas tank
     * included. Next, if the coin maps to a token platform, it takes that platform's gas tank
     * wallet. Last, it takes the first wallet from the remote list. A remote failure throws inside
     * getWalletIdFromRemote, and runCatching turns it into "", so this method returns "" rather
     * than throwing.
     */
    private suspend fun getCurrencyWalletId(coin: CryptoCurrency.Coin): String {
        val dao = App.localDbInstance.walletsDao()
        var id = dao.getCoinWalletsWithAddressesIncludeGasTankByCode(coin.coinCode)?.firstOrNull()
            ?.wallet?.walletId

        val type = getCoinTypeByCurrencyCode(coin.coinCode)
        val platform = type?.let { getTokenPlatform(it) }
        // Fall back to the gas tank wallet of the coin's platform
        if (platform != null && id.isNullOrBlank()) {
            val gasTank = dao.getGasTank(platform.toGasTankCurrencyString())
            id = gasTank?.wallet?.walletId
        }
        if (id.isNullOrBlank()) {
            id = runCatching { getWalletIdFromRemote(coin.coinCode) }.getOrDefault("")
        }
        return id
    }

    /**
     * Keeps only the wallet on the token's own platform, because one title can exist on several
     * platforms. If nothing matches, bound tokens are refreshed from remote, and the same query is
     * repeated only when the refresh reports an update. Otherwise "" is returned.
     */
    private suspend fun getTokenWalletId(token: CryptoCurrency.Token): String {
        val dao = App.localDbInstance.walletsDao()
        // A list with no entry on the token's platform gives a blank id, as a missing list does.
        var id = dao.getTokenWalletWithAddressesByTitle(token.code)
            ?.firstOrNull { it.token?.platform == token.tokenPlatform }
            ?.wallet?.walletId

        if (id.isNullOrBlank()) {
            val updated = TokenManager.asyncUpdateAllBoundTokensFromRemote()
            if (updated) {
                id = dao.getTokenWalletWithAddressesByTitle(token.code)
                    ?.firstOrNull { it.token?.platform == token.tokenPlatform }
                    ?.wallet?.walletId
            }
        }
        return id ?: ""
    }

    /**
     * Resumes with the first wallet's id, or "" for an empty list. Any non-success result resumes
     * with an exception, which the caller's runCatching absorbs.
     */
    private suspend fun getWalletIdFromRemote(currency: String): String {
        return suspendCancellableCoroutine { cont ->
            RemoteWalletEntryPoint.getAllWallets(currency, true) { result ->
                if (result is NetworkResult.Success) {
                    cont.resume(result.data.firstOrNull()?.walletId ?: "")
                } else {
                    cont.resumeWithException(Exception(UnknownError().message))
                }
            }
        }
    }

    /**
     * Follows the id lookup but returns addresses and has no remote step. Tokens use the wallet on
     * the matching platform. Coins fall back to the platform gas tank only when their own address
     * is null or blank. Every miss ends as "". This method casts cryptoCurrency.item, not the
     * currency itself.
     */
    override suspend fun getSingleWalletAddress(cryptoCurrency: CryptoCurrency): String {
        return if (cryptoCurrency.isToken) {
            val token = cryptoCurrency.item as CryptoCurrency.Token
            val dao = App.localDbInstance.walletsDao()
            dao.getTokenWalletWithAddressesByTitle(token.tokenCode)
                ?.firstOrNull { it.token?.platform == token.tokenPlatform }
                ?.addressEntity?.address ?: ""
        } else {
            val coin = cryptoCurrency.item as CryptoCurrency.Coin
            val dao = App.localDbInstance.walletsDao()
            val wallet = dao.getCoinWalletsWithAddressesByCode(coin.coinCode)
                .firstOrNull()
            val address = wallet?.addressEntity?.address

            val type = getCoinTypeByCurrencyCode(coin.coinCode)
            val platform = type?.let { getTokenPlatform(it) }
            if (platform != null && address.isNullOrBlank()) {
                val gasTank = dao.getGasTank(platform.toGasTankCurrencyString())
                gasTank?.addressEntity?.address ?: ""
            } else {
                address ?: ""
            }
        }
    }

    /**
     * The sync runs before the read, so the one-shot list reflects it.
     */
    override suspend fun getWalletList(
        currency: CryptoCurrency,
        isFilteredByZeroBalance: Boolean
    ): List<SelectWalletUi> {
        LocalWalletManager.syncAllWalletsWithComplete()
        val wallets = getWalletsFromLocalDb(currency, isFilteredByZeroBalance)
        return convertWalletToUi(wallets)
    }

    suspend fun getWalletsFromLocalDb(
        currency: CryptoCurrency,
        isFilteredByZeroBalance: Boolean
    ): List<WalletWithAddressesEntity> {
        val dao = App.localDbInstance.walletsDao()
        val wallets = dao.getWalletsByCurrencyCode(currency.code).orEmpty()
        // A null or non-numeric balance counts as zero and is dropped by the positive-balance
        // filter. Both branches also require the wallet's token platform to equal the currency's
        // platform. This equality includes nulls, so two null platforms match.
        return if (isFilteredByZeroBalance) {
            wallets.filter {
                val balance = it.wallet.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                balance > BigDecimal.ZERO && currency.platform == it.token?.platform
            }
        } else {
            wallets.filter { currency.platform == it.token?.platform }
        }
    }

    /**
     * Produces one row per wallet in input order. A missing name or address becomes "".
     */
    private suspend fun convertWalletToUi(wallets: List<WalletWithAddressesEntity>): List<SelectWalletUi> {
        return wallets.map { wallet ->
            SelectWalletUi(
                walletId = wallet.wallet.walletId,
                walletName = wallet.wallet.name ?: "",
                walletFiatBalance = walletFiatBalance(wallet),
                walletAddress = wallet.addressEntity.address ?: "",
                walletCryptoBalance = walletCryptoBalance(wallet)
            )
        }
    }

    /**
     * A null or unparsable fiat balance is shown as zero. The default fiat symbol, or "" when none
     * is set, is placed directly before the number with no space.
     */
    private suspend fun walletFiatBalance(wallet: WalletWithAddressesEntity): String {
        val balance = wallet.wallet.fiatBalance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val fiat = balance.toFiatAmountString()
        val fiatSymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: ""
        return "$fiatSymbol$fiat"
    }

    private fun walletCryptoBalance(wallet: WalletWithAddressesEntity): String {
        val balance = (wallet.wallet.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
            .toCryptoAmountString()
        // The wallet's own currency field follows the amount after a space. For example, a balance
        // of 0.5 on a BTC wallet gives the formatted 0.5 then " BTC".
        return "$balance ${wallet.wallet.currency}"
    }

    /**
     * A null currency yields a flow that emits a single null and completes. Otherwise wallets are
     * synced with remote before the flow is built. Tokens are then observed through their
     * bound-token row for title and platform, and coins through their wallet rows including the
     * gas tank. Each emission is re-mapped to UI rows.
     */
    override suspend fun observeWalletsList(currency: CryptoCurrency?): Flow<List<SelectWalletUi>?> {
        return if (currency == null) {
            flow { emit(null) }
        } else {
            LocalWalletManager.syncAllWalletsWithRemote()
            if (currency.isToken) {
                val token = currency.item as CryptoCurrency.Token
                val done = App.localDbInstance.tokensDao()
                    .getBoundTokenByTitleFlow(currency.code, token.platform)
                convertTokenFlow(done)
            } else {
                val all = App.localDbInstance.walletsDao().getCoinWalletsWithAddressesIncludeGasTankByCodeFlow(currency.code)
                convertCurrencyFlow(all)
            }
        }
    }

    private suspend fun convertCurrencyFlow(flow: Flow<List<WalletWithAddressesEntity>>): Flow<List<SelectWalletUi>> =
        flow.map { convertWalletToUi(it) }

    private suspend fun convertTokenFlow(flow: Flow<Token?>): Flow<List<SelectWalletUi>> =
        flow.map { convertTokenToWalletUi(it) }

    /**
     * A missing token row maps to an empty list. Otherwise it maps to exactly one row, whose
     * address is the token contract and whose id belongs to the wallet on the same platform, or ""
     * if there is none.
     */
    private suspend fun convertTokenToWalletUi(token: Token?): List<SelectWalletUi> {
        if (token == null) return emptyList()
        val wallets = App.localDbInstance.walletsDao().getTokenWalletWithAddressesByTitle(token.currency)
        val id = wallets?.firstOrNull { it.token?.platform == token.platform }?.wallet?.walletId ?: ""
        return listOf(
            SelectWalletUi(
                walletId = id,
                walletName = token.fullName,
                walletFiatBalance = tokenFiatBalance(token),
                walletAddress = token.contract,
                walletCryptoBalance = tokenCryptoBalance(token)
            )
        )
    }

    private fun tokenCryptoBalance(token: Token): String {
        // A non-numeric balance string makes the BigDecimal constructor throw
        // NumberFormatException instead of becoming zero. The value also passes through Double
        // before formatting, so it keeps only double precision.
        val amount = BigDecimal(token.balance).toEngineeringString().toDouble().toCryptoAmountString()
        return "$amount ${token.currency}"
    }

    private suspend fun tokenFiatBalance(token: Token): String {
        // Parsing follows tokenCryptoBalance, so a non-numeric fiat balance throws. The symbol is
        // prefixed as for wallet rows.
        val fiat = BigDecimal(token.fiatBalance)
            .toEngineeringString().toDouble().toFiatAmountString()
        val symbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: ""
        return "$symbol$fiat"
    }

}
