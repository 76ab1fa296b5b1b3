/*
 * Looks up a wallet's balance as a BigDecimal, trying the local database first and the remote
 * wallet API second, and returns -1 when neither gives a number.
 */
package com.dradavia.wallet.model.helper.transaction.cancel

import com.dradavia.wallet.App
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CancelTransactionController {

    suspend fun getWalletBalance(walletId: String): BigDecimal {
        // A local balance that is missing or not numeric falls through to the remote lookup; the
        // final -1 is reached only when the remote reply succeeds without a parseable balance.
        return getWalletBalanceFromLocalDb(walletId) ?:
        getWalletBalanceFromRemote(walletId) ?: BigDecimal(-1)
    }

    private suspend fun getWalletBalanceFromLocalDb(walletId: String): BigDecimal? {
        val walletWithAddresses = App.localDbInstance.walletsDao().getWalletById(walletId)
        return walletWithAddresses?.wallet?.balance?.toBigDecimalOrNull()
    }

    private suspend fun getWalletBalanceFromRemote(walletId: String): BigDecimal? = suspendCoroutine { coroutine ->
        ClientInstance.getWalletRetrofitInstance().getWallet(walletId = walletId).enqueue {
            // Every branch resumes the coroutine once, and remote failures give -1 directly.
            when (it) {
                is NetworkResult.Success -> coroutine.resume(it.data.balance?.toBigDecimalOrNull())
                is NetworkResult.Failure -> coroutine.resume(BigDecimal(-1))
                else -> coroutine.resume(BigDecimal(-1))
            }
        }
    }
}
