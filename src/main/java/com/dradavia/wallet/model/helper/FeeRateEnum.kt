/*
 * Three fee rate levels, in the order Min, Regular, Max.
 */
package com.dradavia.wallet.model.helper

enum class FeeRateEnum {
    Min,
    Regular,
    Max
}
