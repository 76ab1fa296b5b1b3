/*
 * Builds the list a buy bottom sheet shows for picking a coin or token, split into items the user
 * already has (selected) and items offered for buying (other), each group under a header, with
 * collapsible token sections per platform. onInitLifecycleFlow loads both groups through the buy
 * interactor, converts them into SCurrencyItem lists held in this ViewModel, assembles
 * currencyDataList in a fixed section order, sets each item's weekly price direction and publishes
 * the list on initDataFlow. Header taps, search text and clicks then rebuild or edit that same
 * list in place and publish copies on currencyDataFlow. A click on a hidden item first unhides it
 * in local storage and the hide settings; any other click goes to onItemClick.
 */
package com.dradavia.wallet.liteui.dialog.buy

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.dialog.buy.adapters.ItemType
import com.dradavia.wallet.liteui.dialog.buy.interactor.IBuyCurrencyInteractor
import com.dradavia.wallet.liteui.dialog.buy.types.BalanceChangeDirection
import com.dradavia.wallet.liteui.dialog.buy.types.ErrorUiData
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem
import com.dradavia.wallet.liteui.dialog.buy.types.toCryptoCurrency
import com.dradavia.wallet.liteui.dialog.trade.sell.TradeFlowCurrencyHolder
import com.dradavia.wallet.liteui.wallet.interactor.CurrencyInteractor
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.getCurrencyFullNameByShortTitle
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.helper.numbers.NumberFormatter
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.payment.provider.OperationCryptoProviderType
import com.dradavia.wallet.model.sp.SpModuleLite
import com.dradavia.wallet.model.sp.isHide
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.WalletCheckedState
import com.dradavia.wallet.model.util.platformDrawableIdLite
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.TokenWithIcon
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.dradavia.wallet.model.util.web.currency.CurrencyMarketDto
import com.dradavia.wallet.model.util.web.tokens.TokenDetailsDto
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import java.math.BigDecimal
import java.util.EnumMap
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The cached lists and currencyDataList are plain mutable collections that are changed in place by
 * many methods, so every change to them should finish before the next emit reads them.
 */
class BuyChooseCurrencyBottomSheetVm : ViewModel() {

    /**
     * Resolved on first use. Every load, price lookup and wallet creation in this class goes
     * through this one interactor.
     */
    private val buyCurrencyInteractor by lazy { IBuyCurrencyInteractor.INSTANCE }

    /**
     * Stays null until the first load finishes. emitInitialData stores currencyDataList itself
     * here, not a copy, so later in-place edits to that list are also visible through this value.
     */
    private val _initDataFlow = MutableStateFlow<List<SCurrencyItem>?>(null)
    val initDataFlow = _initDataFlow.asStateFlow()
    /**
     * Receives either a fresh LinkedList copy of currencyDataList or a search result list.
     * Rebuilds and header toggles therefore do not hand out the list this class keeps editing.
     */
    private val _currencyDataFlow = MutableStateFlow<List<SCurrencyItem>?>(null)
    val currencyDataFlow = _currencyDataFlow.asStateFlow()
    /**
     * Internal so other code in the module can set it. It holds the last clicked item and is reset
     * to null by invalidateObservers.
     */
    internal val _currencyItemClickedFlow = MutableStateFlow<SCurrencyItem?>(null)
    val currencyItemClickedFlow = _currencyItemClickedFlow.asStateFlow()
    /**
     * Holds wallet creation error data for the UI. invalidateObservers sets it back to null on
     * each init.
     */
    internal val _walletCreationResultFlow = MutableStateFlow<ErrorUiData?>(null)
    val walletCreationResultFlow = _walletCreationResultFlow.asStateFlow()
    /**
     * True only when a non-blank search leaves nothing to show. It is set to false again only when
     * the search text becomes blank.
     */
    private val _searchResultErrorFlow = MutableStateFlow(false)
    val searchResultErrorFlow = _searchResultErrorFlow.asStateFlow()
    /**
     * Buffered channels exposed through receiveAsFlow deliver each Bundle once to a single
     * collector. A StateFlow would instead replay the last dialog request to every new collector.
     */
    internal val _openFiatDialogFlow = Channel<Bundle>(Channel.BUFFERED)
    val openFiatDialogFlow = _openFiatDialogFlow.receiveAsFlow()
    internal val _openErrorDialogFlow = Channel<Bundle>(Channel.BUFFERED)
    val openErrorDialogFlow = _openErrorDialogFlow.receiveAsFlow()

    /**
     * The rows in display order: headers, coins and tokens. It is rebuilt by
     * invalidateCurrencyDataList and by the search path, and edited in place by the two token
     * header handlers.
     */
    private val currencyDataList: MutableList<SCurrencyItem> = LinkedList()
    /**
     * Tokens the user already has, grouped by platform and sorted by order within each platform.
     * updateSelectedItems also appends to these lists.
     */
    private val selectedTokens = EnumMap<TokenPlatform, MutableList<SCurrencyItem.TokenItem>>(TokenPlatform::class.java)
    /**
     * Coins the user already has, sorted ascending by order. updateSelectedItems appends new ones
     * at the end.
     */
    private val selectedCurrencies = mutableListOf<SCurrencyItem.CurrencyItem>()
    /**
     * Tokens offered for buying, grouped by platform in the order the interactor returned them.
     */
    private val otherTokens = EnumMap<TokenPlatform, MutableList<SCurrencyItem.TokenItem>>(TokenPlatform::class.java)
    private val otherCurrencies = mutableListOf<SCurrencyItem.CurrencyItem>()
    /**
     * The most recent init load, kept so that a repeated init can cancel it and wait for it to
     * end.
     */
    private var loadJob: Job? = null

