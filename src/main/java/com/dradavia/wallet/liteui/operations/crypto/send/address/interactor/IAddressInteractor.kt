/*
 * Contract for finding contacts by currency and search text, and for handling a contact click that
 * reports either a name for a chooser dialog or a chosen address.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.address.interactor

import com.dradavia.wallet.model.util.contact.ContactUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrency

interface IAddressInteractor {
    suspend fun observeAddresses(
        currency: CryptoCurrency?,
        query: String,
        selectContactAddress: String
    ): List<ContactUi>

    fun onClickContact(
        currency: CryptoCurrency,
        contact: ContactUi,
        onOpenSelectDialog: (namePeople: String) -> Unit,
        onSelect: (address: String) -> Unit
    )
}
