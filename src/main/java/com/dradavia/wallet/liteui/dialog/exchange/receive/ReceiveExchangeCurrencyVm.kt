/*
 * Backs the list from which the user picks what to receive in exchange for the currency read from
 * the saved state. onInitLifecycleFlow loads the user's own coins and tokens (the selected side)
 * and the coins and tokens offered for exchange (the other side) on IO. It turns them into rows,
 * lays them out as section headers, per-platform token headers and items, sets each row's weekly
 * change direction, and publishes the list on initDataFlow. After that, token-header clicks insert
 * or remove rows in place, and search text rebuilds a flat filtered list; both publish on
 * currencyDataFlow. The five source collections and currencyDataList are shared mutable state that
 * every step reads and edits.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.ItemTypeExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.ItemTypeExchange.HEADER_OTHER
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.ItemTypeExchange.HEADER_SELECTED
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.ItemTypeExchange.TOKEN_HEADER_OTHER
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.ItemTypeExchange.TOKEN_HEADER_SELECTED
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.BalanceChangeDirectionExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.ErrorUiDataExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange.CurrencyItem
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange.OtherCurrencyItemHeader
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange.SelectedCurrencyItemHeader
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange.TokenItem
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange.TokensOtherItem
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange.TokensSelectorItem
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.getCurrencyFullNameByShortTitle
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.analyticstrack.ExchangeLiteCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.helper.numbers.NumberFormatter
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.sp.SpModuleLite
import com.dradavia.wallet.model.sp.isHide
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.WalletCheckedState
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.getPlatformDrawableIdLite
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.TokenWithIcon
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.model.util.web.currency.CurrencyMarketDto
import com.dradavia.wallet.model.util.web.tokens.ExchangeTokenDetailsDto
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import com.dradavia.wallet.ui.base.BaseViewModel

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.EnumMap
import java.util.LinkedHashSet
import java.util.LinkedList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the selected and other collections as the source of truth, and currencyDataList as the
 * derived rows in display order.
 */
class ReceiveExchangeCurrencyVm(savedStateHandle: SavedStateHandle) : BaseViewModel() {
    /**
     * A missing value under this key throws during construction, so the view model cannot exist
     * without a send currency.
     */
    private val sendCurrency: CryptoCurrency = savedStateHandle.get<CryptoCurrency>("KEY_EXCHANGE_RECEIVE_CURRENCY")
        ?: throw IllegalStateException("Send currency bundle object shouldn't be null")

    /**
     * Created on first use, which is the first network step of a load or a click.
     */
    private val webInteractor: IReceiveExchangeInteractorLite by lazy { WebInteractorProvider() }

    /**
     * Receives the currencyDataList instance itself rather than a copy, so later in-place edits to
     * that list also show through this value. It is null before the first load and after each
     * reset.
     */
    private val _initDataFlow = MutableStateFlow<List<SCurrencyItemExchange>?>(null)
    val initDataFlow = _initDataFlow.asStateFlow()

    /**
     * Carries snapshots after header toggles and the results of each search. Unlike initDataFlow,
     * it does not receive the initial load.
     */
    private val _currencyDataFlow = MutableStateFlow<List<SCurrencyItemExchange>?>(null)
    val currencyDataFlow = _currencyDataFlow.asStateFlow()

    /**
     * Internal, so code elsewhere in the module can post to it as well as read it.
     */
    internal val _currencyItemClickedFlow = MutableStateFlow<SCurrencyItemExchange?>(null)
    val currencyItemClickedFlow = _currencyItemClickedFlow.asStateFlow()

    /**
     * This class only resets it to null, in invalidateObservers. It never posts a result itself.
     */
    internal val _walletCreationResultFlow = MutableStateFlow<ErrorUiDataExchange?>(null)
    val walletCreationResultFlow = _walletCreationResultFlow.asStateFlow()

    /**
     * True when a non-blank search leaves no rows. Only blank search text sets it back to false.
     */
    private val _searchResultErrorFlow = MutableStateFlow(false)
    val searchResultErrorFlow = _searchResultErrorFlow.asStateFlow()

    /**
     * A LinkedList, so headers and tokens can be inserted at an index and removed by predicate
     * while keeping order.
     */
    private val currencyDataList = LinkedList<SCurrencyItemExchange>()
    /**
     * Tokens the user already holds, grouped per platform and sorted by order. A platform key
     * exists only after a token for it has been added.
     */
    private val selectedTokens = EnumMap<TokenPlatform, MutableList<TokenItem>>(TokenPlatform::class.java)
    private val selectedCurrencies = ArrayList<CurrencyItem>()
    /**
     * Tokens offered for exchange, grouped per platform in the order the interactor returned them.
     * A selected token appears in the list only if a token with the same title is here too.
     */
    private val otherTokens = EnumMap<TokenPlatform, MutableList<TokenItem>>(TokenPlatform::class.java)
    private val otherCurrencies = ArrayList<CurrencyItem>()
    /**
     * Kept so a new load can cancel and await the previous one before clearing shared state.
     */
    private var loadJob: Job? = null

