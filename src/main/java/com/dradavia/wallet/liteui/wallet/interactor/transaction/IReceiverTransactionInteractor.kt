/*
 * Declares a lookup that turns a wallet address into a contact name.
 */
package com.dradavia.wallet.liteui.wallet.interactor.transaction

interface IReceiverTransactionInteractor {
    suspend fun getContactNameByAddress(address: String?): String
}
