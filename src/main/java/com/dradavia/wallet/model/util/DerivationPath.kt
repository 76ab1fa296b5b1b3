/*
 * Holds a five-level derivation path, built by parsing a string or through the factory. Its
 * toString renders the path as m/purpose'/coin'/account'/chain/address. fixBrokenPath changes
 * purpose and coin in place, so text rendered afterwards shows the corrected values. newInstance
 * also stores the object it creates in the companion's instance field.
 */
package com.dradavia.wallet.model.util

import com.dradavia.wallet.model.groups
import com.dradavia.wallet.model.helper.crypto.coinID
import wallet.core.jni.CoinType

class DerivationPath(
    var purpose: Int,
    var coin: Int,
    val account: Int,
    private val chain: Int,
    val address: Int
) {
    companion object {

        private var instance: DerivationPath? = null


        /**
         * Only groups 1 to 5 are read and group 0 is ignored. Fewer than six groups return null. A
         * group that is not numeric makes toInt throw NumberFormatException.
         */
        fun fromString(derivationPath: String): DerivationPath? {
            val key = derivationPath.groups()
            if (key.size < 6) {
                return null
            }
            return DerivationPath(
                key[1].toInt(),
                key[2].toInt(),
                key[3].toInt(),
                key[4].toInt(),
                key[5].toInt()
            )
        }

        fun newInstance(
            purpose: Int,
            coin: Int,
            account: Int,
            chain: Int,
            address: Int
        ): DerivationPath {
            // Each call replaces the stored instance, and the same object is returned.
            instance = DerivationPath(purpose, coin, account, chain, address)
            return instance as DerivationPath
        }
    }


    /*
     For Bitcoin and Litecoin the purpose is reset to the coin's own purpose;
     the coin index is always reset to the coin's ID.
     */
    fun fixBrokenPath(coinType: CoinType) {
        val bitcoinCoinTypes = arrayOf(
            CoinType.BITCOIN,
            CoinType.LITECOIN,
        )
        // Any other coin, such as ETH, keeps its purpose, and only the coin index changes.
        if (bitcoinCoinTypes.contains(coinType)) {
            purpose = coinType.purpose().value()
        }
        coin = coinID(coinType)
    }

    override fun toString(): String {
        // For example, purpose 44, coin 0, account 0, chain 0 and address 0 render as
        // "m/44'/0'/0'/0/0", with the first three levels marked hardened.
        return "m/$purpose'/$coin'/$account'/$chain/$address"
    }

}
