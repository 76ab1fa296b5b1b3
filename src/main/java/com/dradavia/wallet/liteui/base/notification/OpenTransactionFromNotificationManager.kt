/*
 * Opens a transaction detail sheet when the app is launched from a notification. Only the
 * single-top launch type goes on to read the wallet and transaction ids from the bundle. It then
 * fetches that transaction over the network, upserts it into the local database and shows
 * TransactionDetailBottomSheet. The work runs in the application-wide scope, and the optional
 * target fragment only decides whether the sheet appears.
 */
package com.dradavia.wallet.liteui.base.notification

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.dialog.transaction.TransactionDetailBottomSheet
import com.dradavia.wallet.liteui.wallet.interactor.CurrencyInteractor
import com.dradavia.wallet.liteui.wallet.interactor.ICurrencyInteractor
import com.dradavia.wallet.model.helper.toEntity
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.notification.OpenApplicationTpeEnum
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class OpenTransactionFromNotificationManager(private val targetFragment: Fragment? = null) : INotificationManager {

    private val currencyInteractor: ICurrencyInteractor by lazy { CurrencyInteractor() }

    override fun checkArguments(fragmentManager: FragmentManager, args: Bundle?) {
        when (getOpenApplicationType(args)) {
            OpenApplicationTpeEnum.AsSingleTop -> {
                args?.let { openTransactionScreen(fragmentManager, it) }
            }

            // Default launches need no action, and that includes a missing bundle or an unknown
            // tag.
            OpenApplicationTpeEnum.Default -> {
            }
        }
    }

    override suspend fun getTransactionFromRemote(walletId: String, transactionNumber: String): ClientTransactionDto {
        // On failure the continuation is resumed with an IOException
        return suspendCoroutine { continuation ->
            ClientInstance.transactionRetrofitInstance.getTransactionByNumber(walletId = walletId, transactionNumber = transactionNumber)
                .enqueue {
                    when (it) {
                        is NetworkResult.Failure -> {
                            Log.d("LOG_TAG", "Error of receive transaction from remote.")
                            continuation.resumeWithException(IOException("Error of receive transaction from remote."))
                        }
                        is NetworkResult.Success -> continuation.resume(it.data)
                    }
                }
        }
    }

    /**
     * A transaction counts as a token transaction whenever its token field is non-null.
     */
    override suspend fun isTokenTransaction(clientTransactionDto: ClientTransactionDto): Boolean =
        clientTransactionDto.token != null

    private fun getOpenApplicationType(args: Bundle?): OpenApplicationTpeEnum {
        // getInt returns 0 for a missing key, and a null bundle also gives 0. Any value that
        // matches neither enum type falls back to Default.
        return when (args?.getInt("SOURCE_TAG") ?: 0) {
            OpenApplicationTpeEnum.Default.type -> {
                OpenApplicationTpeEnum.Default
            }

            OpenApplicationTpeEnum.AsSingleTop.type -> {
                OpenApplicationTpeEnum.AsSingleTop
            }

            else -> {
                OpenApplicationTpeEnum.Default
            }
        }
    }

    private fun openTransactionScreen(fragmentManager: FragmentManager, args: Bundle) {
        val walletId = args.getString("TAG_WALLET_ID")
        val transactionNumber = args.getString("TAG_TRANSACTION_ID")

        when {
            // Both ids must be present and non-blank. Otherwise the request is only logged and
            // dropped.
            walletId.isNullOrBlank() || transactionNumber.isNullOrBlank() -> Log.d(
                "LOG_TAG",
                "walletId or transactionNumber from notification bundle is NULL."
            )

            else -> openTransactionScreen(fragmentManager, walletId, transactionNumber)
        }
    }

    private fun openTransactionScreen(fragmentManager: FragmentManager, walletId: String, transactionNumber: String) {
        // The application scope is used instead of a fragment scope, so the fetch and upsert
        // continue even if the fragment is destroyed.
        App.applicationScope.launch {
            try {
                updateTransactionInLocalDb(walletId, transactionNumber)
            } catch (e: IOException) {
                // A failed fetch ends the flow here, with nothing stored and nothing shown. Only
                // IOException is caught.
                return@launch
            }

            // With no target fragment, the sheet is always shown. With one, it is shown only while
            // that fragment is resumed, even though the database has already been updated.
            if (targetFragment == null || targetFragment.isResumed) {
                TransactionDetailBottomSheet().apply {
                    arguments = TransactionDetailBottomSheet.args(transactionNumber, walletId)
                    // The sheet is shown with state loss allowed because this runs after an
                    // asynchronous fetch, when the host may already have saved its state.
                    showAllowingStateLoss(fragmentManager, TransactionDetailBottomSheet::class.java.canonicalName)
                }
            }
        }
    }

    private suspend fun updateTransactionInLocalDb(walletId: String, transactionNumber: String) {
        // The network wait and the database write both run on the IO dispatcher, so neither blocks
        // the main thread.
        withContext(Dispatchers.IO) {
            val clientTransactionDto = getTransactionFromRemote(
                walletId,
                transactionNumber,
            )
            insertTransactionIntoLocalDb(clientTransactionDto)
        }
    }

    private suspend fun insertTransactionIntoLocalDb(clientTransactionDto: ClientTransactionDto) {
        val isToken = isTokenTransaction(clientTransactionDto)
        // The token flag computed above is passed to toEntity, and the second flag is always false
        // here.
        App.localDbInstance.transactionDao()
            .upsert(clientTransactionDto.toEntity(isToken, false))
    }
}
