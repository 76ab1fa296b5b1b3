/*
 * Chooses between test and main network settings.
 */
package com.dradavia.wallet.model.util

enum class ChainParams {
    TESTNET, MAINNET
}
