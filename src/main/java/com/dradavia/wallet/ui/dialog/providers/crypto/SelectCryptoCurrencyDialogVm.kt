package com.dradavia.wallet.ui.dialog.providers.crypto

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getCoinTypeByCurrencyTitle
import com.dradavia.wallet.model.getCurrencyFullNameByShortTitle
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.helper.getTokenIcon
import com.dradavia.wallet.model.helper.getTokenIconFile
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.helper.numbers.NumberFormatter
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.payment.provider.crypto.CryptoPaymentProvider
import com.dradavia.wallet.model.network.payment.provider.crypto.ICryptoPaymentProvider
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.wallet.HdWalletManager
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.crypto.CryptoCurrencyUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrencyUiMode
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.TokenWithIcon
import com.dradavia.wallet.model.util.token.toTokenPlatform
import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDto
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import com.dradavia.wallet.ui.base.BaseViewModel

import java.math.BigDecimal

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import wallet.core.jni.CoinType

class SelectCryptoCurrencyDialogVm(savedStateHandle: SavedStateHandle) : BaseViewModel() {

    /**
     * Null means nothing has loaded yet, as distinct from an empty result.
     */
    private val _listCurrenciesFlow: MutableStateFlow<List<CryptoCurrencyUi>?> =
        MutableStateFlow(null)
    val listCurrenciesFlow = _listCurrenciesFlow.asStateFlow()
    
    private val _progressFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val progressFlow = _progressFlow.asStateFlow()

    private val _titleFlow: MutableStateFlow<Int?> = MutableStateFlow(null)
    val titleFlow = _titleFlow.asStateFlow()

    /**
     * Events are sent from launched coroutines into a buffered channel. receiveAsFlow hands each
     * event to a single collector, and events are not replayed to a later collector.
     */
    private val _selectCurrencyDialogEvent: Channel<SelectCryptoCurrencyDialog.SelectCryptoCurrencyResult> =
        Channel(Channel.BUFFERED)
    val selectCurrencyDialogEvent = _selectCurrencyDialogEvent.receiveAsFlow()

    private val _emptySearchEvent: Channel<Boolean> =
        Channel(Channel.BUFFERED)
    val emptySearchEvent = _emptySearchEvent.receiveAsFlow()

    private val cryptoProviderManager: ICryptoPaymentProvider = CryptoPaymentProvider

    private var selectedProvider = ""
    private val listCoins: MutableList<CryptoCurrencyUi> = mutableListOf() // full list of coins available
    private val listTokens: MutableList<CryptoCurrencyUi> = mutableListOf() // full list of tokens available
    private var filteredListCoins: MutableList<CryptoCurrencyUi>? = null
    private var filteredListTokens: MutableList<CryptoCurrencyUi>? = null

    private var selectedCurrency = ""
    private var searchQuery = ""

    private val extraExchangeRates: MutableList<ExchangeRateEntity> = mutableListOf()
    private var selectedPlatform: TokenPlatform? = null

    private fun filterCurrencies(query: String) {
        searchQuery = query
        // A blank query clears the filter, and null makes mergeCurrenciesList fall back to the
        // full lists. Matching is case-insensitive on code, coingeckoId or title.
        filteredListCoins = if (query.isNotBlank()) {
            listCoins.filter { listCoin ->
                listCoin.code.contains(query, ignoreCase = true) ||
                        listCoin.coingeckoId.contains(query, ignoreCase = true) ||
                        listCoin.title.contains(query, ignoreCase = true)
            }.toMutableList()
        } else {
            null // Mostra tutti gli elementi se la ricerca è vuota.
        }

        filteredListTokens = if (query.isNotBlank()) {
            listTokens.filter { listToken ->
                listToken.code.contains(query, ignoreCase = true) ||
                        listToken.coingeckoId.contains(query, ignoreCase = true) ||
                        listToken.title.contains(query, ignoreCase = true)
            }.toMutableList()
        } else {
            null // Mostra tutti gli elementi se la ricerca è vuota.
        }
    }

