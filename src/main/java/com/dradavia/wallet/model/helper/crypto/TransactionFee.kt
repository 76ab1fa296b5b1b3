/*
 * Three fee levels that FeeRateEnum values are mapped onto.
 */
package com.dradavia.wallet.model.helper.crypto

enum class TransactionFee {
    MIN, DEFAULT, MAX
}