    /**
     * Other coins whose title matches a selected coin are left out. The other-coins header is
     * added even when no coins remain.
     */
    private fun addOtherCurrencies() {
        addOtherCurrenciesHeader()
        currencyDataList.addAll(filterOtherCurrencies())
    }

    private fun addOtherCurrenciesHeader() {
        currencyDataList.add(OtherCurrencyItemHeader)
    }

    /**
     * Only the first three TokenPlatform constants are walked. For each platform with other
     * tokens, a header is appended. Its tokens follow only if isTokensHeaderCollapsed reports that
     * platform open or isExpand is true, and in that case the newest other-token header is marked
     * expanded. Tokens whose title matches a selected token on the same platform are skipped. For
     * example, with other [A, B], selected [A] and isExpand true, the rows are the header then B.
     */
    private fun addOtherTokens(isExpand: Boolean = false) {
        val platforms = TokenPlatform.values()
        for (i in 0..2) {
            val platform = platforms[i]
            if (!otherTokens[platform].isNullOrEmpty()) {
                addOtherTokensHeader(platform)
                if (!isTokensHeaderCollapsed(TOKEN_HEADER_OTHER, platform) || isExpand) {
                    setTokensHeaderExpanded(TOKEN_HEADER_OTHER)
                    otherTokens[platform]?.forEach { otherToken ->
                        if (selectedTokens[platform]?.firstOrNull { otherToken.title == it.title } == null) {
                            currencyDataList.add(otherToken)
                        }
                    }
                }
            }
        }
        (currencyDataList.last() as? TokensOtherItem)?.isLastItem = true
    }

    /**
     * Headers start collapsed. addOtherTokens and setTokensHeaderExpanded open them afterwards.
     */
    private fun addOtherTokensHeader(tokenPlatform: TokenPlatform) {
        currencyDataList.add(
            TokensOtherItem(iconLogo = getPlatformDrawableIdLite(tokenPlatform), isCollapsed = true, tokenPlatform = tokenPlatform)
        )
    }

    /**
     * Selected coins are added without filtering, unlike the other coins.
     */
    private fun addSelectedCurrencies() {
        addSelectedCurrenciesHeader()
        currencyDataList.addAll(selectedCurrencies)
    }

    private fun addSelectedCurrenciesHeader() {
        currencyDataList.add(SelectedCurrencyItemHeader)
    }

    /**
     * For each of the first three platforms with selected tokens, only the tokens that also appear
     * among that platform's other tokens count, and their number goes on the header. The tokens
     * follow only when the header is open or isExpand is true. A platform whose selected tokens
     * have no match on the other side gets no header, since addSelectedTokensHeader ignores a zero
     * count.
     */
    private fun addSelectedTokens(isExpand: Boolean = false) {
        val platforms = TokenPlatform.values()
        for (i in 0..2) {
            val platform = platforms[i]
            if (!selectedTokens[platform].isNullOrEmpty()) {
                val activeTokens = filterSelectedTokens(platform)
                addSelectedTokensHeader(activeTokens.size, platform)
                if (!isTokensHeaderCollapsed(TOKEN_HEADER_SELECTED, platform) || isExpand) {
                    setTokensHeaderExpanded(TOKEN_HEADER_SELECTED)
                    currencyDataList.addAll(activeTokens)
                }
            }
        }
        (currencyDataList.last() as? TokensSelectorItem)?.isLastItem = true
    }

    /**
     * A zero count adds no header, so isTokensHeaderCollapsed later finds none and reports the
     * platform collapsed.
     */
    private fun addSelectedTokensHeader(activeTokensCount: Int, tokenPlatform: TokenPlatform) {
        if (activeTokensCount == 0) return
        currencyDataList.add(
            TokensSelectorItem(iconLogo = getPlatformDrawableIdLite(tokenPlatform), isCollapsed = true, activeTokensCount = activeTokensCount, tokenPlatform = tokenPlatform)
        )
    }

    /**
     * Builds the flat layout that search filters: the selected header, all selected coins, every
     * exchangeable selected token, the other header, the unselected other coins and the unselected
     * other tokens. No per-platform token headers are added. The caller must clear
     * currencyDataList first.
     */
    private fun constructDataListForSearchResult() {
        addSelectedCurrenciesHeader()
        currencyDataList.addAll(selectedCurrencies)
        // removeMargins is set on the shared TokenItem objects themselves, so the flag stays on
        // them after search ends.
        currencyDataList.addAll(
            filterSelectedTokens(removeMargins = true)
        )
        addOtherCurrenciesHeader()
        currencyDataList.addAll(filterOtherCurrencies())
        currencyDataList.addAll(
            filterOtherTokens(removeMargins = true)
        )
    }

