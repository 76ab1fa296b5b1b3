/*
 * A dialog view model that lists the wallets of one crypto currency from the local database and
 * filters them for the UI. On creation it reads its options from the saved state and, on the
 * default dispatcher, calls syncAllWalletsWithRemote between sending true and false on the
 * progress channel. The UI collects observeWalletsInLocalDb, and each database emission is
 * filtered and also reported through the empty-search channel.
 */
package com.dradavia.wallet.ui.dialog.wallet.select

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.wallet.LocalWalletManager
import com.dradavia.wallet.model.util.WalletsListUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow

class SelectWalletVm(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Each value from these buffered channels goes to one collector only, and values sent before
     * collection starts wait in the buffer instead of being lost.
     */
    private val _showProgress = Channel<Boolean>(Channel.BUFFERED)
    val showProgress = _showProgress.receiveAsFlow()

    private val _showEmptySearch = Channel<Boolean>(Channel.BUFFERED)
    val showEmptySearch = _showEmptySearch.receiveAsFlow()

    /**
     * A missing currency makes construction fail with an IllegalStateException.
     */
    internal val currency = savedStateHandle.get<CryptoCurrency>("CRYPTO_CURRENCY") ?: error("Selected currency can't be the null")
    internal var addressTo = ""
    /**
     * By default gas tank wallets are included and zero-balance wallets are kept.
     */
    private var includeGasTank = savedStateHandle.get<Boolean>("INCLUDE_GAS_TANK")?:true
    internal var isFilterByZeroWalletBalance = savedStateHandle.get<Boolean>("FILTER_BY_ZERO_BALANCE")?:false

    init {
        addressTo = savedStateHandle["ADDRESS_TO"] ?: ""
        viewModelScope.launch {
            updateUi()
        }
    }

    internal fun getFilterPredicate(source: WalletWithAddressesEntity, query: String): Boolean {
        // Matching ignores case and an empty query matches every name; a wallet with a null name
        // always passes, so unnamed wallets stay visible whatever the query.
        return source.wallet.name?.contains(query, true) ?: true
    }

    private fun getWalletsFlow(): Flow<List<WalletWithAddressesEntity>> {
        return if (includeGasTank)
            App.localDbInstance.walletsDao().getCoinWalletsWithAddressesIncludeGasTankByCodeFlow(currency.code)
        else
            App.localDbInstance.walletsDao().getCoinWalletsWithAddressesExcludeGasTankByCodeFlow(currency.code)
    }

    internal suspend fun setVisibleEmptySearchStub(filteringWalletBySearchQuery: List<WalletWithAddressesEntity>, searchQuery: String) {
        // A blank query never shows the stub, even when the other filters leave the list empty.
        if (searchQuery.isBlank()) {
            _showEmptySearch.send(false)
        } else {
            _showEmptySearch.send(filteringWalletBySearchQuery.isEmpty())
        }
    }

    private suspend fun updateUi() = withContext(Dispatchers.Default) {
        _showProgress.send(true)
        // False is sent only after the sync call returns.
        updateWalletsFromRemote()
        _showProgress.send(false)
    }

    private suspend fun updateWalletsFromRemote() {
        LocalWalletManager.syncAllWalletsWithRemote()
    }

    /**
     * Observe wallets of the selected currency from the local database, filtered by balance,
     * by the target address and by the search query.
     * @return [Flow] of wallets, it can be empty depending on the applied filters.
     * */
    suspend fun observeWalletsInLocalDb(searchQuery: String = ""): Flow<WalletsListUi> {
        // Read once when the flow is built, so every later emission uses this fiat currency.
        val actualFiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
        // A blank addressTo keeps all wallets; otherwise the wallet whose address equals addressTo
        // is dropped.
        return getWalletsFlow().map { walletsWithAddresses ->
            val walletsWithAddressesList = walletsWithAddresses
                .run {
                    if(isFilterByZeroWalletBalance)
                        // The balance is text: "0.5" is kept, while null, "0" or an unparsable
                        // value counts as zero and is dropped.
                        filter { (it.wallet.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO) > BigDecimal.ZERO }
                    else
                        this
                }.filter { addressTo.isBlank() || it.addressEntity.address != addressTo }
                .filter { getFilterPredicate(it, searchQuery) }
            // Sent on every emission, so the stub follows database changes.
            setVisibleEmptySearchStub(walletsWithAddressesList, searchQuery)
            return@map WalletsListUi(
                wallets = walletsWithAddressesList,
                needUpdate = false,
                fiatCurrency = actualFiatCurrency,
                isFiatBalancePrimary = true,
                cryptoCurrencyTitle = currency.code
            )
        }
    }
}
