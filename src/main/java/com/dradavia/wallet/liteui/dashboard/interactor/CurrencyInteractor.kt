/*
 * Builds the dashboard's combined list of coins and tokens from the local database and refreshes
 * that data from remote services. flatMapFlows joins the coin and token database flows, drops
 * hidden entries and turns each entry into a CurrencyUtilUi; price, price-direction icon and both
 * balance strings come from separate balance, exchange-rate and chart lookups. sync runs
 * ExchangeRateUpdater and then fetches wallet info. On success it synchronizes currencies,
 * per-platform tokens and balances, then requests the bound-token list, which replaces the stored
 * hidden-token list.
 */
package com.dradavia.wallet.liteui.dashboard.interactor

import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.balance.BalanceHandler
import com.dradavia.wallet.model.background.ExchangeRateUpdater
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.getCurrencyFullNameByShortTitle
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelper
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelperImpl
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.helper.numbers.NumberFormatter
import com.dradavia.wallet.model.helper.synchronizeCurrencies
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.token.toTokenCode
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.logNetworkResultIfError
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.sp.SpModuleLite
import com.dradavia.wallet.model.sp.isHide
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.CurrencyUtilUi
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.currency.CurrencyBalanceDto
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import com.dradavia.wallet.model.util.web.wallet.ClientInfoDto
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

import java.math.BigDecimal
import java.util.Locale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Keeps no mutable state of its own: the two database flows are opened once per instance and
 * reused by every flow that flatMapFlows returns, and all data is read from or written to storage.
 */
class CurrencyInteractor : ICurrencyInteractor {
    private val flowCoins = App.localDbInstance.currenciesDao().getCurrenciesWithWalletsFlow()
    private val flowTokens = App.localDbInstance.walletsDao().getTokenWalletsWithAddressesFlow()
    private val buyCurrencyHelper: BuyCurrencyHelper = BuyCurrencyHelperImpl

    /**
     * Keeps input order. Each coin triggers several suspending database reads. The id keeps the
     * short title, while title is the full name looked up from it.
     */
    private suspend fun convertCoinsToCurrencyUi(currencyList: List<Currency>): MutableList<CurrencyUtilUi> {
        val resultList: MutableList<CurrencyUtilUi> = mutableListOf()

        currencyList.forEach { currency ->
            val currencyTitle = currency.title
            resultList.add(
                CurrencyUtilUi(
                    id = currencyTitle,
                    title = getCurrencyFullNameByShortTitle(currencyTitle),
                    iconResId = getIconCurrency(currency),
                    price = getPrice(currency),
                    priceChangedDirectionResId = getChangePriceDirectionLabel(currency),
                    balanceFiat = getFiatBalance(currency),
                    balanceCrypto = getCryptoBalance(currency),
                    isToken = false,
                    token = null,
                    isBuySupport = buyCurrencyHelper.isBuySupported(currencyTitle)
                )
            )
        }
        return resultList
    }

    /**
     * Every token gets the same fixed icon. A row with no wallet currency or no token info still
     * gets a row with blank id or title, and its null platform makes the balance lookups behave as
     * they do for coins.
     */
    private suspend fun convertTokensToCurrencyUi(tokenList: List<WalletWithAddressesEntity>): MutableList<CurrencyUtilUi> {
        val resultList: MutableList<CurrencyUtilUi> = mutableListOf()
        tokenList.forEach { token ->
            val currencyTitle = token.wallet.currency ?: ""
            val tokenName = token.token?.fullName ?: ""
            val platform = token.token?.platform
            resultList.add(
                CurrencyUtilUi(
                    id = currencyTitle,
                    title = tokenName,
                    iconResId = com.dradavia.wallet.R.drawable.ic_erc20,
                    price = getPrice(currencyTitle),
                    priceChangedDirectionResId = getChangePriceDirectionLabel(currencyTitle),
                    balanceFiat = getFiatBalance(currencyTitle, platform),
                    balanceCrypto = getCryptoBalance(currencyTitle, platform),
                    isToken = true,
                    token = token.token,
                    isBuySupport = buyCurrencyHelper.isBuySupported(currencyTitle)
                )
            )
        }
        return resultList
    }

    private fun filterByHideCurrencies(source: List<Currency>): List<Currency> {
        return source.filter { !it.isHide() }.toMutableList()
    }