    /**
     * Created on first use. It is only used to ask whether the buy provider supports the default
     * fiat currency.
     */
    internal val currencyInteractor by lazy { CurrencyInteractorFactory() }

    /**
     * Appends the other-coins header and then every offered coin whose title is not already among
     * the selected coins. For example, with selected titles A and B and offered titles B and C,
     * only C follows the header. When nothing is offered, no header is added.
     */
    private fun addOtherCurrencies() {
        if (otherCurrencies.isNotEmpty()) {
            addOtherCurrenciesHeader()
            otherCurrencies.forEach { otherCurrency ->
                selectedCurrencies.none { selectedCurrency ->
                    selectedCurrency.title == otherCurrency.title
                }.let { addToDataList -> if (addToDataList) currencyDataList.add(otherCurrency) }
            }
        }
    }

    private fun addOtherCurrenciesHeader() {
        currencyDataList.add(SCurrencyItem.OtherCurrencyItemHeader)
    }

    /**
     * Goes through platforms in enum order. For each platform with offered tokens it appends a
     * header, then the tokens not already selected, unless that header counts as collapsed. Each
     * rebuild clears currencyDataList first, so the collapse check finds the header just appended
     * with isCollapsed = true, and tokens are added only when forceExpand is true. Afterwards the
     * final row is marked isLastItem if it is a header. The list is never empty at that point,
     * because addSelectedCurrencies runs earlier and always adds its header.
     */
    private fun addOtherTokens(forceExpand: Boolean = false) {
        TokenPlatform.values().forEach { platform ->
            otherTokens[platform]?.let { list->
                if (list.isNotEmpty()) {
                    addOtherTokensHeader(platform)
                    if (!isTokensHeaderCollapsed(ItemType.TOKEN_HEADER_OTHER, platform) || forceExpand) {
                        setTokensHeaderExpanded(ItemType.TOKEN_HEADER_OTHER)
                        otherTokens[platform]?.forEach { otherToken ->
                            selectedTokens[platform]?.find { selectedTokens ->
                                selectedTokens.title == otherToken.title
                            }.let { addToDataList -> if (addToDataList == null) currencyDataList.add(otherToken) }
                        }
                    }
                }
            }
        }
        (currencyDataList.last() as? SCurrencyItem.TokensOtherItem)?.isLastItem = true
    }

    /**
     * New token headers always start collapsed. Both the collapse check and
     * setTokensHeaderExpanded depend on this starting state.
     */
    private fun addOtherTokensHeader(tokenPlatform: TokenPlatform) {
        currencyDataList.add(
            SCurrencyItem.TokensOtherItem(
                iconLogo = tokenPlatform.platformDrawableIdLite,
                isCollapsed = true,
                tokenPlatform = tokenPlatform
            )
        )
    }

    /**
     * The header is added even when no selected coin is also offered, so the section can be left
     * with just its header. filterSelectedCurrencies keeps only selected coins that also appear in
     * otherCurrencies.
     */
    private fun addSelectedCurrencies() {
        addSelectedCurrenciesHeader()
        currencyDataList.addAll(filterSelectedCurrencies())
    }

    private fun addSelectedCurrenciesHeader() {
        currencyDataList.add(SCurrencyItem.SelectedCurrencyItemHeader)
    }

    /**
     * Like addOtherTokens, but for the user's tokens. The platform header shows how many of that
     * platform's selected tokens are also offered. The tokens themselves are added only when the
     * header counts as expanded or forceExpand is true.
     */
    private fun addSelectedTokens(forceExpand: Boolean = false) {
        TokenPlatform.values().forEach { platform ->
            selectedTokens[platform]?.let { list ->
                if (list.isNotEmpty()) {
                    val activeTokens = filterSelectedTokens(platform)
                    addSelectedTokensHeader(activeTokens.size, platform)
                    if (!isTokensHeaderCollapsed(ItemType.TOKEN_HEADER_SELECTED, platform) || forceExpand) {
                        setTokensHeaderExpanded(ItemType.TOKEN_HEADER_SELECTED)
                        currencyDataList.addAll(activeTokens)
                    }
                }
            }
        }
        (currencyDataList.last() as? SCurrencyItem.TokensSelectorItem)?.isLastItem = true
    }

    /**
     * A platform whose selected tokens are all not offered gets no header at all, so its section
     * disappears.
     */
    private fun addSelectedTokensHeader(activeTokensCount: Int, tokenPlatform: TokenPlatform) {
        if (activeTokensCount == 0) return
        currencyDataList.add(
            SCurrencyItem.TokensSelectorItem(
                iconLogo = tokenPlatform.platformDrawableIdLite,
                isCollapsed = true,
                activeTokensCount = activeTokensCount,
                tokenPlatform = tokenPlatform
            )
        )
    }

