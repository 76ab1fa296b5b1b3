/*
 * Checks the model rules the jobs depend on, each test calling the real code directly. The price
 * API must report a change for every Period, and its week chart must span a week. The server
 * replacement's error replies must reach callers as the matching app error types. The flow and
 * LiveData helpers and the fiat list conversion must keep their contracts. The asynchronous calls
 * are turned into plain return values by `await`, whose block receives the callback that delivers
 * the awaited value.
 */
package com.dradavia.wallet.model

import androidx.lifecycle.MutableLiveData
import com.dradavia.wallet.AppTest
import com.dradavia.wallet.model.helper.getDistinct
import com.dradavia.wallet.model.helper.network.auth.Result
import com.dradavia.wallet.model.helper.runOnEveryChange
import com.dradavia.wallet.model.helper.toFiatCurrencyList
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.currency.CurrencyCoinGeckoEntryPoint
import com.dradavia.wallet.model.network.error.BadRequestError
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.NotFoundError
import com.dradavia.wallet.model.network.error.UnauthenticatedError
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.web.auth.ResendConfirmationCodeRequestDto
import com.dradavia.wallet.model.util.web.auth.StartRegistrationRequestDto
import com.dradavia.wallet.model.util.web.providers.PaymentFiatCurrencyDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Rules the jobs rest on: the periods against the price API, how ClientInstance's services map the server
 * replacement's errors, and the model helpers' flows, LiveData and fiat lists.
 */
class ModelRulesTest : AppTest() {

    @Test
    fun periodsOfThePriceApi() {
        val prices = CurrencyCoinGeckoEntryPoint.newInstance()
        // Asks for every Period in one call, so the single market entry below must carry a percent
        // for each of them.
        val market = await { prices.getCurrencyMarket("bitcoin", "usd", Period.values().toList(), it) }
        // `single()` fails unless the reply holds exactly one entry, the one coin asked for.
        val dto = (market as NetworkResult.Success).data.single()
        Period.values().forEach { assertTrue("no change for $it", dto.getPercentByPeriod(it) != null) }
        val chart = await { prices.getMarketChart("bitcoin", "usd", Period.WEEK.days, it) }
        val points = (chart as NetworkResult.Success).data.prices!!
        // The first element of each chart point is read as its time in milliseconds, so the span
        // is the last point's time minus the first's.
        val span = points.last()[0] - points.first()[0]
        // One day is 86_400_000 ms, so the span must lie above 596_160_000 ms (6.9 days) and at
        // most 604_800_000 ms (7 days).
        assertTrue("week chart spans $span ms", span > 6.9 * 86_400_000 && span <= 7 * 86_400_000)
    }

    @Test
    fun networkErrorsMapToAppErrors() {
        val auth = ClientInstance.authRetrofitInstance
        // The first parameter is left at its default here. An unknown token must come back as a
        // BadRequestError whose `error` field is "invalid_token".
        val badToken = await { auth.resend(request = ResendConfirmationCodeRequestDto("nope")).enqueue(it) }
        val badRequest = (badToken as NetworkResult.Failure).data
        assertTrue(badRequest is BadRequestError)
        assertEquals("invalid_token", badRequest.error)

        // The same call, with its first argument given as an empty map instead of its default,
        // must map to UnauthenticatedError.
        val noClient = await { auth.resend(emptyMap(), ResendConfirmationCodeRequestDto("nope")).enqueue(it) }
        assertTrue((noClient as NetworkResult.Failure).data is UnauthenticatedError)

        // The chart call takes its day count as a string; an unknown coin id must give a
        // NotFoundError carrying the server's message.
        val unknownCoin = await { CurrencyCoinGeckoEntryPoint.newInstance().getMarketChart("no-such-coin", "usd", "7", it) }
        val notFound = (unknownCoin as NetworkResult.Failure).data
        assertTrue(notFound is NotFoundError)
        assertEquals("coin not found", notFound.message)

        // The suspend variant returns Result rather than NetworkResult. A two-digit phone must
        // come back as a field error naming exactly one field, "phone".
        val badPhone = runBlocking { auth.startRegistrationSuspend(StartRegistrationRequestDto().apply { phone = "12" }) }
        assertEquals("phone", (badPhone as Result.FieldsError).value?.fields?.single()?.field)
    }

    @Test
    fun runOnEveryChangePairsEachSourceValueWithItsInnerValues() {
        // Collection runs on IO threads while the test thread reads `pairs`, so the list is a
        // CopyOnWriteArrayList.
        val scope = CoroutineScope(Dispatchers.IO)
        val source = MutableStateFlow("USD")
        val pairs = CopyOnWriteArrayList<Pair<String, Int>>()
        // Each source value is mapped to a one-value flow of its length, so "USD" must pair with 3
        // and "EURO" with 4.
        scope.launch { source.runOnEveryChange(scope) { flowOf(it.length) }.collect { pairs.add(it) } }
        // The StateFlow's initial value alone must produce the first pair, before any assignment.
        waitUntil(5_000, "first pair") { pairs.isNotEmpty() }
        source.value = "EURO"
        waitUntil(5_000, "second pair") { pairs.last() == "EURO" to 4 }
        // The "EURO" change must append a pair, not replace the first one.
        assertEquals("USD" to 3, pairs.first())
        scope.cancel()
    }

    @Test
    fun distinctLiveDataDeliversTheFirstValueOnce() {
        val source = MutableLiveData<String>()
        val seen = mutableListOf<String>()
        // The source starts with no value, so nothing is seen until the first assignment.
        source.getDistinct().observeForever { seen.add(it) }
        source.value = "USD"
        idle(50)
        assertEquals(listOf("USD"), seen)
        // Assigning an equal value again must not reach the observer, so the list stays at one
        // entry.
        source.value = "USD"
        idle(50)
        assertEquals(listOf("USD"), seen)
    }

    @Test
    fun onlyTheDefaultFiatIsFlaggedDefault() {
        // Fills the initial fiat cache first, so the conversion below runs against it.
        runBlocking { FiatCurrencyManager.updateInitialFiatCurrenciesInCache() }
        val dtos = listOf("USD", "EUR").map { PaymentFiatCurrencyDto().apply { code = it } }
        val fiats = await<List<FiatCurrency>> { toFiatCurrencyList(dtos, it) }
        // Of the two converted codes, only USD may come out flagged as default; the title is
        // compared because it holds the code here.
        assertEquals(listOf("USD"), fiats.filter { it.isDefault }.map { it.title })
    }
}
