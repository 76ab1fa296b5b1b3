/*
 * Builds the balance views shown for a selected coin or token platform, and keeps the local
 * balance tables in step with remote wallet data and exchange rates. Reads combine stored
 * balances, the stored total and analytics. The one-shot reads fetch analytics from the chart
 * service when the stored percent change is blank, while the flow reads only observe the database.
 * Remote sync writes the total, then per-platform token totals, then individual coin and token
 * balances, reusing existing rows so their identity fields survive. An exchange-rate observer in
 * the shared scope recomputes fiat values of balances, token totals, the grand total and wallets
 * on every rate emission, and starting it again first cancels the previous collector.
 */
package com.dradavia.wallet.model.balance

import com.dradavia.wallet.App
import com.dradavia.wallet.model.currencyCoinGeckoID
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.analytic.ChartRetriever
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.util.Balance
import com.dradavia.wallet.model.util.BalanceType
import com.dradavia.wallet.model.util.BalanceUi
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.TokenBalances
import com.dradavia.wallet.model.util.TotalBalance
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.model.util.token.toTokenPlatform
import com.dradavia.wallet.model.util.toStringTitle
import com.dradavia.wallet.model.util.web.currency.CurrencyBalanceDto
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import com.dradavia.wallet.model.util.web.wallet.ClientInfoDto
import com.dradavia.wallet.model.util.web.wallet.TokenBalanceDto
import com.dradavia.wallet.model.util.web.wallet.WalletEntity

import java.math.BigDecimal

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * A singleton handler for managing cryptocurrency and token balances, analytics, and synchronization 
 * with local database and remote APIs. It handles the business logic for balance updates and observations.
 */
object BalanceHandler : IBalanceHandler {

    /**
     * Parent job of the shared scope. Within this object it is only ever cancelled at the child
     * level, so the scope stays usable for repeated launches.
     */
    private var observeExchangeRatesJob: CompletableJob = Job()
    /**
     * Main is the default dispatcher here, but the exchange-rate collector overrides it with IO
     * when launched.
     */
    private val balanceHandlerScope = CoroutineScope(Dispatchers.Main + observeExchangeRatesJob)

    /**
     * Retrieves the balance and analytical data for a specific cryptocurrency.
     *
     * @param period The timeframe for the analytical data.
     * @param currency The cryptocurrency to fetch balance for.
     * @return A [BalanceUi] object containing balance details and analytical percentage changes.
     */
    private suspend fun getBalanceForCurrency(period: Period, currency: Currency?): BalanceUi {
        // A null currency yields an empty code and title, so the lookups below still run, keyed by
        // those values, rather than being skipped.
        val code = currency?.title ?: ""
        val title = currency?.fullName ?: ""
        val balance = App.localDbInstance.balanceDao().getBalance(code)
        val totalBalance = App.localDbInstance.balanceDao().getTotalBalance()
        // Analytics are keyed by period title, an empty platform name, the currency's full name
        // and the boolean false. The token lookups instead pass a platform name, an empty title
        // and true.
        val dbAnalytics = App.localDbInstance.analyticDao().get(period.toStringTitle(), "", title, false)
        // Falls back to the remote analytics when no percent change is stored locally
        val analytics = if (dbAnalytics?.percentChange.isNullOrBlank()) retrieveAnalyticsFromRemote(
            period.toStringTitle(), null, title, null) else dbAnalytics
        // With no stored row, a placeholder COIN balance carrying only the code is used, so the
        // view always receives a non-null balance.
        val balanceLocal = balance ?: Balance().apply {
            this.code = code
            type = BalanceType.COIN
        }
        val currencySymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: ""
        // The total is formatted only when a stored total exists; otherwise the literal "0" is
        // shown.
        val totalBalanceValue = totalBalance?.totalFiatBalance?.toFiatAmountString() ?: "0"
        val isFiatPrimary = CurrencyManager.newInstance().isFiatBalancePrimary()
        // Percent changes that are missing or not numeric become null rather than zero.
        val fiatPercentChange = analytics?.fiatPercentChange?.toBigDecimalOrNull()
        val cryptoPercentChange = analytics?.percentChange?.toBigDecimalOrNull()

        return BalanceUi(balanceLocal, currencySymbol, totalBalanceValue, isFiatPrimary, fiatPercentChange, cryptoPercentChange)
    }