    /**
     * Search uses a flat layout with no platform headers: the selected header, selected coins, all
     * selected tokens, the other header, the remaining offered coins and then the remaining
     * offered tokens. removeMargins is set on every token row. The caller has to clear
     * currencyDataList first, because this method only appends.
     */
    private fun constructDataListForSearchResult() {
        addSelectedCurrenciesHeader()
        currencyDataList.addAll(filterSelectedCurrencies())
        currencyDataList.addAll(filterSelectedTokens(removeMargins = true))
        addOtherCurrenciesHeader()
        currencyDataList.addAll(filterOtherCurrencies())
        currencyDataList.addAll(filterOtherTokens(removeMargins = true))
    }

    /**
     * Appends to selectedCurrencies instead of replacing it, which is why invalidateCaches has to
     * run before each load.
     */
    private suspend fun convertToCurrencyItem(currencies: List<Currency>) {
        currencies.map { toCurrencyItem(it) }.sortedBy { it.order }.toCollection(selectedCurrencies)
    }

    /**
     * Sorting by order happens before grouping, so each platform's list stays in ascending order.
     * A platform gets its own list the first time one of its tokens appears.
     */
    private suspend fun convertToErcTokenItem(tokensWithIcon: List<TokenWithIcon>) {
        tokensWithIcon.map { toErcTokenItem(it) }.sortedBy { it.order }.forEach { token ->
            if (selectedTokens[token.tokenPlatform] == null)
                selectedTokens[token.tokenPlatform] = mutableListOf()
            selectedTokens[token.tokenPlatform]?.add(token)
        }
    }

    /**
     * Offered coins start unchecked, and their direction is set to UP as a placeholder.
     * getBalanceChangePercentage later replaces that direction for the rows that end up in
     * currencyDataList.
     */
    private suspend fun convertToOtherCurrencies(currencyDetails: List<CurrencyDto>) {
        currencyDetails.map { currencyDto ->
            SCurrencyItem.CurrencyItem(
                title = getCurrencyFullNameByShortTitle(currencyDto.code),
                currencyCode = currencyDto.code,
                coingeckoId = currencyDto.coingeckoId,
                iconLogoId = getIconByTitleCurrency(currencyDto.code),
                prise = buyCurrencyInteractor.getPrice(currencyDto.code),
                balanceChangeDirection = BalanceChangeDirection.UP,
                walletCheckedState = WalletCheckedState.UNCHECKED,
                isLastItemInList = false
            )
        }.toCollection(otherCurrencies)
    }

    /**
     * Exchange rates are fetched once for all offered tokens and shared by every price label. A
     * missing name or coingeckoId becomes an empty string.
     */
    private suspend fun convertToOtherTokens(tokenDetails: List<TokenDetailsDto>) {
        val exchangeRates = buyCurrencyInteractor.loadMissingExchangeRatesForTokens(tokenDetails)
        tokenDetails.forEach { tokenDetail ->
            val tokenPriceLabel = getPriceLabel(exchangeRates, tokenDetail.coingeckoId.orEmpty())

            SCurrencyItem.TokenItem(
                title = tokenDetail.name ?: "",
                tokenCode = tokenDetail.code,
                coingeckoId = tokenDetail.coingeckoId.orEmpty(),
                tokenPlatform = tokenDetail.platformDto.toTokenPlatform(),
                iconLogoPath = tokenDetail.imageSmall,
                iconLogoColor = null,
                prise = tokenPriceLabel,
                balanceChangeDirection = BalanceChangeDirection.UP,
                tokenContract = tokenDetail.contract,
                walletCheckedState = WalletCheckedState.UNCHECKED,
                isLastItemInList = false
            ).run {
                // The icon is set after the item is built, because it comes from a separate
                // interactor call.
                iconLogo = buyCurrencyInteractor.getCryptoTokenIcon(tokenDetail)

                // Gets the platform's list or creates it. Storing it back makes sure a newly
                // created list is kept in the map.
                val itemHost = otherTokens[tokenPlatform] ?: mutableListOf()
                itemHost.add(this)
                otherTokens[tokenPlatform] = itemHost
            }
        }
    }

    /**
     * Switches to Dispatchers.Default and sets the clicked item inside runCatching. The result is
     * success(true), or a failure carrying the exception; the shown caller ignores it.
     */
    private suspend fun emitCurrencyItemClickFlow(item: SCurrencyItem): Result<Boolean> = withContext(Dispatchers.Default) {
        return@withContext runCatching {
            _currencyItemClickedFlow.value = item
            true
        }
    }

    /**
     * Publishes the live list, not a copy. Only the first load uses this path.
     */
    private fun emitInitialData() {
        _initDataFlow.value = currencyDataList
    }

    /**
     * Copying into a new LinkedList gives collectors a list that this class will not change
     * afterwards.
     */
    private fun emitInvalidatedData() {
        _currencyDataFlow.value = LinkedList<SCurrencyItem>().apply { addAll(currencyDataList) }
    }