    /**
     * Each currency costs one price and one direction lookup through toCurrencyItem. The results
     * are sorted by ascending order before being appended.
     */
    private suspend fun convertToCurrencyItem(currencies: List<Currency>) {
        selectedCurrencies.addAll(
            currencies.map { toCurrencyItem(it) }.sortedBy { it.order }
        )
    }

    /**
     * Sorting happens before grouping, so each platform's list keeps ascending order.
     */
    private suspend fun convertToErcTokenItem(tokensWithIcon: List<TokenWithIcon>) {
        tokensWithIcon.map { toErcTokenItem(it) }.sortedBy { it.order }.forEach { tokenItem ->
            if (selectedTokens[tokenItem.tokenPlatform] == null) {
                selectedTokens[tokenItem.tokenPlatform] = ArrayList()
            }
            selectedTokens[tokenItem.tokenPlatform]?.add(tokenItem)
        }
    }

    /**
     * Each code gets a price quoted against sendCurrency.code. Direction starts as UP until
     * getBalanceChangePercentage corrects it. order is not passed, so the constructor default
     * applies; onItemClick tests that value against Int.MIN_VALUE to decide on wallet creation.
     */
    private suspend fun convertToOtherCurrencies(currencyDetails: List<String>) {
        otherCurrencies.addAll(
            currencyDetails.map {
                val name = getCurrencyFullNameByShortTitle(it)
                val iconUrl = getIconByTitleCurrency(it)
                val priceLabel = webInteractor.getPrice(it, sendCurrency.code)
                CurrencyItem(
                    name,
                    it,
                    iconUrl,
                    priceLabel,
                    balanceChangeDirection = BalanceChangeDirectionExchange.UP,
                    walletCheckedState = WalletCheckedState.UNCHECKED,
                    isLastItemInList = false,
                    name = name
                )
            }
        )
    }

    /**
     * Missing exchange rates are fetched once for the whole batch. Each token is then priced by
     * matching its coingecko id against those rates. A null name or id becomes an empty string,
     * and tokens land in otherTokens under their platform in input order.
     */
    private suspend fun convertToOtherTokens(tokenDetails: List<ExchangeTokenDetailsDto>) {
        val extraExchangeRates = webInteractor.loadMissingExchangeRatesForTokens(tokenDetails)
        tokenDetails.map { tokenDto ->
            val priceLabel = getPriceLabel(extraExchangeRates, tokenDto.coingeckoId ?: "", tokenDto.code.orEmpty())
            val tokenPlatform = tokenDto.platformDto.toTokenPlatform()
            val tokenItem = TokenItem(
                title = tokenDto.name ?: "",
                code = tokenDto.code,
                coingeckoId = tokenDto.coingeckoId ?: "",
                iconLogoPath = tokenDto.imageSmall,
                iconLogoColor = null,
                prise = priceLabel,
                balanceChangeDirection = BalanceChangeDirectionExchange.UP,
                tokenContract = tokenDto.contract,
                tokenPlatform = tokenPlatform,
                walletCheckedState = WalletCheckedState.UNCHECKED,
                isLastItemInList = false
            )
            // Set after construction because it comes from a separate interactor call rather than
            // the constructor.
            tokenItem.iconLogo = webInteractor.getCryptoTokenIcon(tokenDto)
            if (otherTokens[tokenPlatform] == null) {
                otherTokens[tokenPlatform] = ArrayList()
            }
            otherTokens[tokenPlatform]?.add(tokenItem)
        }
    }

    /**
     * Publishes the live list, not a snapshot; see initDataFlow.
     */
    private fun emitInitialData() {
        _initDataFlow.value = currencyDataList
    }

    /**
     * A copy, so later in-place edits to currencyDataList do not change what collectors already
     * hold.
     */
    private fun emitInvalidatedData() {
        _currencyDataFlow.value = LinkedList(currencyDataList)
    }

    /**
     * A coin is unhidden by its code, and its row is written back. A token first unhides its
     * platform's gas-tank currency, then the token itself. A missing database row stops the method
     * early; for a token, this can happen after the gas-tank currency has already been unhidden.
     */
    private suspend fun enableCurrency(item: SCurrencyItemExchange) {
        if (item is CurrencyItem) {
            val currency = App.localDbInstance.currenciesDao().getCurrencyByTitle(item.code ?: "") ?: return
            SpModuleLite.removeHideCurrency(SpModuleLite.SpCoin(item.code ?: ""))
            App.localDbInstance.currenciesDao().updateCurrency(currency)
        } else if (item is TokenItem) {
            val currency = App.localDbInstance.currenciesDao().getCurrencyByTitle(item.tokenPlatform.toGasTankCurrencyString())
                ?: return
            SpModuleLite.removeHideCurrency(SpModuleLite.SpCoin(currency.title))
            App.localDbInstance.currenciesDao().updateCurrency(currency)
            val token = App.localDbInstance.tokensDao().getTokenByTitle(item.code ?: "", item.tokenPlatform) ?: return
            item.code?.let {
                SpModuleLite.removeHideToken(SpModuleLite.SpCoin(it, item.tokenPlatform))
            }
            App.localDbInstance.tokensDao().updateToken(token)
        }
    }

