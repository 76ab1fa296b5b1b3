package com.dradavia.wallet.model

import com.dradavia.wallet.App
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.model.helper.cryptoAmountFormat
import com.dradavia.wallet.model.helper.fiatAmountFormat
import com.dradavia.wallet.model.helper.gasTankAmountFormat
import com.dradavia.wallet.model.helper.network.auth.Result
import com.dradavia.wallet.model.helper.toAmountBigDecimal
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.currency.CurrencyCoinGeckoEntryPoint
import com.dradavia.wallet.model.network.error.BadRequestError
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.NotFoundError
import com.dradavia.wallet.model.network.error.UnauthenticatedError
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.analytic.TimeIntervalAnalyticScope
import com.dradavia.wallet.model.util.category.Category
import com.dradavia.wallet.model.util.contact.People
import com.dradavia.wallet.model.util.user.AttemptRegistrationDto
import com.dradavia.wallet.model.util.web.auth.ResendConfirmationCodeRequestDto
import com.dradavia.wallet.model.util.web.auth.StartRegistrationRequestDto
import com.dradavia.wallet.model.util.web.wallet.WalletAddressEntity
import com.dradavia.wallet.model.util.web.wallet.WalletEntity
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicReference

/**
 * Rules the jobs rest on: the Room DAOs of the database App builds, the amount formats, the periods against the
 * price API, and how ClientInstance's services map the server replacement's errors.
 */
class ModelRulesTest : AppTest() {

    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        val result = AtomicReference<T>()
        call { result.set(it) }
        waitUntil(what = "network answer") { result.get() != null }
        return result.get()
    }

    private fun wallet(id: String, currency: String, type: WalletType, contract: String? = null) =
        WalletWithAddressesEntity().apply {
            wallet = WalletEntity(id, currency, id, "1", "1", "USD", 0, type, false, tokenContract = contract)
            addressEntity = WalletAddressEntity(address = "a-$id", derivationPath = "m/44'/60'/0'/0/0", balance = "1", walletId = id)
        }

    @Test
    fun localDbDaos() = runBlocking {
        val db = App.localDbInstance
        val wallets = db.walletsDao()
        listOf(wallet("e1", "ETH", WalletType.COIN), wallet("g", "ETH", WalletType.GAS), wallet("t", "USDT", WalletType.TOKEN, "0xc"))
            .forEach { wallets.saveWalletWithAddresses(it) }
        wallets.replaceCoinWalletsWithAddresses(listOf(wallet("e2", "ETH", WalletType.COIN)), "ETH")
        assertEquals(listOf("e2"), wallets.getCoinWalletsWithAddressesByCode("ETH").map { it.wallet.walletId })
        assertEquals("g", wallets.getGasTank("ETH")?.wallet?.walletId)
        assertEquals(2, wallets.getWalletsCount().single { it.currency == "ETH" }.walletCount)
        assertEquals("e2", wallets.getWallet("a-e2", "ETH")?.walletId)
        assertNull(wallets.getWallet("a-t", "USDT"))
        wallets.updateBalanceByContract("0xc", "5")
        assertEquals("5", wallets.getTokenWalletWithAddressesByContract("0xc")?.wallet?.balance)
        wallets.deleteBoundTokenWithContract("0xc")
        assertTrue(wallets.getTokenWalletsWithAddresses().isEmpty())

        val limiter = db.registrationLimiter()
        repeat(7) { limiter.add(AttemptRegistrationDto("$it", "a", "+1555")) }
        assertEquals(listOf("2", "3", "4", "5", "6"), limiter.getAllAttempts().map { it.timestamp })

        val currencies = db.currenciesDao()
        currencies.addCurrencyList(listOf(Currency("BTC", "Bitcoin", numWallet = 1, order = 1), Currency("ETH", "Ethereum", numWallet = 0, order = 0)))
        assertEquals(listOf("ETH", "BTC"), currencies.getAllCurrencies().map { it.title })
        assertEquals(listOf("BTC"), currencies.getCurrenciesWithWallets()?.map { it.title })

        val categories = db.categoryDao()
        listOf("Food", "Books", "Taxi").forEachIndexed { i, t -> categories.insertCategory(Category().apply { id = i; title = t }) }
        assertEquals(listOf("Books", "Food"), categories.loadAllCategoryList("oo").map { it.title })

        val contacts = db.contactBook()
        contacts.savePeople(People().apply { name = "Ann"; contactUri = "first" })
        contacts.savePeople(People().apply { name = "Ann"; contactUri = "second" })
        assertEquals("first", contacts.getPeople("Ann")?.contactUri)

        val scopes = db.timeIntervalAnalyticDao()
        scopes.insert(TimeIntervalAnalyticScope("WEEK", emptyList()))
        scopes.insert(TimeIntervalAnalyticScope("WEEK", null))
        assertNull(scopes.get("WEEK")?.listAnalytic)
        assertNull(scopes.get("DAY"))
    }

    @Test
    fun amountFormatsAndPeriods() {
        assertEquals("1,234.56789013", cryptoAmountFormat.format(BigDecimal("1234.567890125")))
        assertEquals("0.13", fiatAmountFormat.format(BigDecimal("0.125")))
        assertEquals("1.235", gasTankAmountFormat.format(BigDecimal("1.2345")))
        assertEquals(BigDecimal("1234.5"), "1,234.5".toAmountBigDecimal(cryptoAmountFormat))
        assertNull("1.5abc".toAmountBigDecimal(cryptoAmountFormat))

        val prices = CurrencyCoinGeckoEntryPoint.newInstance()
        val market = await { prices.getCurrencyMarket("bitcoin", "usd", Period.values().toList(), it) }
        val dto = (market as NetworkResult.Success).data.single()
        Period.values().forEach { assertTrue("no change for $it", dto.getPercentByPeriod(it) != null) }
        val chart = await { prices.getMarketChart("bitcoin", "usd", Period.WEEK.days, it) }
        val points = (chart as NetworkResult.Success).data.prices!!
        val span = points.last()[0] - points.first()[0]
        assertTrue("week chart spans $span ms", span > 6.9 * 86_400_000 && span <= 7 * 86_400_000)
    }

    @Test
    fun networkErrorsMapToAppErrors() {
        val auth = ClientInstance.authRetrofitInstance
        val badToken = await { auth.resend(request = ResendConfirmationCodeRequestDto("nope")).enqueue(it) }
        val badRequest = (badToken as NetworkResult.Failure).data
        assertTrue(badRequest is BadRequestError)
        assertEquals("invalid_token", badRequest.error)
        assertEquals("Registration token is invalid or expired", badRequest.message)

        val noClient = await { auth.resend(emptyMap(), ResendConfirmationCodeRequestDto("nope")).enqueue(it) }
        assertTrue((noClient as NetworkResult.Failure).data is UnauthenticatedError)

        val unknownCoin = await { CurrencyCoinGeckoEntryPoint.newInstance().getMarketChart("no-such-coin", "usd", "7", it) }
        val notFound = (unknownCoin as NetworkResult.Failure).data
        assertTrue(notFound is NotFoundError)
        assertEquals("coin not found", notFound.message)

        val badPhone = runBlocking { auth.startRegistrationSuspend(StartRegistrationRequestDto().apply { phone = "12" }) }
        assertEquals("phone", (badPhone as Result.FieldsError).value?.fields?.single()?.field)
    }
}