    init {
        // Init vars
        selectedCurrency = savedStateHandle["SELECTED_CURRENCY"] ?: ""
        selectedProvider = savedStateHandle["SELECTED_PROVIDER"] ?: ""
        // The selection fields must be set before retrieveListCryptoCurrency, because
        // convertCoinsListToUi and convertTokensListToUi read them to mark the selected item. A
        // missing platform is passed on as an empty string.
        selectedPlatform = (savedStateHandle.get<String>("SELECTED_PLATFORM") ?: "").toTokenPlatform()

        setDialogTitle()

        // Provider caches are dropped before the requests below are issued.
        cryptoProviderManager.dropCaches()

        retrieveListCryptoCurrency()
    }

    private suspend fun convertCoinsListToUi(
        currencyDetailsDto: CurrencyDto,
        defaultFiatCurrency: FiatCurrency?
    ): CryptoCurrencyUi {
        val coinTitle = currencyDetailsDto.code
        val coin: Currency? = getCurrencyObjByCode(coinTitle)
        val mode = getCryptoCoinMode(coin)
        val icon = getCryptoCoinIcon(coinTitle)
        val description = getCurrencyFullNameByShortTitle(coinTitle)
        val priceLabel: FormattedResult = getPriceLabel(coinTitle, defaultFiatCurrency)
        // A coin counts as selected only when no platform was passed, since a token can share its
        // code with a coin.
        val selected: Boolean = coinTitle == selectedCurrency && selectedPlatform == null
        val currencyCoingeckoId = currencyDetailsDto.coingeckoId

        return CryptoCurrencyUi(
            mode = mode,
            iconDrawable = icon,
            title = description,
            priceLabel = priceLabel,
            selected = selected,
            code = coinTitle,
            coingeckoId = currencyCoingeckoId,
            tokenContract = null,
            tokenPlatform = null,
            isToken = false
        )
    }

    private suspend fun convertTokensListToUi(
        tokenDetailsDto: TokenDetailsDto,
        defaultFiatCurrency: FiatCurrency?
    ): CryptoCurrencyUi {
        val tokenTitle = tokenDetailsDto.code ?: ""
        val tokenPlatform = tokenDetailsDto.platformDto.toTokenPlatform()
        val mode = getCryptoTokenMode(tokenDetailsDto)
        val icon = getCryptoTokenIcon(tokenDetailsDto)
        val description = tokenDetailsDto.name ?: tokenTitle
        val priceLabel: FormattedResult = getPriceLabel(tokenTitle, defaultFiatCurrency)
        // A token is selected only when both its code and its platform match the passed selection.
        val selected: Boolean = tokenTitle == selectedCurrency &&
                tokenPlatform == selectedPlatform
        val currencyCoingeckoId = tokenDetailsDto.coingeckoId ?: ""
        val tokenContract = tokenDetailsDto.contract

        return CryptoCurrencyUi(
            mode = mode,
            iconDrawable = icon,
            title = description,
            priceLabel = priceLabel,
            selected = selected,
            code = tokenTitle,
            coingeckoId = currencyCoingeckoId,
            tokenContract = tokenContract,
            tokenPlatform = tokenPlatform,
            isToken = true
        )
    }

    private fun mergeCurrenciesList(): List<CryptoCurrencyUi> {
        val tmpList: MutableList<CryptoCurrencyUi> = mutableListOf()
        filterCurrencies(searchQuery)
        tmpList.addAll(filteredListCoins ?: listCoins)
        tmpList.addAll(filteredListTokens ?: listTokens)
        // Sorting follows the declaration order of CryptoCurrencyUiMode, and sortedBy is stable,
        // so items with the same mode keep their order: coins first, then tokens. Lists of zero or
        // one item are left as they are. Headers are resolved only after sorting, because they
        // mark the first item of each mode in the final order.
        if (tmpList.size > 1) {
            // Sort
            val sortedList: List<CryptoCurrencyUi> =
                tmpList.sortedBy { it.mode }
            tmpList.clear()
            tmpList.addAll(sortedList)
        }
        // Resolve titles
        resolveHeaderModesInCurrenciesList(tmpList)
        return tmpList
    }

