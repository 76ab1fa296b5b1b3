/*
 * Builds the rows of the currency picker on the send side of an exchange dialog by turning
 * ExchangeCurrencyBundle entries into SendExchangeItemUi items with a name, icons, crypto and fiat
 * balances and, in the lite variant, a rate and a weekly trend arrow. Balances come from a
 * wallet-info network request and are kept in coinsBalances, where each per-item helper looks them
 * up by coingecko id plus token platform. toUi and toLiteUi both call loadBalancesCache before
 * mapping, so the helpers read a filled list. A second cached response, clientInfoDto, answers
 * isSingleWallet and is cleared by dropClientWalletInfo.
 */
package com.dradavia.wallet.ui.dialog.exchange.send.interactor

import android.util.Log
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getCurrencyFullNameByShortTitle
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.helper.isToken
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.payment.provider.exchange.WebInteractorCache
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.currency.CurrencyBalanceDto
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import com.dradavia.wallet.model.util.web.wallet.ClientInfoDto
import com.dradavia.wallet.model.util.web.wallet.TokenBalanceDto
import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj
import com.dradavia.wallet.ui.dialog.exchange.receive.interactor.ReceiveCurrencyBundleObj
import com.dradavia.wallet.ui.dialog.exchange.send.ExchangeCurrencyBundle
import com.dradavia.wallet.ui.dialog.exchange.send.SendExchangeItemUi
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ExchangeSelectSendCurrencyInteractor : IExchangeSelectSendCurrencyInteractor {

    /**
     * Balance cache shared by every lookup here. It stays empty after a failed or empty load, so
     * the next loadBalancesCache call requests again. dropClientWalletInfo does not clear it.
     */
    private val coinsBalances = mutableListOf<CurrencyBalanceDto>()
    /**
     * Empty means not yet looked up. A blank default symbol is fetched again on each call to
     * getFiatCurrencySymbol.
     */
    private var fiatSymbol: String = ""

    /**
     * Cached wallet-info response used only by isSingleWallet. It is filled lazily by
     * getClientInfoDto.
     */
    var clientInfoDto: ClientInfoDto? = null

    /**
     * Coins get the local drawable mapped from their code, with the stub as the fallback. Tokens
     * always get the stub, because their picture comes from getTokenIconUrl instead.
     */
    private fun currencyIcon(currency: ExchangeCurrencyBundle): Int {
        return if (currency.type == ExchangeCurrencyBundle.Type.Coin) {
            val code = currency.coin?.code?.let { it.getIconByTitleCurrency() }
                ?: R.drawable.stub_transaction_icon
            code
        } else {
            R.drawable.stub_transaction_icon
        }
    }

    // Keeps only currencies with a positive balance; falls back to the full list when none match.
    private fun filterByBalances(source: List<ExchangeCurrencyBundle>): List<ExchangeCurrencyBundle> {
        // Collects (platform, coingeckoId) pairs for balances above zero. A null or unparseable
        // balance counts as zero, so "0.5" is kept while "0" and "abc" are dropped.
        val tokenMatchingSet = coinsBalances.filter {
            val balance = it.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            balance.compareTo(BigDecimal.ZERO) > 0
        }.map {
            it.platform to it.coingeckoId
        }

        // A bundle without a token yields a null platform, so it only matches balance entries
        // whose platform is also null.
        val filteredTokens = source.filter { currencyBundle ->
            val tokenPlatform = currencyBundle.token?.platformDto?.toTokenPlatform()
            val coingeckoId =
                (if (currencyBundle.type == ExchangeCurrencyBundle.Type.Coin) currencyBundle.coin?.coingeckoId
                else currencyBundle.token?.coingeckoId).orEmpty()

            tokenMatchingSet.contains(tokenPlatform to coingeckoId)
        }

        // If no currency has funds, the unfiltered list is returned rather than an empty picker.
        return filteredTokens.takeIf {
            it.isNotEmpty()
        } ?: source
    }

    /**
     * Reads the stored weekly chart entry for the code. A missing entry or unparseable percentage
     * counts as zero and shows the growth arrow, so "-1.2" gives the fall arrow and "0" gives
     * growth.
     */
    private suspend fun getArrowDirectionDrawable(obj: ExchangeCurrencyBundle): Int {
        val code = obj.run {
            if (this.type == ExchangeCurrencyBundle.Type.Coin)
                this.coin?.code.orEmpty()
            else
                this.token?.code.orEmpty()
        }
        val change = App.localDbInstance.currenciesDao().getCurrencyChartDbEntity(code, Period.WEEK.hours)
        val value = (change?.priceChangePercentage?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
        val isNegative = value.compareTo(BigDecimal.ZERO) < 0

        return if (isNegative) R.drawable.ic_arrow_fall
        else R.drawable.ic_arrow_growth
    }

    private fun getCode(obj: ExchangeCurrencyBundle): String {
        return if (obj.type == ExchangeCurrencyBundle.Type.Coin) {
            obj.coin?.code.orEmpty()
        } else {
            obj.token?.code.orEmpty()
        }
    }

    private fun getCoinGeckoId(exchangeCurrencyBundle: ExchangeCurrencyBundle): String {
        return if (exchangeCurrencyBundle.type == ExchangeCurrencyBundle.Type.Coin) {
            exchangeCurrencyBundle.coin?.coingeckoId.orEmpty()
        } else {
            exchangeCurrencyBundle.token?.coingeckoId.orEmpty()
        }
    }

    /**
     * Finds the balance entry matching both coingecko id and platform. With no match it formats
     * "0", and the code is appended after a space.
     */
    private fun getCryptoBalance(currency: ExchangeCurrencyBundle): String {
        val coingeckoId =
            if (currency.type == ExchangeCurrencyBundle.Type.Coin) {
                currency.coin?.coingeckoId.orEmpty()
            } else {
                currency.token?.coingeckoId.orEmpty()
            }
        val code =
            if (currency.type == ExchangeCurrencyBundle.Type.Coin) {
                currency.coin?.code.orEmpty()
            } else {
                currency.token?.code.orEmpty()
            }

        val platform = currency.token?.platformDto?.toTokenPlatform()

        val currencyBalanceDto =
            coinsBalances.find { it.coingeckoId == coingeckoId && it.platform == platform }

        val balance = (currencyBalanceDto?.balance ?: "0").toCryptoAmountString().let {
            "$it $code"
        }

        return balance
    }

    /**
     * For coins, the full name is resolved from the code, giving an empty string when the code is
     * null or unknown. For tokens, the token's own name is used.
     */
    private fun getCurrencyName(
            obj: ExchangeCurrencyBundle,
            type: SendExchangeItemUi.Type
    ): String {
        return when (type) {
            SendExchangeItemUi.Type.Coin -> {
                val code = obj.coin?.code ?: return ""
                getCurrencyFullNameByShortTitle(code).orEmpty()
            }
            SendExchangeItemUi.Type.Token -> obj.token?.name.orEmpty()
        }
    }

    /**
     * Uses the same id-and-platform lookup as getCryptoBalance but reads fiatBalance, defaulting
     * to "0". With useBrackets the result is "(" + symbol + amount + ")"; toUi passes true and
     * toLiteUi passes false.
     */
    private fun getFiatBalance(
        currency: ExchangeCurrencyBundle,
        fiatSymbol: String,
        useBrackets: Boolean
    ): String {


        val coingeckoId =
            if (currency.type == ExchangeCurrencyBundle.Type.Coin) {
                currency.coin?.coingeckoId.orEmpty()
            } else {
                currency.token?.coingeckoId.orEmpty()
            }

        val platform = currency.token?.platformDto?.toTokenPlatform()

        val currencyBalanceDto =
                coinsBalances.find { it.coingeckoId == coingeckoId && it.platform == platform }

        val balance = (currencyBalanceDto?.fiatBalance ?: "0").toFiatAmountString()

        val balanceDraw = (if (useBrackets) "(" else "") + fiatSymbol + balance +
                (if (useBrackets) ")" else "")

        return balanceDraw
    }

    /**
     * Memoizes the default fiat symbol in the field so repeated rows don't query
     * FiatCurrencyManager again.
     */
    private suspend fun getFiatCurrencySymbol(): String {
        if (fiatSymbol.isNotBlank())
            return fiatSymbol

        fiatSymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol.orEmpty()

        return fiatSymbol
    }

    /**
     * Reads the stored rate of the code against the default fiat title. A missing rate still
     * yields "≈ " plus the symbol and "0". The symbol here is fetched directly, not through the
     * memoized field.
     */
    private suspend fun getRate(
            obj: ExchangeCurrencyBundle
    ): String {
        val code = obj.run {
            if (type == ExchangeCurrencyBundle.Type.Coin)
                coin?.code.orEmpty()
            else
                token?.code.orEmpty()
        }
        val fiatTitle = FiatCurrencyManager.getDefaultFiatCurrency()?.title.orEmpty()
        val fiatSymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol.orEmpty()
        return App.localDbInstance.currenciesDao()
            .getExchangeRateForCode(code, fiatTitle).let {
                "≈ ${fiatSymbol}${(it?.rate?.toFiatAmountString() ?: "0")}"
            }
    }

    /**
     * Contract and platform are only reported for non-coin bundles; coins always get null.
     */
    private fun getTokenContract(exchangeCurrencyBundle: ExchangeCurrencyBundle): String? {
        return if (exchangeCurrencyBundle.type != ExchangeCurrencyBundle.Type.Coin)
                exchangeCurrencyBundle.token?.contract else null
    }

    private fun getTokenPlatform(exchangeCurrencyBundle: ExchangeCurrencyBundle): TokenPlatform? {
        return if (exchangeCurrencyBundle.type != ExchangeCurrencyBundle.Type.Coin)
            exchangeCurrencyBundle.token?.platformDto?.toTokenPlatform() else null
    }

    private fun getType(obj: ExchangeCurrencyBundle): SendExchangeItemUi.Type {
        return obj.run {
            if (type == ExchangeCurrencyBundle.Type.Coin)
                SendExchangeItemUi.Type.Coin
            else
                SendExchangeItemUi.Type.Token
        }
    }

    /**
     * Compares only coingecko ids, so tokens sharing an id on different platforms are all marked.
     * A null selection never equals the id string, so it marks nothing.
     */
    private fun isSelected(
            obj: ExchangeCurrencyBundle,
            selectedItemTitle: CurrencyBundleObj?
    ): Boolean {
        val coingeckoId = obj.run {
            if (type == ExchangeCurrencyBundle.Type.Coin)
                coin?.coingeckoId.orEmpty()
            else
                token?.coingeckoId.orEmpty()
        }

        return selectedItemTitle?.coinGeckoId == coingeckoId
    }

    /**
     * Bridges the callback-based enqueue into a suspend call. On success, it merges the top-level
     * currencies with the tokens of every tokenInfo entry, converted to CurrencyBalanceDto. Any
     * non-success result resumes with an empty list rather than throwing.
     */
    private suspend fun loadBalances(systemFiatCurrency: String): List<CurrencyBalanceDto> {
        val list: List<CurrencyBalanceDto> = suspendCoroutine { cont ->
            ClientInstance.getWalletRetrofitInstance().getWalletsInfo(systemFiatCurrency = systemFiatCurrency)
                    .enqueue {
                        var result: List<CurrencyBalanceDto> = emptyList()
                        if (it is NetworkResult.Success) {
                            val list = mutableListOf<CurrencyBalanceDto>()
                            it.data.tokenInfo.forEach { token ->
                                list += token.value.tokens.map {
                                    it.toCurrencyBalance()
                                }
                            }
                            result = it.data.currencies + list
                        }
                        cont.resume(result)
                    }
        }

        return list
    }

    /**
     * Skips the request when balances are already cached. The fiat title is read first either way.
     */
    private suspend fun loadBalancesCache() {
        val fiatTitle = FiatCurrencyManager.getDefaultFiatCurrency()?.title.orEmpty()

        if (coinsBalances.isNotEmpty()) {
            return
        }

        coinsBalances += loadBalances(fiatTitle)
    }

    /**
     * Maps a token balance onto the coin-balance shape so both kinds share one lookup list. The
     * wallet count is fixed at 1.
     */
    internal fun TokenBalanceDto.toCurrencyBalance(): CurrencyBalanceDto {
        val model = CurrencyBalanceDto()

        model.coingeckoId = coingeckoId
        model.code = code
        model.balance = balance
        model.fiatBalance = fiatBalance
        model.wallets = 1
        model.operations = operations
        model.platform = platform.toTokenPlatform()
        model.contract = contract

        return model
    }

    /**
     * Only the client info is dropped; cached balances and the fiat symbol remain.
     */
    override fun dropClientWalletInfo() {
        clientInfoDto = null
    }

    /**
     * Case-insensitive substring match on code, title or coingecko id. An empty query keeps every
     * item, since every string contains "".
     */
    override fun filterByQuery(
            source: List<SendExchangeItemUi>,
            query: String
    ): List<SendExchangeItemUi> {
        return source.filter {
            it.code.contains(query, true) ||
                    it.title.contains(query, true) ||
                    it.coinGeckoId.contains(query, true)
        }
    }


    /**
     * Keeps receive entries that have any balance entry with the same id and platform, whatever
     * its amount. Unlike filterByBalances there is no fallback, so the result can be empty.
     */
    override suspend fun filterReceiveByWallets(
        source: List<ReceiveCurrencyBundleObj>
    ): List<ReceiveCurrencyBundleObj> {
        loadBalancesCache()
        val hasToken = source.filter {
            coinsBalances.any {
                    wallet -> wallet.coingeckoId == it.coinGeckoId && wallet.platform == it.tokenPlatform
            }
        }

        return hasToken
    }

    /**
     * Returns the cached response when present. Otherwise it issues a wallet-info request; a
     * non-success result resumes with the current value, which is still null.
     */
    private suspend fun getClientInfoDto(systemFiatCurrency: String): ClientInfoDto? {
        clientInfoDto?.let {
            return it
        }

        return suspendCoroutine { cont ->
            ClientInstance.getWalletRetrofitInstance().getWalletsInfo(systemFiatCurrency = systemFiatCurrency)
                .enqueue { result ->
                    if (result is NetworkResult.Success) clientInfoDto = result.data
                    cont.resume(clientInfoDto)
                }
        }
    }

    /**
     * Currently passes the list through unchanged, so the filtering in toUi comes only from
     * filterByBalances.
     */
    override suspend fun filterByWallets(
            source: List<ExchangeCurrencyBundle>
    ): List<ExchangeCurrencyBundle> {
        return source
    }

    /**
     * Tokens recognized by isToken and a missing client info both answer true. A code absent from
     * the response throws; otherwise one wallet or fewer means single.
     */
    override suspend fun isSingleWallet(currencyCode: String): Boolean {
        if (isToken(currencyCode)) return true

        val systemFiatCurrency: String = FiatCurrencyManager.getDefaultFiatCurrency()?.title.orEmpty()
        val infoDto = getClientInfoDto(systemFiatCurrency)
        if (infoDto == null) {
            Log.d("LOG_TAG", "clientInfo is null")
            return true
        }
        val currency = infoDto.currencies.find { it.code == currencyCode } ?: throw Exception("Not found target currency")

        return currency.wallets.run { this <= 1 }
    }

    /**
     * Matches the argument against coingeckoId, searching tokensToCache before tokensFromCache. It
     * returns an empty string when neither has the token.
     */
    override suspend fun getTokenIconUrl(currencyCode: String): String? {
        return WebInteractorCache.tokensToCache().find { it.coingeckoId == currencyCode }?.imageLarge ?: WebInteractorCache.tokensFromCache().find { it.coingeckoId == currencyCode }?.imageLarge ?: ""
    }

    /**
     * Coins have no remote image and return an empty URL; tokens use their large image, or an
     * empty string.
     */
    override suspend fun getTokenIconUrl(currency: ExchangeCurrencyBundle): String {
        if (currency.type == ExchangeCurrencyBundle.Type.Coin) {
            return ""
        } else {
            return currency.token?.imageLarge.orEmpty()
        }
    }




    /**
     * A null source gives an empty list before any network call. Balances load first so the
     * per-item helpers can find them; no balance filtering happens here.
     */
    override suspend fun toLiteUi(
            source: List<ExchangeCurrencyBundle>?,
            selectedItemTitle: CurrencyBundleObj?
    ): List<SendExchangeItemUi> {
        val mutable = source?.toMutableList() ?: return emptyList()

        loadBalancesCache()

        return filterByWallets(mutable).map {
            toLiteUi(it, selectedItemTitle)
        }
    }

    /**
     * The lite row uses the memoized fiat symbol, shows the fiat amount without brackets, and adds
     * the rate and trend arrow, each of which reads the local database.
     */
    private suspend fun toLiteUi(
            bundle: ExchangeCurrencyBundle,
            selectedItemTitle: CurrencyBundleObj?
    ): SendExchangeItemUi {
        val type = getType(bundle)
        val title = getCurrencyName(bundle, type)
        val fiatSymbol = getFiatCurrencySymbol()
        val icon = currencyIcon(bundle)
        val iconUrl = getTokenIconUrl(bundle)
        val cryptoAmount = getCryptoBalance(bundle)
        val fiatAmount = getFiatBalance(bundle, fiatSymbol, false)
        val isSelected = isSelected(bundle, selectedItemTitle)
        val rate = getRate(bundle)
        val arrowId = getArrowDirectionDrawable(bundle)
        val code = getCode(bundle)
        val cgId = getCoinGeckoId(bundle)
        val platform = getTokenPlatform(bundle)
        val contract = getTokenContract(bundle)

        return SendExchangeItemUi(
            title,
            icon,
            iconUrl,
            cryptoAmount,
            fiatAmount,
            isSelected,
            type,
            rate,
            arrowId,
            code, cgId, platform, contract
        )
    }

    /**
     * A null source returns an empty list. After the cache load, the items pass filterByWallets
     * and then filterByBalances, so zero-balance currencies are hidden unless all are zero.
     */
    override suspend fun toUi(
            source: List<ExchangeCurrencyBundle>?,
            selectedItemTitle: CurrencyBundleObj?
    ): List<SendExchangeItemUi> {
        val mutable = source?.toMutableList() ?: return emptyList()

        loadBalancesCache()

        val filtered = filterByWallets(mutable)

        return filterByBalances(filtered).map {
            toUi(it, selectedItemTitle)
        }
    }

    /**
     * Reads the fiat symbol directly each time and shows the fiat amount in brackets. Rate and
     * arrow are not passed, so the SendExchangeItemUi constructor defaults apply.
     */
    private suspend fun toUi(
            bundle: ExchangeCurrencyBundle,
            selectedItemTitle: CurrencyBundleObj?
    ): SendExchangeItemUi {
        val type = getType(bundle)
        val title = getCurrencyName(bundle, type)
        val fiatSymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol.orEmpty()
        val icon = currencyIcon(bundle)
        val iconUrl = getTokenIconUrl(bundle)
        val cryptoAmount = getCryptoBalance(bundle)
        val fiatAmount = getFiatBalance(bundle, fiatSymbol, true)
        val isSelected = isSelected(bundle, selectedItemTitle)
        val code = getCode(bundle)
        val cgId = getCoinGeckoId(bundle)
        val platform = getTokenPlatform(bundle)
        val contract = getTokenContract(bundle)

        return SendExchangeItemUi(
            title,
            icon,
            iconUrl,
            cryptoAmount,
            fiatAmount,
            isSelected,
            type,
            code = code, coinGeckoId = cgId, tokenPlatform = platform, tokenContract = contract
        )
    }

}
