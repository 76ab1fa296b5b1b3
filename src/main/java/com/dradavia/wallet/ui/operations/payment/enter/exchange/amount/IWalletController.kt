package com.dradavia.wallet.ui.operations.payment.enter.exchange.amount

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

interface IWalletController {
    /**
     * Null when a coin has no wallet or its wallet list can't be fetched. isFilterByZeroBalance
     * defaults to false; the send side passes true.
     */
    suspend fun getDefaultWalletForCurrency(
        currency: CryptoCurrency,
        isFilterByZeroBalance: Boolean = false
    ): WalletWithAddressesEntity?

    suspend fun getCoinGeckoIdByCode(code: String, platform: TokenPlatform): String?

    suspend fun getWalletByWalletId(id: String): WalletWithAddressesEntity

}
