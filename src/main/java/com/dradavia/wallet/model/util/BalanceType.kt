/*
 * Kinds of balance, each with a fixed integer code from 0 to 2.
 */
package com.dradavia.wallet.model.util

enum class BalanceType(val code: Int) {
    COIN(0), TOKEN(1), GAS(2)
}