    /**
     * The input always keeps both section headers, so empty sections show up as adjacent or
     * trailing headers. Only the two headers gives an empty list. A trailing header is dropped, so
     * [selected header, coin A, other header] becomes [selected header, coin A]. A leading
     * selected header followed directly by the other header is dropped, so [selected header, other
     * header, token X] becomes [other header, token X].
     */
    private fun filterHeadersFromSearchResult(list: MutableList<SCurrencyItemExchange>) {
        if (list.size == 2
            && list.first().itemType == HEADER_SELECTED
            && list[1].itemType == HEADER_OTHER) {
            list.clear()
            return
        }
        if (list.lastOrNull()?.itemType == HEADER_SELECTED
            || list.lastOrNull()?.itemType == HEADER_OTHER) {
            list.removeLast()
        }
        if (list.size > 1
            && list.first().itemType == HEADER_SELECTED
            && list[1].itemType == HEADER_OTHER) {
            list.removeFirst()
        }
    }

    /**
     * Excludes by title, so a coin the user already holds is never offered twice.
     */
    private fun filterOtherCurrencies(): List<CurrencyItem> {
        return arrayListOf<CurrencyItem>().apply {
            otherCurrencies.forEach {
                if (selectedCurrencies.none { selected ->  it.title == selected.title }) {
                    add(it)
                }
            }
        }
    }

    /**
     * With a platform, this delegates to filterOtherTokensByPlatform, which also marks the last
     * item. Without one, it walks the first three platforms, drops tokens matching a selected
     * title, and sets removeMargins on each kept token without marking any as last.
     */
    private fun filterOtherTokens(platform: TokenPlatform? = null, removeMargins: Boolean = false): List<TokenItem> {
        val resultList = ArrayList<TokenItem>()
        if (platform != null) {
            resultList.addAll(filterOtherTokensByPlatform(platform, removeMargins))
        } else {
            val platforms = TokenPlatform.values()
            for (i in 0..2) {
                val platform = platforms[i]
                otherTokens[platform]?.forEach {
                    if (selectedTokens[platform]?.firstOrNull { other -> other.title == it.title } == null) {
                        it.removeMargins = removeMargins
                        resultList.add(it)
                    }
                }
            }
        }
        return resultList
    }

    /**
     * The last kept token is flagged isLastItemInList for end-of-section styling. An empty result
     * flags nothing.
     */
    private fun filterOtherTokensByPlatform(platform: TokenPlatform, removeMargins: Boolean = false): List<TokenItem> {
        val filteredList = arrayListOf<TokenItem>().apply {
            otherTokens[platform]?.forEach {
                if (selectedTokens[platform]?.firstOrNull { other -> other.title == it.title } == null) {
                    it.removeMargins = removeMargins
                    add(it)
                }
            }
        }
        filteredList.lastOrNull()?.isLastItemInList = true
        return filteredList
    }

    /**
     * Matching is a case-insensitive substring test on itemTitle, code, and either name (coins) or
     * coingecko id (tokens). Among non-item rows, only the two section headers survive, so token
     * headers never appear in search results.
     */
    private fun filterSearchTextResults(searchText: String): MutableList<SCurrencyItemExchange> {
        return currencyDataList.filter {
            when(it) {
                is CurrencyItem -> it.itemTitle.contains(searchText, true)
                        || it.code?.contains(searchText, true) == true
                        || it.name.contains(searchText, true)
                is TokenItem -> it.itemTitle.contains(searchText, true)
                        || it.code?.contains(searchText, true) == true
                        || it.coingeckoId.contains(searchText, true)
                else -> return@filter it.itemType == HEADER_SELECTED || it.itemType == HEADER_OTHER
            }
        }.toMutableList()
    }

    /**
     * The mirror of filterOtherCurrencies: selected coins whose title also appears among the other
     * coins.
     */
    private fun filterSelectedCurrencies(): List<CurrencyItem> {
        return arrayListOf<CurrencyItem>().apply {
            selectedCurrencies.forEach {
                if (otherCurrencies.any { otherItem -> it.title == otherItem.title }) {
                    add(it)
                }
            }
        }
    }

