/*
 * Builds and drives a bottom sheet that lists crypto assets the user can sell, keeping only those
 * backed by a local wallet. On creation it syncs local wallets and reads per-currency wallet info
 * on the IO dispatcher, then fetches and filters the sell list. The order matters because the
 * filter reads walletCountInfo, which stays empty until loading completes. Tapping an item records
 * the currency in TradeFlowCurrencyHolder, then routes to wallet selection, amount entry or fiat
 * selection, or emits an error bundle. Search queries rebuild the list through the same wallet
 * filter.
 */
package com.dradavia.wallet.liteui.dialog.sell

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.liteui.dialog.currencies.fiat.DefaultCurrencyBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.select_wallet.IWalletInteractor
import com.dradavia.wallet.liteui.dialog.select_wallet.WalletInteractor
import com.dradavia.wallet.liteui.dialog.sell.adapter.SellItemUi
import com.dradavia.wallet.liteui.dialog.sell.interactor.ISellItemInteractor
import com.dradavia.wallet.liteui.dialog.sell.interactor.SellItemInteractor
import com.dradavia.wallet.liteui.dialog.trade.sell.TradeFlowCurrencyHolder
import com.dradavia.wallet.liteui.wallet.interactor.CurrencyInteractor
import com.dradavia.wallet.model.analyticstrack.SellLiteCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.payment.provider.OperationCryptoProviderType
import com.dradavia.wallet.model.network.wallet.LocalWalletManager
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.wallet.WalletCountEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SellBottomSheetVm : ViewModel() {

    private val sellItemInteractor: ISellItemInteractor by lazy {
        SellItemInteractor()
    }

    private val walletInteractor: IWalletInteractor by lazy {
        WalletInteractor()
    }

    private val _list = MutableStateFlow(listOf<SellItemUi>())
    val list = _list.asStateFlow()

    /**
     * This class never writes this flag itself; it only hands it to the interactor on search.
     */
    private val _emptyListStub = MutableStateFlow(false)
    val emptyListStub = _emptyListStub.asStateFlow()

    /**
     * Buffered, so an error bundle sent while nothing collects is held until the UI starts
     * collecting, and each bundle is received once.
     */
    private val _openErrorDialog = Channel<Bundle>(Channel.BUFFERED)
    val openErrorDialog = _openErrorDialog.receiveAsFlow()

    val hideProgressEvent = SingleLiveEvent<Any?>()
    val openSelectWalletEvent = SingleLiveEvent<CryptoCurrency>()
    val openEnterAmountScreen = SingleLiveEvent<CryptoCurrency>()
    val openFiatSelectScreen = SingleLiveEvent<Bundle>()

    private val currencyInteractor: CurrencyInteractor by lazy {
        CurrencyInteractor()
    }

    /**
     * Filled by loadWalletInfo; while it is empty, the filter drops every item.
     */
    private var walletCountInfo: List<WalletCountEntity> = emptyList()

    init {
        viewModelScope.launch {
            loadWalletInfo()
            receiveSellList()
        }

        // Tracked once per ViewModel creation, without waiting for the launched load.
        trackAnalyticsEvent(SellLiteCryptoAssetsEvents.SELECT_CURRENCY_FOR_SELL.value)
    }

    /**
     * Coins match an entry's currency against coinCode, and tokens match on tokenContract; any
     * other CryptoCurrency subtype is dropped. For example, a token whose contract appears in no
     * entry is removed even when a coin on the same chain has a wallet.
     */
    private fun filterByExistingWallets(items: List<SellItemUi>): List<SellItemUi> {
        return items.filter { itemUi ->
            when (val cryptoItem = itemUi.cryptoItem) {
                is CryptoCurrency.Coin -> {
                    walletCountInfo.any { it.currency == cryptoItem.coinCode }
                }

                is CryptoCurrency.Token -> {
                    walletCountInfo.any { it.tokenContract == cryptoItem.tokenContract }
                }

                else -> false
            }
        }
    }

    private fun getFiatSelectScreenBundle(): Bundle {
        val list = ArrayList(currencyInteractor.getProviderSellSupportedCurrenciesCache())
        return DefaultCurrencyBottomSheetDialog.getBundle(
            currenciesToFilter = list,
            walletId = null,
            providerType = OperationCryptoProviderType.Sell
        )
    }

    private suspend fun isDefaultCurrencySupported(
        cryptoCurrency: CryptoCurrency,
        providerType: OperationCryptoProviderType
    ): Result<Boolean> {
        // When no default fiat currency is set, the check counts as passed, so the tap leads
        // straight to amount entry.
        val defaultCurrencyCode = FiatCurrencyManager.getDefaultFiatCurrency()?.title
            ?: return Result.success(true)
        return currencyInteractor.isDefaultCurrencySupportedByProvider(
            crypto = cryptoCurrency,
            defaultFiatTitle = defaultCurrencyCode,
            type = providerType
        )
    }

    private suspend fun isSingleWallet(crypto: CryptoCurrency): Boolean {
        return walletInteractor.isHaveOneWallet(crypto)
    }

    private suspend fun loadWalletInfo() {
        withContext(Dispatchers.IO) {
            // The sync runs before the counts are read, so the filter sees freshly synced wallets.
            LocalWalletManager.syncAllWalletsWithComplete()
            walletCountInfo = walletInteractor.getCurrenciesWithWallets()
        }
    }

    private suspend fun receiveSellList() = withContext(Dispatchers.Default) {
        _list.value =
            filterByExistingWallets(sellItemInteractor.observeListForSell())
        // The progress event is fired from a coroutine on viewModelScope's dispatcher rather than
        // from the Default thread running this block.
        viewModelScope.launch {
            hideProgressEvent.call()
        }
    }

    fun onClickItem(sellItemUi: SellItemUi) {
        viewModelScope.launch {

            // Set before any branch, so wallet selection, amount entry and fiat selection all see
            // the tapped currency.
            TradeFlowCurrencyHolder.openWalletCurrency = sellItemUi.cryptoItem

            // With other than exactly one wallet, the user picks a wallet first, and the fiat
            // support check is skipped on this path.
            if (!isSingleWallet(sellItemUi.cryptoItem)) {
                openSelectWalletEvent.value = sellItemUi.cryptoItem
                return@launch
            }

            isDefaultCurrencySupported(
                cryptoCurrency = sellItemUi.cryptoItem,
                providerType = OperationCryptoProviderType.Sell,
            ).also { result ->
                result.onSuccess { isSupported ->
                    if (isSupported) {
                        openEnterAmountScreen.value = sellItemUi.cryptoItem
                    } else {
                        // An unsupported default fiat opens a fiat picker limited to the cached
                        // sell-supported currencies.
                        openFiatSelectScreen.value = getFiatSelectScreenBundle()
                    }
                }
                // On failure, an error dialog is requested carrying the exception's message, which
                // may be null.
                result.onFailure { exception ->
                    _openErrorDialog.send(
                        ErrorBottomSheetDialog.bundle(
                            ErrorBottomSheetDialog.BundleData(message = exception.message)
                        )
                    )
                }
            }
        }
    }

    /**
     * Search results pass through the same wallet filter, using whatever walletCountInfo has
     * loaded by the time the query runs.
     */
    fun onSearchQueryChanged(query: String) {
        viewModelScope.launch {
            _list.value =
                filterByExistingWallets(sellItemInteractor.observeListForSell(query, _emptyListStub))
        }
    }
}
