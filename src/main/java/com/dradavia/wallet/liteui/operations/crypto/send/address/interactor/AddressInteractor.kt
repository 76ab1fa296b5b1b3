/*
 * Looks up contacts from the local contact book for the address step of sending crypto.
 * observeAddresses keeps people who have an address for the currency, narrows them by the query
 * and turns them into UI items. onClickContact picks that contact's address for the currency and
 * either returns it or asks the user to choose.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.address.interactor

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.containSubstring
import com.dradavia.wallet.model.helper.toUiList
import com.dradavia.wallet.model.util.contact.ContactUi
import com.dradavia.wallet.model.util.contact.People
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString

class AddressInteractor : IAddressInteractor {
    override suspend fun observeAddresses(
        currency: CryptoCurrency?,
        query: String,
        selectContactAddress: String
    ): List<ContactUi> {
        // An address matches when its currency equals the platform's gas-tank string, or the code
        // when platform is null; with a null currency only null address currencies can match.
        val peoplesByCurrency: List<People> =
            App.localDbInstance.contactBook()
                .getPeoples()
                .filter {
                    it.addresses
                        .any { address -> address.currency == currency?.platform?.toGasTankCurrencyString() ?: currency?.code }
                }
        val peoplesByQuery: List<People> = peoplesByCurrency
                .filter {
                    // Matches the name case-insensitively or any address through containSubstring;
                    // an empty query keeps everyone, since contains("") is true.
                    it.name.contains(query, true) || it.addresses.map { address -> address.address }
                        .containSubstring(query)
                }
        // Nothing matches the query: show every contact of this currency
        val peoples: List<People> = if (peoplesByQuery.isNotEmpty()) peoplesByQuery else peoplesByCurrency

        return peoples.toUiList(
            selectContactAddress = selectContactAddress,
            currency = currency?.code ?: "",
            isToken = currency?.isToken ?: false
        )
    }

    override fun onClickContact(currency: CryptoCurrency, contact: ContactUi, onOpenSelectDialog: (namePeople: String) -> Unit, onSelect: (address: String) -> Unit) {
        // One matching address goes straight to onSelect; several open the dialog with the
        // contact's name; none, or a null contact, calls neither callback.
        contact.contact?.addresses?.filter { it.currency == currency.platform?.toGasTankCurrencyString() ?: currency.code }?.let {
            if (it.size == 1) {
                onSelect(it.first { item -> item.currency == currency.platform?.toGasTankCurrencyString() ?: currency.code }.address)
            } else if (it.size > 1) {
                onOpenSelectDialog(contact.contact?.name ?: "")
            }
        }
    }
}
