/*
 * Saves the currently selected address under a person or company in the local contact book, and
 * publishes merged lists of both for the screen. initLifecycleDependencyLogic must run first: it
 * stores the address and currency that every later save reads, and loads the database people and
 * companies. Device contacts join the people list once onGetContactsPermissionGranted runs. Both
 * sources are merged under synchronized(this), deduplicated by name and sorted. Both save actions
 * go through saveContact, and each save ends by posting the selected address on
 * sendResultAddressLiveData.
 */
package com.dradavia.wallet.ui.contact.address.save

import androidx.lifecycle.MutableLiveData
import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.helper.fetchContactsFromDevice
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.sortByName
import com.dradavia.wallet.model.util.contact.Company
import com.dradavia.wallet.model.util.contact.Contact
import com.dradavia.wallet.model.util.contact.ContactAddress
import com.dradavia.wallet.model.util.contact.People
import com.dradavia.wallet.ui.base.BaseViewModel

class SaveAddressVm : BaseViewModel() {
    val peopleListLiveData = MutableLiveData<List<People>>()
    val companiesListLiveData = MutableLiveData<List<Company>>()
    /**
     * Posts selectedAddress, which may be null, once a person or company save has finished.
     */
    val sendResultAddressLiveData = SingleLiveEvent<String?>()
    /**
     * Set only by onGetContactsPermissionGranted; until then savePeople never searches device
     * contacts.
     */
    private var readContactsPermissionGranted = false
    private var contactsPeopleList: List<People>? = null
    /**
     * Each of these two sources is replaced only inside synchronized(this), followed by a
     * re-merge.
     */
    private var databasePeopleList: List<People>? = null
    private var addressCurrency: String? = null
    var selectedAddress: String? = null

    /**
     * Database entries go in first, so distinctBy keeps the database copy on a name clash. For
     * example, database [Ann] and device [Ann, Bob] give [Ann (database), Bob]. Callers hold the
     * lock on this.
     */
    private fun populateMergedPeopleList() {
        val mergedList = mutableListOf<People>()
        databasePeopleList?.let { mergedList.addAll(it) }
        contactsPeopleList?.let { mergedList.addAll(it) }
        val distinctList = mergedList.distinctBy { it.name }
        peopleListLiveData.postValue(distinctList.toMutableList().sortByName())
    }

    /**
     * The Contact returned by saveCompany is ignored; only the address is posted.
     */
    private fun onSaveCompany(companyName: String) {
        inWorkerThread {
            saveCompany(companyName)
            sendResultAddressLiveData.postValue(selectedAddress)
        }
    }

    private fun saveContact(contactName: String, spinnerPosition: Int) {
        // Position 0 saves a person and posts the selected address; position 1 saves a company
        // and posts the selected address; any other position does nothing.
        when (spinnerPosition) {
            0 -> savePeople(contactName) {
                sendResultAddressLiveData.postValue(selectedAddress)
            }
            1 -> onSaveCompany(contactName)
        }
    }

    /**
     * isOnlyUpdate selects updateCompany for a row already stored, otherwise saveCompany.
     */
    private suspend fun insertCompanyToDb(company: Company, isOnlyUpdate: Boolean) {
        if (isOnlyUpdate) {
            App.localDbInstance.contactBook().updateCompany(company)
        } else {
            App.localDbInstance.contactBook().saveCompany(company)
        }
    }

    private fun insertPeopleToDb(people: People, isOnlyUpdate: Boolean, onResult: () -> Unit) {
        execute({
            if (isOnlyUpdate) {
                App.localDbInstance.contactBook().updatePeople(people)
            } else {
                App.localDbInstance.contactBook().savePeople(people)
            }
        }) {
            onResult()
        }
    }

    /**
     * Three cases: no company by that name, so create one with the address; the address is already
     * listed, so write nothing; otherwise append the address and update. A null currency is stored
     * as an empty string.
     */
    private suspend fun saveCompany(companyName: String): Contact {
        val address = selectedAddress
        val currency: String = addressCurrency ?: ""
        val existingCompany = App.localDbInstance.contactBook().getCompany(companyName)
        return if (existingCompany == null) {
            val newCompany = Company().apply {
                name = companyName
                isInAddressBook = true
                if (address != null) {
                    addresses.add(ContactAddress(address, currency))
                }
            }
            insertCompanyToDb(newCompany, false)
            newCompany
        } else if (existingCompany.addresses.any { it.address == address }) {
            existingCompany
        } else {
            if (address != null) {
                existingCompany.addresses.add(ContactAddress(address, currency))
            }
            insertCompanyToDb(existingCompany, true)
            existingCompany
        }
    }

    private fun savePeople(contactName: String, onResult: (People) -> Unit) {
        // Address and currency are read when the call is made, before the lookup runs.
        val address = selectedAddress
        val currency: String = addressCurrency ?: ""
        execute({
            App.localDbInstance.contactBook().getPeople(contactName)
        }) { dbPeople ->
            // an entry already in the local db is updated, one taken from the device is inserted
            val isQuickSaved = dbPeople != null
            // A device match is the first contact with exactly the same name. It has no database
            // row, so isQuickSaved is false and it is inserted rather than updated.
            val existingPeople: People? = if (dbPeople == null && readContactsPermissionGranted) {
                val deviceContacts = fetchContactsFromDevice()
                deviceContacts.firstOrNull { it.name == contactName }
            } else {
                dbPeople
            }
            val people = existingPeople
            if (people == null) {
                val newPeople = People().apply {
                    name = contactName
                    isInAddressBook = true
                    if (address != null) {
                        addresses.add(ContactAddress(address, currency))
                    }
                }
                insertPeopleToDb(newPeople, false) {
                    onResult(newPeople)
                }
            } else {
                // The address is already stored, so there is no write and the callback runs at
                // once.
                if (people.addresses.any { it.address == address }) {
                    onResult(people)
                } else {
                    if (address != null) {
                        people.addresses.add(ContactAddress(address, currency))
                    }
                    insertPeopleToDb(people, isQuickSaved) {
                        onResult(people)
                    }
                }
            }
        }
    }

    private suspend fun updateListContacts() {
        // The read happens outside the lock; only the swap and merge are guarded.
        val peoples = App.localDbInstance.contactBook().getPeoples()
        synchronized(this) {
            databasePeopleList = peoples
            populateMergedPeopleList()
        }
        companiesListLiveData.postValue(App.localDbInstance.contactBook().getCompanies().sortByName())
    }

    /**
     * currentItem is the spinner position that saveContact interprets.
     */
    fun onClickSave(name: String, currentItem: Int) {
        saveContact(name, currentItem)
    }

    /**
     * A tapped contact is always saved as a person, position 0.
     */
    fun onClickContact(contact: Contact) {
        saveContact(contact.name, 0)
    }

    fun initLifecycleDependencyLogic(address: String?, currency: String?) {
        selectedAddress = address
        // Store these before the load starts, so saves made afterwards use this address and
        // currency.
        addressCurrency = currency
        inWorkerThread {
            updateListContacts()
        }
    }

    fun onGetContactsPermissionGranted() {
        readContactsPermissionGranted = true
        // Device contacts are fetched in the calling thread before the lock is taken.
        val contacts = fetchContactsFromDevice()
        synchronized(this) {
            contactsPeopleList = contacts
            populateMergedPeopleList()
        }
    }
}