    /**
     * Keeps selected tokens that have a same-title token on the other side of the same platform.
     * In the all-platforms branch, the last collected token is flagged after each platform, so
     * every contributing platform's final token ends up flagged.
     */
    private fun filterSelectedTokens(platform: TokenPlatform? = null, removeMargins: Boolean = false): List<TokenItem> {
        val resultList = ArrayList<TokenItem>()
        if (platform != null) {
            resultList.addAll(filterSelectedTokensByPlatform(platform, removeMargins))
        } else {
            val platforms = TokenPlatform.values()
            for (i in 0..2) {
                val platform = platforms[i]
                selectedTokens[platform]?.forEach {
                    if (otherTokens[platform]?.firstOrNull { other -> other.title == it.title } != null) {
                        it.removeMargins = removeMargins
                        resultList.add(it)
                    }
                }
                resultList.lastOrNull()?.isLastItemInList = true
            }
        }
        return resultList
    }

    /**
     * Same rule as the all-platforms branch for one platform, and the single last kept token is
     * flagged.
     */
    private fun filterSelectedTokensByPlatform(platform: TokenPlatform, removeMargins: Boolean = false): List<TokenItem> {
        val filteredList = arrayListOf<TokenItem>().apply {
            selectedTokens[platform]?.forEach {
                if (otherTokens[platform]?.firstOrNull { other -> other.title == it.title } != null) {
                    it.removeMargins = removeMargins
                    add(it)
                }
            }
        }
        filteredList.lastOrNull()?.isLastItemInList = true
        return filteredList
    }

    /**
     * currencyDataList keeps the unfiltered search layout afterwards. Only the filtered copy is
     * published.
     */
    private fun findText(text: String) {
        constructDataListForSearchResult()
        val resultList = filterSearchTextResults(text)
        filterHeadersFromSearchResult(resultList)
        // StateFlow skips a value equal to the current one, so resetting to null first makes a
        // repeated equal result still register as a change.
        _currencyDataFlow.value = null
        _currencyDataFlow.value = resultList
        _searchResultErrorFlow.value = resultList.isEmpty()
    }

    /**
     * Looks up the market entry whose currency equals the row's coingecko id and reads the weekly
     * percentage. A missing entry or unparseable text counts as zero. Zero or more gives UP, so
     * "0" is UP and "-2.5" is DOWN. Header rows are left alone.
     */
    private fun getBalanceChangeDirection(result: List<CurrencyMarketDto>, currencyItem: SCurrencyItemExchange) {
        if (currencyItem is CurrencyItem) {
            val coinGeckoId = currencyItem.code?.let { getCurrencyCoinGeckoID(it) }
            val balanceChangeDirection = result.find { it.currency == coinGeckoId }?.percentageWeek?.toBigDecimalOrNull()
                ?: BigDecimal.ZERO
            currencyItem.balanceChangeDirection = if (balanceChangeDirection >= BigDecimal.ZERO) {
                BalanceChangeDirectionExchange.UP
            } else {
                BalanceChangeDirectionExchange.DOWN
            }
        } else if (currencyItem is TokenItem) {
            // Tokens, like currencies, are matched on their coin-gecko id.
            val balanceChangeDirection = result.find { it.currency == currencyItem.coingeckoId }?.percentageWeek?.toBigDecimalOrNull()
                ?: BigDecimal.ZERO
            currencyItem.balanceChangeDirection = if (balanceChangeDirection >= BigDecimal.ZERO) {
                BalanceChangeDirectionExchange.UP
            } else {
                BalanceChangeDirectionExchange.DOWN
            }
        }
    }

    /**
     * A coin with no code adds an empty id. With no default fiat, an empty title is sent. Any
     * failure of the request yields an empty list, which turns every row UP. Only rows in
     * currencyDataList at this moment are updated, so tokens hidden under a collapsed header keep
     * the direction they were built with.
     */
    private suspend fun getBalanceChangePercentage() {
        val coinGeckoIds = LinkedHashSet<String>().apply {
            // The set drops duplicate ids and keeps them in insertion order. Selected currencies,
            // other currencies and other tokens contribute ids.
            selectedCurrencies.forEach { add(it.code?.let { code -> getCurrencyCoinGeckoID(code) } ?: "") }
            otherCurrencies.forEach { add(it.code?.let { code -> getCurrencyCoinGeckoID(code) } ?: "") }
            otherTokens.values.forEach { tokens ->
                tokens.forEach { add(it.coingeckoId) }
            }
        }
        val fiatCurrencyDto = FiatCurrencyManager.getDefaultFiatCurrency()
        val fiatTitle = fiatCurrencyDto?.title
        val result = try {
            webInteractor.getBalancePercentage(coinGeckoIds.toList(), fiatTitle ?: "")
        } catch (ex: Throwable) {
            emptyList()
        }
        currencyDataList.forEach {
            getBalanceChangeDirection(result, it)
        }
    }

