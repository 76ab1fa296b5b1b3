/*
 * Suspending task that forwards a possibly null contact to the view model's showToData.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import com.dradavia.wallet.model.util.contact.Contact

class ContactToDataTask(
    private val vm: SendOverviewLiteVm,
    private val contact: Contact?,
) {

    suspend fun run() {
        vm.showToData(contact)
    }

}