    /**
     * The item is stored in TradeFlowCurrencyHolder before any database lookup, so it is set even
     * when a lookup below returns early. For a coin, the hide flag is removed from SpModuleLite
     * and the stored entity is written back. If the coin is not in the database, neither step
     * happens.
     */
    private suspend fun enableCurrency(item: SCurrencyItem) {
        when (item) {
            is SCurrencyItem.CurrencyItem -> {
                TradeFlowCurrencyHolder.openWalletCurrency = item.toCryptoCurrency()
                val effectedCurrency = App.localDbInstance.currenciesDao().getCurrencyByTitle(item.code.orEmpty()) ?: return
                SpModuleLite.removeHideCurrency(SpModuleLite.SpCoin(code = item.code.orEmpty()))
                App.localDbInstance.currenciesDao().updateCurrency(effectedCurrency)
            }
            is SCurrencyItem.TokenItem -> {
                // For a token, the platform's gas currency is unhidden first. If that currency is
                // missing from the database, the method returns before the token itself is
                // touched.
                TradeFlowCurrencyHolder.openWalletCurrency = item.toCryptoCurrency()
                // The platform's gas currency has to be visible as well
                var effectedCurrency = App.localDbInstance.currenciesDao().getCurrencyByTitle(item.tokenPlatform.toGasTankCurrencyString()) ?: return
                SpModuleLite.removeHideCurrency(SpModuleLite.SpCoin(code = effectedCurrency.title))
                App.localDbInstance.currenciesDao().updateCurrency(effectedCurrency)
                // If the token is not found, the method returns after the gas currency has already
                // been updated. The token's hide flag is cleared only when tokenCode is not null,
                // but updateToken runs either way.
                val effectedToken = App.localDbInstance.tokensDao().getTokenByTitle(item.code.orEmpty(), item.tokenPlatform) ?: return
                item.tokenCode?.let { tokenCode ->
                    SpModuleLite.removeHideToken(SpModuleLite.SpCoin(code = tokenCode, platform = item.tokenPlatform))
                }
                App.localDbInstance.tokensDao().updateToken(effectedToken)
            }
            else -> {}
        }
    }

    // Drops section headers that are left without entries
    private fun filterHeadersFromSearchResult(list: MutableList<SCurrencyItem>) {
        // Three passes, traced: [selected header, other header] becomes empty. A trailing header
        // is removed, so [selected header, X, other header] becomes [selected header, X], and a
        // lone selected header leaves an empty list. A selected header directly followed by the
        // other header is removed, so [selected header, other header, Y] becomes [other header,
        // Y].
        if (list.size == 2 && list.first().itemType == ItemType.HEADER_SELECTED && list[1].itemType == ItemType.HEADER_OTHER) {
            list.clear()
            return
        }
        if (list.lastOrNull()?.itemType == ItemType.HEADER_SELECTED || list.lastOrNull()?.itemType == ItemType.HEADER_OTHER) {
            list.removeLast()
        }
        if (list.size > 1 && list.first().itemType == ItemType.HEADER_SELECTED && list[1].itemType == ItemType.HEADER_OTHER) {
            list.removeFirst()
            return
        }
    }

    /**
     * Returns the same coins addOtherCurrencies would add, but without a header, for the flat
     * search layout.
     */
    private fun filterOtherCurrencies(): MutableList<SCurrencyItem> {
        val filteredList = mutableListOf<SCurrencyItem>()
        otherCurrencies.forEach { otherCurrency ->
            selectedCurrencies.none { selectedCurrency ->
                selectedCurrency.title == otherCurrency.title
            }.let { addToDataList -> if (addToDataList) filteredList.add(otherCurrency) }
        }
        return filteredList
    }

    /**
     * With a platform, it delegates to the per-platform filter, which also marks the last row.
     * Without one, it goes through all platforms and does not set isLastItemInList. removeMargins
     * is written onto the shared token items, so the value stays on them until it is set again.
     */
    private fun filterOtherTokens(platform: TokenPlatform? = null, removeMargins: Boolean = false): MutableList<SCurrencyItem.TokenItem> {
        val filteredList = mutableListOf<SCurrencyItem.TokenItem>()
        if (platform != null) filteredList.addAll(filterOtherTokensByPlatform(platform, removeMargins))
        else {
            TokenPlatform.values().forEach { platform ->
                otherTokens[platform]?.forEach { otherToken ->
                    selectedTokens[platform]?.find { selectedTokens ->
                        selectedTokens.title == otherToken.title
                    }.let { addToDataList ->
                        if (addToDataList == null) {
                            otherToken.removeMargins = removeMargins
                            filteredList.add(otherToken)
                        }
                    }
                }
            }
        }
        return filteredList
    }

    /**
     * Keeps the platform's offered tokens that are not selected, matching by title. Only the last
     * kept token is set to isLastItemInList = true; earlier ones are not reset to false.
     */
    private fun filterOtherTokensByPlatform(platform: TokenPlatform, removeMargins: Boolean = false): MutableList<SCurrencyItem.TokenItem> {
        val filteredList = mutableListOf<SCurrencyItem.TokenItem>()
        otherTokens[platform]?.forEach { otherToken ->
            selectedTokens[platform]?.find { selectedTokens ->
                selectedTokens.title == otherToken.title
            }.let { addToDataList ->
                if (addToDataList == null) {
                    otherToken.removeMargins = removeMargins
                    filteredList.add(otherToken)
                }
            }
        }
        filteredList.lastOrNull()?.isLastItemInList = true
        return filteredList
    }

