/*
 * Saves a user note on a transaction to the server, then mirrors the server's copy into the local
 * database. update runs on the IO dispatcher, builds an UpdatedClientTransactionDto and calls
 * RemoteTransactionEntryPoint.updateUserField. On success, the stored row is reloaded on a worker
 * thread, its transaction is replaced by the returned DTO and written back, and onSuccess is
 * posted to the main dispatcher. On failure, the error message goes to onError.
 */
package com.dradavia.wallet.model.network.transaction

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.phoneNumber
import com.dradavia.wallet.model.helper.runIn
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.transaction.UpdatedClientTransactionDto
import kotlinx.coroutines.Dispatchers

class NoteTransactionManager {

    fun update(
        clientTransactionDto: ClientTransactionDto,
        note: String,
        onSuccess: () -> Unit,
        onError: (message: String) -> Unit
    ) = runIn(Dispatchers.IO) {
        // The current category id and global category code are copied from the existing
        // transaction, so the update carries them along with the new note and phone number.
        val updatedClientTransactionDto = UpdatedClientTransactionDto()

        updatedClientTransactionDto.notes = note
        updatedClientTransactionDto.phoneNumber = phoneNumber
        updatedClientTransactionDto.categoryId = clientTransactionDto.category?.id
        updatedClientTransactionDto.globalCategoryCode = clientTransactionDto.globalCategory?.code

        // If the transaction number or wallet id is null, update returns early without sending a
        // request, and neither callback is called.
        RemoteTransactionEntryPoint.updateUserField(
            transactionId = clientTransactionDto.transactionNumber ?: return@runIn,
            walletId = clientTransactionDto.wallet?.walletId ?: return@runIn,
            updatedClientTransactionDto
        ) { result ->
            if (result is NetworkResult.Success) {
                // update db
                App
                    .localDbInstance
                    .transactionDao()
                    .apply {
                        // Here a null wallet id or transaction number ends the callback without
                        // touching the database or calling onSuccess.
                        val walletId = clientTransactionDto.wallet?.walletId
                            ?: return@updateUserField
                        val transactionNumber = clientTransactionDto.transactionNumber
                            ?: return@updateUserField

                        inWorkerThread {
                            val transactionImage = getTransactionById(
                                walletId = walletId,
                                transactionId = transactionNumber,
                            )

                            // If no local row matches, nothing is written, yet onSuccess still
                            // runs.
                            transactionImage?.transaction = result.data

                            transactionImage?.let {
                                App
                                    .localDbInstance
                                    .transactionDao()
                                    .update(transactionImage)
                            }

                            runIn(Dispatchers.Main) {
                                onSuccess()
                            }
                        }
                    }
            }

            if (result is NetworkResult.Failure) {
                onError(result.data.message)
            }
        }
    }
}
