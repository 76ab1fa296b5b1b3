/*
 * Groups a currency id, wallet and coin type, an address and optional token, amount and Ripple
 * destination-tag values into one value with structural equality.
 */
package com.dradavia.wallet.liteui.dialog.request.datahelpers

import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletType
import wallet.core.jni.CoinType

data class QrCodeUriData(
    val currencyCoingeckoId: String,
    val address: String?,
    val tokenContract: String? = null,
    val tokenPlatform: TokenPlatform? = null,
    val amount: String? = null,
    val rippleDestinationTag: String? = null,
    val walletType: WalletType,
    val coinType: CoinType?,
)