    /**
     * Matching ignores case and uses contains. Coins match on title or code, and tokens also match
     * on coingeckoId. For example, "ab" matches a code "XABC". Only the two section headers are
     * kept; platform headers are dropped.
     */
    private fun filterSearchTextResults(searchText: String): MutableList<SCurrencyItem> =
        mutableListOf<SCurrencyItem>().apply {
            currencyDataList.forEach { currencyItem ->
                when (currencyItem) {
                    is SCurrencyItem.CurrencyItem -> {
                        if (currencyItem.itemTitle.contains(searchText, true) ||
                            currencyItem.code?.contains(searchText, true) == true
                        ) {
                            add(currencyItem)
                        }
                    }
                    is SCurrencyItem.TokenItem -> {
                        if (currencyItem.itemTitle.contains(searchText, true) ||
                            currencyItem.code?.contains(searchText, true) == true ||
                            currencyItem.coingeckoId.contains(searchText, true)
                        ) {
                            add(currencyItem)
                        }
                    }
                    else -> {
                        if (currencyItem.itemType == ItemType.HEADER_SELECTED ||
                            currencyItem.itemType == ItemType.HEADER_OTHER
                        ) {
                            add(currencyItem)
                        }
                    }
                }
            }
        }

    // Keeps only the selected currencies that are also offered for buying
    private fun filterSelectedCurrencies(): MutableList<SCurrencyItem.CurrencyItem> {
        // Matching is by title, and the order of selectedCurrencies is kept.
        val filteredList = mutableListOf<SCurrencyItem.CurrencyItem>()
        selectedCurrencies.forEach { selectedCurrency ->
            otherCurrencies.find { otherCurrency ->
                otherCurrency.title == selectedCurrency.title
            }.let { addToDataList -> if (addToDataList != null) filteredList.add(selectedCurrency) }
        }
        return filteredList
    }

    private fun filterSelectedTokens(platform: TokenPlatform? = null, removeMargins: Boolean = false): MutableList<SCurrencyItem.TokenItem> {
        val filteredList = mutableListOf<SCurrencyItem.TokenItem>()
        if (platform != null) filteredList.addAll(filterSelectedTokensByPlatform(platform, removeMargins))
        else {
            TokenPlatform.values().forEach { platform ->
                selectedTokens[platform]?.forEach { selectedToken ->
                    otherTokens[platform]?.find { otherToken ->
                        otherToken.title == selectedToken.title
                    }.let { addToDataList ->
                        if (addToDataList != null) {
                            selectedToken.removeMargins = removeMargins
                            filteredList.add(selectedToken)
                        }
                    }
                }
                filteredList.apply { lastOrNull()?.isLastItemInList = true }
            }
        }
        return filteredList
    }

    /**
     * Keeps the platform's selected tokens that are also offered, sets removeMargins on them, and
     * marks only the last kept one as last.
     */
    private fun filterSelectedTokensByPlatform(platform: TokenPlatform, removeMargins: Boolean = false): MutableList<SCurrencyItem.TokenItem> {
        val filteredList = mutableListOf<SCurrencyItem.TokenItem>()
        selectedTokens[platform]?.forEach { selectedToken ->
            otherTokens[platform]?.find { otherToken ->
                otherToken.title == selectedToken.title
            }.let { addToDataList ->
                if (addToDataList != null) {
                    selectedToken.removeMargins = removeMargins
                    filteredList.add(selectedToken)
                }
            }
        }
        filteredList.lastOrNull()?.isLastItemInList = true
        return filteredList
    }

    /**
     * The order matters: the full flat list is built into currencyDataList, that list is filtered
     * by the text, and then empty headers are dropped from the result. The run receiver is Unit
     * and is not used.
     */
    private fun findText(text: String) = constructDataListForSearchResult().run {
        filterSearchTextResults(text).apply {
            filterHeadersFromSearchResult(this)
            // StateFlow skips a value equal to its current one. Setting null first makes sure a
            // result equal to the previous search is still delivered.
            _currencyDataFlow.value = null
            _currencyDataFlow.value = this
            // An empty result after header cleanup raises the search error.
            _searchResultErrorFlow.value = isEmpty()
        }
    }

    /**
     * Coins are matched by the CoinGecko id derived from their code, and tokens by their
     * coingeckoId. A missing entry or an unparsable weekly percentage counts as zero. Traced:
     * "-1.5" gives DOWN, while "0", "2" or no entry give UP.
     */
    private fun getBalanceChangeDirection(result: List<CurrencyMarketDto>, currencyItem: SCurrencyItem) {
        when (currencyItem) {
            is SCurrencyItem.CurrencyItem -> {
                val percentage = result.find { currencyMarketDto ->
                    currencyMarketDto.currency == currencyItem.code?.let { getCurrencyCoinGeckoID(it) }
                }?.percentageWeek?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                if (percentage >= BigDecimal.ZERO) {
                    currencyItem.balanceChangeDirection = BalanceChangeDirection.UP
                } else currencyItem.balanceChangeDirection = BalanceChangeDirection.DOWN
            }
            is SCurrencyItem.TokenItem -> {
                val percentage = result.find { currencyMarketDto ->
                    currencyMarketDto.currency == currencyItem.coingeckoId
                }?.percentageWeek?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                if (percentage >= BigDecimal.ZERO) {
                    currencyItem.balanceChangeDirection = BalanceChangeDirection.UP
                } else currencyItem.balanceChangeDirection = BalanceChangeDirection.DOWN
            }
            else -> {}
        }
    }

