/*
 * Packages a People contact as a no-argument action that passes it to the given Contact callback.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import com.dradavia.wallet.model.util.contact.Contact
import com.dradavia.wallet.model.util.contact.People

class ContactResultAction(
    private val onResult: (Contact) -> Unit,
    private val contact: People,
) : () -> Unit {
    override fun invoke() {
        onResult.invoke(contact)
    }
}
