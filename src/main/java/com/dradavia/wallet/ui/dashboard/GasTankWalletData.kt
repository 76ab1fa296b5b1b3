/*
 * Pairs an amount string with the token platform it belongs to.
 */
package com.dradavia.wallet.ui.dashboard

import com.dradavia.wallet.model.util.token.TokenPlatform

data class GasTankWalletData(val amount : String, val tokenPlatform: TokenPlatform)
