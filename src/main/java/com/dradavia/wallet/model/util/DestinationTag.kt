/*
 * Lists the coins that accept destination tags, identified by CoinType enum name.
 */
package com.dradavia.wallet.model.util

import wallet.core.jni.CoinType

class DestinationTag {


    companion object {
        /**
         * currencies that allow for destination tags
         */
        fun getCurrenciesWithDestinationTag(): List<String> {
            // Each call builds a new list whose only entry is "XRP".
            val currencies: MutableList<String> = mutableListOf()
            currencies.add(CoinType.XRP.name)
            return currencies
        }

    }


}