    private fun filterByHideTokens(source: List<WalletWithAddressesEntity>): List<WalletWithAddressesEntity> {
        // A null token makes the comparison null == false, which is false, so token rows without
        // token info are dropped; coins have no such case.
        return source.filter { it.token?.isHide() == false }.toMutableList()
    }

    /**
     * A missing balance row counts as "0". For example, a stored balance of "1.5" for ETH becomes
     * the formatted 1.5, a space, then the token code for ETH.
     */
    private suspend fun getCryptoBalance(
        currencyTitle: String,
        platform: TokenPlatform? = null
    ): String {
        val cryptoBalance = App.localDbInstance.balanceDao()
            .getBalance(currencyTitle,
                platform?.name ?: ""
            )
            ?.cryptoBalance ?: "0"

        return "${cryptoBalance.toCryptoAmountString()} ${currencyTitle.toTokenCode()}"
    }

    /**
     * The coin overloads uppercase the title with the default locale before the lookup. The token
     * overloads pass the title unchanged, so both kinds must match the stored key casing.
     */
    private suspend fun getCryptoBalance(
        currency: Currency,
        platform: TokenPlatform? = null
    ): String = getCryptoBalance(currency.title.uppercase(Locale.getDefault()), platform)

    /**
     * With no default fiat currency this returns an empty string even when a balance is stored.
     * The symbol is prefixed with no space.
     */
    private suspend fun getFiatBalance(currencyTitle: String, platform: TokenPlatform? = null): String {
        val fiatBalance = App.localDbInstance.balanceDao().getBalance(currencyTitle, platform?.name ?: "")?.fiatBalance ?: "0"
        val symbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: return ""

        return "$symbol${fiatBalance.toFiatAmountString()}"
    }

    private suspend fun getFiatBalance(currency: Currency, platform: TokenPlatform? = null): String =
        getFiatBalance(currency.title.uppercase(Locale.getDefault()), platform)

    private fun getIconCurrency(currency: Currency): Int = getIconByTitleCurrency(currency.title)

    /**
     * With no default fiat currency, or one without a title, this returns the formatting of an
     * empty input. Otherwise the rate is looked up for this code against the uppercased fiat
     * title, and a missing rate formats as "0". For example, rate "2000" with symbol "$" gives
     * base text "≈ $" followed by the formatted 2000.
     */
    private suspend fun getPrice(currencyTitle: String): FormattedResult {
        val defaultCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
        val toCurrency = defaultCurrency?.title?.uppercase(Locale.getDefault())
            ?: return NumberFormatter.format("")
        val symbol = defaultCurrency?.symbol
        val exchangeValue = App.localDbInstance.currenciesDao()
            .getExchangeRateForCode(currencyTitle,
                toCurrency)

        return NumberFormatter.format(exchangeValue?.rate ?: "0")
            .also { it.formattedBase.value = "\u2248 $symbol${it.formattedBase.value}" }
    }

    private suspend fun getPrice(currency: Currency): FormattedResult =
        getPrice(currency.title.uppercase(Locale.getDefault()))

    /**
     * Coins are looked up by the CoinGecko id derived from their title, while tokens pass their
     * title straight to the public overload.
     */
    private suspend fun getChangePriceDirectionLabel(currency: Currency): Int =
        getChangePriceDirectionLabel(currency.title.getCurrencyCoinGeckoID())

    suspend fun getToken(currencyTitle: String, platform: TokenPlatform): Token? {
        return App.localDbInstance.tokensDao().getTokenByTitle(currencyTitle, platform)
    }

    /**
     * Nothing is emitted until both flows have emitted once. After that, any change in either flow
     * re-maps both full lists. Coins always come before tokens, each in the order the DAO returns
     * them.
     */
    override fun flatMapFlows(): Flow<List<CurrencyUtilUi>> {
        return combine(flowCoins, flowTokens) { coins, tokens ->
            val mappedCoins = convertCoinsToCurrencyUi(filterByHideCurrencies(coins.orEmpty()))
            val mappedTokens = convertTokensToCurrencyUi(filterByHideTokens(tokens))

            val result = mappedCoins.toMutableList()
            result.addAll(mappedTokens)
            return@combine result
        }
    }

    override fun observeExchangeRateChanges(): Flow<ExchangeRateEntity?> {
        return App.localDbInstance.currenciesDao().getExchangeRatesFlow()
    }