    /**
     * Provides a flow of balance and analytical data for a specific cryptocurrency.
     */
    private fun getBalanceForCurrencyFlow(period: Period, currency: Currency?): Flow<BalanceUi?> {
        val code = currency?.title ?: ""
        val title = currency?.fullName ?: ""
        val balance = App.localDbInstance.balanceDao().getBalanceFlow(code)
        val totalBalance = App.localDbInstance.balanceDao().getTotalBalanceFlow()
        val dbAnalytics = App.localDbInstance.analyticDao().getFlow(period.toStringTitle(), "", title, false)

        // combine waits until each of the three flows has emitted once, then rebuilds the view
        // whenever any of them emits. The fiat symbol and the primary-display flag are read at
        // that moment and are not themselves observed. No remote analytics fallback happens on
        // this path.
        return combine(
            totalBalance,
            dbAnalytics,
            balance
        ) { totalBalanceDb, analytics, balanceDb ->
            val balanceLocal = balanceDb ?: Balance().apply {
                this.code = code
                type = BalanceType.COIN
            }
            BalanceUi(
                balanceLocal,
                FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: "",
                totalBalanceDb?.totalFiatBalance?.toFiatAmountString() ?: "0",
                CurrencyManager.newInstance().isFiatBalancePrimary(),
                analytics?.fiatPercentChange?.toBigDecimalOrNull(),
                analytics?.percentChange?.toBigDecimalOrNull()
            )
        }
    }

    /**
     * Retrieves the balance and analytical data for a specific token platform.
     */
    private suspend fun getBalanceForTokens(period: Period, platform: TokenPlatform?): BalanceUi {
        val balanceDao = App.localDbInstance.balanceDao()
        val totalBalance = balanceDao.getTotalBalance()
        val tokensTotalBalance = balanceDao.getTokensTotalBalance()
        // Token analytics are looked up by platform name, with an empty currency title and true,
        // mirroring the coin lookup.
        val dbAnalytics = App.localDbInstance.analyticDao().get(period.toStringTitle(), platform?.name ?: "", "", true)
        // Falls back to the remote analytics when no percent change is stored locally
        val analytics = if (dbAnalytics?.percentChange.isNullOrBlank()) retrieveAnalyticsFromRemote(
            period.toStringTitle(), null, "", platform) else dbAnalytics
        // The displayed code is the platform's gas-tank currency string, which also supplies the
        // coingecko id; a null platform gives an empty code.
        val code = platform?.toGasTankCurrencyString() ?: ""
        val coingeckoId = code.currencyCoinGeckoID
        val balanceLocal = Balance().apply {
            this.code = code
            this.coingeckoId = coingeckoId
            // The first per-platform total whose platform equals the requested one supplies both
            // amounts; no match, or no totals at all, shows "0" for each. This row is built fresh
            // on every call and is neither read from nor written to the balance table.
            cryptoBalance = tokensTotalBalance?.firstOrNull { it.platform == platform }?.cryptoBalance ?: "0"
            fiatBalance = tokensTotalBalance?.firstOrNull { it.platform == platform }?.fiatBalance ?: "0"
            type = BalanceType.TOKEN
        }
        val currencySymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: ""
        val totalBalanceValue = totalBalance?.totalFiatBalance?.toFiatAmountString() ?: "0"
        val isFiatPrimary = CurrencyManager.newInstance().isFiatBalancePrimary()
        val fiatPercentChange = analytics?.fiatPercentChange?.toBigDecimalOrNull()
        val cryptoPercentChange = analytics?.percentChange?.toBigDecimalOrNull()

        return BalanceUi(balanceLocal, currencySymbol, totalBalanceValue, isFiatPrimary, fiatPercentChange, cryptoPercentChange)
    }