    /**
     * Resolve headers modes for items in different categories into a single list
     *
     * @param sourceList - the currencies list to resolve ht headers modes
     */
    private fun resolveHeaderModesInCurrenciesList(sourceList: MutableList<CryptoCurrencyUi>) {
        // Reset all category headers
        sourceList.forEach { currency ->
            // Coins
            if (currency.mode == CryptoCurrencyUiMode.WithWalletsTitle) {
                // Title modes left over from an earlier pass are reset first. The items are shared
                // with listCoins and listTokens and changed in place, so after a new filter or
                // sort the old header holder may no longer be first in its group.
                currency.mode = CryptoCurrencyUiMode.WithWallets
            }
            if (currency.mode == CryptoCurrencyUiMode.WithoutWalletsTitle) {
                currency.mode = CryptoCurrencyUiMode.WithoutWallets
            }
            // Tokens
            if (currency.mode == CryptoCurrencyUiMode.TokenWithoutWalletsTitle) {
                currency.mode = CryptoCurrencyUiMode.TokenWithoutWallets
            }
        }
        // Set group titles
        sourceList.firstOrNull { it.mode == CryptoCurrencyUiMode.WithWallets }?.mode =
            CryptoCurrencyUiMode.WithWalletsTitle
        // Coins without wallets title, or tokens without wallets title if there are no such coins
        sourceList.firstOrNull { it.mode == CryptoCurrencyUiMode.WithoutWallets }?.let {
            // When no coin lacks a wallet, the first token without a wallet carries the header
            // instead, so coins and tokens without wallets share one header. TokenWithWallets
            // never gets a header here.
            it.mode = CryptoCurrencyUiMode.WithoutWalletsTitle
        } ?: kotlin.run {
            // No coins without wallet at all
            sourceList.firstOrNull { it.mode == CryptoCurrencyUiMode.TokenWithoutWallets }?.mode =
                CryptoCurrencyUiMode.TokenWithoutWalletsTitle
        }
    }

    /**
     * Use [CryptoPaymentProvider] to retrieve list of available crypto currencies coins and tokens
     */
    private fun retrieveListCryptoCurrency() {
        // Retrieve coins
        cryptoProviderManager.getCryptoCoins(
            selectedProvider,
            { listSupportedCoins ->
                sortListCoins(listSupportedCoins) {
                    // Coins and tokens are requested independently, and each success emits the
                    // merged list. The first result is therefore shown without waiting for the
                    // other.
                    updateList()
                }
            },
            {
                // On failure only the progress indicator stops. The list flow keeps its previous
                // value, which is null if nothing has loaded yet.
                _progressFlow.value = false
            }
        )
        // Retrieve tokens
        cryptoProviderManager.getCryptoTokens(
            selectedProvider,
            { listSupportedTokens ->
                sortListTokens(listSupportedTokens) {
                    updateList()
                }
            },
            {
                _progressFlow.value = false
            }
        )
    }

    /**
     * Fetch the network server for the exchange rate missing in the local cache
     *
     * @param tokens The list of tokens for witch exchange rate is required
     */
    private fun loadMissingExchangeRatesForTokens(tokens: List<TokenDetailsDto>) {
        // Only for the tokens in the list that are loaded
        viewModelScope.launch {
            // Filter items without an exchange rate locally cached
            val tokensWithMissingExchangeRates =
                getTokensWithMissingExchangeRates(tokens)
            val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
            val currencyCode = fiatCurrency?.title ?: ""
            // Tokens without a coingeckoId are dropped from the request by mapNotNull, so they
            // keep their current price label.
            CurrencyManager.newInstance().getExchangeRateFromNetwork(
                tokensWithMissingExchangeRates.mapNotNull { it.coingeckoId }
                    .toMutableList(),
                listOf(currencyCode)
            ) { result ->
                val exchangeRates = (result as? NetworkResult.Success)?.data.orEmpty()
                setTokenCodesToExchangeRateEntities(tokensWithMissingExchangeRates, exchangeRates)
                // The codes are rewritten first, because every later lookup in extraExchangeRates
                // is by token code.
                extraExchangeRates.addAll(exchangeRates)
                viewModelScope.launch {
                    // Labels are recomputed for all tokens passed in, not only those just fetched,
                    // and the list is emitted again.
                    updateExchangeRatesInTokens(tokens)
                }
            }
        }
    }

