/*
 * Builds the list for a coin and token picker and publishes it, along with prices, charts, search
 * state and one-shot click events, to the view through LiveData. All state sits in one
 * SelectCurrencyData held in selectCurrencyData. Database flows, network callbacks and user
 * actions update that state, and each update is followed by sendSelectCurrencyItemsChangesToView,
 * which filters by searchText and rebuilds the flat item list. initLifecycleDependentLogic starts
 * two independent coroutines: one refreshes tokens (remote if needed, then cached tokens, charts
 * and rates), and one collects coins and token platforms from the database. Drag-and-drop moves
 * rewrite the shared order fields and save them back to the database.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.App
import com.dradavia.wallet.model.getCurrencyFullNameByShortTitle
import com.dradavia.wallet.model.helper.SelectCurrencyData
import com.dradavia.wallet.model.helper.SingleLiveEvent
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
import com.dradavia.wallet.model.util.CryptoChartData
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.TokensEntity
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.TokenWithIcon
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.CurrencyItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.LoadTokenItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.SelectCurrencyItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.TokenItem
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.TokensItemHeader

import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

class SelectCurrencyVm : ViewModel() {

    /**
     * Shared by coroutines on Default and IO and by callbacks run through inMainThread.
     * updateCoins replaces it with a copy, while every other method mutates the current instance
     * in place.
     */
    internal var selectCurrencyData = SelectCurrencyData()
    /**
     * Flat list in display order: coin rows and platform headers, then the token rows inserted
     * right after each expanded header, with an optional LoadTokenItem after them.
     */
    val dataStructureLiveData = MutableLiveData<List<SelectCurrencyItem>>()
    val chartsLiveData = MutableLiveData<List<CryptoChartData>>()
    /**
     * Besides driving the empty-search view, fetchSearchTokensFromRemote reads the current value
     * to choose between a plain redraw and switching to LOAD.
     */
    val showEmptySearchLiveData = MutableLiveData<Boolean>()

    /**
     * Null or empty means no filtering. Remote search callbacks compare their query with this
     * value to drop results of outdated queries.
     */
    internal var searchText: String? = null

    val sendCurrencyPlusClickedLiveData = SingleLiveEvent<Currency>()
    val sendTokenPlusClickedLiveData = SingleLiveEvent<Token>()
    val sendCurrencyClickedLiveData = SingleLiveEvent<Currency>()
    /**
     * The first value is the platform entity that onClickItem found by matching the token's
     * platform.
     */
    val sendTokenClickedLiveData = SingleLiveEvent<Pair<TokensEntity, Token>>()

    val scrollCurrenciesListToTopLiveData = SingleLiveEvent<Boolean>()

    /**
     * Both calls launch coroutines and return at once, so token and coin updates to the shared
     * state may interleave in either order.
     */
    fun initLifecycleDependentLogic() {
        refreshTokens()
        refreshCoins()
    }

    /**
     * Coin rows match by currency title, and headers match only when both entity id and platform
     * are equal. Any other pairing never matches. Returns the first match or -1; for example,
     * searching coin B in [coin A, header X, coin B] gives 2.
     */
    private fun findIndexOfItemInStructure(
        list: List<SelectCurrencyItem>,
        item: SelectCurrencyItem
    ): Int {
        list.forEachIndexed { index, itemI ->
            if (itemI is CurrencyItem && item is CurrencyItem) {
                if (itemI.currency.title == item.currency.title) return index
            } else if (itemI is TokensItemHeader && item is TokensItemHeader) {
                if (itemI.tokensEntity.id == item.tokensEntity.id &&
                    itemI.tokensEntity.platform == item.tokensEntity.platform
                ) return index
            }
        }
        return -1
    }

    /**
     * Unlike findIndexOfItemInStructure, headers here match by platform alone. onItemMoved calls
     * this only after findIndexOfItemInStructure has found the item.
     */
    private fun removeItem(
        selectCurrencyItems: MutableList<SelectCurrencyItem>,
        itemMoved: SelectCurrencyItem
    ) {
        // the last matching index wins; any other kind of item resets the index
        var indexOfItemMoved = -1
        selectCurrencyItems.forEachIndexed { index, itemFromList ->
            when (itemFromList) {
                is CurrencyItem -> if ((itemMoved as? CurrencyItem)?.currency?.title == itemFromList.currency.title)
                    indexOfItemMoved = index
                is TokensItemHeader -> if ((itemMoved as? TokensItemHeader)?.platform == itemFromList.platform)
                    indexOfItemMoved = index
                else -> indexOfItemMoved = -1
            }
        }
        // The list from onItemMoved holds only CurrencyItem and TokensItemHeader entries, as built
        // by createTopLevelItemsStructure, so the else branch is not reached there.
        selectCurrencyItems.removeAt(indexOfItemMoved)
    }

    /**
     * When TokenManager reports the bound tokens as already updated, onResult runs right away on
     * the caller's thread. Otherwise it runs on IO in viewModelScope after the update finishes. A
     * null callback is allowed.
     */
    private fun updateBoundTokensFromRemoteIfNeed(onResult: (() -> Unit)?) {
        if (!TokenManager.isBoundTokensWhereUpdated)
            viewModelScope.launch(Dispatchers.IO) {
                TokenManager.updateBoundTokensFromRemote()
                onResult?.invoke()
            }
        else onResult?.invoke()
    }

    /**
     * result.data carries the rate list first and the fiat currency second. On success the rates
     * are merged and the list is rebuilt on the main thread; a failure is only logged and leaves
     * the view as it was.
     */
    internal fun updateExchangeRates(coingeckoIdsList: List<String>) {
        inWorkerThread {
            CurrencyManager.newInstance().getExchangeRates(coingeckoIdsList) { result ->
                if (result is NetworkResult.Success)
                    inMainThread {
                        setExchangeRatesToSelectCurrencyData(result.data.first, result.data.second)
                        sendSelectCurrencyItemsChangesToView()
                    }
                if (result is NetworkResult.Failure) logNetworkResultIfError(result)
            }
        }
    }

    /**
     * Each non-null chart the cache delivers is merged into the chart list by
     * sendChartsChangesToView.
     */
    internal fun updateCachedInDatabaseCharts(coingeckoIdsList: List<String>) {
        CurrencyManager.newInstance().apply {
            getDatabaseCachedCharts(coingeckoIdsList) { chartResult ->
                if (chartResult != null) sendChartsChangesToView(chartResult)
            }
        }
    }

    /**
     * Suspends until the last callback in the chosen chain resumes it, and resumes with true on
     * every branch. updateTokens ignores the value and only waits. If the common tokens were not
     * refreshed yet and the cache is empty, a first load with status rows runs. If the cache has
     * tokens, they are updated silently and bound tokens follow. If the common tokens were already
     * refreshed, only bound tokens are refreshed.
     */
    private suspend fun updateTokensFromRemoteIfNeed(cachedTokensCount: Int): Boolean =
        suspendCoroutine { continuation ->
            if (!TokenManager.isCommonSupportedTokensWereUpdated) {
                when (cachedTokensCount) {
                    // A count of 0 also covers a null count from the database, because
                    // updateTokens passes tokensCount ?: 0.
                    0 -> performFirstLoadOfDefaultSupportedTokens { continuation.resume(true) }
                    else -> TokenManager.updateDefaultSupportedTokensFromRemote {
                        updateBoundTokensFromRemoteIfNeed { continuation.resume(true) }
                    }
                }
            } else updateBoundTokensFromRemoteIfNeed { continuation.resume(true) }
        }

    /**
     * LOAD is sent before the request, so a loading row is shown while the list has no tokens.
     * Success switches it to IDLE and Failure to ERROR. In both cases bound tokens are still
     * refreshed before onLoaded runs.
     */
    private fun performFirstLoadOfDefaultSupportedTokens(onLoaded: (() -> Unit)?) {
        sendTokenLoadStatusToView(TokenLoadStatus.LOAD)
        TokenManager.updateDefaultSupportedTokensFromRemote { result ->
            if (result is NetworkResult.Success) sendTokenLoadStatusToView(TokenLoadStatus.IDLE)
            if (result is NetworkResult.Failure) sendTokenLoadStatusToView(TokenLoadStatus.ERROR)
            updateBoundTokensFromRemoteIfNeed(onLoaded)
        }
    }

    /**
     * Coin rows emit the currency. Token rows emit only when a platform entity with the token's
     * platform exists; otherwise nothing is emitted. Other item types are ignored.
     */
    fun onClickItem(item: SelectCurrencyItem) {
        if (item is CurrencyItem) {
            sendCurrencyClickedLiveData.value = item.currency
        }

        if (item is TokenItem) {
            val tokens = selectCurrencyData.tokensEntity?.find {
                it.platform == item.tokenWithIcon.token.platform
            }

            tokens?.let {
                sendTokenClickedLiveData.value = Pair(it, item.tokenWithIcon.token)
            }

        }
    }

    /**
     * Uses postValue, so it can run on background threads such as the updateCoins collector. Per
     * LiveData, several posts made before the main thread runs deliver only the last one.
     * tokenItemIsDragging ends up in every header's isDragging.
     */
    internal fun sendSelectCurrencyItemsChangesToView(tokenItemIsDragging: Boolean = false) {
        val filteredSelectCurrencyData = tryFilterCurrencies()
        showEmptySearchLiveData.postValue(isSelectCurrencyUiEmpty(filteredSelectCurrencyData))
        dataStructureLiveData.postValue(
            createAllDataStructure(
                filteredSelectCurrencyData, tokenItemIsDragging
            )
        )
    }

    /**
     * Does nothing when the status is unchanged, so a LOAD to LOAD call neither redraws nor
     * refilters. Filtering happens on the caller's thread, and both LiveData values are set on the
     * main thread.
     */
    internal fun sendTokenLoadStatusToView(loadStatus: TokenLoadStatus) {
        if (selectCurrencyData.showTokensLoadStatus != loadStatus) {
            selectCurrencyData.showTokensLoadStatus = loadStatus
            val filteredSelectCurrencyData = tryFilterCurrencies()
            inMainThread {
                showEmptySearchLiveData.value = isSelectCurrencyUiEmpty(filteredSelectCurrencyData)
                dataStructureLiveData.value =
                    createAllDataStructure(filteredSelectCurrencyData, false)
            }

        }
    }

    /**
     * Replaces a chart with the same coingeckoId or appends a new one. For example, [a, b] plus a
     * new b gives [a, b']. The copy from toMutableList is posted, so observers do not hold the
     * list that later calls mutate.
     */
    private fun sendChartsChangesToView(chart: CryptoChartData) {
        val charts = selectCurrencyData.cryptoCharts.apply {
            removeAll {
                it.coingeckoId == chart.coingeckoId
            }
            add(chart)
        }
        selectCurrencyData.cryptoCharts = charts

        chartsLiveData.postValue(selectCurrencyData.cryptoCharts.toMutableList())
    }

    /**
     * Null data yields an empty list. Top-level rows are built first. Token rows are then inserted
     * under each header that is found in expandedTokens, or under every header while
     * allTokensExpanded is set.
     */
    private fun createAllDataStructure(
        selectCurrencyData: SelectCurrencyData?,
        tokenItemIsDragging: Boolean
    ): MutableList<SelectCurrencyItem> {
        val data = selectCurrencyData ?: return mutableListOf()
        // Creating a main structure of the list of currencies and tokens
        val dataStructure =
            createTopLevelItemsStructure(data, true, tokenItemIsDragging)

        // Adding tokens to the main structure of the list of currencies and tokens
        dataStructure.onEach {

            if (it is TokensItemHeader) {
                val token =
                    data.expandedTokens.firstOrNull { token -> it.platform == token.platform }
                if (token != null || data.allTokensExpanded) {
                    // onEach walks the CopyOnWriteArrayList snapshot, so inserted token rows are
                    // not visited. indexOf returns the header's current position, shifted by
                    // earlier inserts. For example, in [coin, H1, H2] with both expanded, H1 is at
                    // 1, three tokens go to 2..4, and H2 is then found at 5.
                    val indexOfToken = dataStructure.indexOf(it)
                    // Token rows are inserted only when the header's expanded flag is set, and the
                    // header builder derives that flag from expandedTokens.
                    if (it.expanded.not()) return@onEach
                    addTokensInStructure(
                        data, it.platform, indexOfToken, true, dataStructure
                    )
                }
            }
        }
        return dataStructure.toMutableList()
    }


    /**
     * Null data counts as empty. Otherwise the list is empty only when there are no coins, cached
     * tokens or searched tokens and the status is IDLE; a LOAD or ERROR status alone makes it
     * non-empty.
     */
    private fun isSelectCurrencyUiEmpty(selectCurrencyData: SelectCurrencyData?): Boolean {
        return if (selectCurrencyData == null) true else {
            if (selectCurrencyData.currencies.isNullOrEmpty().not()) false
            else if (selectCurrencyData.cachedTokens.isNullOrEmpty().not()) false
            else if (selectCurrencyData.searchedTokens.isNullOrEmpty().not()) false
            else selectCurrencyData.showTokensLoadStatus == TokenLoadStatus.IDLE
        }
    }

    /**
     * Appends one row per coin in list order; null currencies add nothing. The chart and price are
     * looked up by the coin's fullName, and the progress flag is set when its title is in
     * currenciesWithProgress.
     */
    private fun addCurrenciesInStructure(
        selectCurrencyData: SelectCurrencyData,
        dataStructure: MutableList<SelectCurrencyItem>
    ) {
        selectCurrencyData.currencies?.onEach { currency ->
            dataStructure.add(
                CurrencyItem(
                    currency = currency,
                    chartData = getChartById(currency.fullName, selectCurrencyData),
                    price = getPriceForCurrency(currency.fullName, selectCurrencyData),
                    showProgress = selectCurrencyData.currenciesWithProgress.contains(currency.title)
                )
            )
        }
    }

    /**
     * Inserts rows for one platform starting just below the header at tokenIndex: cached tokens
     * first, then searched ones, with activated tokens moved to the front.
     */
    private fun addTokensInStructure(
        selectCurrencyData: SelectCurrencyData,
        platform: TokenPlatform,
        tokenIndex: Int,
        tokensGrouped: Boolean,
        dataStructure: CopyOnWriteArrayList<SelectCurrencyItem>
    ) {
        var index = tokenIndex + 1
        // Add tokens inside expanded platform
        val tokensList = mutableListOf<TokenWithIcon>()
        tokensList.addAll(selectCurrencyData.cachedTokens?.filter { it.token.platform == platform }
            ?: listOf())
        tokensList.addAll(selectCurrencyData.searchedTokens?.filter { it.token.platform == platform }
            ?: listOf())

        // activated tokens go first
        val sortedList = tokensList.sortedBy {
            // The key is false for activated tokens, and false sorts before true. sortedBy is
            // stable, so each group keeps its cached-then-searched order. For example, [A, B, C]
            // with only C activated becomes [C, A, B].
            selectCurrencyData.activatedTokens?.find { active ->
                active.title == it.token.title && active.platform == it.token.platform
            } == null
        }

        sortedList.onEach {
            // Token rows take chart and price by coinGeckoId, while coin rows use the currency
            // fullName.
            val chartId = it.token.coinGeckoId

            val isTokenActive = selectCurrencyData.activatedTokens?.firstOrNull { act ->
                act.title == it.token.title && act.platform == it.token.platform
            } != null

            // tokensWithProgress is filled by onCreateTokenWallet and cleared on each
            // dispatchTokens, and is matched here by contract and platform.
            val isSelected = selectCurrencyData.tokensWithProgress.any { token ->
                token.contract == it.token.contract && token.platform == it.token.platform
            }

            dataStructure.add(index, TokenItem(
                tokenWithIcon = it.copy(),
                activated = isTokenActive,
                chartData = getChartById(chartId, selectCurrencyData),
                price = getPriceForCurrency(chartId, selectCurrencyData),
                showProgress = isSelected,
                tokensGrouped = tokensGrouped
            ))
            // Advancing the index keeps the sorted order, because each row is inserted below the
            // previous one.
            index++
        }
        // A load-status row follows the tokens of every expanded platform whenever the status is
        // not IDLE.
        if (selectCurrencyData.showTokensLoadStatus != TokenLoadStatus.IDLE) {
            dataStructure.add(index, LoadTokenItem(selectCurrencyData.showTokensLoadStatus))
        }
    }

    /**
     * Adds one header per platform entity and nothing at all when the UI counts as empty. While
     * search results exist, only platforms that have at least one searched token get a header.
     */
    private fun addTokensInStructure(
        selectCurrencyData: SelectCurrencyData,
        tokenItemIsDragging: Boolean,
        dataStructure: MutableList<SelectCurrencyItem>
    ) {
        if (isSelectCurrencyUiEmpty(selectCurrencyData)) return
        selectCurrencyData.tokensEntity?.onEach {
            val expanded =
                selectCurrencyData.expandedTokens.find { token -> it.platform == token.platform } != null

            // With null or empty searchedTokens this check passes for every platform. For example,
            // if all results are on platform P, headers for other platforms are skipped.
            if (!selectCurrencyData.searchedTokens.isNullOrEmpty() && selectCurrencyData.searchedTokens?.find { token -> it.platform == token.token.platform } == null) {
                return@onEach
            }

            // If tokensEntity holds a platform twice, only the first entity becomes a header.
            val header = dataStructure.find { item ->
                (item as? TokensItemHeader)?.platform == it.platform
            }

            if (header == null) {
                dataStructure.add(
                    TokensItemHeader(
                        tokensEntity = it,
                        activeTokensCount = it.activeTokensCount,
                        expanded = expanded,
                        isDragging = tokenItemIsDragging,
                        platform = it.platform
                    )
                )
            }
        }
    }

    /**
     * Returns a CopyOnWriteArrayList, so createAllDataStructure can insert rows while iterating
     * over it. Rows are sorted by order first and then by showProgress. Both sorts are stable, so
     * coin rows in progress move to the end and keep their relative order. For example, coin A (0,
     * in progress), header H (1) and coin B (2) end up as [H, B, A].
     */
    private fun createTopLevelItemsStructure(
        selectCurrencyData: SelectCurrencyData?,
        withTokens: Boolean,
        tokenItemIsDragging: Boolean
    ): CopyOnWriteArrayList<SelectCurrencyItem> {
        if (selectCurrencyData == null) return CopyOnWriteArrayList()
        val dataStructure = CopyOnWriteArrayList<SelectCurrencyItem>()
        addCurrenciesInStructure(selectCurrencyData, dataStructure)
        if (withTokens) addTokensInStructure(
            selectCurrencyData, tokenItemIsDragging, dataStructure
        )

        if (dataStructure.size > 1) dataStructure.sortBy {
            when (it) {
                is CurrencyItem -> it.currency.order
                is TokensItemHeader -> it.tokensEntity.order
                else -> 0
            }
        }
        if (dataStructure.size > 1) dataStructure.sortBy {
            when (it) {
                is CurrencyItem -> it.showProgress
                else -> false
            }
        }
        return dataStructure
    }

    /**
     * Collapsing leaves only top-level rows on screen, the same rows
     * ensureOrderOfCurrenciesAndTokens rebuilds when onItemMoved applies a move.
     */
    fun onStartCoinDrag() {
        selectCurrencyData.allTokensExpanded = false
        selectCurrencyData.expandedTokens.clear()
        sendSelectCurrencyItemsChangesToView()
    }

    /**
     * searchText is stored before the fetch starts, so the callback's stale-query check compares
     * against this new text.
     */
    fun onSearchTextChanged(query: String) {
        searchText = query
        scrollCurrenciesListToTopLiveData.value = true
        fetchSearchTokensFromRemote(searchText.orEmpty())
    }

    /**
     * Each call starts another coroutine. Calls are not deduplicated.
     */
    fun refreshTokens() {
        viewModelScope.launch {
            updateTokens()
        }
    }

    fun onClickPlus(item: SelectCurrencyItem) {
        if (item is CurrencyItem) {
            onCreateCoinWallet(item.currency)
        }

        if (item is TokenItem) {
            onCreateTokenWallet(item.tokenWithIcon.token)
        }
    }

    /**
     * header.expanded is treated as the state to apply. true appends the header, without
     * deduplication, since lookups use find. false removes every entry for that platform.
     */
    fun onClickTokenItem(header: TokensItemHeader) {

        if (header.expanded) selectCurrencyData.expandedTokens.add(header)
        else selectCurrencyData.expandedTokens.removeAll { it.platform == header.platform }
        sendSelectCurrencyItemsChangesToView()
    }

    /**
     * The progress marker is added before the redraw, so the posted list already shows this coin
     * in progress when the event fires.
     */
    fun onCreateCoinWallet(currency: Currency) {
        selectCurrencyData.currenciesWithProgress.add(currency.title)
        sendSelectCurrencyItemsChangesToView()
        sendCurrencyPlusClickedLiveData.value = currency
    }

    /**
     * The marker lasts until the next dispatchTokens clears tokensWithProgress.
     */
    fun onCreateTokenWallet(token: Token) {
        selectCurrencyData.tokensWithProgress.add(token)
        sendSelectCurrencyItemsChangesToView()
        sendTokenPlusClickedLiveData.value = token

    }

    /**
     * Same as onStartCoinDrag, but every header in the redrawn list is marked as dragging.
     */
    fun onStartTokenItemDrag() {
        selectCurrencyData.allTokensExpanded = false
        selectCurrencyData.expandedTokens.clear()
        sendSelectCurrencyItemsChangesToView(true)
    }

    /**
     * Rebuilds the unfiltered top-level rows from the current data, moves the item, writes the
     * indices into the order fields and saves them. For example, [A(0), B(1), H(2)] with H moved
     * after A becomes [A, B], then H goes in at 1, giving [A, H, B] with orders 0, 1, 2. If the
     * moved item is not found, the orders are still rewritten from the rebuilt list and saved.
     */
    fun onItemMoved(
        itemMoved: SelectCurrencyItem,
        afterItem: SelectCurrencyItem?,
        beforeItem: SelectCurrencyItem?
    ) {
        this.ensureOrderOfCurrenciesAndTokens {
            val listOfItems = it

            if (findIndexOfItemInStructure(listOfItems, itemMoved) == -1) return@ensureOrderOfCurrenciesAndTokens

            // 1. удаляем из списка
            removeItem(listOfItems, itemMoved)

            // 2. вставляем на новое место
            // afterItem wins over beforeItem. If neither is found in the list, the item is not
            // reinserted.
            if (afterItem != null) {
                val afterItemIndex = findIndexOfItemInStructure(listOfItems, afterItem)
                if (afterItemIndex != -1) listOfItems.add(afterItemIndex + 1, itemMoved)
            } else {
                beforeItem?.let { before ->
                    val beforeItemIndex = findIndexOfItemInStructure(listOfItems, before)
                    if (beforeItemIndex != -1) listOfItems.add(beforeItemIndex, itemMoved)
                }
            }

        }
        // No redraw is sent here. The new order lives in the order fields that the next rebuild
        // sorts by.
        viewModelScope.launch {
            updateSortingOrderIntoDatabase()
        }
    }

    private fun getChartById(
        coingeckoId: String,
        selectCurrencyData: SelectCurrencyData
    ): CryptoChartData? {
        return selectCurrencyData.cryptoCharts.find {
            it.coingeckoId == coingeckoId
        }
    }

    /**
     * A missing rate formats as "0". The formatted base gets a "≈ " prefix and the fiat symbol.
     * For example, with symbol "$" the text becomes "≈ $" followed by the formatted rate. The
     * symbol stays empty until rates have arrived once.
     */
    private fun getPriceForCurrency(
        coingeckoId: String,
        selectCurrencyData: SelectCurrencyData
    ): FormattedResult {
        val exRate = selectCurrencyData.exchangeRates.find {
            it.currencyFullName == coingeckoId
        }?.rate ?: "0"

        return NumberFormatter.format(exRate).also {

            val value = it.formattedBase.value
            it.formattedBase.value =
                "≈ " + selectCurrencyData.fiatSymbol + value
        }
    }

    /**
     * Coins and headers share one numbering, so an order value is a position among all top-level
     * rows. Token rows and any other items get no order.
     */
    private fun ensureOrderOfCurrenciesAndTokens(
        orderChangeBlock: ((MutableList<SelectCurrencyItem>) -> Unit)? = null
    ) {
        // 1. create the structure in the original order
        val structure = createTopLevelItemsStructure(selectCurrencyData, true, false)
        // 2. apply the order changes if need
        orderChangeBlock?.invoke(structure)
        // 3. persist last order inside a main data
        structure.forEachIndexed { index, selectCurrencyItem ->
            when (selectCurrencyItem) {
                is CurrencyItem -> {
                    selectCurrencyItem.currency.order = index
                }
                is TokensItemHeader -> {
                    selectCurrencyItem.tokensEntity.order = index
                }
                else -> {}
            }
        }
    }

    /**
     * combine emits once both flows have emitted and again on each later emission of either one.
     * collect keeps this coroutine suspended until viewModelScope is cancelled. Each emission
     * carries over the in-memory order values, so a move that is not yet saved survives a reload.
     */
    private suspend fun updateCoins() {
        withContext(Dispatchers.Default) {
            combine(
                App.localDbInstance.currenciesDao().getAllCurrenciesFlow(),
                App.localDbInstance.tokensDao().getTokensFlow()
            ) { newCurrencies, newTokensEntity ->
                selectCurrencyData = selectCurrencyData.copy(
                    currencies = persistChangedOrdersForCurrencies(
                        selectCurrencyData.currencies,
                        newCurrencies
                    ),
                    tokensEntity = persistChangedOrderForTokens(
                        selectCurrencyData.tokensEntity,
                        newTokensEntity
                    )
                )
                sendSelectCurrencyItemsChangesToView()
            }.collect()
        }
    }

    private suspend fun updateTokens() {
        withContext(Dispatchers.Default) {
            // A null count is treated as 0, which selects the first-load path in
            // updateTokensFromRemoteIfNeed.
            val tokensCount = App.localDbInstance.tokensDao().getTokensCount()
            updateTokensFromRemoteIfNeed(tokensCount ?: 0)

            // Assigned directly, so the view gets no redraw here. dispatchTokens sets it back to
            // IDLE before it sends the list. An ERROR status is kept.
            if (selectCurrencyData.showTokensLoadStatus != TokenLoadStatus.ERROR)
                selectCurrencyData.showTokensLoadStatus = TokenLoadStatus.LOAD
            val boundTokens = mutableListOf<Token>()
            // Bound tokens of every platform are gathered into one list, which dispatchTokens
            // stores as the activated tokens.
            TokenPlatform.values().forEach {
                val tokens = App.localDbInstance.tokensDao().getAllBoundTokensList(it)
                boundTokens.addAll(tokens)
            }
            dispatchTokens(boundTokens)
        }
    }

    fun refreshCoins() {
        viewModelScope.launch {
            updateCoins()
        }
    }

    /**
     * Reloads cached tokens with icons and refreshes the platform entities while keeping their
     * in-memory order. It clears progress markers and filters the stored search results again
     * against the new cache. It then sets the activated tokens, redraws, and requests charts and
     * rates for every cached token.
     */
    private suspend fun dispatchTokens(activeTokens: MutableList<Token>) {
        val tokens = App.localDbInstance.tokensDao().getAllTokensList()
            .map { TokenWithIcon(it, getTokenIcon(it.contract)) }
        val tokensEntity = App.localDbInstance.tokensDao().getTokens()
        if (selectCurrencyData.showTokensLoadStatus == TokenLoadStatus.LOAD) {
            selectCurrencyData.showTokensLoadStatus = TokenLoadStatus.IDLE
        }
        selectCurrencyData.cachedTokens = tokens
        selectCurrencyData.tokensEntity =
            persistChangedOrderForTokens(selectCurrencyData.tokensEntity, tokensEntity)
        selectCurrencyData.tokensWithProgress.clear()
        // Only the side effect matters here: searchedTokens is replaced, so tokens that are now
        // cached are no longer listed twice. The returned list is discarded.
        if (selectCurrencyData.searchedTokens.isNullOrEmpty().not()) {
            filterNewSearchedTokens(selectCurrencyData.searchedTokens ?: emptyList())
        }
        selectCurrencyData.activatedTokens = activeTokens
        sendSelectCurrencyItemsChangesToView()
        val coingeckoIds = tokens.map { it.token.coinGeckoId }
        updateCachedInDatabaseCharts(coingeckoIds)
        updateExchangeRates(coingeckoIds)
    }

    /**
     * Writes the whole coin list and every platform entity so their order fields reach the
     * database. When currencies is null it returns before saving any token entity.
     */
    internal suspend fun updateSortingOrderIntoDatabase() {
        val currencies = selectCurrencyData.currencies ?: return
        App.localDbInstance.currenciesDao().addCurrencyList(currencies)

        selectCurrencyData.tokensEntity?.forEach {
            App.localDbInstance.tokensDao().saveTokens(it)
        }
    }

    /**
     * Mutates the objects in the new list: a coin whose title also exists in the old list takes
     * the old order. For example, old BTC order 3 and new BTC order 0 give 3. New titles keep
     * their database order. A null old list returns the new one unchanged.
     */
    internal fun persistChangedOrdersForCurrencies(
        oldCurrencies: List<Currency>?,
        newCurrencies: List<Currency>
    ): List<Currency> {
        if (oldCurrencies == null) return newCurrencies
        newCurrencies.onEach { newCurrency ->
            val oldCurrency = oldCurrencies.find {
                it.title == newCurrency.title
            }
            if (oldCurrency != null) newCurrency.order = oldCurrency.order
        }
        return newCurrencies
    }

    /**
     * Same rule as for coins, but entities are matched by platform. A null new list is returned as
     * null.
     */
    internal fun persistChangedOrderForTokens(
        oldTokensEntity: List<TokensEntity>?,
        newTokensEntity: List<TokensEntity>?
    ): List<TokensEntity>? {

        if (oldTokensEntity == null) return newTokensEntity
        newTokensEntity?.onEach { newEntity ->
            val oldEntity = oldTokensEntity.find { it.platform == newEntity.platform }
            if (oldEntity != null) newEntity.order = oldEntity.order
        }
        return newTokensEntity
    }

    /**
     * Merges by currencyFullName: an old entry is dropped when the new batch holds the same name,
     * and others stay. For example, old [x, y] and new [y'] give [x, y']. A null fiat currency
     * leaves an empty symbol.
     */
    internal fun setExchangeRatesToSelectCurrencyData(
        exchangeRateEntities: List<ExchangeRateEntity>,
        fiatCurrency: FiatCurrency?
    ) {
        val rates = selectCurrencyData.exchangeRates.apply {
            removeAll { old ->
                exchangeRateEntities.any { it.currencyFullName == old.currencyFullName }
            }
            addAll(exchangeRateEntities)
        }

        selectCurrencyData.exchangeRates = rates
        selectCurrencyData.fiatSymbol = fiatCurrency?.symbol ?: ""
    }

    /**
     * searchText is expected in lower case, as tryFilterCurrencies prepares it. A coin matches
     * when its title or the full name derived from that title contains the text as a substring.
     */
    private fun searchInCurrencies(
        currencies: List<Currency>,
        searchText: String
    ): MutableList<Currency> {
        return currencies.filter {
            it.title.lowercase(Locale.ROOT).contains(searchText) ||
                    it.title.getCurrencyFullNameByShortTitle()
                        .lowercase(Locale.ROOT).contains(searchText)
        }.toMutableList()
    }

    /**
     * A token matches on a substring of its title, full name or contract.
     */
    private fun searchInTokens(
        tokens: List<TokenWithIcon>,
        searchText: String
    ): MutableList<TokenWithIcon> {
        return tokens.filter {
            it.token.title.lowercase(Locale.ROOT).contains(searchText) ||
                    it.token.fullName.lowercase(Locale.ROOT)
                        .contains(searchText) ||
                    it.token.contract.lowercase(Locale.ROOT).contains(searchText)
        }.toMutableList()
    }

    /**
     * A blank query clears the search results and collapses the platforms. If the status was LOAD,
     * switching it to IDLE does the redraw; otherwise a plain redraw runs. A non-blank query
     * expands all platforms, shows progress and asks the remote search.
     */
    private fun fetchSearchTokensFromRemote(query: String) {
        if (query.isBlank()) {
            selectCurrencyData.searchedTokens = null
            selectCurrencyData.allTokensExpanded = false
            if (selectCurrencyData.showTokensLoadStatus == TokenLoadStatus.LOAD)
                sendTokenLoadStatusToView(TokenLoadStatus.IDLE)
            else sendSelectCurrencyItemsChangesToView()
            return
        }

        selectCurrencyData.allTokensExpanded = true
        // If the empty-search view is showing, the list is only redrawn and the status does not
        // switch to LOAD.
        if (showEmptySearchLiveData.value == true) {
            sendSelectCurrencyItemsChangesToView()
        } else sendTokenLoadStatusToView(TokenLoadStatus.LOAD)

        TokenManager.searchTokensOnRemote(query) { result ->
            when (result) {
                is NetworkResult.Success -> inMainThread {
                    // results of an outdated query are ignored
                    if (query != searchText) return@inMainThread
                    // Only tokens not already cached are kept, and icons and charts are then
                    // loaded just for those.
                    val newTokens = dispatchNewSearchedTokens(result.data)
                    loadIconsForNewSearchedTokens(newTokens)
                    loadChartsForNewSearchedTokens(newTokens)
                }
                is NetworkResult.Failure -> {
                    logNetworkResultIfError(result)
                    inMainThread {
                        // The failure is logged for every query, but ERROR is shown only when the
                        // query is still the current text.
                        if (query == searchText) sendTokenLoadStatusToView(TokenLoadStatus.ERROR)
                    }
                }
            }
        }
    }

    /**
     * Wraps each found token with a null icon, keeps the ones not cached, and stores them as
     * search results. IDLE is assigned directly and the following call redraws once. Returns the
     * tokens that were kept.
     */
    internal fun dispatchNewSearchedTokens(tokens: List<Token>): List<Token> {
        val tokenModels =
            ArrayList<TokenWithIcon>()
                .also { list ->
                    tokens.forEach { token ->
                        TokenWithIcon(
                            token = token,
                            icon = null
                        )
                            .also { list.add(it) }
                    }
                }

        val filteredTokens = filterNewSearchedTokens(tokenModels)

        selectCurrencyData.showTokensLoadStatus = TokenLoadStatus.IDLE
        sendSelectCurrencyItemsChangesToView()
        return filteredTokens
    }

    /**
     * Drops found tokens whose title and platform match a cached token, then replaces
     * searchedTokens. For example, results [X on P, Y on P] with X cached store [Y] and return Y's
     * token.
     */
    private fun filterNewSearchedTokens(
        tokens: List<TokenWithIcon>
    ): MutableList<Token> {

        val tokensList = selectCurrencyData.cachedTokens?.map { it.token } ?: emptyList()

        val searchedTokens = tokens
            .filterNot { foundedToken ->
                tokensList.find {
                    it.title == foundedToken.token.title && it.platform == foundedToken.token.platform
                } != null
            }

        selectCurrencyData.searchedTokens = searchedTokens.toMutableList()

        return searchedTokens.map { it.token }.toMutableList()

    }

    /**
     * Charts come from the memory cache by coinGeckoId. Each non-null chart is merged and posted
     * separately.
     */
    internal fun loadChartsForNewSearchedTokens(tokens: List<Token>) {
        CurrencyManager.newInstance().getMemoryCachedCharts(tokens.map {
            it.coinGeckoId
        }) { cryptoChartModel ->
            cryptoChartModel?.let { chart ->
                sendChartsChangesToView(chart)
            }
        }
    }

    /**
     * Each icon result is matched by title and platform against the current searchedTokens, set in
     * place, and followed by a redraw. An icon whose token is gone from newer results is dropped.
     */
    internal fun loadIconsForNewSearchedTokens(tokens: List<Token>) {
        TokenManager.loadMemoryCachedIconsForTokensList(tokens) { result ->
            val tokenToNewIcon = selectCurrencyData.searchedTokens
                ?.find { it.token.title == result.token.title && it.token.platform == result.token.platform }
            tokenToNewIcon?.let { foundedToken ->
                foundedToken.icon = result.icon
                sendSelectCurrencyItemsChangesToView()
            }
        }
    }

    /**
     * Without search text, a copy with searchedTokens set to null is returned, so remote results
     * are never shown. With text, coins and cached tokens are filtered by the lowercased input,
     * and searchedTokens are kept as they are.
     */
    private fun tryFilterCurrencies(): SelectCurrencyData {
        return if (searchText.isNullOrEmpty().not()) {

            val searchInput = searchText?.lowercase(Locale.ROOT) ?: return selectCurrencyData

            selectCurrencyData.copy().also {
                it.currencies = selectCurrencyData.currencies?.let { currencies ->
                    searchInCurrencies(currencies, searchInput)
                } ?: mutableListOf()

                it.cachedTokens = selectCurrencyData.cachedTokens?.let { cachedTokens ->
                    searchInTokens(cachedTokens, searchInput)
                } ?: mutableListOf()
            }

        } else selectCurrencyData.copy().apply { searchedTokens = null }
    }
}
