/*
 * Declares suspending lookups of payment providers, balances and default coin or token wallet ids,
 * a flow of Double ranges for a currency and fiat code, and a selected-wallet update. Every
 * suspend member returns a nullable value; only the range flow is non-null. Callers therefore need
 * a branch for each lookup that yields nothing.
 */
package com.dradavia.wallet.liteui.buy.enter.interactor

import android.util.Range
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem
import com.dradavia.wallet.model.util.Balance
import com.dradavia.wallet.model.util.payment.PaymentProviderResponse
import com.dradavia.wallet.model.util.payment.Provider
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import kotlinx.coroutines.flow.Flow

interface IBuyCryptoEnterAmountInteractor {
    suspend fun loadProvidersData(response: PaymentProviderResponse): List<Provider>?
    suspend fun getBalanceData(crypto: SCurrencyItem): Balance?
    suspend fun getDefaultWalletBalance(
        crypto: SCurrencyItem,
        fiatCurrencyCode: String
    ): String?
    suspend fun getDefaultCoinWalletId(crypto: SCurrencyItem, fiatCurrencyCode: String): String?
    suspend fun getDefaultTokenWalletId(crypto: SCurrencyItem.TokenItem): String?
    fun currencyRangeForProvidersFlow(tokenPlatform: TokenPlatform?, currencyCoingeckoId: String, fiatCurrencyCode: String): Flow<Range<Double>>
    /**
     * Returns a possibly null wallet entity, so callers must handle a missing result after the
     * update.
     */
    suspend fun updateSelectedWallet(selectedWallet: WalletWithAddressesEntity): WalletWithAddressesEntity?

}
