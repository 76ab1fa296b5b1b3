/*
 * Backs a bottom sheet that lists fiat currencies and lets the user pick one. Its arguments come
 * from the SavedStateHandle: an optional list of currency codes narrows the list, and a provider
 * name switches the dialog type. On creation, two coroutines publish the dialog type with the
 * current default title, then the item list with the default marked selected. A click records the
 * choice. Only when no filter was passed does it also write the new default to the local database
 * and the remote side.
 */
package com.dradavia.wallet.liteui.dialog.currencies.fiat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.dialog.currencies.fiat.adapter.FiatCurrencyItem
import com.dradavia.wallet.model.getFiatCurrencyLogoByName
import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.payment.provider.OperationCryptoProviderType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class DefaultCurrencyBottomSheetVm(savedStateHandle: SavedStateHandle): ViewModel() {

    private val _currenciesFlow: MutableStateFlow<List<FiatCurrencyItem>?> = MutableStateFlow(null)
    val currenciesFlow: StateFlow<List<FiatCurrencyItem>?> = _currenciesFlow.asStateFlow()

    /**
     * Stays null until the first coroutine emits. The second value is the default currency title,
     * or empty when there is no default.
     */
    private val _dialogTypeFlow: MutableStateFlow<Pair<CurrencyDialogType, String>?> = MutableStateFlow(null)
    val dialogTypeFlow: StateFlow<Pair<CurrencyDialogType, String>?> = _dialogTypeFlow.asStateFlow()

    /**
     * Set from the stored default before the list is built, so the matching code shows as
     * selected. Later replaced by the clicked item.
     */
    private var selectedItem: FiatCurrencyItem? = null
    private val fiatItemsList = mutableListOf<FiatCurrencyItem>()

    private var dialogType: CurrencyDialogType = CurrencyDialogType.DEFAULT
    /**
     * Null or empty means no filtering, and a click then changes the default currency.
     */
    private var currenciesToFilter: ArrayList<String>? = null

    var walletId: String? = null
        private set
    var cryptoProviderType: OperationCryptoProviderType? = null
        private set

    init {
        currenciesToFilter = savedStateHandle["TAG_CURRENCIES_TO_FILTER"]
        walletId = savedStateHandle["TAG_WALLET_ID"]
        val providerString = savedStateHandle.get<String>("TAG_CRYPTO_PROVIDER")
        if (providerString != null) {
            // Parsed by enum constant name, so a name matching no constant makes valueOf throw.
            cryptoProviderType = OperationCryptoProviderType.valueOf(providerString)
        }

        // Must run after the provider is read, because the dialog type is chosen from it.
        initDialogType()

        viewModelScope.launch {
            // Runs before the list is built, since each item's isItemSelected compares its code
            // with selectedItem.
            setSelectedItem()
            populateFiatCurrenciesList()
        }
    }

    private fun emitCurrenciesList() {
        // The list stays as the current value so a collector receives it whenever it subscribes
        _currenciesFlow.value = fiatItemsList.toList()
    }

    private fun emitDialogType(defaultFiatCurrency: String) {
        _dialogTypeFlow.value = Pair(dialogType, defaultFiatCurrency)
    }

    private fun initDialogType(): Job = viewModelScope.launch {
        dialogType = if (cryptoProviderType != null) {
            CurrencyDialogType.SELECT_FOR_PROVIDER
        } else CurrencyDialogType.DEFAULT

        val defaultFiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()?.title.orEmpty()
        emitDialogType(defaultFiatCurrency)
    }

    private suspend fun populateFiatCurrenciesList() {
        var fiatCurrencyList = FiatCurrencyManager.getFiatCurrencies()
        // With filter USD and EUR, a stored list of USD, GBP and EUR becomes USD and EUR, kept in
        // stored order.
        if (!currenciesToFilter.isNullOrEmpty()) {
            fiatCurrencyList = fiatCurrencyList
                .filter { fiatCurrency ->
                    currenciesToFilter?.any { fiatCurrency.title == it } == true
                }
        }

        val filteredList = fiatCurrencyList.map {
            FiatCurrencyItem(
                fiatIconResId = getFiatCurrencyLogoByName(it.title),
                fiatCode = it.title,
                isItemSelected = it.title == selectedItem?.fiatCode
            )
        }
        // Appends rather than replaces; init is the only caller, so the list is filled once.
        fiatItemsList.addAll(filteredList)
        emitCurrenciesList()
    }

    private suspend fun setSelectedItem() {
        FiatCurrencyManager.getDefaultFiatCurrency()?.let {
            selectedItem = FiatCurrencyItem(
                fiatIconResId = getFiatCurrencyLogoByName(it.title),
                fiatCode = it.title,
                isItemSelected = true
            )
        }
    }

    private suspend fun updateDefaultFiatCurrencyInDb(fiatCurrencyTitle: String?) {
        val fiatCurrenciesList = FiatCurrencyManager.getFiatCurrencies().map {
            // apply mutates each loaded currency: only titles equal to the argument get isDefault
            // true, and a null argument clears every flag.
            it.apply { isDefault = title == fiatCurrencyTitle }
        }

        // The whole list is saved locally first, then the chosen title is sent to the remote side.
        App.localDbInstance.currenciesDao().saveFiatCurrenciesList(fiatCurrenciesList)
        FiatCurrencyManager.saveDefaultFiatCurrencyOnRemote(fiatCurrencyTitle.orEmpty())
    }

    fun onFiatItemClicked(item: FiatCurrencyItem) {
        selectedItem = item
        // Logged before the filter check, so picks from a filtered list are tracked too.
        trackAnalyticsEvent(ProfileEvents.DEFAULT_FIAT_CURRENCY_CHANGED.value)

        // A filtered list only picks a currency, it doesn't change the default one
        if (!currenciesToFilter.isNullOrEmpty()) return

        // Launched outside viewModelScope, so the save is not cancelled when this ViewModel is
        // cleared as the sheet closes.
        App.applicationScope.launch {
            updateDefaultFiatCurrencyInDb(item.fiatCode)
        }
    }
}
