/*
 * Suspending wrapper that passes received client info to BalanceHandler's background
 * wallet-balance sync.
 */
package com.dradavia.wallet.model.balance

import com.dradavia.wallet.model.util.web.wallet.ClientInfoDto

suspend fun syncWalletBalances(clientInfoDto: ClientInfoDto) {
    BalanceHandler.syncWalletBalanceBackground(clientInfoDto)
}