    /**
     * Extract from the supplied list of tokens only those for witch the locally cached exchange
     * rate is missing
     * @param tokens The original list of items
     * @return A list with only the items that do not have a locally cached exchange rate
     */
    private suspend fun getTokensWithMissingExchangeRates(tokens: List<TokenDetailsDto>): List<TokenDetailsDto> {
        val tokensWithMissingExchangeRates: MutableList<TokenDetailsDto> = mutableListOf()
        val defaultCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
        val defaultCurrencyCode = defaultCurrency?.title ?: ""
        val exchangeRates =
            App.localDbInstance.currenciesDao().getAllExchangeRates(defaultCurrencyCode)
        // Filter items without an exchange rate locally cached
        tokens.forEach { token ->
            val currencyCode = token.code
            // A token is skipped when its code already has a rate for the default fiat currency in
            // the database, or was fetched earlier into extraExchangeRates. This keeps repeat
            // loads from asking the network again for that token.
            val hasDbExchangeRate = exchangeRates.orEmpty().any { it.currencyCode == currencyCode }
            val hasExtraExchangeRate = extraExchangeRates.any { it.currencyCode == currencyCode }
            if (!hasDbExchangeRate && !hasExtraExchangeRate) {
                tokensWithMissingExchangeRates.add(token)
            }
        }
        return tokensWithMissingExchangeRates
    }

    /**
     * Fetch network server for loading token icons in the background
     * after this, it will replace static icons with dynamic ones
     *
     * @param tokens The list of token base on witch fetch the network server for the icon
     */
    private fun loadIconsForTokens(tokens: List<TokenDetailsDto>) {
        // Load icons for tokens only when needed, not all tokens
        val tokensToLoadIcons = tokens.filter { getTokenIconFile(it.contract ?: "") == null }
        // Only tokens with no icon file yet are requested. The index passed is the position in
        // this filtered list, not in sourceList.
        val requestTokens = tokensToLoadIcons.mapIndexed { index: Int, token: TokenDetailsDto ->
            TokenManager.buyTokenDtoToToken(token, index)
        }
        // Icons arrive one by one. Each replaces the icon of the first list item with the same
        // code, and the list is emitted again. A null icon clears the item's icon.
        TokenManager.loadMemoryCachedIconsForTokensList(requestTokens) { tokenWithIcon: TokenWithIcon ->
            listTokens.firstOrNull {
                it.code == tokenWithIcon.token.title
            }?.apply {
                iconDrawable = tokenWithIcon.icon?.let { BitmapDrawable(App.instance!!.resources, it) }
            }
            updateList()
        }
    }

    /**
     * Adds the available coins to the retrieved list
     *
     * @param sourceList The list of coins to add into UI
     */
    private fun sortListCoins(
        sourceList: List<CurrencyDto>,
        onCompleted: () -> Unit
    ) {
        // Clear old list
        listCoins.clear()
        // listCoins is cleared at once but refilled only inside the coroutine. Only coins found in
        // the local database are kept, in sourceList order, and each is paired back with its dto
        // by code.
        viewModelScope.launch {
            val defaultFiatCurrency: FiatCurrency? = FiatCurrencyManager.getDefaultFiatCurrency()
            val supportedCoinsList: MutableList<Currency> = mutableListOf()
            sourceList.forEach { coin ->
                val coinInServerList = App.localDbInstance.currenciesDao()
                    .getCurrencyByTitle(coin.code)
                if (coinInServerList != null) {
                    supportedCoinsList.add(coinInServerList)
                }
            }
            supportedCoinsList.let { list ->
                list.forEach { supportedCoin ->
                    // Find the dto for this currency
                    val currency = sourceList.find { it.code == supportedCoin.title } ?: return@forEach
                    // Create dto
                    val currencyItem =
                        convertCoinsListToUi(currency, defaultFiatCurrency)
                    // Add item to list
                    listCoins.add(currencyItem)
                }
                // Completed callback
                onCompleted()
            }
        }
    }

    /**
     * Adds the available tokens to the retrieved list
     *
     * @param sourceList The list of tokens to add into UI
     */
    private fun sortListTokens(
        sourceList: List<TokenDetailsDto>,
        onCompleted: () -> Unit
    ) {
        // Clear old list
        listTokens.clear()
        viewModelScope.launch {
            val defaultFiatCurrency: FiatCurrency? = FiatCurrencyManager.getDefaultFiatCurrency()

            // listTokens is filled before icon and rate loading start, because their callbacks
            // find items in listTokens by code.
            sourceList.forEach { token ->
                // Create dto
                val currencyItem =
                    convertTokensListToUi(token, defaultFiatCurrency)
                // Add item to list
                listTokens.add(currencyItem)
            }
            // Update icons cache
            loadIconsForTokens(sourceList)
            // Update missing exchange rates in network
            loadMissingExchangeRatesForTokens(sourceList)
            // Completed callback
            onCompleted()
        }
    }