    /**
     * Computes how many target units one unit of sendCurrency buys. The send currency's fiat rate
     * is divided by the target's rate, found by matching currencyFullName to currencyCode, to 18
     * places with HALF_EVEN. For example, a send rate of 3000 over a target rate of 1.5 gives
     * 2000. A missing target rate counts as 1, and a missing send rate gives 0.
     */
    private suspend fun getPriceLabel(exchangeRates: List<ExchangeRateEntity>,
                               currencyCode: String,
                               code: String): FormattedResult {
        val fiatTitle = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: ""
        val currencyRate = exchangeRates.firstOrNull { it.currencyFullName == currencyCode }?.rate?.toBigDecimalOrNull() ?: BigDecimal.ONE
        val forCurrency = App.localDbInstance.currenciesDao().getExchangeRateForCode(sendCurrency.code, fiatTitle)?.rate?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val price = (forCurrency).divide(currencyRate, 18, RoundingMode.HALF_EVEN)
        return price
            .toCryptoAmountString()
            .let(NumberFormatter::format)
            .also {
                // A leading "1" is added only when the formatter leaves formattedLabel empty. The
                // base then reads as the send code, the approximate sign, the amount and the
                // target code.
                val prefix = if (it.formattedLabel.value.isEmpty()) "1" else ""
                it.formattedBase.value = "${prefix} ${sendCurrency.code} \u2248 ${it.formattedBase.value} $code"
            }
    }

    /**
     * Launched in viewModelScope so the request is cancelled with the view model. tryCreateWallet
     * moves the work onto IO.
     */
    private fun handleCreateWalletClick(item: SCurrencyItemExchange) {
        viewModelScope.launch {
            tryCreateWallet(item)
        }
    }

    /**
     * isCollapsed is read as the state to show, and this method does not change it. When it is
     * true, every unselected token of the header's platform is removed from the rows by title and
     * platform, and a snapshot is emitted. Otherwise, the filtered tokens are inserted right after
     * the header, and a snapshot is emitted only if something was added.
     */
    private fun handleOtherTokensHeader(item: TokensOtherItem) {
        if (item.isCollapsed) {
            otherTokens[item.tokenPlatform]?.filter { otherToken ->
                selectedTokens[item.tokenPlatform]?.firstOrNull {
                    otherToken.title == it.title
                } == null
            }?.forEach { otherToken ->
                currencyDataList.removeAll {
                    it is TokenItem && it.title == otherToken.title && it.tokenPlatform == item.tokenPlatform
                }
            }
            emitInvalidatedData()
        } else {
            val index = currencyDataList.indexOf(item) + 1
            if (currencyDataList.addAll(index, filterOtherTokens(item.platform))) {
                emitInvalidatedData()
            }
        }
    }

    /**
     * Same flow as handleOtherTokensHeader for selected tokens. Rows are removed by equality with
     * each selected token of the platform, and a snapshot is always emitted after removal.
     */
    private fun handleSelectedTokensHeader(item: TokensSelectorItem) {
        if (item.isCollapsed) {
            selectedTokens[item.tokenPlatform]?.forEach { selectedToken ->
                currencyDataList.removeAll { it == selectedToken }
            }
            emitInvalidatedData()
        } else {
            val index = currencyDataList.indexOf(item) + 1
            if (currencyDataList.addAll(index, filterSelectedTokens(item.platform))) {
                emitInvalidatedData()
            }
        }
    }

    /**
     * Clears every collection before a reload, since all the convert and add steps append rather
     * than replace.
     */
    private fun invalidateCaches() {
        currencyDataList.clear()
        selectedTokens.clear()
        selectedCurrencies.clear()
        otherTokens.clear()
        otherCurrencies.clear()
    }

    /**
     * Rebuilds the rows from the source collections in the fixed section order. isExpand forces
     * every token section open.
     */
    internal fun invalidateCurrencyDataList(isExpand: Boolean = false) {
        currencyDataList.clear()
        addSelectedCurrencies()
        addSelectedTokens(isExpand)
        addOtherCurrencies()
        addOtherTokens(isExpand)
    }

    /**
     * Leaves the flag unchanged for non-blank text.
     */
    private fun invalidateFindTextError(text: String) {
        if (text.isBlank()) {
            _searchResultErrorFlow.value = false
        }
    }

    /**
     * Reset before a load so collectors do not act on the previous load's list, click or wallet
     * result.
     */
    private fun invalidateObservers() {
        _initDataFlow.value = null
        _currencyDataFlow.value = null
        _currencyItemClickedFlow.value = null
        _walletCreationResultFlow.value = null
    }

    /**
     * A null code or a missing database row counts as not hidden, so the click goes through the
     * normal path.
     */
    private suspend fun isCurrencyHidden(item: SCurrencyItemExchange): Boolean {
        if (item is CurrencyItem) {
            val code = item.code ?: return false
            val currency = App.localDbInstance.currenciesDao().getCurrencyByTitle(code) ?: return false
            return currency.isHide()
        } else if (item is TokenItem) {
            val code = item.code ?: return false
            return App.localDbInstance.tokensDao().getTokenByTitle(code, item.tokenPlatform)?.isHide() ?: false
        }
        return false
    }

