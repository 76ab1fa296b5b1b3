/*
 * Links the address and currency passed in saved state to a contact the user picks. The contact
 * list is built from device contacts merged with the local contact book and published through a
 * StateFlow. Each search cancels the previous one, so only the latest query can publish a list.
 * Saving finds or creates a People record, adds the address, stores it, and then emits the address
 * through closeEvent on the main thread.
 */
package com.dradavia.wallet.liteui.address

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.fetchContactsFromDevice
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.toUiList
import com.dradavia.wallet.model.util.contact.ContactAddress
import com.dradavia.wallet.model.util.contact.ContactUi
import com.dradavia.wallet.model.util.contact.People
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

class SaveAddressLiteVm(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    var currency: String = ""
    var address: String = ""

    init {
        // A missing argument becomes an empty string, so later code never handles null.
        currency = savedStateHandle.get<String>("ARGS_CURRENCY") ?: ""
        address = savedStateHandle.get<String>("ARGS_ADDRESS") ?: ""
    }

    private val _contacts = MutableStateFlow<List<ContactUi>>(emptyList())
    val contacts: StateFlow<List<ContactUi>> = _contacts.asStateFlow()
    val closeEvent = SingleLiveEvent<String>()
    private var searchJob: Job? = null

    private suspend fun updateContact(query: String = "") {
        // Device contacts come before contact-book entries, and distinctBy keeps the first entry
        // for each name. So if "Ann" appears in both sources, the device entry is kept.
        val result = fetchContactsFromDevice().toMutableList()
            .apply { addAll(App.localDbInstance.contactBook().getPeoples()) }
            .filter { item ->
                item.name.contains(query, true) || item.addresses.any {
                    it.address.contains(
                        query,
                        true
                    )
                }
            }
            .distinctBy { it.name }
            .sortedBy { it.name }
            .toUiList("", currency)
        // This stops a search that was cancelled after its fetch finished from overwriting the
        // results of a newer query.
        coroutineContext.ensureActive()
        _contacts.value = result
    }

    fun onClickSaveContact(selectContactName: String) {
        viewModelScope.launch {
            // A person missing from the contact book is first saved as a new record taken from the
            // device contact with the same name, and is then updated below.
            val savePeople = App.localDbInstance.contactBook().getPeople(selectContactName) ?: run {
                val people =
                    fetchContactsFromDevice().first { it.name == selectContactName }
                People().apply {
                    name = selectContactName
                    isInAddressBook = true
                    contactUri = people.contactUri
                    App.localDbInstance.contactBook().savePeople(this)
                }
            }
            savePeople.addresses.add(ContactAddress(address, currency))
            App.localDbInstance.contactBook().updatePeople(savePeople)
            inMainThread {
                closeEvent.value = address
            }
        }
    }

    fun onContactSearchQuery(query: String) {
        // Cancelling the previous job keeps the search running on the newest query only.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            updateContact(query)
        }
    }

    fun onGetContactsPermissionGranted() {
        viewModelScope.launch {
            // With the default empty query, the filter keeps every contact.
            updateContact()
        }
    }
}