    /**
     * Always check if it is possible to create a wallet for the specified currency
     *
     * @param currencyUi The currency Dto object to check the wallet against
     */
    private suspend fun createWallet(currencyUi: CryptoCurrencyUi) {
        // A coin is handled only if it is in the local database; otherwise nothing happens and no
        // event is sent. A token that is already bound locally returns without an event, and only
        // an unbound token goes on to binding.
        if (!currencyUi.isToken) {
            // Retrieve the local cached object for this currency
            val currencyObj: Currency? = getCurrencyObjByCode(currencyUi.code)
            currencyObj?.let {
                createWalletForCoin(currencyUi)
                return
            }
        } else {
            // Retrieve the local cached object for this currency
            val tokenObj: Token? = getTokenObjByTitle(
                currencyUi.code,
                tokenPlatform = currencyUi.tokenPlatform ?: TokenPlatform.ERC20
            )
            tokenObj?.let {
                return
            }
            createWalletForToken(currencyUi)
            return
        }
    }

    private fun createWalletForCoin(currencyUi: CryptoCurrencyUi) {
        // The coin type is looked up by the lowercased code. An unknown code returns without any
        // feedback.
        val coin: CoinType = getCoinTypeByCurrencyTitle(currencyUi.code.lowercase()) ?: return
        HdWalletManager.newInstance().let { hdWalletManager ->
            hdWalletManager.createWallet(coin) { created: Boolean, e: NetworkError?, _: String?, _: CoinType?, _: WalletDto? ->
                if (!created) {
                    // On failure the error is shown and the list is emitted again. Only a
                    // successful creation publishes the coin as the selection.
                    showErrorDialogs(e)
                    updateList()
                    return@createWallet
                }
                viewModelScope.launch {
                    // Wallet created: publish the coin as the selected currency
                    onCurrencySelected(
                        code = currencyUi.code,
                        coingeckoId = currencyUi.coingeckoId,
                        tokenContract = currencyUi.tokenContract,
                        tokenPlatform = currencyUi.tokenPlatform
                    )
                }
            }
        }
    }

    private suspend fun createWalletForToken(currencyUi: CryptoCurrencyUi) {
        val tokenContract = currencyUi.tokenContract ?: return
        // A token without a platform is treated as ERC20, and that resolved platform, not null, is
        // published. Without a contract nothing happens.
        val platform = currencyUi.tokenPlatform ?: TokenPlatform.ERC20
        TokenManager.bindToken(platform, tokenContract) { result ->
            if (result is NetworkResult.Success) {
                onCurrencySelected(
                    code = currencyUi.code,
                    coingeckoId = currencyUi.coingeckoId,
                    tokenContract = currencyUi.tokenContract,
                    tokenPlatform = platform
                )
            }
            // Results that are neither Success nor Failure are ignored.
            if (result is NetworkResult.Failure) {
                showErrorDialogs(result.data)
                updateList()
            }
        }
    }

    /**
     * Retrieve the locally cached currency with the given title
     *
     * @param title The currency code to look for
     * @return The cached currency or NULL if it is missing
     */
    private suspend fun getCurrencyObjByCode(title: String): Currency? {
        return App.localDbInstance.currenciesDao().getCurrencyByTitle(title)
    }

    /**
     * Retrieve the locally cached bound token with the given title and platform
     *
     * @param title The token code to look for
     * @param tokenPlatform The token platform
     * @return The cached bound token or NULL if it is missing
     */
    private suspend fun getTokenObjByTitle(title: String, tokenPlatform: TokenPlatform): Token? {
        return App.localDbInstance.tokensDao().getBoundTokenByTitle(title, tokenPlatform)
    }

    /**
     * Retrieve icon for the crypto coin
     *
     * @param coinTitle the coin title to set icon to
     * @return The drawable for the icon to insert in UI or NULL if an error occurred
     */
    private fun getCryptoCoinIcon(coinTitle: String?): Drawable? {
        return coinTitle?.let { ContextCompat.getDrawable(App.instance!!, it.getIconByTitleCurrency()) }
    }

