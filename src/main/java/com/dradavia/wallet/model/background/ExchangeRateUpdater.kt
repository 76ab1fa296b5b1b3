/*
 * Refreshes exchange rates, with auto-repeat switched on. runWork loads the currency list from the
 * local database once and caches it, then refreshes bound tokens from remote. Only when that
 * finishes does it request rates for the cached currencies and bound tokens against each fiat
 * currency title. Returned rate entities get a currency code and are saved through the currencies
 * DAO; failures are only logged.
 */
package com.dradavia.wallet.model.background

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.logNetworkResultIfError
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.util.Currency

object ExchangeRateUpdater : BackgroundUpdater() {

  /**
   * Null until the first runWork and only loaded while null, so currencies added to the database
   * later are not requested.
   */
  private var cachedCurrencies: List<Currency>? = null

  init {
    this.isAutoRepeatOn = true
  }

  private suspend fun runUpdateFeeRates() {
    val tokens = App.localDbInstance.tokensDao().getAllBoundTokensList()
    val tokenFullNames = mutableListOf<String>()
    cachedCurrencies?.forEach { tokenFullNames += it.fullName }
    // Tokens join by coinGeckoId, so the request mixes currency full names with token ids.
    tokenFullNames += tokens.map { it.coinGeckoId }
    val fiatCurrencyStringSymbolArray = FiatCurrencyManager.getFiatCurrencies().map { it.title }


    CurrencyManager.newInstance().getExchangeRateFromNetwork(
      tokenFullNames,
      fiatCurrencyStringSymbolArray,
      { result ->
        inWorkerThread {
          if (result is NetworkResult.Success) {
            val exchangeRateEntityList = result.data
            // Resolve the currency code from cached currencies first, then from bound tokens
            exchangeRateEntityList.forEach {
              // Matches currencyFullName against a cached fullName, then a token coinGeckoId; with
              // neither, the code is an empty string.
              it.currencyCode = cachedCurrencies?.find { currency ->
                currency.fullName == it.currencyFullName
              }?.title ?: tokens.find { token ->
                token.coinGeckoId == it.currencyFullName
              }?.title ?: ""
            }

            App.localDbInstance.currenciesDao()
              .addExchangeRateEntityList(exchangeRateEntityList)
          } else if (result is NetworkResult.Failure) {
            logNetworkResultIfError(result)
          }
        }
      }
    )
  }

  override suspend fun runWork() {
    if (cachedCurrencies == null) {
      cachedCurrencies = App.localDbInstance.currenciesDao().getAllCurrencies()
    }

    // Update tokens first.
    // After that, run fee rates update.
    TokenManager.updateAllBoundTokensFromRemote {
      // Running after the token refresh lets runUpdateFeeRates read the newly updated bound
      // tokens.
      inWorkerThread {
        runUpdateFeeRates()
      }
    }
  }
}
