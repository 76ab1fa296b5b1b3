/*
 * Builds and publishes the list for a currency-and-token picker: coin rows, one header per token
 * platform and, under expanded headers, token rows plus an optional load-status row. All state
 * lives in the mutable selectCurrencyData. Database reads, remote token loading, searches and taps
 * write into it. Then sendSelectCurrencyItemsChangesToView takes a search-filtered copy, decides
 * whether the empty-search view shows and rebuilds the list into dataStructure. Startup runs
 * updateTokens, which waits for any remote refresh of supported tokens before reading the token
 * tables, and updateCoins, which collects the combined currency and token flows; charts and
 * exchange rates are only stored and reach the screen on the next rebuild.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.dialog.currencies.dialog.interactor.BindTokenInteractorLite
import com.dradavia.wallet.liteui.dialog.currencies.dialog.interactor.CreateWalletInteractorLite
import com.dradavia.wallet.liteui.dialog.currencies.dialog.interactor.IBindTokenInteractorLite
import com.dradavia.wallet.liteui.dialog.currencies.dialog.interactor.ICreateWalletInteractorLite
import com.dradavia.wallet.model.getCoinTypeByCurrencyCode
import com.dradavia.wallet.model.getCurrencyFullNameByShortTitle
import com.dradavia.wallet.model.mapToTokenPlatform
import com.dradavia.wallet.model.supportedPlatformCoins
import com.dradavia.wallet.model.helper.SelectCurrencyData
import com.dradavia.wallet.model.helper.TokenLoadStatus
import com.dradavia.wallet.model.helper.getTokenIcon
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.helper.numbers.NumberFormatter
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.logNetworkResultIfError
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.sp.SpModuleLite
import com.dradavia.wallet.model.sp.isHide
import com.dradavia.wallet.model.sp.isHideByToken
import com.dradavia.wallet.model.sp.setHide
import com.dradavia.wallet.model.util.CryptoChartData
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.TokensEntity
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.TokenWithIcon
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.CurrencyItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.LoadTokenItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.SelectCurrencyItem
import com.dradavia.wallet.ui.dialog.currency.crypto.dialog.SelectCurrencyItemOrderComparator
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.TokenItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.TokensItemHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume

class CurrenciesBottomSheetVm : ViewModel() {

    /**
     * Starts as null before the first build; each rebuild writes null and then the new list,
     * because a MutableStateFlow ignores a value equal to its current one.
     */
    private val _dataStructure: MutableStateFlow<List<SelectCurrencyItem>?> = MutableStateFlow(null)
    val dataStructure = _dataStructure.asStateFlow()
    /**
     * True when the filtered data has nothing to show and no token load or error is pending, as
     * decided by isSelectCurrencyUiEmpty.
     */
    private val _showEmptySearchView = MutableStateFlow(false)
    val showEmptySearchView = _showEmptySearchView.asStateFlow()
    private val _tokenPlusClicked = Channel<Token>(Channel.BUFFERED)
    val tokenPlusClicked: Flow<Token> = _tokenPlusClicked.receiveAsFlow()
    /**
     * Buffered, so the send in filterSearch doesn't wait for a collector unless the buffer is
     * full; one true is sent per query change.
     */
    private val _scrollCurrenciesListToTop = Channel<Boolean>(Channel.BUFFERED)
    val scrollCurrenciesListToTop = _scrollCurrenciesListToTop.receiveAsFlow()
    /**
     * Latest query as typed; remote search callbacks compare their own query with it to drop stale
     * results, and tryFilterCurrencies lowercases it for local matching.
     */
    internal var searchText: String? = null
    /**
     * Rebuilds work on a copy taken by tryFilterCurrencies, but handlers, database reads and
     * callbacks all write into this instance directly.
     */
    internal var selectCurrencyData = SelectCurrencyData()
    /**
     * Only created on the first coin wallet creation in onClickPlusCoinWallet.
     */
    private val createWalletInteractor: ICreateWalletInteractorLite by lazy {
        CreateWalletInteractorLite()
    }

    internal val bindTokenInteractor: IBindTokenInteractorLite by lazy {
        BindTokenInteractorLite()
    }

    init {
        // updateUi only starts two further coroutines and returns, so init doesn't wait for any
        // load.
        viewModelScope.launch {
            updateUi()
        }
    }

    /**
     * Adds one row per currency in the order of selectCurrencyData.currencies; the chart and rate
     * are looked up by the currency's fullName, and the row shows progress while its title is in
     * currenciesWithProgress. A null currencies list adds nothing.
     */
    private fun addCurrenciesInStructure(
        selectCurrencyData: SelectCurrencyData,
        dataStructure: MutableList<SelectCurrencyItem>,
    ) {
        selectCurrencyData.currencies?.forEach { currency ->
            val coinGeckoId = currency.fullName
            dataStructure.add(
                CurrencyItem(
                    currency,
                    getChartById(coinGeckoId, selectCurrencyData),
                    getPriceForCurrency(coinGeckoId, selectCurrencyData),
                    currency.title in selectCurrencyData.currenciesWithProgress
                ),
            )
        }
    }

    /**
     * Adds at most one header per platform and never any token rows; those are inserted by the
     * other overload in createAllDataStructure.
     */
    private fun addTokensInStructure(
        selectCurrencyData: SelectCurrencyData,
        tokenItemIsDragging: Boolean,
        dataStructure: MutableList<SelectCurrencyItem>
    ) {

        // With nothing to show, no headers are added, so an empty result leaves only the empty
        // view.
        if (isSelectCurrencyUiEmpty(selectCurrencyData)) return
        val hideTokenList = SpModuleLite.getHideTokenList()
        selectCurrencyData.tokensEntity?.forEach { tokenEntity ->
            val isExpanded =
                selectCurrencyData.expandedTokens.any { it.platform == tokenEntity.platform }
            // While a remote search has results, only platforms with at least one searched token
            // keep a header.
            selectCurrencyData.searchedTokens?.takeIf { it.isNotEmpty() }?.apply {
                if (none { it.token.platform == tokenEntity.platform }) return@forEach
            }
            // If tokensEntity holds more than one entity for a platform, only the first one gets a
            // header.
            if (dataStructure.any { it is TokensItemHeader && it.platform == tokenEntity.platform }) return@forEach
            // Hidden tokens of this platform are subtracted from the stored count, e.g.
            // activeTokensCount 5 with 2 hidden tokens on the platform shows 3.
            val activeTokens =
                tokenEntity.activeTokensCount - hideTokenList.filter { it.platform == tokenEntity.platform }.size
            dataStructure.add(
                TokensItemHeader(
                    tokenEntity,
                    activeTokens,
                    isExpanded,
                    tokenItemIsDragging,
                    tokenEntity.platform
                )
            )
        }
    }

    /**
     * Null data gives an empty list. A CopyOnWriteArrayList is used because forEach walks a
     * snapshot while token rows are inserted into the live list.
     */
    private fun createAllDataStructure(selectCurrencyData: SelectCurrencyData?): List<SelectCurrencyItem> {
        if (selectCurrencyData == null) return mutableListOf()
        val dataStructure = createTopLevelItemsStructure(selectCurrencyData, true)
        dataStructure.forEach { item ->
            if (item is TokensItemHeader) {
                // A header is skipped unless its platform is in expandedTokens or a search has set
                // allTokensExpanded.
                if (selectCurrencyData.expandedTokens.firstOrNull { it.platform == item.platform } == null && !selectCurrencyData.allTokensExpanded) return@forEach
                // indexOf reads the live list, so it already counts rows inserted under earlier
                // headers; e.g. a header at 2 that receives 3 tokens moves the header that was at
                // 3 to 6.
                val tokenIndex = dataStructure.indexOf(item)
                if (!item.expanded) return@forEach
                addTokensInStructure(
                    selectCurrencyData,
                    item.platform,
                    tokenIndex,
                    true,
                    dataStructure
                )
            }
        }
        // Copied into a plain list, so the published value isn't the CopyOnWriteArrayList.
        return dataStructure.toMutableList()
    }

    /**
     * Orders currency rows and, when withTokens is set, platform headers with
     * SelectCurrencyItemOrderComparator; lists of zero or one item are not sorted, and null data
     * gives an empty list.
     */
    private fun createTopLevelItemsStructure(
        selectCurrencyData: SelectCurrencyData?,
        withTokens: Boolean,
        tokenItemIsDragging: Boolean = false
    ): CopyOnWriteArrayList<SelectCurrencyItem> {
        selectCurrencyData ?: return CopyOnWriteArrayList()
        val dataStructure = CopyOnWriteArrayList<SelectCurrencyItem>()
        addCurrenciesInStructure(selectCurrencyData, dataStructure)
        if (withTokens) addTokensInStructure(
            selectCurrencyData,
            tokenItemIsDragging,
            dataStructure
        )
        if (dataStructure.size > 1) dataStructure.sortWith(SelectCurrencyItemOrderComparator())
        if (dataStructure.size > 1) dataStructure.sortWith(SelectCurrencyItemOrderComparator())
        return dataStructure
    }

    /**
     * Keeps only tokens not already cached and stores them as searchedTokens without icons. It
     * sets the status to IDLE directly so the list is rebuilt once. The returned tokens are the
     * ones still needing icons and charts.
     */
    internal fun dispatchNewSearchedTokens(tokens: List<Token>): List<Token> {
        val tokensWithIcons = tokens.map { TokenWithIcon(it, null) }
        return (filterNewSearchedTokens(tokensWithIcons)).apply {
            selectCurrencyData.showTokensLoadStatus = TokenLoadStatus.IDLE
            sendSelectCurrencyItemsChangesToView()
        }
    }

    /**
     * Reads every cached token with its icon and the token entities, keeps the saved header order,
     * drops in-progress marks and re-filters current search results against the new cache. It then
     * rebuilds once before requesting charts and rates for the cached tokens.
     */
    private suspend fun dispatchTokens(activatedTokens: MutableList<Token>?) {
        val dao = App.localDbInstance.tokensDao()
        val cachedTokens =
            dao.getAllTokensList().map { TokenWithIcon(it, getTokenIcon(it.contract)) }
        val loadIcons = activatedTokens
        val tokensEntities = dao.getTokens()
        // Only LOAD is turned back to IDLE; an ERROR from the first load stays and keeps its
        // status row.
        if (selectCurrencyData.showTokensLoadStatus == TokenLoadStatus.LOAD) {
            selectCurrencyData.showTokensLoadStatus = TokenLoadStatus.IDLE
        }
        selectCurrencyData.cachedTokens = cachedTokens
        selectCurrencyData.tokensEntity =
            persistChangedOrderForTokens(selectCurrencyData.tokensEntity, tokensEntities)
        // Bound tokens are now in the cache, so no token keeps its progress mark.
        selectCurrencyData.tokensWithProgress = ArrayList()
        // A token bound meanwhile is now cached and drops out of the search results;
        // filterNewSearchedTokens writes the result back to searchedTokens.
        selectCurrencyData.searchedTokens?.takeIf { it.isNotEmpty() }?.apply {
            val newSearchedTokens = selectCurrencyData.searchedTokens ?: emptyList()
            filterNewSearchedTokens(newSearchedTokens)
        }
        selectCurrencyData.activatedTokens = loadIcons
        sendSelectCurrencyItemsChangesToView()
        // Charts and rates are stored without a rebuild, so they show on the next one.
        val cryptoGeckoIdsCachedTokens = cachedTokens.map { it.token.coinGeckoId }
        updateCachedInDatabaseCharts(coingeckoIdsList = cryptoGeckoIdsCachedTokens)
        updateExchangeRates(coingeckoIdsList = cryptoGeckoIdsCachedTokens)
    }

    /**
     * Writes each top-level row's position as the order of its currency or tokens entity, e.g.
     * rows coin, coin, header get orders 0, 1, 2. orderChangeBlock sees the sorted list first and
     * may rearrange it. Nothing is saved to the database here.
     */
    internal fun ensureOrderOfCurrenciesAndTokens(orderChangeBlock: ((List<SelectCurrencyItem>) -> Unit)? = null) {
        val data = createTopLevelItemsStructure(selectCurrencyData, true)
        orderChangeBlock?.invoke(data)
        data.forEachIndexed { index, action ->
            when (action) {
                is CurrencyItem -> action.currency.order = index
                is TokensItemHeader -> action.tokensEntity.order = index
                else -> {}
            }
        }
    }

    /**
     * header.expanded is taken as the state to apply: true adds the header to expandedTokens, and
     * false removes every entry for its platform. Either way the list is rebuilt.
     */
    fun onClickTokenHeaderItem(header: TokensItemHeader) {
        if (header.expanded) {
            selectCurrencyData.expandedTokens.add(header)
        } else {
            selectCurrencyData.expandedTokens.removeAll { it.platform == header.platform }
        }
        sendSelectCurrencyItemsChangesToView()
    }

    /**
     * Header and load rows are ignored; each tap runs in its own coroutine.
     */
    fun onClickPlus(item: SelectCurrencyItem) {
        if (item is CurrencyItem) {
            viewModelScope.launch {
                onClickPlusCoinWallet(item.currency)
            }
        }
        if (item is TokenItem) {
            viewModelScope.launch {
                onClickPlusTokenWallet(item.tokenWithIcon.token)
            }
        }
    }

    /**
     * Each change launches a new search without cancelling earlier ones; the searchText check in
     * fetchSearchTokensFromRemote keeps older results from being applied.
     */
    fun onSearchTextChanged(query: String) {
        searchText = query
        viewModelScope.launch {
            filterSearch()
        }
    }

    /**
     * A blank query ends search mode and collapses headers. Any other query expands all headers,
     * shows the loading row unless the empty view is already up, and asks the remote service,
     * whose callback posts the outcome on the main thread.
     */
    private fun fetchSearchTokensFromRemote(searchText: String) {
        if (searchText.isBlank()) {
            selectCurrencyData.searchedTokens = null
            selectCurrencyData.allTokensExpanded = false
            // Both branches rebuild once: sendTokenLoadStatusToView rebuilds by itself, and the
            // direct call covers IDLE and ERROR.
            if (selectCurrencyData.showTokensLoadStatus == TokenLoadStatus.LOAD) {
                sendTokenLoadStatusToView(TokenLoadStatus.IDLE)
            } else {
                sendSelectCurrencyItemsChangesToView()
            }
            return
        }
        selectCurrencyData.allTokensExpanded = true
        // While the empty view is shown, a plain rebuild replaces the loading row;
        // sendTokenLoadStatusToView does nothing if LOAD is already set.
        if (!_showEmptySearchView.value) sendTokenLoadStatusToView(TokenLoadStatus.LOAD)
        else sendSelectCurrencyItemsChangesToView()
        TokenManager.searchTokensOnRemote(searchText) { loadResult ->
            if(loadResult is NetworkResult.Success) {
                inMainThread {
                    // Results of an outdated query are dropped
                    if (searchText == this@CurrenciesBottomSheetVm.searchText) {
                        // Only tokens not already cached go on to icon and chart loading.
                        val newTokens = dispatchNewSearchedTokens(loadResult.data)
                        loadIconsForNewSearchedTokens(newTokens)
                        loadChartsForNewSearchedTokens(newTokens)
                    }
                }
            }
            // On failure, the loading row goes back to IDLE only if the query is still current; a
            // stale failure is only logged.
            if(loadResult is NetworkResult.Failure) {
                loadResult.logNetworkResultIfError()
                inMainThread {
                    if (searchText == this@CurrenciesBottomSheetVm.searchText)
                        sendTokenLoadStatusToView(TokenLoadStatus.IDLE)
                }
            }
        }
    }

    /**
     * A remote result is dropped when a cached token has the same title and platform; e.g. with X
     * on platform A cached, results X on A and X on B leave only X on B. The survivors replace
     * searchedTokens, even when there are none.
     */
    private fun filterNewSearchedTokens(tokensWithIcons: List<TokenWithIcon>): List<Token> {
        val cachedTokens = selectCurrencyData.cachedTokens?.map { it.token } ?: emptyList()
        val newTokensWithIcons = tokensWithIcons.filter { tokenWithIcon ->
            val exist = cachedTokens.firstOrNull {
                it.title == tokenWithIcon.token.title && it.platform == tokenWithIcon.token.platform
            }
            exist == null
        }
        selectCurrencyData.searchedTokens = newTokensWithIcons
        return newTokensWithIcons.map { it.token }
    }

    private suspend fun filterSearch() {
        // Sent before the search starts, so the list returns to the top for every query change,
        // including clearing it.
        _scrollCurrenciesListToTop.send(true)
        fetchSearchTokensFromRemote(searchText.orEmpty())
    }

    private fun getChartById(
        coingeckoId: String,
        selectCurrencyData: SelectCurrencyData,
    ): CryptoChartData? {
        // Null when no chart has been stored for the id yet; the rows accept that.
        return selectCurrencyData.cryptoCharts.firstOrNull { it.coingeckoId == coingeckoId }
    }

    private suspend fun getCountActiveTokens(): Int {
        val dao = App.localDbInstance.tokensDao()
        return dao.getAllBoundTokensList().filter { !it.isHide() }.size
    }

    /**
     * Looks up the rate by currencyFullName and falls back to "0" when none is stored. It then
     * prefixes the formatted base value with an approximately-equal sign and the fiat symbol; e.g.
     * symbol "$" and a formatted base of "1.5" give "≈ $1.5".
     */
    private fun getPriceForCurrency(
        coingeckoId: String,
        selectCurrencyData: SelectCurrencyData,
    ): FormattedResult {
        val exchangeRate = selectCurrencyData.exchangeRates.firstOrNull {
            it.currencyFullName == coingeckoId
        }?.copy()
        val formattedResult = NumberFormatter.format(exchangeRate?.rate ?: "0")
        formattedResult.formattedBase.value =
            "\u2248 ${selectCurrencyData.fiatSymbol}${formattedResult.formattedBase.value}"
        return formattedResult
    }

    /**
     * Empty means no currencies, cached tokens or searched tokens. Even then, a LOAD or ERROR
     * status counts as content, so the status row shows instead of the empty view. Null data is
     * empty.
     */
    private fun isSelectCurrencyUiEmpty(selectCurrencyData: SelectCurrencyData?): Boolean {
        if (selectCurrencyData == null) return true
        if (selectCurrencyData.currencies != null && selectCurrencyData.currencies?.isNotEmpty() == true) return false
        if (selectCurrencyData.cachedTokens != null && selectCurrencyData.cachedTokens?.isNotEmpty() == true) return false
        if (selectCurrencyData.searchedTokens != null && selectCurrencyData.searchedTokens?.isNotEmpty() == true) return false
        if (selectCurrencyData.showTokensLoadStatus == TokenLoadStatus.IDLE) return true
        return false
    }

    /**
     * Uses only memory-cached charts for the new tokens; each one is stored without a rebuild and
     * appears with the next rebuild, e.g. when an icon arrives.
     */
    internal fun loadChartsForNewSearchedTokens(tokens: List<Token>) {
        val currencyManager = CurrencyManager.newInstance()
        val coingeckoIdsList = tokens.map { it.coinGeckoId }
        currencyManager.getMemoryCachedCharts(coingeckoIdsList) { charts ->
            charts?.let { sendChartsChangesToView(it) }
        }
    }

    internal fun loadIconsForNewSearchedTokens(tokens: List<Token>) {
        // Icons are matched by title and platform, updated in place, and each one triggers a
        // rebuild.
        TokenManager.loadMemoryCachedIconsForTokensList(tokens) { resultTokenWithIcon ->
            val tokenWithIcon = selectCurrencyData.searchedTokens?.firstOrNull {
                it.token.title == resultTokenWithIcon.token.title && it.token.platform == resultTokenWithIcon.token.platform
            }
            tokenWithIcon?.let {
                it.icon = resultTokenWithIcon.icon
                sendSelectCurrencyItemsChangesToView()
            }
        }
    }

    /**
     * A coin with no wallet gets one created; a coin with a wallet has its hidden flag toggled and
     * saved.
     */
    private suspend fun onClickPlusCoinWallet(currency: Currency) {
        val coinType = getCoinTypeByCurrencyCode(currency.title)
        if (currency.numWallet == 0) {
            // The title marks the row as in progress while createCoinWallet runs; its callback
            // rebuilds the list.
            selectCurrencyData.currenciesWithProgress =
                ArrayList(selectCurrencyData.currenciesWithProgress + currency.title)
            sendSelectCurrencyItemsChangesToView()
            viewModelScope.launch {
                createWalletInteractor.createCoinWallet(currency.title.lowercase()) {
                    sendSelectCurrencyItemsChangesToView()
                }
            }
        } else {
            // For a coin that carries a token platform, the toggle is refused while isHideByToken
            // is true for that platform; a coin type with no mapped platform is checked as ERC20.
            if (coinType in supportedPlatformCoins) {
                val tempPlatform = coinType.mapToTokenPlatform() ?: TokenPlatform.ERC20
                if (tempPlatform.isHideByToken()) return
            }
            // The saved change reaches the list through the currency flow collected in
            // updateCoins, not through a rebuild here.
            currency.setHide(!currency.isHide())
            val dao = App.localDbInstance.currenciesDao()
            dao.updateCurrency(currency)
        }
    }

    /**
     * An unbound token is bound through BindTokenAction under a progress mark; a bound one has its
     * hidden flag toggled and saved.
     */
    private suspend fun onClickPlusTokenWallet(token: Token) {
        val dao = App.localDbInstance.tokensDao()
        if (dao.getBoundTokenByTitle(token.title, token.platform) == null) {
            selectCurrencyData.tokensWithProgress = ArrayList(selectCurrencyData.tokensWithProgress + token)
            sendSelectCurrencyItemsChangesToView()
            viewModelScope.launch {
                BindTokenAction(this@CurrenciesBottomSheetVm, token).run()
            }
        } else {
            token.setHide(!token.isHide())
            dao.updateToken(token)

            // Showing a token also un-hides the coin for its platform's gas tank; hiding a token
            // leaves that coin's flag as it is. When no coin has that code, nothing more is done.
            val currencyCode = token.platform.toGasTankCurrencyString()
            val currencyDao = App.localDbInstance.currenciesDao()
            val currencyCoin = currencyDao.getCurrencyByTitle(currencyCode) ?: return
            if (!token.isHide()) currencyCoin.setHide(false)
            currencyDao.updateCurrency(currencyCoin)
        }
    }

    /**
     * Shows the loading row and fetches the default token list. It sets IDLE on success or ERROR
     * on failure, then runs the bound-token step, which calls onResult.
     */
    private fun performFirstLoadOfDefaultSupportedTokens(onResult: (() -> Unit)? = null) {
        sendTokenLoadStatusToView(TokenLoadStatus.LOAD)
        TokenManager.updateDefaultSupportedTokensFromRemote { resultTokenLoad ->
            if (resultTokenLoad is NetworkResult.Success) sendTokenLoadStatusToView(TokenLoadStatus.IDLE)
            if (resultTokenLoad is NetworkResult.Failure) {
                sendTokenLoadStatusToView(TokenLoadStatus.ERROR)
            }
            updateBoundTokensFromRemoteIfNeed(onResult)
        }
    }

    /**
     * Carries the order of each old entity onto the new entity of the same platform, in place. New
     * platforms keep their own order, and a null old list returns the new one unchanged. E.g. old
     * platform A with order 3 turns a new A with order 0 into 3.
     */
    internal fun persistChangedOrderForTokens(
        oldTokensEntity: List<TokensEntity>?,
        newTokensEntity: List<TokensEntity>?,
    ): List<TokensEntity>? {
        oldTokensEntity ?: return newTokensEntity
        newTokensEntity?.forEach { tokenEntity ->
            oldTokensEntity.firstOrNull {
                it.platform == tokenEntity.platform
            }?.let { tokenOrder -> tokenEntity.order = tokenOrder.order }
        }
        return newTokensEntity
    }

    /**
     * Same rule as for tokens, matched by currency title; newCurrencies are changed in place and
     * returned.
     */
    internal fun persistChangedOrdersForCurrencies(
        oldCurrencies: List<Currency>?,
        newCurrencies: List<Currency>,
    ): List<Currency> {
        oldCurrencies ?: return newCurrencies
        newCurrencies.forEach { currency ->
            oldCurrencies.firstOrNull {
                it.title == currency.title
            }?.let { currencyOrder ->
                currency.order = currencyOrder.order
            }
        }
        return newCurrencies
    }

    private fun refreshCoins() {
        viewModelScope.launch {
            updateCoins()
        }
    }

    private fun refreshTokens() {
        viewModelScope.launch {
            updateTokens()
        }
    }

    /**
     * searchText must already be lowercase, as tryFilterCurrencies passes it; a currency matches
     * on its title or on the full name from getCurrencyFullNameByShortTitle.
     */
    private fun searchInCurrencies(
        currencies: List<Currency>,
        searchText: String,
    ): List<Currency> {
        return currencies.filter {
            it.title.lowercase().contains(searchText) ||
                getCurrencyFullNameByShortTitle(it.title).lowercase().contains(searchText)
        }
    }

    /**
     * Matches on title, full name or contract, each lowercased, under the same lowercase-query
     * rule.
     */
    private fun searchInTokens(
        tokensWithIcons: List<TokenWithIcon>,
        searchText: String,
    ): List<TokenWithIcon> = tokensWithIcons.filter {
        it.token.title.lowercase().contains(searchText) ||
            it.token.fullName.lowercase().contains(searchText) ||
            it.token.contract.lowercase().contains(searchText)
    }

    /**
     * Stores only, without a rebuild; associateBy keeps the last entry, so the new chart replaces
     * an existing one for the same id.
     */
    private fun sendChartsChangesToView(chart: CryptoChartData) {
        selectCurrencyData.cryptoCharts.add(chart)
        selectCurrencyData.cryptoCharts = LinkedHashSet(selectCurrencyData.cryptoCharts.associateBy { it.coingeckoId }.values)
    }

    /**
     * Main rebuild path: filter a copy by the current query, set the empty-view flag, then publish
     * a new list.
     */
    internal fun sendSelectCurrencyItemsChangesToView() {
        val tempSelectCurrencyUi = tryFilterCurrencies()
        _showEmptySearchView.value = isSelectCurrencyUiEmpty(tempSelectCurrencyUi)
        updateListUi(tempSelectCurrencyUi)
    }

    internal fun sendTokenLoadStatusToView(loadStatus: TokenLoadStatus) {
        // An unchanged status returns here without any rebuild.
        if (selectCurrencyData.showTokensLoadStatus == loadStatus) return
        selectCurrencyData.showTokensLoadStatus = loadStatus
        val tempSelectCurrencyUi = tryFilterCurrencies()
        _showEmptySearchView.value = isSelectCurrencyUiEmpty(tempSelectCurrencyUi)
        updateListUi(tempSelectCurrencyUi)
    }

    internal fun setExchangeRatesToSelectCurrencyData(
        exchangeRateEntity: List<ExchangeRateEntity>,
        fiatCurrency: FiatCurrency?
    ) {
        // As with charts, a newly fetched rate replaces an existing one for the same currency.
        selectCurrencyData.exchangeRates.addAll(exchangeRateEntity)
        selectCurrencyData.exchangeRates = LinkedHashSet(selectCurrencyData.exchangeRates.associateBy { it.currencyFullName }.values)
        // A null fiat currency leaves the symbol empty, so prices show without one.
        selectCurrencyData.fiatSymbol = fiatCurrency?.symbol.orEmpty()
    }

    private fun tryFilterCurrencies(): SelectCurrencyData {
        // Read into a local so the null check smart-casts. Without a query, remote results are
        // hidden. With one, currencies and cached tokens are matched locally and searchedTokens
        // keeps the remote results. The shared data is never filtered in place.
        val searchText = searchText
        return if (searchText.isNullOrEmpty()) selectCurrencyData.copy().apply {
            searchedTokens = null
        }
        else {
            val newSearchText = searchText.lowercase()
            selectCurrencyData.copy().apply {
                currencies =
                    searchInCurrencies(this@CurrenciesBottomSheetVm.selectCurrencyData.currencies
                        ?: emptyList(), newSearchText)
                cachedTokens =
                    searchInTokens(this@CurrenciesBottomSheetVm.selectCurrencyData.cachedTokens
                        ?: emptyList(), newSearchText)
            }
        }
    }

    private fun updateBoundTokensFromRemoteIfNeed(onResult: (() -> Unit)? = null) {
        // onResult is called in both cases; the flag only decides whether it runs in a new IO
        // coroutine or directly on the caller's thread.
        if (!TokenManager.isBoundTokensWhereUpdated) {
            viewModelScope.launch(Dispatchers.IO) {
                onResult?.invoke()
            }
        } else onResult?.invoke()
    }

    internal fun updateCachedInDatabaseCharts(coingeckoIdsList: List<String>) {
        val currencyManager = CurrencyManager.newInstance()
        // Database-stored charts for the given ids are kept without a rebuild.
        currencyManager.getDatabaseCachedCharts(coingeckoIdsList) { charts ->
            charts?.let { sendChartsChangesToView(it) }
        }
    }

    internal suspend fun updateCoins() {
        withContext(Dispatchers.Default) {
            // Any change to either the currencies table or the tokens table rebuilds the list.
            App.localDbInstance.currenciesDao().getAllCurrenciesFlow().combine(
                App.localDbInstance.tokensDao().getTokensFlow()
            ) { currencies, tokensEntity ->
                persistUpdatedCoins(this@CurrenciesBottomSheetVm, currencies, tokensEntity)
            }.collect()
        }
    }

    internal fun updateExchangeRates(coingeckoIdsList: List<String>) {
        inWorkerThread {
            // This two-argument call resolves to a function outside this class rather than to this
            // method, and it is given this view model to store the rates.
            updateExchangeRates(coingeckoIdsList, this@CurrenciesBottomSheetVm)
        }
    }

    private fun updateListUi(selectCurrencyUi: SelectCurrencyData) {
        // Built inside viewModelScope, whose default dispatcher is the main one, so rebuilds
        // requested from Default or IO threads run one at a time.
        viewModelScope.launch {
            _dataStructure.value = null
            _dataStructure.value = createAllDataStructure(selectCurrencyUi)
        }
    }

    internal suspend fun updateTokens() {
        withContext(Dispatchers.Default) {
            val dao = App.localDbInstance.tokensDao()
            // A null count is treated as an empty cache, which selects the first-load path.
            val tokensCount = dao.getTokensCount() ?: 0
            updateTokensFromRemoteIfNeed(tokensCount)
            // Set directly, so no rebuild happens here; dispatchTokens turns LOAD back to IDLE
            // once the cached tokens are read. An ERROR status is kept.
            if (selectCurrencyData.showTokensLoadStatus != TokenLoadStatus.ERROR)
                selectCurrencyData.showTokensLoadStatus = TokenLoadStatus.LOAD
            val activatedTokens = mutableListOf<Token>()
            // Bound tokens are read once per TokenPlatform value and gathered into one list.
            TokenPlatform.values().forEach {
                activatedTokens.addAll(App.localDbInstance.tokensDao().getAllBoundTokensList(it))
            }
            dispatchTokens(activatedTokens)
        }
    }

    /**
     * Suspends until the chosen path reports back. If supported tokens were not yet updated and
     * the cache is empty, it runs the first load with status rows and returns true. If not yet
     * updated and cached, it refreshes silently, then runs the bound-token step, false. If already
     * updated, it runs only the bound-token step, false.
     */
    private suspend fun updateTokensFromRemoteIfNeed(
        cachedTokensCount: Int,
    ) = suspendCancellableCoroutine<Boolean> { continuation ->
        if (!TokenManager.isCommonSupportedTokensWereUpdated) {
            if (cachedTokensCount == 0) performFirstLoadOfDefaultSupportedTokens {
                continuation.resume(true)
            } else TokenManager.updateDefaultSupportedTokensFromRemote {
                updateBoundTokensFromRemoteIfNeed { continuation.resume(false) }
            }
        } else updateBoundTokensFromRemoteIfNeed {
            continuation.resume(false)
        }
    }

    private suspend fun updateUi() {
        // withContext only hosts the two launches; both coroutines belong to viewModelScope and
        // run side by side, each switching to Default itself.
        withContext(Dispatchers.Default) {
            refreshTokens()
            refreshCoins()
        }
    }

    /**
     * Inserts token rows for one platform right after its header at tokenIndex, then a status row
     * while loading or failed; e.g. a header at 4 with two tokens fills 5 and 6 and puts a LOAD
     * row at 7.
     */
    private fun addTokensInStructure(
        selectCurrencyData: SelectCurrencyData,
        platform: TokenPlatform,
        tokenIndex: Int,
        tokensGrouped: Boolean,
        dataStructure: CopyOnWriteArrayList<SelectCurrencyItem>
    ) {
        // Token items go right below their platform header
        var index = tokenIndex + 1
        val tokensWithIcons = mutableListOf<TokenWithIcon>()
        tokensWithIcons.addAll(
            selectCurrencyData.cachedTokens?.filter { it.token.platform == platform } ?: emptyList()
        )
        // Searched tokens follow the cached ones and were already filtered against the cache.
        tokensWithIcons.addAll(
            selectCurrencyData.searchedTokens?.filter { it.token.platform == platform } ?: emptyList()
        )
        // The key is false for activated tokens, so they come first; the sort is stable, keeping
        // cached before searched within each group. With activatedTokens null every key is null
        // and the order stays.
        tokensWithIcons.sortedBy { tokenWithIcon ->
            selectCurrencyData.activatedTokens?.none {
                it.title == tokenWithIcon.token.title && it.platform == tokenWithIcon.token.platform
            }
        }.forEach { tokenWithIcon ->
            val coinGeckoId = tokenWithIcon.token.coinGeckoId
            // Activation matches by title and platform, while progress matches by contract and
            // platform.
            val isActivated = selectCurrencyData.activatedTokens?.firstOrNull {
                it.title == tokenWithIcon.token.title && it.platform == tokenWithIcon.token.platform
            } != null
            val inProgress = selectCurrencyData.tokensWithProgress.firstOrNull {
                it.contract == tokenWithIcon.token.contract && it.platform == tokenWithIcon.token.platform
            } != null
            // The row gets its own TokenWithIcon copy, so an icon later assigned to the stored
            // entry shows only after a rebuild.
            dataStructure.add(
                index,
                TokenItem(
                    tokenWithIcon.copy(),
                    isActivated,
                    getChartById(coinGeckoId, selectCurrencyData),
                    getPriceForCurrency(coinGeckoId, selectCurrencyData),
                    inProgress,
                    tokensGrouped
                )
            )
            index++
        }
        // The status row is added under each expanded platform, not just once.
        if (selectCurrencyData.showTokensLoadStatus != TokenLoadStatus.IDLE) {
            dataStructure.add(index, LoadTokenItem(selectCurrencyData.showTokensLoadStatus))
        }
    }
}
