/*
 * Saves a gas-tank wallet with its addresses through the wallets DAO. It suspends, so it must be
 * called from a coroutine.
 */
package com.dradavia.wallet.model.network.token

import com.dradavia.wallet.model.db.local.WalletsDbDao
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

suspend fun saveGasTankInDatabase(
    walletDao: WalletsDbDao,
    gasTank: WalletWithAddressesEntity
) {
    walletDao.updateWalletWithAddresses(gasTank, false)
}