    /**
     * Looks at the first matching header of that kind for the platform. A missing header, or any
     * other item type, counts as collapsed.
     */
    private fun isTokensHeaderCollapsed(itemType: ItemTypeExchange, platform: TokenPlatform): Boolean {
        return when(itemType) {
            TOKEN_HEADER_OTHER -> {
                (currencyDataList.firstOrNull {
                    it.itemType == TOKEN_HEADER_OTHER
                            && it.platform == platform
                } as? TokensOtherItem)?.isCollapsed ?: true
            }
            TOKEN_HEADER_SELECTED -> {
                (currencyDataList.firstOrNull {
                    it.itemType == TOKEN_HEADER_SELECTED
                            && it.platform == platform
                } as? TokensSelectorItem)?.isCollapsed ?: true
            }
            else -> true
        }
    }

    /**
     * The other coins and tokens are converted first because addSelectedTokens keeps only selected
     * tokens that also exist on the other side. All four sources must be in place before the rows
     * are built. Failures loading the other side are swallowed as null. Exceptions from
     * loadActiveCoins or loadActiveTokens are not caught here and end the load before anything is
     * emitted.
     */
    private suspend fun loadAllCurrencies() = withContext(Dispatchers.IO) {
        loadOtherCurrencies()?.let {
            convertToOtherCurrencies(it)
        }
        loadOtherTokens()?.let {
            convertToOtherTokens(it)
        }
        val assetAvailableCoins = webInteractor.loadActiveCoins(sendCurrency)
        convertToCurrencyItem(assetAvailableCoins)

        val activeTokens = webInteractor.loadActiveTokens()
        convertToErcTokenItem(activeTokens)

        addSelectedCurrencies()
        addSelectedTokens()
        addOtherCurrencies()
        addOtherTokens()

        // Runs after the rows exist because it updates only rows present in currencyDataList.
        getBalanceChangePercentage()

        emitInitialData()
    }

    /**
     * Any failure returns null, so loadAllCurrencies skips the other coins and continues.
     */
    private suspend fun loadOtherCurrencies(): List<String>? {
        return try {
            webInteractor.loadOtherCryptoCoins(sendCurrency)
        } catch (ex: Throwable) {
            null
        }
    }

    private suspend fun loadOtherTokens(): List<ExchangeTokenDetailsDto>? {
        return try {
            webInteractor.loadOtherCryptoTokens(sendCurrency)
        } catch (ex: Throwable) {
            null
        }
    }

    /**
     * The analytics event fires for every click routed here, headers included. Section headers
     * match no branch and do nothing else.
     */
    private fun onItemClick(item: SCurrencyItemExchange) {
        trackAnalyticsEvent(ExchangeLiteCryptoAssetsEvents.SELECT_CURRENCY_FOR_RECEIVE.value)
        if (item is CurrencyItem) {
            // create new wallet item
            if (item.order == Int.MIN_VALUE) {
                handleCreateWalletClick(item)
            } else {
                _currencyItemClickedFlow.value = item
            }
        } else if (item is TokenItem) {
            // create new token wallet
            if (item.order == Int.MIN_VALUE) {
                handleCreateWalletClick(item)
            } else {
                _currencyItemClickedFlow.value = item
            }
        } else if (item is TokensOtherItem) {
            // other tokens
            handleOtherTokensHeader(item)
        } else if (item is TokensSelectorItem) {
            // tokens selector
            handleSelectedTokensHeader(item)
        }
    }

    /**
     * Uses the last header of the kind, which during the add loops is the one just appended.
     */
    private fun setTokensHeaderExpanded(itemType: ItemTypeExchange) {
        when(itemType) {
            TOKEN_HEADER_OTHER -> {
                val other = currencyDataList.lastOrNull {
                    it.itemType == TOKEN_HEADER_OTHER
                } as? TokensOtherItem
                other?.let { it.isCollapsed = false }
            }
            TOKEN_HEADER_SELECTED -> {
                val selected = currencyDataList.lastOrNull {
                    it.itemType == TOKEN_HEADER_SELECTED
                } as? TokensSelectorItem
                selected?.let { it.isCollapsed = false }
            }
            else -> Unit
        }
    }

    /**
     * Only coin and token rows carry a checked state; other rows are ignored.
     */
    internal fun setWalletCheckSate(item: SCurrencyItemExchange, walletCheckedState: WalletCheckedState) {
        if (item is CurrencyItem) {
            item.walletCheckedState = walletCheckedState
        } else if (item is TokenItem) {
            item.walletCheckedState = walletCheckedState
        }
    }

