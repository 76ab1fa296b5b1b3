/*
 * Builds the list of currencies a user can receive in an exchange and creates wallets for them.
 * getListReceiveCurrencies puts currencies the user already holds first, as filtered by the
 * send-currency interactor. The remaining bundle entries follow as "can create" items, optionally
 * grouped under platform headers. createWallet either binds a token contract or creates an HD
 * wallet and refreshes the database, reporting back through a callback with the currency name, a
 * success flag and an error text.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive.interactor

import android.util.Log
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getCoinTypeByCurrencyCode
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.helper.isToken
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.payment.provider.exchange.IWebExchangeInteractor
import com.dradavia.wallet.model.network.payment.provider.exchange.WebExchangeInteractor
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.wallet.HdWalletManager
import com.dradavia.wallet.model.network.wallet.LocalWalletManager
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.BaseCurrencyUi
import com.dradavia.wallet.ui.dialog.exchange.send.interactor.ExchangeSelectSendCurrencyInteractor
import com.dradavia.wallet.ui.dialog.exchange.send.interactor.IExchangeSelectSendCurrencyInteractor

class ExchangeReceiveInteractor : IExchangeReceiveInteractor {

    private val currencyInteractor: IExchangeSelectSendCurrencyInteractor = ExchangeSelectSendCurrencyInteractor()
    private val webInteractor: IWebExchangeInteractor = WebExchangeInteractor()
    private val exchangeItemsConverter = ExchangeItemsConverter()

    private suspend fun <T : BaseCurrencyUi> bindToken(
        token: T,
        onResult: (currencyName: String, result: Boolean, error: String) -> Unit
    ) {
        // A token without a platform is bound as ERC20, but the cache lookup below still receives
        // the token's own platform.
        val platform = token.tokenPlatform ?: TokenPlatform.ERC20
        val dto = webInteractor.getTokenFromCache(token.coinGeckoId, token.tokenPlatform)

        TokenManager.bindToken(platform, dto?.contract ?: "") {
            // Success reports an empty error string, and failure passes the network error message;
            // both report the token title.
            when (it) {
                is NetworkResult.Success -> onResult(token.title, true, "")
                is NetworkResult.Failure -> onResult(token.title, false, it.data.message)
            }
        }
    }

    /**
     * A null filter result becomes an empty list, and only the first entry is converted as a
     * header item.
     */
    private suspend fun <T : BaseCurrencyUi> getAccessRegularItems(
        source: ExchangeReceiveBundle,
        rateType: ExchangeRateObjType
    ): List<T> =
        currencyInteractor.filterReceiveByWallets(source.source).orEmpty().mapIndexed { index, item ->
            if (index == 0) exchangeItemsConverter.toHeaderRegularCurrencyUi<T>(item, source, rateType)
            else exchangeItemsConverter.toRegularCurrencyUi<T>(item, source, rateType)
        } as MutableList<T>

    private suspend fun <T : BaseCurrencyUi> getCanCreateWalletsItems(
        bundle: ExchangeReceiveBundle,
        access: List<T>,
        withErc20ExpandedItem: Boolean,
        rateType: ExchangeRateObjType
    ): List<T> {
        // Drops every bundle entry whose title is already in the accessible list, so no currency
        // appears in both sections.
        var data = bundle.source.filter { it.title !in access.map { currencyObj -> currencyObj.title } }.toMutableList()
        if (withErc20ExpandedItem) {
            // For each of the first three platforms, gathers that platform's entries and reinserts
            // them at the position of the first one, behind a header object. For example, [BTC,
            // USDT(ERC20), ETH, LINK(ERC20)] gives tokens [USDT, LINK] with index 1, then [header,
            // USDT, LINK]. After removal the list is [BTC, ETH], and insertion gives [BTC, header,
            // USDT, LINK, ETH].
            TokenPlatform.values().take(3).forEach { platform ->
                val tokens = data.filter { it.tokenPlatform == platform }.toMutableList()

                if (tokens.isNotEmpty()) {
                    val index = data.indexOf(tokens.first())
                    tokens.add(0, ReceiveCurrencyBundleObj(platform.displayName, ""))
                    data.removeAll(tokens)
                    data.addAll(index, tokens)
                }
            }
        }
        // Indexing runs after regrouping, so the header-styled item is whatever ends up first in
        // the reordered list.
        return (data.mapIndexed { index, item ->
            if (index == 0) exchangeItemsConverter.toHeaderOtherCurrencyUi<T>(item, bundle, rateType)
            else exchangeItemsConverter.toOtherCurrencyUi<T>(item, bundle, rateType)
        } as MutableList<T>)
    }

    private suspend fun isListContainTokens(bundles: List<ReceiveCurrencyBundleObj>): Boolean {
        bundles.forEach {
            if (isToken(it.title)) return true
        }
        return false
    }

    override suspend fun <T : BaseCurrencyUi> createWallet(
        currency: T,
        onResult: (currencyName: String, result: Boolean, error: String) -> Unit
    ) {
        // Titles recognised as tokens go through contract binding; anything else needs a coin type
        // resolved from its title.
        if (isToken(currency.title)) {
            bindToken(currency, onResult)
        } else {
            val coinType = getCoinTypeByCurrencyCode(currency.title)

            // An unresolvable title reports failure with a generic message and stops before any
            // wallet manager is touched.
            if (coinType == null) {
                onResult(currency.title, false, getString(R.string.msg_unknown_exception))
                Log.d("LOG_TAG", "Failed indicate of currency type.")
                return
            }

            HdWalletManager.newInstance()
                .createWallet(coinType) { result, error, currencyTitle, type, wallet ->
                    LocalWalletManager.updateCoinWalletsInDatabase(currency.title) {
                        // Runs only after the database update completes and reports the created
                        // type's title in upper case, or an empty name when no type came back.
                        onResult(
                            type?.getTitleCurrency()?.uppercase() ?: "", result, error?.message ?: ""
                        )
                    }
                }
        }
    }

    override fun dropWalletInfo() {
        currencyInteractor.dropClientWalletInfo()
    }

    override suspend fun <T : BaseCurrencyUi> getListReceiveCurrencies(
        bundle: ExchangeReceiveBundle,
        withErc20ExpandedItem: Boolean,
        rateType: ExchangeRateObjType
    ): List<T> {
        // The accessible list is built first because the second section filters against its
        // titles.
        val access = getAccessRegularItems<T>(bundle, rateType)
        return access + getCanCreateWalletsItems(bundle, access, withErc20ExpandedItem, rateType)
    }

    override suspend fun <T : BaseCurrencyUi> getListReceiveCurrenciesByTitle(
        currencySend: CryptoCurrency,
        rateType: ExchangeRateObjType
    ): List<T> {
        // An unknown send currency yields an empty list instead of an error.
        val source = webInteractor.getCurrencyObjByCurrencyTitle(currencySend) ?: return emptyList()

        val listData = webInteractor.getCurrencyFor(source).map {
            ReceiveCurrencyBundleObj(it.title, it.coinGeckoId)
        }
        // Platform grouping is always on for lists built from a send currency.
        return getListReceiveCurrencies(ExchangeReceiveBundle(source, listData), true, rateType)
    }

}