    /**
     * Ids come only from the offered coins and tokens and are gathered into a set, so duplicates
     * are sent once. A coin without a code adds an empty id. If the request fails, the list is
     * empty and every row gets UP. Only rows currently in currencyDataList are updated, so tokens
     * under collapsed headers keep their previous direction.
     */
    private suspend fun getBalanceChangePercentage() {
        val currencyIds = mutableSetOf<String>()
        otherCurrencies.forEach { otherCurrency -> currencyIds.add(otherCurrency.code?.let { getCurrencyCoinGeckoID(it) }.orEmpty()) }
        otherTokens.forEach { otherToken -> otherToken.value.forEach { currencyIds.add(it.coingeckoId) } }
        val defaultFiatCurrencyTitle = FiatCurrencyManager.getDefaultFiatCurrency()?.title.orEmpty()
        val currencyBalanceChanges = runCatching {
            buyCurrencyInteractor.getBalancePercentage(currencyIds.toList(), defaultFiatCurrencyTitle)
        }.getOrElse { emptyList() }
        currencyDataList.forEach { currencyDataItem -> getBalanceChangeDirection(currencyBalanceChanges, currencyDataItem) }
    }

    /**
     * Formats the rate string through NumberFormatter and then prefixes the formatted base with a
     * fixed marker and the default fiat symbol. With no default fiat, the symbol is empty and
     * getRate returns "".
     */
    private suspend fun getPriceLabel(exchangeRates: List<ExchangeRateEntity>, currencyCode: String): FormattedResult {
        val defaultFiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
        val fiatCurrencySymbol = defaultFiatCurrency?.symbol ?: ""
        return NumberFormatter.format(getRate(exchangeRates, currencyCode, defaultFiatCurrency)).apply {
            formattedBase.value = "\u2248 $fiatCurrencySymbol${formattedBase.value}"
        }
    }

    // Prefers the stored rate and falls back to the given exchange rates
    private suspend fun getRate(exchangeRates: List<ExchangeRateEntity>, currencyCode: String, defaultFiatCurrency: FiatCurrency?): String {
        // With no default fiat currency, the result is "". The database rate for the code and fiat
        // title wins. Otherwise an entry whose currencyFullName equals the code is used, and if
        // neither exists the result is "".
        val fiatCurrencyTitle = defaultFiatCurrency?.title ?: return ""
        val exchangeRate = App.localDbInstance.currenciesDao().getExchangeRateForCode(currencyCode, fiatCurrencyTitle)
            ?: exchangeRates.find { it.currencyFullName == currencyCode }
            ?: return ""
        return exchangeRate.rate
    }

    /**
     * Launched in viewModelScope, so the wallet creation call is cancelled when the ViewModel is
     * cleared.
     */
    internal fun handleCreateWalletClick(item: SCurrencyItem) {
        viewModelScope.launch {
            tryCreateWallet(item)
        }
    }

    /**
     * isCollapsed is read as the state to apply. When it is true, the platform's offered rows that
     * are not selected are removed by title and platform, and the list is emitted. Otherwise the
     * same filtered tokens are inserted right after the header, which must already be in
     * currencyDataList, and the list is emitted only if something was inserted.
     */
    internal fun handleOtherTokensHeader(item: SCurrencyItem.TokensOtherItem) {
        if (item.isCollapsed) {
            otherTokens[item.tokenPlatform]?.filter { otherToken ->
                selectedTokens[item.tokenPlatform]?.find { selectedToken -> selectedToken.title == otherToken.title } == null
            }?.forEach { token ->
                currencyDataList.removeAll { listItem ->
                    listItem is SCurrencyItem.TokenItem && listItem.title == token.title && listItem.tokenPlatform == item.tokenPlatform
                }
            }
            emitInvalidatedData()
        } else {
            val position = currencyDataList.indexOf(item)
            if (currencyDataList.addAll((position + 1), filterOtherTokens(item.platform))) emitInvalidatedData()
        }
    }

    /**
     * Collapsing removes every selected token of the platform by equality. Expanding inserts the
     * filtered selected tokens right after the header and emits only when rows were added.
     */
    internal fun handleSelectedTokensHeader(item: SCurrencyItem.TokensSelectorItem) {
        if (item.isCollapsed) {
            selectedTokens[item.tokenPlatform]?.forEach { token ->
                currencyDataList.removeAll { listItem -> listItem == token }
            }
            emitInvalidatedData()
        } else {
            val position = currencyDataList.indexOf(item)
            if (currencyDataList.addAll((position + 1), filterSelectedTokens(item.platform))) emitInvalidatedData()
        }
    }

    /**
     * Empties every cached list so the convert steps, which append, start from nothing.
     */
    private fun invalidateCaches() {
        currencyDataList.clear()
        selectedTokens.clear()
        selectedCurrencies.clear()
        otherTokens.clear()
        otherCurrencies.clear()
    }