    /**
     * onComplete may run twice: once early when cached currencies exist, and again when the
     * wallet-info callback arrives, whatever its result. Callers must tolerate a repeated call.
     */
    override suspend fun sync(onComplete: () -> Unit) {
        ExchangeRateUpdater.runWork()

        // Lets the caller show cached data without waiting for the network.
        if (App.localDbInstance.currenciesDao().getAllCurrencies().isNotEmpty()) {
            onComplete.invoke()
        }

        RemoteWalletEntryPoint.getInfoAboutWallets { result ->
            if (result is NetworkResult.Success) {
                val clientInfo = result.data

                // Currencies and tokens are synchronized before balances are applied, and bound
                // tokens are requested last.
                val currencyBalanceDtoList = clientInfo.currencies
                val clientInfoResult = result
                prepareTokensLocal(currencyBalanceDtoList, clientInfoResult)
                BalanceHandler.synchronizeWalletsBalances(clientInfo)
                updateTokensFromRemote()
            }

            // A result that is neither Success nor Failure is neither applied nor logged, but
            // still completes.
            if (result is NetworkResult.Failure) {
                logNetworkResultIfError(result)
            }
            onComplete.invoke()
        }
    }

    /**
     * Uses the weekly chart entry for the given id. A missing entry, or a percentage that is
     * missing or not a number, counts as zero and gives the green up arrow. Only a strictly
     * negative change, such as "-0.5", gives the red down arrow.
     */
    override suspend fun getChangePriceDirectionLabel(currency: String): Int {
        val coin = App.localDbInstance.currenciesDao().getCurrencyChartDbEntity(currency,
            Period.WEEK.hours
        )
        val currencyChangePriceDirection: Int = if ((coin?.priceChangePercentage?.toBigDecimalOrNull() ?: BigDecimal.ZERO) < BigDecimal.ZERO) {
            R.drawable.ic_arrow_down_red
        } else {
            R.drawable.ic_arrow_up_green
        }
        return currencyChangePriceDirection
    }

    override suspend fun getTokenCurrency(
        currencyTitle: String,
        platform: TokenPlatform
    ): Token? {
        return getToken(currencyTitle, platform)
    }

    /**
     * Each tokenInfo key is a platform string converted to TokenPlatform, and the tokens under it
     * are synchronized for that platform only.
     */
    fun prepareTokensLocal(currenciesFromRemote: List<CurrencyBalanceDto>,
                           result: NetworkResult.Success<ClientInfoDto>
    ) {
        synchronizeCurrencies(currenciesFromRemote)
        result.data.tokenInfo.forEach { (tokenPlatformString, tokenInfoByPlatformDto) ->
            val tokenPlatform = tokenPlatformString.toTokenPlatform()
            TokenManager.synchronizeTokens(tokenPlatform, tokenInfoByPlatformDto.tokens)
        }
    }

    /**
     * The request is enqueued, so this returns before any token is updated, and any result other
     * than Success is ignored.
     */
    fun updateTokensFromRemote() {
        ClientInstance.getTokenRetrofitInstance().getBoundTokensList().enqueue { result ->
            when (result) {
                is NetworkResult.Success -> {
                    val boundTokens = result.data
                    // The hidden list is rebuilt only from tokens in this response. A token hidden
                    // earlier but missing from the response is therefore no longer listed once the
                    // list is saved below.
                    val hiddenTokenList = mutableListOf<SpModuleLite.SpCoin>()
                    boundTokens.forEach { boundTokenDto ->
                        val contract = boundTokenDto.token?.contract ?: ""
                        // Tokens without a known platform are skipped
                        val platform = boundTokenDto.token?.platformDto?.toTokenPlatform() ?: return@forEach
                        val token = TokenManager.boundTokenDtoToToken(boundTokenDto, 0)
                        // Tokens are hidden or not according to the converted token, and each is
                        // recorded by title and platform.
                        if (token.isHide()) hiddenTokenList.add(SpModuleLite.SpCoin(token.title, token.platform))

                        // An update request is made for every bound token with a known platform,
                        // whether hidden or not, and the callback is empty.
                        TokenManager.updateBoundTokenFromRemote(contract, platform) { }
                    }
                    // The whole stored list is replaced with a copy of the list collected above.
                    SpModuleLite.setHideTokenList(ArrayList(hiddenTokenList))
                }

                else -> {}
            }
        }
    }
}
