/*
 * Merges the currency and token balances into one list, currency entries first, and writes them
 * all to the local database in a single insertList call.
 */
package com.dradavia.wallet.model.balance

import com.dradavia.wallet.App
import com.dradavia.wallet.model.util.Balance

suspend fun insertWalletBalances(
    currencyBalances: List<Balance>,
    tokensBalances: ArrayList<Balance>
) {
    val allBalances = arrayListOf<Balance>().also { list ->
        list.addAll(currencyBalances)
        list.addAll(tokensBalances)
    }
    App.localDbInstance.balanceDao().insertList(allBalances)
}