    /**
     * The call order sets the section order: selected coins, selected tokens, offered coins,
     * offered tokens. It does not emit; callers decide what to publish.
     */
    internal fun invalidateCurrencyDataList(forceExpand: Boolean = false) {
        currencyDataList.clear()
        addSelectedCurrencies()
        addSelectedTokens(forceExpand)
        addOtherCurrencies()
        addOtherTokens(forceExpand)
    }

    /**
     * A non-blank text leaves the error flag as it is, because findText sets it.
     */
    private fun invalidateFindTextError(text: String) {
        if (text.isBlank()) _searchResultErrorFlow.value = false
    }

    /**
     * Only the StateFlows are reset. The dialog channels and searchResultErrorFlow are left
     * unchanged.
     */
    private fun invalidateObservers() {
        _initDataFlow.value = null
        _currencyDataFlow.value = null
        _currencyItemClickedFlow.value = null
        _walletCreationResultFlow.value = null
    }

    /**
     * Reads the hidden state from the local database. A coin with no code, or an item not found,
     * counts as visible. A token without a code is looked up with an empty code.
     */
    private suspend fun isCurrencyHidden(item: SCurrencyItem): Boolean {
        return when (item) {
            is SCurrencyItem.CurrencyItem -> {
                val currency = item.code?.run {
                    App.localDbInstance.currenciesDao().getCurrencyByTitle(this)
                } ?: return false
                currency.isHide()
            }
            is SCurrencyItem.TokenItem -> {
                val token = App.localDbInstance.tokensDao().getTokenByTitle(item.code.orEmpty(), item.tokenPlatform)
                token?.isHide() ?: false
            }
            else -> false
        }
    }

    /**
     * When no default fiat currency is set, the result is success(true) and the provider is not
     * asked.
     */
    internal suspend fun isDefaultFiatSupported(item: SCurrencyItem): Result<Boolean> {
        val defaultFiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: return Result.success(true)

        val currency = item.toCryptoCurrency()
        val operationProviderType = OperationCryptoProviderType.Buy
        return currencyInteractor.isDefaultCurrencySupportedByProvider(currency, defaultFiatCurrency, operationProviderType)
    }

    /**
     * Looks at the first header of that type for the platform. A missing header, or any other item
     * type, counts as collapsed.
     */
    private fun isTokensHeaderCollapsed(itemType: ItemType, platform: TokenPlatform): Boolean =
        when (itemType) {
            ItemType.TOKEN_HEADER_OTHER -> {
                (currencyDataList.find { it.itemType == ItemType.TOKEN_HEADER_OTHER && it.platform == platform } as? SCurrencyItem.TokensOtherItem)
                    ?.isCollapsed ?: true
            }
            ItemType.TOKEN_HEADER_SELECTED -> {
                (currencyDataList.find { it.itemType == ItemType.TOKEN_HEADER_SELECTED && it.platform == platform } as? SCurrencyItem.TokensSelectorItem)
                    ?.isCollapsed ?: true
            }
            else -> true
        }

    /**
     * Runs on Dispatchers.IO. Offered lists load first, because the selected sections are filtered
     * against them. If an offered load fails, it is skipped, and the matching selected section is
     * left with only its header. Price directions are applied after the list is built, because
     * they only touch rows in currencyDataList, and the list is published last.
     */
    private suspend fun loadAllCurrencies() = withContext(Dispatchers.IO) {
        buyCurrencyInteractor.dropCurrenciesCaches()
        val otherCurrenciesResult = loadOtherCurrencies()
        if (otherCurrenciesResult != null) convertToOtherCurrencies(otherCurrenciesResult)

        val otherTokensResult = loadOtherTokens()
        if (otherTokensResult != null) convertToOtherTokens(otherTokensResult)
        convertToCurrencyItem(buyCurrencyInteractor.loadActiveCoins())
        convertToErcTokenItem(buyCurrencyInteractor.loadActiveTokens())

        addSelectedCurrencies()
        addSelectedTokens()
        addOtherCurrencies()
        addOtherTokens()

        getBalanceChangePercentage()
        emitInitialData()
    }

    /**
     * Any failure becomes null, which loadAllCurrencies treats as nothing offered.
     */
    private suspend fun loadOtherCurrencies() = runCatching {
        buyCurrencyInteractor.loadOtherCryptoCoins()
    }.getOrNull()

    private suspend fun loadOtherTokens() = runCatching {
        buyCurrencyInteractor.loadOtherCryptoTokens()
    }.getOrNull()

    /**
     * Marks the last header of the given type as expanded, whatever its platform. This is only
     * correct when it is called right after that header has been appended.
     */
    private fun setTokensHeaderExpanded(itemType: ItemType) {
        when (itemType) {
            ItemType.TOKEN_HEADER_OTHER -> {
                val header = currencyDataList.findLast { it.itemType == ItemType.TOKEN_HEADER_OTHER } as? SCurrencyItem.TokensOtherItem
                header?.isCollapsed = false
            }
            ItemType.TOKEN_HEADER_SELECTED -> {
                val header = currencyDataList.findLast { it.itemType == ItemType.TOKEN_HEADER_SELECTED } as? SCurrencyItem.TokensSelectorItem
                header?.isCollapsed = false
            }
            else -> {}
        }
    }

