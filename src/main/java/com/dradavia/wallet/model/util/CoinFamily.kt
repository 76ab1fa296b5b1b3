/*
 * Lists four coin families, one of them for tokens.
 */
package com.dradavia.wallet.model.util

enum class CoinFamily {
    BITCOIN_FAMILY, ETH_FAMILY, XRP_FAMILY, TOKENS_FAMILY
}
