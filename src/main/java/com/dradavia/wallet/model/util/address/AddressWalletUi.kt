/*
 * Pairs a wallet name with an address, and both equality and hash use only these two strings.
 */
package com.dradavia.wallet.model.util.address

class AddressWalletUi {

    var walletName: String = ""

    var address: String = ""


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact runtime class match is required, so a subclass instance never equals one of
        // this class.
        if (javaClass != other?.javaClass) return false

        other as AddressWalletUi

        if (walletName != other.walletName) return false
        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        var result = walletName.hashCode()
        result = 31 * result + address.hashCode()
        return result
    }
}
