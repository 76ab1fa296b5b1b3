/*
 * Keeps the local token and token-wallet tables in step with the remote token service, and keeps
 * decoded token icons in a memory cache keyed by contract. Remote calls go through
 * TokenRemoteEntryPoint and RemoteWalletEntryPoint with callbacks. Their successes are mostly
 * handed to a coroutine on App.applicationScope, which maps DTOs to Token and
 * WalletWithAddressesEntity and writes them through the DAOs before the caller's callback runs. A
 * token wallet reuses the address of the stored gas tank wallet for its platform, so a gas tank
 * must be in the database first; bindToken and updateLocalTokensFromRemote fetch or create one
 * before building token wallets. Two flags record whether the supported list and the bound list
 * have been refreshed.
 */
package com.dradavia.wallet.model.network.token

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import com.dradavia.wallet.App
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.getTokenIcon
import com.dradavia.wallet.model.helper.getTokenIconFile
import com.dradavia.wallet.model.helper.getTokenIconFilesList
import com.dradavia.wallet.model.helper.getUserGasTankWallet
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.pickColorOfBitmap
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelper
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelperImpl
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.UnknownError
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.util.token.PaymentTokenDetailsDto
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.TokenWithIcon
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.model.util.web.tokens.BoundTokenDto
import com.dradavia.wallet.model.util.web.tokens.ExchangeTokenDetailsDto
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDto
import com.dradavia.wallet.model.util.web.tokens.TokenPageDto
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import com.dradavia.wallet.model.util.web.wallet.TokenBalanceDto
import com.dradavia.wallet.model.util.web.wallet.WalletAddressEntity
import com.dradavia.wallet.model.util.web.wallet.WalletEntity
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A singleton, so the icon cache and both flags are shared by every caller in the process.
 */
object TokenManager {

    /**
     * Used only by createWalletForToken, through isBuySupport, to fill each token wallet's
     * isBuySupport field.
     */
    private val buyCurrencyHelper: BuyCurrencyHelper = BuyCurrencyHelperImpl

    /**
     * Set to true only at the end of updateLocalTokens, after the merged supported list is saved;
     * nothing in this object sets it back to false.
     */
    var isCommonSupportedTokensWereUpdated = false
        private set
    /**
     * Set to true only when updateLocalTokensFromRemote reaches its normal end, after wallets and
     * tokens are saved. It stays false on the path where gas tanks had to be fetched first.
     */
    var isBoundTokensWhereUpdated = false
        private set

