/*
 * Loads one contact's stored addresses for a single currency from the local contact book and
 * publishes them, with a dialog title, through LiveData. Construction reads the contact name,
 * currency and token flag from saved state, posts the title, then runs a first load with no query;
 * each search text change reruns that load with the query.
 */
package com.dradavia.wallet.ui.dialog.address

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.toAddressUi
import com.dradavia.wallet.model.util.address.AddressWalletUi
import com.dradavia.wallet.model.util.contact.People
import com.dradavia.wallet.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class SelectAddressVm(savedStateHandle: SavedStateHandle) : BaseViewModel() {
    val listAddressesLiveData = MutableLiveData<MutableList<AddressWalletUi>>()
    val titleContactNameLiveData = MutableLiveData<String>()
    private var initialContactName: String  = ""
    private var initialCurrency: String = ""
    private var isToken: Boolean = false

    init {
        initialContactName = savedStateHandle.get<String>("TAG_INITIAL_NAME") ?: ""
        initialCurrency = savedStateHandle.get<String>("TAG_INITIAL_CURRENCY") ?: ""
        isToken = savedStateHandle.get<Boolean>("TAG_INITIAL_IS_TOKEN") ?: false
        // The title is name, then either the lbl_erc20 string or the currency, then the wallets
        // label; when isToken is true the currency is left out.
        titleContactNameLiveData.postValue("$initialContactName ${if(isToken) getString(R.string.lbl_erc20) else initialCurrency} ${getString(R.string.lbl_wallets)}")

        viewModelScope.launch {
            receiveAddresses()
        }
    }

    private suspend fun receiveAddresses(query: String = "") {
        val dbWallet = App.localDbInstance.contactBook()
        val entity: People =
            dbWallet.getPeople(initialContactName) ?: throw kotlin.RuntimeException("Not fount contact with name $initialContactName")
        // Currency is matched exactly before mapping, then the query is matched case-sensitively
        // against address or wallet name; the default empty query keeps every address.
        listAddressesLiveData.postValue(
            entity.addresses
                .filter { address ->
                    address.currency == initialCurrency
                }
                .toAddressUi()
                .filter { address ->
                    address.address.contains(query) || address.walletName.contains(query)
                }
                .toMutableList()
        )
    }

    fun onSearchTextChanged(query: String) {
        viewModelScope.launch {
            receiveAddresses(query)
        }
    }
}
