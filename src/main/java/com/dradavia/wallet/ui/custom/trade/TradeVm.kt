/*
 * Holds the display state of a single crypto currency trade view as nullable StateFlows and fills
 * them when update(params) is called. update stores the params and starts a coroutine. Tokens get
 * a fixed token state. Other currencies fetch market data through TradeController, save it
 * locally, fall back to local data when the fetch fails, and show an error state if both fail.
 * Each run checks by identity that its params are still current before writing, so only the newest
 * call's state is shown. Trade clicks go out through a buffered channel, and default-fiat changes
 * are wrapped in Events on a DispatcherLiveData.
 */
package com.dradavia.wallet.ui.custom.trade

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.Event
import com.dradavia.wallet.model.getCurrencyFullNameByShortTitle
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.platformDrawableId
import com.dradavia.wallet.model.util.web.currency.CurrencyMarketDto
import java.math.BigDecimal
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class TradeVm : ViewModel() {

    /**
     * Every state flow starts at null and gets its first value when one of the apply…State methods
     * writes it.
     */
    private val _fullNameFlow = MutableStateFlow<String?>(null)
    private val fullNameFlow = _fullNameFlow.asStateFlow()

    /**
     * Line count for the name text: 1 for coins and the error state, 2 for tokens.
     */
    private val _fillNameLinesFlow = MutableStateFlow<Int?>(null)
    private val fullNameLinesFlow = _fillNameLinesFlow.asStateFlow()

    private val _currencyIconFlow = MutableStateFlow<Int?>(null)
    private val currencyIconFlow = _currencyIconFlow.asStateFlow()

    private val _showDiffFlow = MutableStateFlow<Boolean?>(null)
    private val showDiffFlow = _showDiffFlow.asStateFlow()

    private val _diffAmountFlow = MutableStateFlow<String?>(null)
    private val diffAmountFlow = _diffAmountFlow.asStateFlow()

    private val _diffGrowthFlow = MutableStateFlow<Boolean?>(null)
    private val diffGrowthFlow = _diffGrowthFlow.asStateFlow()

    private val _showDiffArrowFlow = MutableStateFlow<Boolean?>(null)
    private val showDiffArrow = _showDiffArrowFlow.asStateFlow()

    private val _priceFlow = MutableStateFlow<String?>(null)
    private val priceFlow = _priceFlow.asStateFlow()

    private val _priceVisibleFlow = MutableStateFlow<Boolean?>(null)
    private val priceVisibleArrow = _priceVisibleFlow.asStateFlow()

    /**
     * With receiveAsFlow, each click value goes to a single collector only once. With a buffered
     * channel, send suspends only when the buffer is full.
     */
    private val _tradeClickEvent = Channel<CryptoCurrency?>(Channel.BUFFERED)
    private val tradeClickEvent = _tradeClickEvent.receiveAsFlow()

    private val changeDefaultFiatDispatcher = DispatcherLiveData<Event<FiatCurrency>>()

    /**
     * The params of the latest update call. Suspended runs compare against this reference to find
     * out that newer params have replaced theirs.
     */
    private var tradeViewParams: TradeView.TradeViewParams? = null

    private val tradeController by lazy { TradeController() }

    init {
        // Passes on only non-null default fiat currencies, each wrapped in an Event. The LiveData
        // is built with viewModelScope's coroutine context.
        changeDefaultFiatDispatcher.dispatch(
            FiatCurrencyManager.getDefaultFiatCurrencyFlow().filterNotNull().asLiveData(viewModelScope.coroutineContext),
            { Event(it) }
        )
    }

    fun getChangeDefaultFiatDispatcher(): DispatcherLiveData<Event<FiatCurrency>> {
        return changeDefaultFiatDispatcher
    }

    fun getCurrencyIconFlow(): StateFlow<Int?> {
        return currencyIconFlow
    }

    fun getDiffAmountFlow(): StateFlow<String?> {
        return diffAmountFlow
    }

    fun getDiffGrowthFlow(): StateFlow<Boolean?> {
        return diffGrowthFlow
    }

    fun getFullNameFlow(): StateFlow<String?> {
        return fullNameFlow
    }

    fun getFullNameLinesFlow(): StateFlow<Int?> {
        return fullNameLinesFlow
    }

    fun getPriceFlow(): StateFlow<String?> {
        return priceFlow
    }

    fun getPriceVisibleArrow(): StateFlow<Boolean?> {
        return priceVisibleArrow
    }

    fun getShowDiffArrow(): StateFlow<Boolean?> {
        return showDiffArrow
    }

    fun getShowDiffFlow(): StateFlow<Boolean?> {
        return showDiffFlow
    }
    
    fun getTradeClickEvent(): Flow<CryptoCurrency?> {
        return tradeClickEvent
    }

    /**
     * Does nothing before the first update. The currency sent is read from the params at the time
     * of sending, inside the coroutine.
     */
    fun onClickTrade() {
        if (tradeViewParams == null) return
        viewModelScope.launch {
            _tradeClickEvent.send(tradeViewParams?.cryptoCurrency)
        }
    }

    /**
     * Runs the current params again, because the price text depends on the default fiat's title
     * and symbol.
     */
    fun defaultFiatChanged() {
        viewModelScope.launch { update() }
    }

    /**
     * The field is assigned before the launch, so runs already in flight see the replacement at
     * their next staleness check.
     */
    fun update(tradeViewParams: TradeView.TradeViewParams) {
        this.tradeViewParams = tradeViewParams
        viewModelScope.launch { update() }
    }

    private suspend fun update() {
        val params = tradeViewParams ?: return
        
        // Tokens skip all market data. The cast relies on item being a Token whenever isToken is
        // true.
        if (params.cryptoCurrency.isToken) {
            applyTokenState((params.cryptoCurrency.item as CryptoCurrency.Token).platform)
            return
        }
        
        // A null result counts as a failed remote fetch and leads to the local fallback below.
        val dto = tradeController.getDiffRemote(params)

        // Update currency data
        if (dto != null) {
            // The data is saved before the staleness check, so the local database gets the fetched
            // values even when this run's params were replaced.
            tradeController.updateDiffInLocalDb(params, dto)

            // A newer update(params) has replaced these params; its own run shows its state.
            if (tradeViewParams !== params) return

            // Update view state
            applyCoinState(dto)

            return
        }

        // If we failed to get data remotely
        val localData = tradeController.getDiffLocal(params)

        // A newer update(params) has replaced these params; its own run shows its state.
        if (tradeViewParams !== params) return

        // Neither remote nor local data exists, so the view shows only the name and icon.
        if (localData == null) {
            applyErrorState()

            return
        } else {
            // Update view state
            applyCoinState(localData)

            return
        }
    }

    private suspend fun applyCoinState(currencyMarketDto: CurrencyMarketDto) {
        val params = tradeViewParams ?: return
        // A missing code or default fiat throws, which fails this coroutine and leaves the flows
        // unchanged.
        val currencyCode = params.cryptoCurrency.code
            ?: throw RuntimeException("currencyCode is null")
        val fullName = currencyCode.getCurrencyFullNameByShortTitle()
        val fiat = FiatCurrencyManager.getDefaultFiatCurrency()?.title
            ?: throw RuntimeException("Default fiat currency is null")

        // Picks the percentage for the selected period. A null or unparsable value becomes zero.
        // For example, "2.5" gives the text "+" plus the formatted 2.5 plus "%", while 0 gives no
        // sign and hides the arrow.
        val newDiff = when (params.period) {
            Period.DAY -> currencyMarketDto.percentageDay
            Period.WEEK -> currencyMarketDto.percentageWeek
            Period.MONTH -> currencyMarketDto.percentageMonth
            Period.YEAR -> currencyMarketDto.percentageYear
            else -> throw RuntimeException("Unknown period")
        }?.toBigDecimalOrNull() ?: BigDecimal.ZERO

        // Only strictly positive values get a "+" prefix. A negative value keeps the sign from its
        // own formatting.
        val newDiffSign = newDiff.compareTo(BigDecimal.ZERO) > 0
        val signText = if (newDiffSign) "+" else ""
        val diffText = "$signText${newDiff.toFiatAmountString()}%"

        // The calls above can suspend, so the params are checked again before any flow is written.
        if (tradeViewParams !== params) return

        _fullNameFlow.value = fullName
        _currencyIconFlow.value = getCurrencyIcon()
        _fillNameLinesFlow.value = 1
        _priceVisibleFlow.value = true
        _showDiffFlow.value = true
        _diffAmountFlow.value = diffText
        // Zero counts as growth here, but the arrow is hidden for it on the next line.
        _diffGrowthFlow.value = newDiff >= BigDecimal.ZERO
        _showDiffArrowFlow.value = newDiff.compareTo(BigDecimal.ZERO) != 0
        _priceFlow.value = getPrice(currencyCode, fiat)
    }

    /**
     * Hides the price and the diff but keeps the name and icon. The name is null when the currency
     * has no code.
     */
    private fun applyErrorState() {
        val params = tradeViewParams ?: return

        _fullNameFlow.value = params.cryptoCurrency.code?.getCurrencyFullNameByShortTitle()
        _currencyIconFlow.value = getCurrencyIcon()
        _fillNameLinesFlow.value = 1
        _priceVisibleFlow.value = false
        _showDiffFlow.value = false
        _diffAmountFlow.value = ""
        _diffGrowthFlow.value = false
        _showDiffArrowFlow.value = false
        _priceFlow.value = ""
    }

    /**
     * Shows the platform's name and icon on two lines. The price slot holds a string resource text
     * instead of a price.
     */
    private fun applyTokenState(tokenPlatform: TokenPlatform) {
        _fullNameFlow.value = tokenPlatform.displayName
        _currencyIconFlow.value = tokenPlatform.platformDrawableId
        _fillNameLinesFlow.value = 2
        _priceVisibleFlow.value = true
        _showDiffFlow.value = false
        _diffAmountFlow.value = ""
        _diffGrowthFlow.value = false
        _showDiffArrowFlow.value = false
        _priceFlow.value = getString(R.string.cd_currency_tokens)
    }

    private fun getCurrencyIcon(): Int {
        // Token icons come from the platform, with ic_erc20 as a fallback. Coins get 0 when no
        // code or icon is available.
        return if (tradeViewParams?.cryptoCurrency?.isToken == true) {
            tradeViewParams?.cryptoCurrency?.platform?.platformDrawableId ?: R.drawable.ic_erc20
        } else tradeViewParams?.cryptoCurrency?.code?.getIconByTitleCurrency() ?: 0
    }

    /**
     * Reads the rate from the local database only. A missing rate becomes an empty string before
     * formatting, and a missing default fiat gives an empty symbol.
     */
    private suspend fun getPrice(currencyCode: String, fiat: String): String {
        val orDefaultExchangeRates = App.localDbInstance.currenciesDao()
            .getExchangeRateForCode(currencyCode, fiat)

        val rate = orDefaultExchangeRates?.rate ?: ""

        return "${FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: ""}${rate.toFiatAmountString()}"
    }

}
