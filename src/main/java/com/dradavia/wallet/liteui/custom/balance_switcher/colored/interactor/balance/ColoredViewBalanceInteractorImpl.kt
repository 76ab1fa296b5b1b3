/*
 * Builds the display state for a colored balance widget. For a chosen currency and period, it
 * works out the fiat balance and the fiat change over that period, then maps their signs to color
 * and drawable resource ids and to a signed amount string. getState stores the currency and period
 * in fields while holding a mutex, and every derived getter reads those fields through getBalance
 * or getDiffBalance. Each of those two lookups tries a per-coin cache first, then the remote API,
 * then the local database, and falls back to zero. Remote results are also written back to the
 * local database.
 */
package com.dradavia.wallet.liteui.custom.balance_switcher.colored.interactor.balance

import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.balance_switcher.colored.ColoredBalanceViewBundle
import com.dradavia.wallet.model.balance.BalanceHandler
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto
import com.dradavia.wallet.model.util.analytic.AnalyticsBalancePointDto
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.toStringTitle
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import com.dradavia.wallet.model.util.web.wallet.ClientInfoDto
import com.dradavia.wallet.ui.analytic.intervals.getUiLabel
import com.dradavia.wallet.ui.operations.payment.enter.exchange.amount.IWalletController
import com.dradavia.wallet.ui.operations.payment.enter.exchange.amount.WalletController
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ColoredViewBalanceInteractorImpl: ColoredViewBalanceInteractor {

    /**
     * Only getState assigns currency and period, and it does so while holding stateMutex, which is
     * the same lock under which every getter reads them.
     */
    private var currency: CryptoCurrency? = null

    private var period: Period = Period.WEEK

    private val walletController: IWalletController = WalletController()

    private val stateMutex = Mutex()


    /**
     * Keyed by coin code alone, without platform or fiat currency. Nothing here removes entries,
     * so a stored balance is reused for that code for the life of the instance.
     */
    private val balanceCache = mutableMapOf<String, BigDecimal>()
    /**
     * Also keyed by coin code only. The stored period is compared on read, so switching period
     * misses the cache and the new result overwrites the entry.
     */
    private val diffBalanceCache = mutableMapOf<String, DiffBalance>()

    /**
     * Example: a diff of -12.5 with symbol "$" gives "-" + "$" + the formatted 12.5, because the
     * sign is taken from the value and the digits from abs(). A zero diff gets no sign, and a
     * missing default fiat currency leaves the symbol empty.
     */
    private suspend fun getAmountDiffBalance(): String{
        val currencySymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol ?: ""
        val diffBalance = getDiffBalance()
        val sign = if (diffBalance > BigDecimal.ZERO)
            "+"
        else if (diffBalance < BigDecimal.ZERO)
            "-"
        else ""

        return sign + currencySymbol + diffBalance.abs().toFiatAmountString()
    }

    //JADE or DEEP_CARMINE_PINK
    private suspend fun getAmountDiffBalanceColor(): Int
            = if (getDiffBalance() >= BigDecimal.ZERO)
        R.color.jade
    else R.color.deep_carmine_pink

    /**
     * Lookup order is cache, then remote, then local database, then zero. A null currency returns
     * zero at once. The zero fallback is never cached, so each later call repeats the remote and
     * database attempts.
     */
    private suspend fun getBalance(): BigDecimal{
        val coinCode = currency?.code ?: return BigDecimal.ZERO

        if (balanceCache.containsKey(coinCode)){
            return balanceCache[coinCode]!!
        }

        //try from remote
        val systemFiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: ""
        val isToken = currency?.isToken ?: false
        val balance = getBalanceFromRemote(systemFiatCurrency, isToken)

        if (balance != null) {
            balanceCache[coinCode] = balance
            return balance
        }

        val dbBalance = getBalanceFromLocalDb()
        if (dbBalance != null){
            balanceCache[coinCode] = dbBalance
            return dbBalance
        }

        return BigDecimal.ZERO
    }

    private suspend fun getBalanceFromLocalDb(): BigDecimal?{
        val balanceDao = App.localDbInstance.balanceDao()
        val balanceDbDto = balanceDao.getBalance(currency?.code ?: "", currency?.platform?.name ?: "")
        return balanceDbDto?.fiatBalance?.toBigDecimalOrNull()
    }

    /**
     * Wraps the callback-based enqueue in a suspend call. It resumes with null on any non-success
     * result or when the matched fiatBalance string does not parse.
     */
    private suspend fun getBalanceFromRemote(systemFiatCurrency: String, isToken: Boolean): BigDecimal? = suspendCancellableCoroutine { cancellableContinuation ->
        ClientInstance.walletRetrofitInstance.getWalletsInfo(systemFiatCurrency = systemFiatCurrency)
            .enqueue{ networkResult ->
                val balance = if (networkResult is NetworkResult.Success){
                    //update balances in local db
                    updateBalanceInLocalDb(networkResult.data)
                    // For tokens, every platform group is scanned. A group with no match keeps the
                    // previous value through the elvis, so the last matching code and platform
                    // pair wins.
                    if (isToken) {
                        var balance: String? = null
                        networkResult.data.tokenInfo.forEach {
                            balance = it.value.tokens.firstOrNull { token ->
                                token.code == currency?.code && it.key.toTokenPlatform() == currency?.platform
                            }?.fiatBalance ?: balance
                        }
                        balance
                    } else{
                        // For native coins, matching uses the code alone and the first entry wins.
                        networkResult.data.currencies.firstOrNull{ cur -> cur.code == currency?.code}?.fiatBalance
                    }
                }
                else null
                cancellableContinuation.resume(balance?.toBigDecimalOrNull())
        }
    }

    /**
     * A zero balance short-circuits before any cache or network access, so getBalance always runs
     * first. A cache hit needs both the same coin code and the same period.
     */
    private suspend fun getDiffBalance(): BigDecimal{

        //not balance => not percentage change
        if (getBalance().compareTo(BigDecimal.ZERO) == 0) return BigDecimal.ZERO

        val coinCode = currency?.code ?: return BigDecimal.ZERO

        if (diffBalanceCache.containsKey(coinCode)){
            val data = diffBalanceCache[coinCode]!!
            if (period == data.period)
                return data.diffAmount
        }

        //try from remote
        val systemFiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: ""
        val platform = currency?.platform
        val diffBalance = getDiffBalanceFromRemote(systemFiatCurrency, platform)
        if (diffBalance != null) {
            diffBalanceCache[coinCode] = DiffBalance(period, diffBalance)
            return diffBalance
        }

        val dbBalance = getDiffBalanceFromLocalDb()
        if (dbBalance != null){
            diffBalanceCache[coinCode] = DiffBalance(period, dbBalance)
            return dbBalance
        }

        return BigDecimal.ZERO
    }

    /**
     * The stored row is looked up by the period title, the coingecko id and the token flag. A
     * missing row returns null.
     */
    private suspend fun getDiffBalanceFromLocalDb(): BigDecimal?{
        val balanceDao = App.localDbInstance.analyticDao()
        val balanceDbDto = balanceDao.get(period.toStringTitle(), "", currency?.coingeckoId ?: "",
            currency?.isToken ?: false)
        if (balanceDbDto == null) return null

        return getDiffBalanceFromPoints(balanceDbDto.points)
    }

    /**
     * Returns last minus first fiat balance over the period, which is an absolute amount. Example:
     * points "100" then "85" give -15. An unparsable balance counts as zero, so a first value "x"
     * and a last value "85" give 85. Null or a single point returns null, letting callers fall
     * back.
     */
    internal fun getDiffBalanceFromPoints(points: Array<AnalyticsBalancePointDto>?): BigDecimal?{
        if (points == null || points.size < 2) return null

        val firstPoint = points.first()
        val lastPoint = points.last()

        val firstBalance = firstPoint.fiatBalance?.toBigDecimalOrNull() ?: BigDecimal.ZERO

        val lastBalance = lastPoint.fiatBalance?.toBigDecimalOrNull() ?: BigDecimal.ZERO

        return lastBalance.subtract(firstBalance)
    }

    private suspend fun getDiffBalanceFromRemote(systemFiatCurrency: String, platform: TokenPlatform?): BigDecimal?{
        val coinGeckoId = currency?.coingeckoId ?: ""
        return getDiffPercentageBalance(systemFiatCurrency, platform, null, coinGeckoId)
    }

    /**
     * The result is the fiat difference from getDiffBalanceFromPoints. From
     * getDiffBalanceFromRemote, aggregatePlatform is passed as null.
     */
    private suspend fun getDiffPercentageBalance(systemFiatCurrency: String, platform: TokenPlatform?,
                                       aggregatePlatform: TokenPlatform?, coinGeckoId: String): BigDecimal? = suspendCancellableCoroutine { cancellableContinuation ->
        ClientInstance.analyticRetrofitInstance.getBalanceAnalytic(period = period.toStringTitle(), platform = platform,
            currency = coinGeckoId, systemFiatCurrency = systemFiatCurrency, aggregatePlatform = aggregatePlatform)
            .enqueue{ networkResult ->
                val balance = if (networkResult is NetworkResult.Success){
                    // The platform name is set on the response before it is stored, so the saved
                    // analytics row carries it. A null platform stores an empty string.
                    networkResult.data.platform = platform?.name ?: ""
                    //update analytics in local db
                    updateDiffPercentageInLocalDb(networkResult.data)
                    // Fewer than two points resume with null, which makes getDiffBalance try the
                    // local database next.
                    getDiffBalanceFromPoints(networkResult.data.points)
                }
                else null
                cancellableContinuation.resume(balance)
            }
    }

    private fun getPeriodLabel(): String = period.getUiLabel()

    /**
     * A zero diff counts as up here, matching the green color and the green dropdown.
     */
    private suspend fun getResIdArrow(): Int
            = if (getDiffBalance() >= BigDecimal.ZERO) R.drawable.ic_arrow_up_green
    else R.drawable.ic_arrow_down_red


    /**
     * A zero balance forces green without fetching the diff. Otherwise only a negative diff turns
     * the bezel red.
     */
    private suspend fun getResIdBezel(): Int{
        //if balance is zero -> change bezel color to green
        if (getBalance().compareTo(BigDecimal.ZERO) == 0)
            return R.drawable.back_round_corners_stroke_rect_green

        return if (getDiffBalance() < BigDecimal.ZERO)
            R.drawable.back_round_corners_stroke_rect_red
        else R.drawable.back_round_corners_stroke_rect_green
    }

    private suspend fun getResIdDropdown(): Int
            = if (getDiffBalance() >= BigDecimal.ZERO)
        R.drawable.arrow_popup_green
    else R.drawable.arrow_popup_red


    /**
     * The arrow and dropdown show only for a strictly positive balance.
     */
    private suspend fun isShowArrow() = getBalance() > BigDecimal.ZERO

    private suspend fun isShowDropdown() = getBalance() > BigDecimal.ZERO

    /**
     * Delegates to BalanceHandler inside the network callback, before the continuation resumes.
     */
    private fun updateBalanceInLocalDb(data: ClientInfoDto){
        BalanceHandler.synchronizeWalletsBalances(data)
    }

    /**
     * The write is launched on App.applicationScope and not awaited, so the network callback
     * resumes its caller without waiting for the database.
     */
    internal fun updateDiffPercentageInLocalDb(data: AnalyticsBalanceDto){
        App.applicationScope.launch {
            App.localDbInstance.analyticDao().putOrUpdate(data)
        }
    }

    /**
     * Emits an in-progress bundle first, then the final bundle. The mutex makes a concurrent call
     * wait until the current one has emitted both.
     */
    override suspend fun getState(currency: CryptoCurrency, period: Period,
                                  function: (ColoredBalanceViewBundle) -> Unit) = stateMutex.withLock {
        function(ColoredBalanceViewBundle.inProgress())

        this@ColoredViewBalanceInteractorImpl.currency = currency
        this@ColoredViewBalanceInteractorImpl.period = period

        // Computing the arrow first runs both lookups and fills the caches when values were found.
        // The remaining getters below are then served from those caches.
        val resIdArrow = getResIdArrow()

        function(
            ColoredBalanceViewBundle(
                isProgress = false,
                getResIdBezel(),
                isShowArrow = isShowArrow(),
                resIdArrow,
                getAmountDiffBalance(),
                getAmountDiffBalanceColor(),
                getPeriodLabel(),
                isShowDropdown(),
                getResIdDropdown()
            )
        )
    }

}
