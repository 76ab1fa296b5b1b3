/*
 * Kinds of wallet, each carrying its integer code.
 */
package com.dradavia.wallet.model.util.web.wallet

enum class WalletType(val code: Int) {
    COIN(COIN_WALLET_TYPE_CODE),
    TOKEN(TOKEN_WALLET_TYPE_CODE),
    GAS(GAS_WALLET_TYPE_CODE)
}