    /**
     * Calculate crypto coin mode then to interpret UI mode
     *
     * @param coin The coin object to extract mode from
     * @return The CryptoCurrencyUiMode object that represent the current UI state
     */
    private fun getCryptoCoinMode(coin: Currency?): CryptoCurrencyUiMode {
        // Count wallets for this coin
        return if (coin?.numWallet == 0) {
            // A coin missing from the database gives null, and null == 0 is false, so that coin is
            // shown as WithWallets.
            CryptoCurrencyUiMode.WithoutWallets
        } else {
            CryptoCurrencyUiMode.WithWallets
        }
    }

    /**
     * Calculate crypto token mode then to interpret UI mode
     *
     * @param token The token object to extract mode from
     * @return The CryptoCurrencyUiMode object that represent the current UI state
     */
    private fun getCryptoTokenMode(token: TokenDetailsDto): CryptoCurrencyUiMode {
        // Define the mode
        return when {
            token.bound == true -> {
                CryptoCurrencyUiMode.TokenWithWallets
            }
            else -> {
                CryptoCurrencyUiMode.TokenWithoutWallets
            }
        }
    }

    /**
     * Retrieve icon for the crypto token
     *
     * @param token the token object to get icon from
     * @return The drawable for the icon to insert in UI or NULL if an error occurred
     */
    private fun getCryptoTokenIcon(token: TokenDetailsDto): Drawable? {
        val tokenBitmap = getTokenIcon(token.contract ?: "")
        // Null when no icon is cached yet; loadIconsForTokens replaces it when one arrives.
        return if (tokenBitmap == null) {
            null
        } else {
            BitmapDrawable(
                App.instance!!.resources,
                tokenBitmap
            )
        }
    }

    private fun setDialogTitle() {
        // The title is fixed, whatever selection was passed in.
        _titleFlow.value = R.string.lbl_receive
    }

    /**
     * Retrieve price from coin price cache and FiatCurrency if not NULL
     *
     * @param defaultFiatCurrency The FiatCurrency used as base currency
     * @param currencyCode The currency code for witch retrieve the label
     */
    private suspend fun getPriceLabel(
        currencyCode: String,
        defaultFiatCurrency: FiatCurrency?
    ): FormattedResult {
        // Get currency symbol
        val currencySymbol: String = defaultFiatCurrency?.symbol ?: ""
        val amount = getRate(currencyCode, defaultFiatCurrency)
        // Format label
        val formattedLabel = NumberFormatter.format(amount)
        val formattedBaseLabel = formattedLabel.formattedBase.value
        val invCryptoPricePrefix: String =
            if (formattedLabel.formattedLabel.value.isBlank()) "1" else ""
        // The FormattedResult is changed in place and returned. Example: for code "ETH", symbol
        // "$" and a formatted base of "2000", the base becomes "1ETH ≈ $2000" when the formatted
        // label is blank, and "ETH ≈ $2000" otherwise.
        formattedLabel.formattedBase.value = "$invCryptoPricePrefix$currencyCode ≈ $currencySymbol$formattedBaseLabel"

        return formattedLabel
    }

    /**
     * Retrieve price from coin price cache and FiatCurrency if not NULL
     *
     * @param currencyCode The currency code for witch retrieve the label
     * @param defaultFiatCurrency The FiatCurrency used as base currency
     */
    private suspend fun getRate(
        currencyCode: String,
        defaultFiatCurrency: FiatCurrency?
    ): String {
        // Get target fiat currency title
        val targetCurrencyCode = defaultFiatCurrency?.title
        var amount = ""
        targetCurrencyCode?.let { defaultFiatCurrencyTitle ->
            var rateObj = App.localDbInstance.currenciesDao()
                .getExchangeRateForCode(currencyCode, defaultFiatCurrencyTitle)
            // Rates cached in the database win; extraExchangeRates, filled for tokens, is only the
            // fallback. A missing fiat currency or a missing rate leaves the amount empty.
            rateObj = rateObj ?: extraExchangeRates.find { it.currencyCode == currencyCode }
            // An unparsable rate becomes "0". toPlainString avoids exponent notation, so 1E-8
            // becomes "0.00000001".
            rateObj?.let { rate ->
                amount = (rate.rate.toBigDecimalOrNull()?: BigDecimal.ZERO).toPlainString()
            }
        }
        return amount
    }