    /**
     * Provides a flow of balance and analytical data for a specific token platform.
     */
    private fun getBalanceForTokensFlow(period: Period, platform: TokenPlatform?): Flow<BalanceUi?> {
        val totalBalance = App.localDbInstance.balanceDao().getTotalBalanceFlow()
        val tokensTotalBalance = App.localDbInstance.balanceDao().getTokensTotalBalanceFlow()
        val dbAnalytics = App.localDbInstance.analyticDao().getFlow(period.toStringTitle(), platform?.name ?: "", "", true)

        return combine(
            totalBalance,
            tokensTotalBalance,
            dbAnalytics
        ) { totalBalanceDb, tokensTotalBalanceDb, analytics ->
            val code = platform?.toGasTankCurrencyString() ?: ""
            // Looked up once per emission, so the crypto and fiat amounts always come from the
            // same entry.
            val platformBalance = tokensTotalBalanceDb?.firstOrNull { it.platform == platform }
            val balanceLocal = Balance().apply {
                this.code = code
                this.coingeckoId = code.currencyCoinGeckoID
                cryptoBalance = platformBalance?.cryptoBalance ?: "0"
                fiatBalance = platformBalance?.fiatBalance ?: "0"
                type = BalanceType.TOKEN
            }
            BalanceUi(
                balanceLocal,
                FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: "",
                totalBalanceDb?.totalFiatBalance?.toFiatAmountString() ?: "0",
                CurrencyManager.newInstance().isFiatBalancePrimary(),
                analytics?.fiatPercentChange?.toBigDecimalOrNull(),
                analytics?.percentChange?.toBigDecimalOrNull()
            )
        }
    }

    /**
     * Helper to get or create a [Balance] object for a specific coin from remote data.
     */
    private suspend fun getOrCreateBalanceCoins(cryptoInfoDto: CurrencyBalanceDto, fiatCurrency: String, type: BalanceType): Balance {
        // Gas-type balances all share one fixed code, so the lookup and any new row use that code
        // whatever code the incoming data carries.
        val code = if(type == BalanceType.GAS) "GAS_TANK_BALANCE_CODE" else cryptoInfoDto.code
        val balance = App.localDbInstance.balanceDao().getBalance(code)
        return if (balance == null) {
            Balance().apply {
                this.code = code
                this.coingeckoId = cryptoInfoDto.coingeckoId
                this.cryptoBalance = cryptoInfoDto.balance
                this.fiatBalance = cryptoInfoDto.fiatBalance
                this.type = type
                this.fiatCurrency = fiatCurrency
            }
        } else {
            // An existing row keeps its code, coingecko id and type; only the amounts and the fiat
            // currency are refreshed. The row is returned, not saved, so the caller must persist
            // it.
            balance.apply {
                cryptoBalance = cryptoInfoDto.balance
                fiatBalance = cryptoInfoDto.fiatBalance
                this.fiatCurrency = fiatCurrency
            }
        }
    }

    /**
     * Helper to get or create a [Balance] object for a specific token from remote data.
     */
    private suspend fun getOrCreateBalanceTokens(cryptoInfoDto: TokenBalanceDto, fiatCurrency: String, type: BalanceType): Balance {
        val platform = cryptoInfoDto.platform.toTokenPlatform()
        val code = if(type == BalanceType.GAS) "GAS_TANK_BALANCE_CODE" else cryptoInfoDto.code
        // Token rows are looked up by both code and platform name, unlike coin rows, which are
        // looked up by code alone.
        val balance = App.localDbInstance.balanceDao().getBalance(code, platform.name)
        return if (balance == null) {
            Balance().apply {
                this.code = code
                this.coingeckoId = cryptoInfoDto.coingeckoId
                this.cryptoBalance = cryptoInfoDto.balance
                this.fiatBalance = cryptoInfoDto.fiatBalance
                this.type = type
                this.fiatCurrency = fiatCurrency
                this.tokenPlatform = platform.name
            }
        } else {
            // As with coins, an existing row keeps its stored platform name, coingecko id and
            // type.
            balance.apply {
                cryptoBalance = cryptoInfoDto.balance
                fiatBalance = cryptoInfoDto.fiatBalance
                this.fiatCurrency = fiatCurrency
            }
        }
    }

