/*
 * Returns the local database's Flow of one wallet with its addresses, looked up by id.
 */
package com.dradavia.wallet.ui.wallet.single

import com.dradavia.wallet.App
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import kotlinx.coroutines.flow.Flow

fun preLoadedWalletDataCache(id: String): Flow<WalletWithAddressesEntity> =
    App.localDbInstance.walletsDao().getWalletByIdFlow(id)
