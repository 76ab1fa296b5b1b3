/*
 * Builds the state for a bottom sheet that lists one contact's wallet addresses in a single
 * currency. Navigation arguments read at construction start a one-time load off the main thread.
 * The load looks the contact up in the local contact book, keeps only the addresses in the
 * requested currency, and publishes a title and a UI list through two state flows that the sheet
 * observes.
 */
package com.dradavia.wallet.liteui.dialog.wallets_contact

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WalletsContactBottomSheetDialogVm(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Stays an empty string unless the load finds at least one matching address.
     */
    private val _title = MutableStateFlow("")
    val title: StateFlow<String> = _title.asStateFlow()

    private val _addresses = MutableStateFlow(listOf<ContactWalletUi>())
    val addresses: StateFlow<List<ContactWalletUi>> = _addresses.asStateFlow()

    private val contactWalletInteractor: IContactWalletInteractor by lazy { ContactWalletInteractor() }

    init {
        // Missing arguments fall back to an empty string or false, so the load still runs and
        // simply finds nothing.
        val peopleName: String = savedStateHandle.get<String>("ARGS_CONTACT_NAME").orEmpty()
        val currency: String = savedStateHandle.get<String>("ARGS_CURRENCY").orEmpty()
        val selectedAddress: String = savedStateHandle.get<String>("ARGS_SELECTED_ADDRESS").orEmpty()
        val isToken: Boolean = savedStateHandle.get<Boolean>("ARGS_IS_TOKEN") ?: false

        // Runs once per ViewModel instance, so a configuration change reuses the loaded flows
        // instead of querying again.
        viewModelScope.launch {
            loadContactsAddresses(currency, peopleName, selectedAddress, isToken)
        }
    }

    private suspend fun loadContactsAddresses(
        currency: String,
        name: String, selectedAddress: String, isToken: Boolean
    ) {
        withContext(Dispatchers.Default) {
            val contacts = App.localDbInstance.contactBook()
            val userWithContactAddresses = contacts.getPeople(name)
            val contactAddresses =
                userWithContactAddresses?.addresses?.filter {
                    it.currency == currency
                }

            // Returns when the contact is unknown or has no address in this currency, leaving both
            // flows at their empty defaults.
            if (contactAddresses.isNullOrEmpty()) return@withContext

            // A token shows a shared label instead of its currency code.
            val currencyDisplay = if (isToken) {
                "${context().getString(R.string.lbl_erc20)}"
            } else {
                "$currency"
            }
            // For the non-token currency "BTC", this gives the name, then "BTC", then the wallets
            // label, separated by spaces.
            _title.value = "$name $currencyDisplay ${getString(R.string.lbl_wallets)}"
            // Assigning a value from the Default dispatcher is allowed because MutableStateFlow
            // value updates are thread-safe.
            _addresses.value = contactWalletInteractor.convertToUi(contactAddresses, selectedAddress)
        }
    }
}
