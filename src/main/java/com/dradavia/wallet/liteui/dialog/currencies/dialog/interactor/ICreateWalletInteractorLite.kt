/*
 * Contract for creating a coin wallet for a currency, then calling onComplete.
 */
package com.dradavia.wallet.liteui.dialog.currencies.dialog.interactor

interface ICreateWalletInteractorLite {
    suspend fun createCoinWallet(currency: String, onComplete: () -> Unit)
}
