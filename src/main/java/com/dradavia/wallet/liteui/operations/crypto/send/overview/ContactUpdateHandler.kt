/*
 * Callback receiving a possibly null contact; each call schedules a ContactToDataTask through the
 * view model's inWorkerThread helper.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.util.contact.Contact

class ContactUpdateHandler(private val vm: SendOverviewLiteVm) : (Contact?) -> Unit {

    override fun invoke(contact: Contact?) {
        vm.inWorkerThread {
            ContactToDataTask(vm, contact).run()
        }
    }

}