    /**
     * Recalculates all locally stored balances based on the new fiat currency and exchange rates.
     */
    suspend fun recalculateBalances(fiatCurrency: String, exchangeRates: List<ExchangeRateEntity>) {
        val balancesForUpdate = mutableListOf<Balance>()

        // Rows are mutated in place, so the later sums over this same list see the new fiat
        // values.
        val balancesList = App.localDbInstance.balanceDao().getAllBalances()
        balancesList.forEach { balance ->
            val newExchangeRate = exchangeRates.firstOrNull { currencyAndFiat ->
                balance.code == currencyAndFiat.currencyCode &&
                        fiatCurrency == currencyAndFiat.fiat
            }

            // Only balances with a rate for this code and fiat currency are changed and saved. The
            // others keep their previous fiat value, which still counts in the totals below.
            // Example: crypto "2.5" at rate "40000" gives fiat "100000.0"; an unparseable amount
            // or rate counts as zero.
            newExchangeRate?.let {
                val cryptoBalance = balance.cryptoBalance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val rate = newExchangeRate.rate?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val fiatBalance = cryptoBalance * rate
                balance.fiatBalance = fiatBalance.toPlainString()
                balance.fiatCurrency = fiatCurrency
                balancesForUpdate.add(balance)
            }
        }

        App.localDbInstance.balanceDao().insertList(balancesForUpdate)

        // When no rate matched, the token totals and the grand total are left untouched.
        if (balancesForUpdate.isEmpty()) return

        val tokenBalances = App.localDbInstance.balanceDao().getTokensTotalBalance()
        var tokenTotalBalance = BigDecimal.ZERO

        // Each platform total gets the sum of the fiat values of TOKEN rows mapped to that
        // platform, while its stored crypto amount is carried over unchanged. Example: two tokens
        // at 30 and 20 make the platform total "50" and add 50 to the running token sum.
        tokenBalances?.forEach { balances ->
            val balancesList = balancesList.filter { it.type == BalanceType.TOKEN && it.tokenPlatform.toTokenPlatform() == balances.platform }
            var balance = BigDecimal(0)
            balancesList.forEach {
                val fiatAmount = it.fiatBalance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                balance = balance.add(fiatAmount)
            }
            App.localDbInstance.balanceDao().insertTokenBalance(TokenBalances(balances.platform, balance.toPlainString(), balances.cryptoBalance))
            tokenTotalBalance = tokenTotalBalance.add(balance)
        }

        val totalBalance = App.localDbInstance.balanceDao().getTotalBalance()

        var balance = BigDecimal(0)

        // The grand total is the sum of COIN fiat values plus all platform sums, so coins at 100
        // and 50 with tokens at 50 give "200". GAS rows match neither the COIN nor the TOKEN
        // filter and are left out.
        balancesList.filter { it.type == BalanceType.COIN }.forEach {
            val fiatAmount = it.fiatBalance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            balance = balance.add(fiatAmount)
        }

        balance = balance.add(tokenTotalBalance)

        // Only an existing total row is updated; if none is stored, nothing is written.
        totalBalance?.totalFiatBalance = balance.toPlainString()

        totalBalance?.let {
            App.localDbInstance.balanceDao().insertTotalBalance(it)
        }
    }

    /**
     * Recalculates the fiat balances of all wallets with the given exchange rates.
     */
    suspend fun recalculateWallets(fiatCurrency: String, exchangeRates: List<ExchangeRateEntity>) {
        val walletsForUpdate = mutableListOf<WalletEntity>()

        // Only the wallet entities are kept from the wallet-with-addresses records.
        val walletsList = App.localDbInstance.walletsDao().getAllWalletsWithAddresses().map {
            it.wallet
        }

        walletsList.forEach { wallet ->
            val newExchangeRate = exchangeRates.firstOrNull { currencyAndFiat ->
                wallet.currency == currencyAndFiat.currencyCode &&
                        fiatCurrency == currencyAndFiat.fiat
            }

            // Wallets are matched on their currency field, and unmatched wallets are not saved.
            // Here the rate string is passed straight to the BigDecimal constructor.
            newExchangeRate?.let {
                val cryptoBalance = wallet.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val fiatBalance = cryptoBalance * BigDecimal(newExchangeRate.rate)
                wallet.fiatBalance = fiatBalance.toPlainString()
                wallet.fiatCurrency = fiatCurrency
                walletsForUpdate.add(wallet)
            }
        }

        App.localDbInstance.walletsDao().saveWallets(walletsForUpdate)
    }

    /**
     * Retrieves analytical performance data from the remote server using chart APIs.
     */
    private suspend fun retrieveAnalyticsFromRemote(
        period: String,
        platform: TokenPlatform?,
        currency: String,
        aggregatePlatform: TokenPlatform?
    ): AnalyticsBalanceDto? = suspendCoroutine { continuation ->
        ChartRetriever.retrieveAnalyticFromWeb(
            period,
            platform,
            currency,
            aggregatePlatform
        ) { analytics ->
            continuation.resume(analytics)
        }
    }