    /**
     * Rows for coins the user holds start CHECKED and keep the stored order, which later sorts
     * selectedCurrencies.
     */
    private suspend fun toCurrencyItem(currency: Currency): CurrencyItem {
        val name = getCurrencyFullNameByShortTitle(currency.title)
        val iconUrl = getIconByTitleCurrency(currency.title)
        val priceLabel = webInteractor.getPrice(currency, sendCurrency.code)
        val balanceChangeDirection = webInteractor.getChangePriceDirectionLabel(currency)
        val order = currency.order
        val walletCheckedState = WalletCheckedState.CHECKED
        val itemTitle = currency.fullName
        return CurrencyItem(name, currency.title, iconUrl, priceLabel, balanceChangeDirection, order, walletCheckedState, false, itemTitle)
    }

    /**
     * Prices first against the stored rate for the token's title in the token's own fiat. Only
     * when no such row exists does it fall back to the interactor's extra-rates cache.
     * getPriceLabel always returns a value, so the fallback runs only for a missing row.
     */
    private suspend fun toErcTokenItem(token: TokenWithIcon): TokenItem {
        var priceLabel: FormattedResult? = null
        val forCurrency = App.localDbInstance.currenciesDao().getExchangeRateForCode(
            token.token.title,
            token.token.fiatCurrency
        )
        if (forCurrency != null) {
            val extraExchangeRates = listOf(forCurrency)
            priceLabel = getPriceLabel(extraExchangeRates, token.token.coinGeckoId, token.token.title)
        }
        if (priceLabel == null)  {
            priceLabel = getPriceLabel(webInteractor.getExtraExchangeRatesCache(), token.token.coinGeckoId, token.token.title)
        }
        return TokenItem(
            title = token.token.fullName,
            code = token.token.title,
            coingeckoId = token.token.coinGeckoId,
            iconLogoPath = null,
            iconLogoColor = token.token.iconColor,
            prise = priceLabel,
            balanceChangeDirection = webInteractor.getChangePriceDirectionLabel(token.token.fullName),
            tokenContract = token.token.contract,
            tokenPlatform = token.token.platform,
            order = token.token.order,
            walletCheckedState = WalletCheckedState.CHECKED,
            isLastItemInList = false
        ).apply {
            iconLogo = token.icon
        }
    }

    /**
     * The completion receives this view model and the item, so the result can be routed back after
     * the IO call.
     */
    private suspend fun tryCreateWallet(item: SCurrencyItemExchange) = withContext(Dispatchers.IO) {
        webInteractor.createWallet(item, WalletCreationCompletion(this@ReceiveExchangeCurrencyVm, item))
    }

    /**
     * Coins get the same order change as tokens and join selectedCurrencies. They stay in
     * otherCurrencies, and filterOtherCurrencies hides them by title on the next rebuild.
     */
    internal fun updateSelectedItems(item: SCurrencyItemExchange) {
        if (item is CurrencyItem) {
            item.order = Int.MAX_VALUE
            selectedCurrencies.add(item)
        } else if (item is TokenItem) {
            // The order moves off Int.MIN_VALUE, so later clicks report the token as chosen
            // instead of creating a wallet. If the platform has no selected list yet, one is
            // created.
            item.order = Int.MAX_VALUE
            selectedTokens.getOrPut(item.tokenPlatform) { ArrayList() }.add(item)
        }
    }

    /**
     * A hidden coin or token is unhidden and reported as clicked directly. This skips onItemClick,
     * so no analytics event fires and no wallet is created.
     */
    fun onCurrencyItemClicked(item: SCurrencyItemExchange) {
        viewModelScope.launch {
            if (!isCurrencyHidden(item)) {
                onItemClick(item)
            } else {
                enableCurrency(item)
                _currencyItemClickedFlow.value = item
            }
        }
    }

    /**
     * Blank text restores the normal sectioned layout with token sections collapsed and clears the
     * error flag. Any other text clears the rows and runs a fresh search over the full source
     * collections.
     */
    fun onFindTokensTextChanged(text: CharSequence?) {
        if (text.isNullOrBlank()) {
            invalidateCurrencyDataList()
            emitInvalidatedData()
            invalidateFindTextError("$text")
        } else {
            currencyDataList.clear()
            findText(text.toString())
        }
    }

    /**
     * The previous job is captured before loadJob is reassigned, so the new coroutine cancels the
     * older load and never itself.
     */
    fun onInitLifecycleFlow() {
        val previousLoad = loadJob
        loadJob = viewModelScope.launch {
            // A load still running on IO is cancelled and awaited, then the sources are cleared,
            // so starting again does not duplicate rows. Observers are reset so collectors drop
            // the previous state.
            previousLoad?.cancelAndJoin()
            invalidateCaches()
            invalidateObservers()
            loadAllCurrencies()
        }
    }
}
