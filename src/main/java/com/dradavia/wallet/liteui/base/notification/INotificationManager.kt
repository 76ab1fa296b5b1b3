/*
 * Contract for handling a notification launch bundle: inspecting its arguments with a
 * FragmentManager, fetching one transaction by wallet id and number, and classifying a transaction
 * as a token transaction.
 */
package com.dradavia.wallet.liteui.base.notification

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto

interface INotificationManager {

    fun checkArguments(fragmentManager: FragmentManager, args: Bundle?)

    suspend fun getTransactionFromRemote(walletId: String, transactionNumber: String): ClientTransactionDto

    suspend fun isTokenTransaction(clientTransactionDto: ClientTransactionDto): Boolean

}
