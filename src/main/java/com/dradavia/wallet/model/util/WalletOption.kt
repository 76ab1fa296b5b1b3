/*
 * Mutable wallet menu entry with a nullable type, title and icon resource id.
 */
package com.dradavia.wallet.model.util

class WalletOption {
    var type: TypeOption? = null
    var title: String? = ""
    var iconResource: Int? = -1

    enum class TypeOption {
        Edit, Sell, Exchange, Delete,
    }
}