    /**
     * Page size asked for by updateDefaultSupportedTokensFromRemote; it always requests page 0, so
     * at most this many supported tokens arrive per refresh.
     */
    private const val SAVED_TOKENS_SIZE = 30
    /**
     * Page size for searchTokensOnRemote, which also reads only page 0.
     */
    private const val SEARCH_TOKENS_SIZE = 30
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the byte budget for the cache below.
     */
    private const val cacheSize = 10 * 1024 * 1024 // in bytes
    /**
     * Because sizeOf returns the bitmap's byteCount, the limit counts bytes, not entries. For
     * example, a 64x64 ARGB_8888 icon takes 64*64*4 = 16,384 bytes, so about 640 such icons fit
     * before least-recently-used ones are evicted.
     */
    internal val tokenIconsCache = object : LruCache<String, Bitmap>(cacheSize) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }

    /**
     * Suspends while the helper decides; the result becomes WalletEntity.isBuySupport in
     * createWalletForToken.
     */
    private suspend fun isBuySupport(code: String, tokenPlatform: TokenPlatform?) =
        buyCurrencyHelper.isBuySupported(code, tokenPlatform)


    // Main public methods

    fun synchronizeTokens(
        platform: TokenPlatform,
        tokensInfo: List<TokenBalanceDto>
    ) {
        // The work runs in a coroutine, so this returns at once and callers get no signal when the
        // database is updated.
        App.Companion.applicationScope.launch {
            // The platform is matched by its enum name. Each stored token is then checked against
            // the fresh balances list.
            val allBoundTokens =
                App.localDbInstance.tokensDao()
                    .getAllTokensListForPlatform(platform.name)
                    .toMutableList()

            for (allBoundToken in allBoundTokens) {
                // Tokens are matched by contract. If tokensInfo holds the same contract twice,
                // only the first entry is used.
                val currentTokenInfo =
                    tokensInfo.firstOrNull { it.contract == allBoundToken.contract }
                // A stored token missing from tokensInfo is deleted from the tokens table and from
                // the wallets' bound-token records, so both tables drop it together.
                if (currentTokenInfo == null) {
                    //Remove not exists tokens from database
                    App.Companion.localDbInstance.tokensDao()
                        .deleteTokenWithContract(allBoundToken.contract)
                    App.Companion.localDbInstance.walletsDao()
                        .deleteBoundTokenWithContract(allBoundToken.contract)
                } else {
                    // Only changed balances are written. Each write starts its own coroutine, so
                    // these updates may finish after the loop and the outer coroutine end.
                    if (currentTokenInfo.balance != allBoundToken.balance) {
                        //Update balance
                        App.applicationScope.launch {
                            App.localDbInstance
                                .tokensDao()
                                .updateTokenBalance(currentTokenInfo.contract, currentTokenInfo.balance)
                            // The same balance goes into the wallet table by contract, so the
                            // token row and its wallet show the same amount.
                            App.localDbInstance
                                .walletsDao()
                                .updateBalanceByContract(currentTokenInfo.contract, currentTokenInfo.balance)
                        }
                    }
                }
            }
        }
    }

    /**
     * Calls onResult once for each cached icon, at once and in list order. For an uncached icon it
     * calls onResult later, only if loadTokenIcon succeeds with data. Tokens without an icon URL,
     * or whose load fails, produce no callback, so callers must not expect one result per token.
     */
    fun loadMemoryCachedIconsForTokensList(
        tokens: List<Token>,
        onResult: (TokenWithIcon) -> Unit,
    ) {
        // Every token starts with a null icon; only cache hits fill it in this method.
        val tokensWithIcons = tokens.map {
            TokenWithIcon(token = it, icon = null)
        }
        for (tokenWithIcon in tokensWithIcons) {
            // The lock covers the lookup and the start of a remote load, not the load's
            // completion, which runs in loadTokenIcon's callback.
            synchronized(tokenIconsCache) {
                // The key is the contract, the same key loadTokenIcon uses when it stores a
                // decoded bitmap.
                val icon: Bitmap? = tokenIconsCache[tokenWithIcon.token.contract]
                if (icon == null) {
                    // The value passed on here is the new TokenWithIcon built by loadTokenIcon,
                    // not tokenWithIcon; this path does not set its iconColor.
                    loadTokenIcon(tokenWithIcon.token) {
                        if (it is NetworkResult.Success) {
                            it.data?.let {
                                onResult(it)
                            }
                        }
                    }
                } else {
                    tokenWithIcon.icon = icon
                    // The color is computed from the bitmap on every hit; it is not cached.
                    tokenWithIcon.token.iconColor = icon.pickColorOfBitmap()
                    onResult(tokenWithIcon)
                }
            }
        }
    }

    /**
     * Reads the gas tank from the database first and answers from it when present. Only when it is
     * missing does it fetch from the remote, which also saves it, and then answers with the row
     * read back from the database.
     */
    suspend fun getOrFetchGasTankFromRemoteIfNeed(
        platform: TokenPlatform,
        onResult: (NetworkResult<WalletWithAddressesEntity?>) -> Unit
    ) {
        // Gas tanks are stored under this platform-derived currency string, the same key the
        // remote path saves under.
        val tokenPlatformStr = platform.toGasTankCurrencyString()
        val gasTank =
            App.localDbInstance.walletsDao().getGasTank(tokenPlatformStr)
        if (gasTank == null) {
            updateGasTankFromRemote(platform) {
                when (it) {
                    is NetworkResult.Success -> {
                        // updateGasTankFromRemote has already awaited the save when it reports
                        // Success, so this second read sees the stored gas tank.
                        App.applicationScope.launch {
                            onResult(
                                NetworkResult.Success(
                                    App.localDbInstance.walletsDao().getGasTank(tokenPlatformStr)
                                )
                            )
                        }
                    }
                    is NetworkResult.Failure -> onResult(NetworkResult.Failure(it.error))
                }
            }
        } else {
            // No network call on this path; onResult runs before this suspend function returns.
            onResult(NetworkResult.Success(gasTank))
        }
    }

    // Helpers
    fun `clearCache`() {
        // Only the in-memory bitmaps are dropped; the stored icons that getTokenIcon reads are not
        // touched.
        tokenIconsCache.evictAll()
    }


    /**
     * Null text fields become empty strings and a null decimal count becomes 0. Balance and fiat
     * balance are set to "0" and fiat currency to empty, so the Token describes an asset, not a
     * holding.
     */
    fun buyTokenDtoToToken(tokenDetailsDto: TokenDetailsDto, order: Int): Token {
        val tTitle = tokenDetailsDto.code ?: ""
        val tName = tokenDetailsDto.name ?: ""
        val tContract = tokenDetailsDto.contract ?: ""
        val tDecimals = tokenDetailsDto.decimalPlaces ?: 0
        val tCurrency = tokenDetailsDto.currency?.code ?: ""
        val tCoingeckoId = tokenDetailsDto.coingeckoId ?: ""
        val tIconThumb = tokenDetailsDto.imageThumb
        val tIconSmall = tokenDetailsDto.imageSmall
        val tIconLarge = tokenDetailsDto.imageLarge
        val tokenPlatform: TokenPlatform = tokenDetailsDto.platformDto.toTokenPlatform()
        return Token(
            contract = tContract,
            title = tTitle,
            fullName = tName,
            decimalPlaces = tDecimals,
            currency = tCurrency,
            balance = "0",
            fiatBalance = "0",
            fiatCurrency = "",
            coinGeckoId = tCoingeckoId,
            order = order,
            iconThumb = tIconThumb,
            iconSmall = tIconSmall,
            iconLarge = tIconLarge,
            platform = tokenPlatform
        )
    }

    /**
     * Same mapping as buyTokenDtoToToken, for the exchange token DTO. updateLocalTokens and
     * searchTokensOnRemote use it with the list index as the order.
     */
    internal fun tokenDtoToToken(
        selectToken: ExchangeTokenDetailsDto,
        ordering: Int
    ): Token {
        val tTitle = selectToken.code ?: ""
        val tName = selectToken.name ?: ""
        val tContract = selectToken.contract ?: ""
        val tDecimals = selectToken.decimalPlaces ?: 0
        val tCurrency = selectToken.currency?.code ?: ""
        val tCoingeckoId = selectToken.coingeckoId ?: ""
        val tIconThumb = selectToken.imageThumb
        val tIconSmall = selectToken.imageSmall
        val tIconLarge = selectToken.imageLarge
        val tokenPlatform: TokenPlatform = selectToken.platformDto.toTokenPlatform()
        return Token(
            contract = tContract,
            title = tTitle,
            fullName = tName,
            decimalPlaces = tDecimals,
            currency = tCurrency,
            balance = "0",
            fiatBalance = "0",
            fiatCurrency = "",
            coinGeckoId = tCoingeckoId,
            order = ordering,
            iconThumb = tIconThumb,
            iconSmall = tIconSmall,
            iconLarge = tIconLarge,
            platform = tokenPlatform
        )
    }

    /**
     * Same mapping for the payment DTO; note its CoinGecko field is named coinGeckoId here.
     */
    fun tokenDtoSellToToken(
        tokenDetailsDto: PaymentTokenDetailsDto,
        order: Int
    ): Token {
        val tTitle = tokenDetailsDto.code ?: ""
        val tName = tokenDetailsDto.name ?: ""
        val tContract = tokenDetailsDto.contract ?: ""
        val tDecimals = tokenDetailsDto.decimalPlaces ?: 0
        val tCurrency = tokenDetailsDto.currency?.code ?: ""
        val tCoingeckoId = tokenDetailsDto.coinGeckoId ?: ""
        val tIconThumb = tokenDetailsDto.imageThumb
        val tIconSmall = tokenDetailsDto.imageSmall
        val tIconLarge = tokenDetailsDto.imageLarge
        val tokenPlatform: TokenPlatform = tokenDetailsDto.platformDto.toTokenPlatform()
        return Token(
            contract = tContract,
            title = tTitle,
            fullName = tName,
            decimalPlaces = tDecimals,
            currency = tCurrency,
            balance = "0",
            fiatBalance = "0",
            fiatCurrency = "",
            coinGeckoId = tCoingeckoId,
            order = order,
            iconThumb = tIconThumb,
            iconSmall = tIconSmall,
            iconLarge = tIconLarge,
            platform = tokenPlatform
        )
    }

    /**
     * Code, contract, decimals, currency, CoinGecko id and icons come from the nested token, while
     * name, balances and fiat currency come from the outer DTO. Missing balances default to "0"
     * and a missing fiat currency to empty.
     */
    fun boundTokenDtoToToken(
        tokenDto: BoundTokenDto,
        order: Int
    ): Token {
        val tTitle = tokenDto.token?.code ?: ""
        val tName = tokenDto.name ?: ""
        val tContract = tokenDto.token?.contract ?: ""
        val tDecimals = tokenDto.token?.decimalPlaces ?: 0
        val tCurrency = tokenDto.token?.currency?.code ?: ""
        val tBalance = tokenDto.balance ?: "0"
        val tFiatBalance = tokenDto.fiatBalance ?: "0"
        val tFiatCurrency = tokenDto.fiatCurrency ?: ""
        val tCoingeckoId = tokenDto.token?.coingeckoId ?: ""
        val tIconThumb = tokenDto.token?.imageThumb
        val tIconSmall = tokenDto.token?.imageSmall
        val tIconLarge = tokenDto.token?.imageLarge
        // A missing nested token or platform falls back to ERC20.
        val tokenPlatform: TokenPlatform =
            tokenDto.token?.platformDto?.toTokenPlatform() ?: TokenPlatform.ERC20
        return Token(
            contract = tContract,
            title = tTitle,
            fullName = tName,
            decimalPlaces = tDecimals,
            currency = tCurrency,
            balance = tBalance,
            fiatBalance = tFiatBalance,
            fiatCurrency = tFiatCurrency,
            coinGeckoId = tCoingeckoId,
            order = order,
            iconThumb = tIconThumb,
            iconSmall = tIconSmall,
            iconLarge = tIconLarge,
            platform = tokenPlatform
        )
    }


    // API interaction methods

    fun updateGasTankFromRemote(
        platform: TokenPlatform = TokenPlatform.ERC20,
        onResult: (NetworkResult<*>) -> Unit
    ) {
        // On Success the gas tank is converted and saved, with the save awaited before onResult.
        // Callers can therefore read it from the database inside their callback. On Failure
        // nothing is written.
        RemoteWalletEntryPoint.getGasTank(platform) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    App.applicationScope.launch {
                        // saveGasTankInDatabase also forces the wallet type to GAS before saving.
                        saveGasTankInDatabase(result.data.toWalletEntity())
                        onResult(NetworkResult.Success(result.data))
                    }
                }
                is NetworkResult.Failure -> {
                    onResult(NetworkResult.Failure(result.error))
                }
            }
        }
    }

    /**
     * Picks the first URL among small, thumb and large icons. With none it answers Success(null)
     * at once, without a request. A bitmap that decodes is put in the memory cache under the
     * contract and returned wrapped in a new TokenWithIcon; a stream that does not decode gives
     * UnknownError.
     */
    fun loadTokenIcon(
        token: Token,
        onResult: (NetworkResult<TokenWithIcon?>) -> Unit
    ) {
        val url: String? = getTokenPrimaryIconUrl(token)
        if (url == null) {
            onResult(NetworkResult.Success(null))
            return
        }
        TokenRemoteEntryPoint.getTokenIcon(url) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    // use closes the response stream after decoding, even if decoding throws.
                    val iconBitmap = result.data.use { BitmapFactory.decodeStream(it) }
                    if (iconBitmap != null) {
                        // Replaces any earlier bitmap for this contract. LruCache then evicts old
                        // entries until the total byte size is back within cacheSize.
                        TokenManager.tokenIconsCache.put(token.contract, iconBitmap)
                        val tokenWithIcon = TokenWithIcon(
                            token = token,
                            icon = iconBitmap
                        )
                        onResult(NetworkResult.Success(tokenWithIcon))
                    } else {
                        onResult(NetworkResult.Failure(UnknownError()))
                    }
                }
                is NetworkResult.Failure -> onResult(NetworkResult.Failure(result.error))
            }
        }
    }


    /**
     * Asks the remote to bind the token. A Success whose DTO has a nested token is stored locally
     * by onTokenBoundOnRemote on the IO dispatcher, which then calls resultCallback. A Success
     * without a nested token yields UnknownError, since there is no contract or platform to store.
     * A Failure is passed on unchanged.
     */
    internal fun bindTokenInternal(
        tokenPlatform: TokenPlatform, tokenContract: String,
        resultCallback: (NetworkResult<*>) -> Unit
    ) {
        TokenRemoteEntryPoint.bindToken(tokenPlatform, tokenContract) { bindNetworkResult ->
            when (bindNetworkResult) {
                is NetworkResult.Success -> {
                    // The whole DTO is kept because the wallet id, balances and fiat fields sit on
                    // the outer object, not on the nested token.
                    val boundToken = bindNetworkResult.data
                    val bindResult = bindNetworkResult.data.token
                    if (bindResult != null) {
                        App.applicationScope.launch(Dispatchers.IO) {
                            onTokenBoundOnRemote(boundToken) { resultCallback(it) }
                        }
                    } else {
                        resultCallback(
                            NetworkResult.Failure(
                                UnknownError()
                            )
                        )
                    }
                }
                is NetworkResult.Failure -> {
                    resultCallback(bindNetworkResult)
                }
            }
        }
    }

    /**
     * Stores a freshly bound token. It needs the gas tank found under the token's currency code;
     * without one it reports UnknownError and writes nothing. Then it saves the token wallet and
     * the token, selects tokens of the bound token's platform, deselects every fiat currency, and
     * reports Success(null).
     */
    internal suspend fun onTokenBoundOnRemote(
        boundTokenDto: BoundTokenDto,
        onFinish: (NetworkResult<*>) -> Unit
    ) {
        val currentUserGasTank: WalletWithAddressesEntity =
            App.localDbInstance.walletsDao().getGasTank(boundTokenDto.token?.currency?.code ?: String())
                ?: run {
                    onFinish(NetworkResult.Failure(UnknownError()))
                    return
                }
        // An empty tokens table gives a null order, treated as 0.
        val firstTokenOrder: Int =
            (App.localDbInstance.tokensDao().getOrderOfFirstToken()) ?: 0
        // The new token goes in front of the list: if the first stored order is 0, the new token
        // gets -1; if it is -3, the new token gets -4.
        val newToken = boundTokenDtoToToken(boundTokenDto, firstTokenOrder - 1)
        // The wallet gets the same order as the token so both lists sort alike.
        val tokenWalletWithAddress: WalletWithAddressesEntity =
            createWalletForToken(boundTokenDto, currentUserGasTank, newToken.order)
        // Save token wallet to database with address
        App.localDbInstance.walletsDao().updateWalletWithAddresses(
            tokenWalletWithAddress,
            false
        )
        // If the icon is already stored, newToken's color is set before insertToken below. A
        // remote icon load sets the color only when its callback runs.
        updateStorageCachedTokenIconsIfNeeded(listOf(newToken))
        // save token
        App.localDbInstance.tokensDao().insertToken(newToken)
        // Select only the tokens of the bound token's platform
        App.localDbInstance.tokensDao().let { tokensDao ->
            tokensDao.getTokens()?.forEach {
                // Tokens of other platforms are deselected, so afterwards only the bound token's
                // platform is selected. Each token is saved separately.
                it.isSelect = (it.platform == newToken.platform)
                tokensDao.saveTokens(it)
            }
        }
        // Deselect all fiat currency
        App.localDbInstance.currenciesDao().let { currenciesDao ->
            currenciesDao.getAllCurrencies().onEach {
                // All fiat currencies are deselected and then written back in a single update
                // call.
                it.isSelect = false
            }.also {
                currenciesDao.updateCurrencies(it)
            }
        }
        // Success carries no data; callers reload what they need from the database.
        onFinish.invoke(NetworkResult.Success(null))
    }

    // if no icon url is set return null
    private fun getTokenPrimaryIconUrl(localToken: Token): String? {
        // The order of preference is small, then thumb, then large; null only when all three are
        // null.
        val smallIconUrlAddr = localToken.iconSmall
        val mediumIconUrlAddr = localToken.iconThumb
        val bigIconUrlAddr = localToken.iconLarge
        return smallIconUrlAddr ?: mediumIconUrlAddr ?: bigIconUrlAddr
    }

    /**
     * Sets iconColor on the given Token objects. A stored icon gives the color at once; otherwise
     * the icon is fetched and the color is set when the fetch succeeds with a bitmap. Failures and
     * tokens without URLs leave the color unchanged. Because the objects are mutated, a caller
     * that saves the list right after stores only the colors ready by then.
     */
    internal fun updateStorageCachedTokenIconsIfNeeded(newTokensList: List<Token>) {
        for (newToken: Token in newTokensList) {
            val treasuredIconFile: Bitmap? = getTokenIcon(newToken.contract)
            if (treasuredIconFile == null) {
                loadTokenIcon(newToken) { result ->
                    if (result !is NetworkResult.Success) {
                        // A Failure leaves the color as it was. A Success with null data, which
                        // happens when there is no URL, passes this check but sets nothing below.
                        return@loadTokenIcon
                    }
                    result.data?.icon?.let { icon ->
                        newToken.iconColor = icon.pickColorOfBitmap()
                    }
                }
            } else {
                newToken.iconColor = treasuredIconFile.pickColorOfBitmap()
            }
        }
    }

    /**
     * Stores one bound token with order 0 and its wallet. It fails with UnknownError when the
     * platform has no stored gas tank. The writes run in inWorkerThread without being joined, so
     * this returns before they finish; onResult runs on that worker after both writes.
     */
    internal suspend fun updateBoundTokens(
        platform: TokenPlatform,
        success: NetworkResult.Success<BoundTokenDto>,
        onResult: (NetworkResult<WalletWithAddressesEntity?>) -> Unit
    ) {
        // Order 0 is used for the token and, through token.order, for its wallet.
        val token = boundTokenDtoToToken(success.data, 0)
        val gasTank =
            App.localDbInstance.walletsDao().getGasTank(platform.toGasTankCurrencyString())
        if (gasTank == null) {
            onResult(NetworkResult.Failure(UnknownError()))
            return
        }
        val tokenWalletWithAddress: WalletWithAddressesEntity =
            createWalletForToken(success.data, gasTank, token.order)
        // Store the token wallet and the token off the calling thread
        inWorkerThread {
            App.localDbInstance.walletsDao().updateWalletWithAddresses(tokenWalletWithAddress, false)
            App.localDbInstance.tokensDao().insertToken(token)
            onResult(NetworkResult.Success(tokenWalletWithAddress))
        }
    }

    /**
     * Each token's order is its index in the remote list, so the first bound token gets 0, the
     * second 1, and so on. Wallets use the same index.
     */
    internal suspend fun updateLocalTokensFromRemote(
        networkResult: NetworkResult.Success<out List<BoundTokenDto>>,
        resultCallback: ((NetworkResult<*>) -> Unit)?
    ) {
        // Save token to database
        val newTokensList: List<Token> =
            networkResult.data.mapIndexed { index, token -> boundTokenDtoToToken(token, index) }
        // At first we must update gas tank for every new added token
        val gasTanksList = App.localDbInstance.walletsDao().getGasTanksList()
        // With no gas tanks stored, token wallets cannot be built. Every gas tank is refreshed,
        // and then, if any gas tank was stored, the whole bound token list is fetched again.
        // newTokensList is discarded, and resultCallback is answered by that second pass, or
        // with a failure when no gas tank could be stored.
        if (gasTanksList.isNullOrEmpty()) {
            updateAllGasTanksFromRemote()
            if (App.localDbInstance.walletsDao().getGasTanksList().isNullOrEmpty()) {
                resultCallback?.invoke(NetworkResult.Failure(UnknownError()))
                return
            }
            // The second pass fetches the list again and comes back here with gas tanks present.
            // If the user is no longer logged in or has no mnemonic,
            // updateAllBoundTokensFromRemote does nothing and resultCallback is never called.
            updateAllBoundTokensFromRemote(resultCallback)
            return
        }
        val newTokenWithWalletList =
            mutableListOf<WalletWithAddressesEntity>()
        // A token whose platform has no gas tank gets no wallet but stays in newTokensList, so it
        // is still saved as a token. The index comes from the full list, so wallet orders still
        // match token orders.
        networkResult.data.forEachIndexed { index, token ->
            val currentUserGasTank: WalletWithAddressesEntity = getUserGasTankWallet(
                token.token?.platformDto?.toTokenPlatform()
            ) ?: return@forEachIndexed
            val tokenWalletWithAddress: WalletWithAddressesEntity =
                createWalletForToken(token, currentUserGasTank, index)
            newTokenWithWalletList.add(tokenWalletWithAddress)
        }
        // Replace old token wallets to new database with address
        App.localDbInstance.walletsDao()
            .replaceTokenWalletsWithAddresses(newTokenWithWalletList)
        // save token
        App.localDbInstance.tokensDao().insertTokensList(newTokensList)
        // prepare icons
        updateStorageCachedTokenIconsIfNeeded(newTokensList)
        // update all colors if changed
        App.localDbInstance.tokensDao().updateTokensList(newTokensList)
        // Colors computed from stored icons are in the list written by updateTokensList above;
        // colors from remote loads are set on these objects later and are not written here.
        isBoundTokensWhereUpdated = true
        resultCallback?.invoke(NetworkResult.Success(null))
    }

    /**
     * Treats each stored icon file name as a contract and deletes the files whose contract has no
     * row in the tokens table. A null file list means there is nothing to check.
     */
    private suspend fun checkToRemoveObsoleteTokenIcons() {
        val dbTokens = App.localDbInstance.tokensDao().getAllTokensList()
        val existsIconsContracts = getTokenIconFilesList() ?: return
        for (contract: String in existsIconsContracts) {
            // remove icon from storage if not exists in database
            if (!dbTokens.any { it.contract == contract }) {
                // A contract whose file cannot be resolved is skipped.
                getTokenIconFile(contract)?.also { it.delete() }
            }
        }
    }

    /**
     * Merges the remote supported list with the stored bound tokens and replaces the tokens table
     * with the result. Tokens are matched by title only. A matched remote token takes the stored
     * order; an unmatched stored token is appended as it was. For example, remote [A order 0, B
     * order 1] and stored bound [B order -3, C order 5] give [A 0, B -3, C 5].
     */
    internal suspend fun updateLocalTokens(
        result: NetworkResult.Success<TokenPageDto>,
        resultCallback: ((NetworkResult<*>) -> Unit)
    ) {
        // Null content means the page had no list; that is reported as UnknownError and nothing is
        // written.
        val newTokenList = result.data.content?.mapIndexed { index, token ->
            tokenDtoToToken(token, index)
        }?.toMutableList()
        if (newTokenList == null) {
            resultCallback(NetworkResult.Failure(UnknownError()))
            return
        }
        val oldBoundTokens = App.localDbInstance.tokensDao().getAllBoundTokensList()
        for (oldToken in oldBoundTokens) {
            val newToken = newTokenList.firstOrNull { it.title == oldToken.title }
            if (newToken == null) {
                newTokenList.add(oldToken)
            } else {
                newToken.order = oldToken.order
            }
        }
        // prepare icons
        updateStorageCachedTokenIconsIfNeeded(newTokenList)
        // save token
        App.localDbInstance.tokensDao().replaceTokensList(newTokenList)
        // Runs after the replace, so icons are checked against the new table and files of dropped
        // tokens are deleted.
        checkToRemoveObsoleteTokenIcons()
        isCommonSupportedTokensWereUpdated = true
        resultCallback(NetworkResult.Success(null))
    }

    /**
     * Builds a TOKEN wallet from the bound DTO. A missing wallet id becomes an empty string, and
     * lastUpdatedTime is set to now. The address entry copies the gas tank's address and
     * derivation path but takes the token's balance and the token wallet's id. The embedded Token
     * uses the same order as the wallet.
     */
    private suspend fun createWalletForToken(
        tokenDto: BoundTokenDto,
        gasTank: WalletWithAddressesEntity,
        order: Int
    ): WalletWithAddressesEntity {
        val tokenWalletEntity = WalletEntity(
            walletId = tokenDto.walletId ?: "",
            currency = tokenDto.token?.code,
            name = tokenDto.token?.name,
            balance = tokenDto.balance,
            fiatBalance = tokenDto.fiatBalance,
            fiatCurrency = tokenDto.fiatCurrency,
            order = order,
            walletType = WalletType.TOKEN,
            isBuySupport = isBuySupport(
                tokenDto.token?.code ?: "",
                tokenDto.token?.platformDto?.toTokenPlatform()
            ),
            tokenContract = tokenDto.token?.contract,
            lastClientTransaction = tokenDto.lastTransaction
        ).apply {
            lastUpdatedTime = System.currentTimeMillis()
        }

        // The token wallet shares the gas tank address
        return WalletWithAddressesEntity().apply {
            wallet = tokenWalletEntity
            // Only the address and derivation path come from the gas tank; the entry is tied to
            // the token wallet through its walletId.
            addressEntity = WalletAddressEntity(
                address = gasTank.addressEntity.address,
                derivationPath = gasTank.addressEntity.derivationPath,
                balance = tokenDto.balance,
                walletId = tokenWalletEntity.walletId
            )
            token = boundTokenDtoToToken(tokenDto, order)
        }
    }

    /**
     * Does nothing, and never calls onResult, unless a user is logged in and the mnemonic is not
     * blank. On Success the list is stored in a coroutine, which calls onResult. On Failure the
     * error is passed on directly.
     */
    fun updateAllBoundTokensFromRemote(
        onResult: ((NetworkResult<*>) -> Unit)? = null
    ) {
        // Update only if user auth
        val isUserLogged = SpModule.isCurrentUserLogged()
        // A blank mnemonic, including an empty one, counts as missing.
        val hasMnemonic = Keystore.mnemonic.isNotBlank()
        if (isUserLogged && hasMnemonic) {
            TokenRemoteEntryPoint.getBoundTokensList { getBoundTokensListResult ->
                when (getBoundTokensListResult) {
                    is NetworkResult.Success -> App.applicationScope.launch {
                        updateLocalTokensFromRemote(
                            getBoundTokensListResult,
                            onResult
                        )
                    }
                    is NetworkResult.Failure ->
                        // return error
                        onResult?.invoke(NetworkResult.Failure(getBoundTokensListResult.error))
                }
            }
        }
    }

    /**
     * Fetches one bound token by platform and contract. On Success it is stored through
     * updateBoundTokens inside a coroutine, which then calls onResult; on Failure the error is
     * passed on.
     */
    fun updateBoundTokenFromRemote(
        contract: String,
        platform: TokenPlatform,
        onResult: (NetworkResult<WalletWithAddressesEntity?>) -> Unit
    ) {
        TokenRemoteEntryPoint.getBoundToken(platform, contract) { getTokenResult ->
            when (getTokenResult) {
                is NetworkResult.Success -> {
                    App.applicationScope.launch {
                        updateBoundTokens(platform, getTokenResult, onResult)
                    }
                }
                is NetworkResult.Failure -> onResult(NetworkResult.Failure(getTokenResult.error))
            }
        }
    }

    /**
     * Makes sure the platform has a gas tank before binding, because storing the bound token needs
     * the gas tank's address. With a stored gas tank it binds at once; otherwise it fetches or
     * creates one first.
     */
    suspend fun bindToken(
        platform: TokenPlatform, contract: String,
        onResult: (NetworkResult<*>) -> Unit
    ) {
        // Same key as getOrFetchGasTankFromRemoteIfNeed, so both methods see the same stored gas
        // tank.
        val tokenPlatformStr = platform.toGasTankCurrencyString()
        val gasTank =
            App.localDbInstance.walletsDao()
                .getGasTank(tokenPlatformStr)
        if (gasTank == null) {
            updateOrCreateGasTankFromRemote(platform) { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        bindTokenInternal(
                            platform,
                            contract,
                            onResult
                        )
                    }
                    is NetworkResult.Failure -> {
                        onResult(result)
                    }
                }
            }
        } else {
            bindTokenInternal(platform, contract, onResult)
        }
    }

    /**
     * Fetches and saves the platform's gas tank. A remote failure is replaced by a default gas
     * tank built and saved locally, so the callback then receives Success with that entity instead
     * of the error.
     */
    private fun updateOrCreateGasTankFromRemote(
        gasTankPlatform: TokenPlatform,
        onFinishCallback: (NetworkResult<*>) -> Unit
    ) {
        updateGasTankFromRemote(gasTankPlatform) { result ->
            when (result) {
                is NetworkResult.Success -> onFinishCallback(result)
                is NetworkResult.Failure -> {
                    App.applicationScope.launch {
                        //Internet error create default Gas tank
                        val newGasTank =
                            WalletWithAddressesEntity.createDefaultGasTankWallet(gasTankPlatform)
                        saveGasTankInDatabase(newGasTank)
                        onFinishCallback(NetworkResult.Success(newGasTank))
                    }
                }
            }
        }
    }

    /**
     * Changes the type of the passed entity to GAS before saving, so callers' objects change too.
     */
    suspend fun saveGasTankInDatabase(gasTank: WalletWithAddressesEntity) {
        val walletsDao = App.localDbInstance.walletsDao()
        gasTank.wallet.walletType = WalletType.GAS
        // The save is awaited, so callers find the gas tank in the database once this returns.
        walletsDao.let {
            // join makes this function wait until the save is done.
            inWorkerThread {
                walletsDao.saveWalletWithAddresses(gasTank)
            }.join()
        }
    }

    /**
     * Same as asyncUpdateAllBoundTokensFromRemote; it returns true only when the bound list was
     * refreshed and stored.
     */
    suspend fun updateBoundTokensFromRemote() = asyncUpdateAllBoundTokensFromRemote()

    /**
     * Suspends until updateAllBoundTokensFromRemote reports, then returns true on Success and
     * false on Failure. The guard above mirrors that method's own check, which would otherwise
     * never call back and leave this suspended forever.
     */
    suspend fun asyncUpdateAllBoundTokensFromRemote(): Boolean {
        // Without a logged user or a mnemonic no update runs, so there is nothing to wait for.
        if (!SpModule.isCurrentUserLogged() || Keystore.mnemonic.isBlank()) return false
        // suspendCoroutine is not cancellable: cancelling the caller does not end this wait before
        // the callback arrives.
        return suspendCoroutine { continuation ->
            updateAllBoundTokensFromRemote { updateBoundTokensResult ->
                when (updateBoundTokensResult) {
                    is NetworkResult.Success -> {
                        continuation.resume(true)
                    }
                    is NetworkResult.Failure -> {
                        continuation.resume(false)
                    }
                }
            }
        }
    }

    /**
     * Returns the remote result as a value instead of throwing, so callers must inspect it for
     * Failure. Cancelling the caller ends the wait, but the request keeps running.
     */
    suspend fun updateGasTankFromRemoteSuspended(platform: TokenPlatform): NetworkResult<*> {
        return suspendCancellableCoroutine { continuation ->
            updateGasTankFromRemote(platform) {
                continuation.resume(it)
            }
        }
    }

    /**
     * Refreshes every platform's gas tank one after another, each waiting for the previous.
     * Failures are ignored and the loop moves on to the next platform.
     */
    suspend fun updateAllGasTanksFromRemote() {
        val chains = TokenPlatform.values()
        val chainsCount: Int = chains.count()
        repeat(chainsCount) { index ->
            val chain = chains[index]
            updateGasTankFromRemoteSuspended(chain)
        }
    }

    /**
     * Only tells the remote to unbind; no local table is changed here. Success is reported as
     * Success(Unit).
     */
    fun unbindToken(
        platform: TokenPlatform, contract: String,
        onResult: (NetworkResult<*>) -> Unit
    ) {
        TokenRemoteEntryPoint.unbindToken(platform, contract) { unbindNetworkResult ->
            when (unbindNetworkResult) {
                is NetworkResult.Success -> {
                    onResult(NetworkResult.Success(Unit))
                }
                is NetworkResult.Failure -> onResult(unbindNetworkResult)
            }
        }
    }

    /**
     * Requests the first page of up to SAVED_TOKENS_SIZE supported tokens. On Success,
     * updateLocalTokens merges and saves them, sets isCommonSupportedTokensWereUpdated and then
     * calls onResult.
     */
    fun updateDefaultSupportedTokensFromRemote(onResult: (NetworkResult<*>) -> Unit) {
        TokenRemoteEntryPoint.getTokensList(
            page = 0,
            size = SAVED_TOKENS_SIZE,
            search = null
        ) { result ->
            when (result) {
                is NetworkResult.Failure -> onResult(NetworkResult.Failure(result.error))
                is NetworkResult.Success -> App.applicationScope.launch {
                    updateLocalTokens(result, onResult)
                }
            }
        }
    }

    /**
     * Returns up to SEARCH_TOKENS_SIZE matches, ordered by their index in the remote page. Nothing
     * is written to the tokens table. Icon loads are started for the results; colors from stored
     * icons are set before onResult, while remote loads set them on these objects later.
     */
    fun searchTokensOnRemote(
        query: String,
        onResult: (NetworkResult<List<Token>>) -> Unit
    ) {
        TokenRemoteEntryPoint.getTokensList(
            page = 0,
            size = SEARCH_TOKENS_SIZE,
            search = query
        ) { result ->
            when (result) {
                is NetworkResult.Failure -> onResult(NetworkResult.Failure(result.error))
                is NetworkResult.Success -> {
                    val foundTokens = result.data.content?.mapIndexed { index, token ->
                        tokenDtoToToken(token, index)
                    } ?: emptyList()
                    updateStorageCachedTokenIconsIfNeeded(foundTokens)
                    onResult(NetworkResult.Success(foundTokens))
                }
            }
        }
    }

}
