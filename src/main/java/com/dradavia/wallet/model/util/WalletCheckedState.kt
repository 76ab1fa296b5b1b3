/*
 * Three states a wallet can be in: checked, hidden or unchecked.
 */
package com.dradavia.wallet.model.util

enum class WalletCheckedState {
    CHECKED,
    HIDDEN,
    UNCHECKED,
}