    /**
     * Synchronizes wallet balances using data retrieved from the remote API's [ClientInfoDto].
     */
    suspend fun syncWalletBalanceBackground(clientInfoDto: ClientInfoDto) {
        // A new total row is built from the server values, using "0.0" for missing amounts and an
        // empty fiat currency when none is given.
        val totalBalance = TotalBalance().apply {
            this.fiatCurrency = clientInfoDto.fiatCurrency ?: ""
            this.totalFiatBalance = clientInfoDto.totalFiatBalance ?: "0.0"
            this.currenciesFiatBalance = clientInfoDto.currenciesFiatBalance ?: "0.0"
        }

        // Written directly, before the per-currency rows are built, so the stored total is the
        // server figure rather than a local sum.
        App.localDbInstance.balanceDao().insertTotalBalance(totalBalance)

        // Each token-info entry becomes one platform total, with its key mapped to a platform.
        val balanceTokenBalance = clientInfoDto.tokenInfo.map {
            TokenBalances(it.key.toTokenPlatform(), it.value.fiatBalance, it.value.cryptoBalance)
        }

        App.localDbInstance.balanceDao().insertTokenBalances(balanceTokenBalance)

        // map runs sequentially here, and each call does a database lookup so that an existing row
        // is reused.
        val balanceCurrencyBalance = clientInfoDto.currencies.map {
            getOrCreateBalanceCoins(it, clientInfoDto.fiatCurrency ?: "", BalanceType.COIN)
        }

        val balanceTokenList = mutableListOf<Balance>()

        // Token rows from every platform are gathered into one list so they can be saved with a
        // single insert.
        clientInfoDto.tokenInfo.forEach { tokenInfo ->
            val localTokenBalance = tokenInfo.value.tokens.map {
                getOrCreateBalanceTokens(it, clientInfoDto.fiatCurrency ?: "", BalanceType.TOKEN)
            }
            balanceTokenList.addAll(localTokenBalance)
        }

        // Only the individual balance rows go through inWorkerThread; the total and the platform
        // totals above were written directly.
        inWorkerThread {
            App.localDbInstance.balanceDao().insertList(balanceCurrencyBalance)
            App.localDbInstance.balanceDao().insertList(balanceTokenList)
        }
    }

    // --- IBalanceHandler Implementation ---

    override suspend fun balanceFromLocalDbFlow(period: Period, coroutineScope: CoroutineScope): Flow<BalanceUi?> {
        // A selected coin takes precedence. Only when none is selected is the selected token's
        // platform used, and that platform may itself be null.
        val currency = App.localDbInstance.currenciesDao().getSelectedCurrency()
        return if (currency != null) {
            getBalanceForCurrencyFlow(period, currency)
        } else {
            getBalanceForTokensFlow(period, App.localDbInstance.tokensDao().getSelectedToken()?.platform)
        }
    }

    override suspend fun getBalanceFromLocalDb(
        period: Period,
        currency: Currency?,
        tokenPlatform: TokenPlatform?,
        coroutineScope: CoroutineScope
    ): BalanceUi {
        // tokenPlatform is consulted only when currency is null.
        return if (currency == null) {
            getBalanceForTokens(period, tokenPlatform)
        } else {
            getBalanceForCurrency(period, currency)
        }
    }

    override fun isObserveExchangeRatesStarted(): Boolean {
        // Reflects the parent job, which cancelChildren in the start method leaves active. It
        // therefore reports the job's state, not whether a collector is running.
        return observeExchangeRatesJob.isActive
    }

    override fun startObserveExchangeRatesIfNeed() {
        // Requests cancellation of any earlier collector before a new one is launched.
        observeExchangeRatesJob.cancelChildren()
        balanceHandlerScope.launch(Dispatchers.IO) {
            // Without a default fiat currency, the coroutine ends at once and nothing is observed.
            val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: return@launch
            App.localDbInstance.currenciesDao().getAllExchangeRatesFlow(fiatCurrency).collect { exchangeRates ->
                recalculateBalances(fiatCurrency, exchangeRates)
                // On each emission of the rate list for that fiat currency, balances are
                // recalculated before wallets.
                recalculateWallets(fiatCurrency, exchangeRates)
            }
        }
    }

    /**
     * SyncResultCallback stores the wallet balances before the result is passed on.
     */
    override fun synchronizeBalanceWithRemote(onResult: ((NetworkResult<Unit>) -> Unit)?) {
        RemoteWalletEntryPoint.getInfoAboutWallets(SyncResultCallback(onResult))
    }

    override fun synchronizeWalletsBalances(clientInfoDto: ClientInfoDto) {
        // Runs the suspending sync through inWorkerThread, so callers of this method need not be
        // inside a coroutine.
        inWorkerThread {
            syncWalletBalanceBackground(clientInfoDto)
        }
    }
}