    /**
     * Update the exchange rate for default fiat currency
     *
     * @param tokens The list of tokens on witch retrieve the label
     */
    private suspend fun updateExchangeRatesInTokens(
        tokens: List<TokenDetailsDto>
    ) {
        val defaultFiatCurrency: FiatCurrency? = FiatCurrencyManager.getDefaultFiatCurrency()
        tokens.forEach { token ->
            val tokenItem: CryptoCurrencyUi? =
                listTokens.find { t -> t.code == token.code }
            tokenItem?.apply {
                priceLabel = getPriceLabel(token.code ?: "", defaultFiatCurrency)
            }
        }
        // Update list
        updateList()
    }

    private fun setTokenCodesToExchangeRateEntities(
        tokens: List<TokenDetailsDto>,
        exchangeRateEntities: List<ExchangeRateEntity>
    ) {
        exchangeRateEntities.forEach { item ->
            tokens.find {
                // The request sends coingeckoIds, and each response entity carries its ID in
                // currencyFullName. Rewriting currencyCode to the token code lets getRate and
                // getTokensWithMissingExchangeRates match the entity by code. Entities with no
                // matching token keep their code.
                it.coingeckoId == item.currencyFullName
            }?.let {
                // Coingecko ID is in currency full name during request but then is code here in response
                item.currencyCode = it.code ?: ""
            }
        }
    }

    /**
     * Retrieve the list and update the observer
     */
    private fun updateList() {
        // Every emission also stops the progress indicator, so the first successful load hides it.
        _progressFlow.value = false
        // Copies are emitted because the items are changed in place later, so a changed icon,
        // price or header differs from the list already shown.
        _listCurrenciesFlow.value = mergeCurrenciesList().map { it.copy() }
    }

    /**
     * Create a wallet for the crypto currency clicked by the user
     *
     * @param currencyUi The CryptoCurrencyUi object created from the user click
     */
    fun onClickCreateCurrency(currencyUi: CryptoCurrencyUi) {
        viewModelScope.launch {
            createWallet(currencyUi)
        }
    }

    /**
     * Send to the listener who launched the dialog the crypto currency selected event
     *
     * @param currencyUi The CryptoCurrencyUi object created from the user click
     */
    fun onClickSelectCurrency(currencyUi: CryptoCurrencyUi) {
        onCurrencySelected(
            code = currencyUi.code,
            coingeckoId = currencyUi.coingeckoId,
            tokenContract = currencyUi.tokenContract,
            tokenPlatform = currencyUi.tokenPlatform
        )
    }

    /**
     * Send to the listener who launched the dialog the crypto currency selected event
     *
     * @param code The code of selected currency
     * @param coingeckoId The coingeckoId of selected currency from user click
     * @param tokenContract The currency token contract address if selected currency is token
     * @param tokenPlatform The selected currency platform type if selected currency is token
     */
    private fun onCurrencySelected(
        code: String?,
        coingeckoId: String?,
        tokenContract: String?,
        tokenPlatform: TokenPlatform?
    ) {
        SelectCryptoCurrencyDialog.SelectCryptoCurrencyResult(
            code.orEmpty(),
            coingeckoId.orEmpty(),
            tokenContract,
            tokenPlatform
        ).let { result ->
            // Publish event on channel
            viewModelScope.launch {
                _selectCurrencyDialogEvent.send(result)
            }
        }
    }

    private fun updateEmptySearch(query: String? = "") {
        // A blank query never reports an empty search. Otherwise an empty search is reported only
        // when both filtered lists are empty.
        if (query.isNullOrBlank()) {
            viewModelScope.launch {
                _emptySearchEvent.send(false)
            }
        } else {
            val coinsSize = filteredListCoins?.size ?: 0
            val tokenSize: Int = filteredListTokens?.size ?: 0
            viewModelScope.launch {
                _emptySearchEvent.send(coinsSize + tokenSize == 0)
            }
        }
    }

    fun onSearchTextChanged(query: String) {
        // Filtering must come first, because updateList and updateEmptySearch both read the
        // filtered lists it sets.
        filterCurrencies(query)
        updateList()
        updateEmptySearch(query)
    }
}
