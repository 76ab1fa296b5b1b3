/*
 * Suspend contract for wallet queries by cryptocurrency: selection lists, currencies with wallet
 * counts, and single-wallet address, id or currency lookups.
 */
package com.dradavia.wallet.liteui.dialog.select_wallet

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.wallet.WalletCountEntity
import kotlinx.coroutines.flow.Flow

interface IWalletInteractor {
    /**
     * Zero-balance wallets are kept unless filtering is requested, and the return type allows a
     * null list.
     */
    suspend fun getWalletList(
        currency: CryptoCurrency,
        isFilteredByZeroBalance: Boolean = false
    ): List<SelectWalletUi>?

    suspend fun observeWalletsList(
        currency: CryptoCurrency?
    ): Flow<List<SelectWalletUi>?>

    suspend fun getCurrenciesWithWallets(): List<WalletCountEntity>

    suspend fun getSingleWalletAddress(cryptoCurrency: CryptoCurrency): String

    suspend fun isHaveOneWallet(currency: CryptoCurrency): Boolean

    suspend fun getSingleWalletId(cryptoCurrency: CryptoCurrency): String

    suspend fun getCurrencyByWalletId(walletId: String): String
}