    /**
     * Changes only the item's state. The list is not re-emitted, and headers are ignored.
     */
    internal fun setWalletCheckSate(item: SCurrencyItem, walletCheckedState: WalletCheckedState) {
        when (item) {
            is SCurrencyItem.CurrencyItem -> item.walletCheckedState = walletCheckedState
            is SCurrencyItem.TokenItem -> item.walletCheckedState = walletCheckedState
            else -> {}
        }
    }

    /**
     * Owned coins are built as checked, with their stored order, which convertToCurrencyItem sorts
     * by.
     */
    private suspend fun toCurrencyItem(currency: Currency) = SCurrencyItem.CurrencyItem(
        title = getCurrencyFullNameByShortTitle(currency.title),
        currencyCode = currency.title,
        coingeckoId = getCurrencyCoinGeckoID(currency.title),
        iconLogoId = getIconByTitleCurrency(currency.title),
        prise = buyCurrencyInteractor.getPrice(currency),
        balanceChangeDirection = buyCurrencyInteractor.getChangePriceDirectionLabel(currency),
        order = currency.order,
        walletCheckedState = WalletCheckedState.CHECKED,
        isLastItemInList = false
    )

    /**
     * The label is keyed by coinGeckoId. getRate first looks that key up in the database against
     * the default fiat. The list passed in, either the stored rate for the token's title and fiat
     * or the interactor's extraExchangeRatesCache, is only the fallback searched by
     * currencyFullName.
     */
    private suspend fun toErcTokenItem(token: TokenWithIcon): SCurrencyItem.TokenItem {
        val exchangeRatesDb = App.localDbInstance.currenciesDao().getExchangeRateForCode(token.token.title, token.token.fiatCurrency)
        val priceLabel = if (exchangeRatesDb != null) getPriceLabel(listOf(exchangeRatesDb), token.token.coinGeckoId)
        else getPriceLabel(buyCurrencyInteractor.extraExchangeRatesCache, token.token.coinGeckoId)
        return SCurrencyItem.TokenItem(
            title = token.token.fullName,
            tokenCode = token.token.title,
            coingeckoId = token.token.coinGeckoId,
            tokenPlatform = token.token.platform,
            iconLogoPath = null,
            iconLogoColor = token.token.iconColor,
            prise = priceLabel,
            balanceChangeDirection = buyCurrencyInteractor.getChangePriceDirectionLabel(token.token.fullName),
            tokenContract = token.token.contract,
            order = token.token.order,
            walletCheckedState = WalletCheckedState.CHECKED,
            isLastItemInList = false
        ).apply { iconLogo = token.icon }
    }

    /**
     * Runs the interactor's wallet creation on Dispatchers.IO. The result goes to a
     * TryCreateWalletCompletionCallback that holds this ViewModel and the item.
     */
    private suspend fun tryCreateWallet(item: SCurrencyItem) {
        withContext(Dispatchers.IO) {
            buyCurrencyInteractor.createWallet(item, TryCreateWalletCompletionCallback(this@BuyChooseCurrencyBottomSheetVm, item))
        }
    }

    /**
     * Coins also get order Integer.MAX_VALUE and go to the end of selectedCurrencies. Nothing is
     * re-sorted or re-emitted here, so the change shows up in the next rebuild.
     */
    internal fun updateSelectedItems(item: SCurrencyItem) {
        when (item) {
            is SCurrencyItem.CurrencyItem -> {
                item.order = Integer.MAX_VALUE
                selectedCurrencies.add(item)
            }
            is SCurrencyItem.TokenItem -> {
                // MAX_VALUE places the new token after every existing one when sorted by order. If
                // the platform has no selected list yet, one is created.
                item.order = Integer.MAX_VALUE
                selectedTokens.getOrPut(item.tokenPlatform) { ArrayList() }.add(item)
            }
            else -> {}
        }
    }

    /**
     * Runs in viewModelScope. A hidden item is unhidden and then reported on
     * currencyItemClickedFlow; a visible item goes to onItemClick instead.
     */
    fun onCurrencyItemClicked(item: SCurrencyItem) {
        viewModelScope.launch {
            if (isCurrencyHidden(item)) {
                enableCurrency(item)
                emitCurrencyItemClickFlow(item)
            } else onItemClick(item)
        }
    }

    /**
     * Blank text rebuilds the grouped list, which resets token headers to collapsed, emits a copy
     * and clears the error flag. Any other text replaces the list with the filtered flat search
     * layout.
     */
    fun onFindTokensTextChanged(text: CharSequence?) {
        if (text.isNullOrBlank()) invalidateCurrencyDataList().run {
            emitInvalidatedData()
            invalidateFindTextError(text.toString())
        } else {
            currencyDataList.clear()
            findText(text.toString())
        }
    }

    /**
     * previousLoad is captured before loadJob is replaced, so the new coroutine can cancel the old
     * one and wait for it to end. Observers then see null before the reloaded data arrives.
     */
    fun onInitLifecycleFlow() {
        val previousLoad = loadJob
        loadJob = viewModelScope.launch {
            // The convert steps append to the cached lists, so a repeated init without this clear
            // would list every item twice; a load still running is cancelled and awaited first.
            previousLoad?.cancelAndJoin()
            invalidateCaches()
            invalidateObservers()
            loadAllCurrencies()
        }
    }
}
