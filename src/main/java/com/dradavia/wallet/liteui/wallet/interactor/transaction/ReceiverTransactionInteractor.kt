/*
 * Finds the contact that owns a wallet address by searching the contact book in the app's local
 * database.
 */
package com.dradavia.wallet.liteui.wallet.interactor.transaction

import com.dradavia.wallet.App

class ReceiverTransactionInteractor: IReceiverTransactionInteractor {

    override suspend fun getContactNameByAddress(address: String?): String {
        val peoplesDao = App.localDbInstance.contactBook()
        // Loads every contact and returns the name of the first one whose address list contains
        // the given address. When no contact matches, it returns an empty string, not null.
        return peoplesDao.getPeoples().find { people -> people.addresses.map { it.address }.contains(address) }?.name ?: ""
    }
}
