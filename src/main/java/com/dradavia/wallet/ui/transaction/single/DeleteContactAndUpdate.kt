/*
 * Deletes the contact for the address, then asks the view model to reload its data.
 */
package com.dradavia.wallet.ui.transaction.single

import com.dradavia.wallet.model.helper.deleteContact

suspend fun deleteContactAndUpdate(address: String, vm: TransactionVm) {
    deleteContact(address)

    vm.updateData()
}
