/*
 * A Room entity that holds one asset's crypto, fiat and change amounts as strings, keyed by the
 * code and tokenPlatform pair.
 */
package com.dradavia.wallet.model.util

import androidx.room.Entity

const val GAS_TANK_BALANCE_CODE = "GAS_TANK_BALANCE_CODE"
@Entity(primaryKeys = ["code", "tokenPlatform"])
class Balance {
    var code : String = ""
    var coingeckoId : String = ""
    var cryptoBalance: String = "0"
    var fiatBalance: String = "0"
    var fiatCurrency: String = ""
    var different: String = "0"
    var type: BalanceType = BalanceType.COIN
    var tokenPlatform: String = ""
}
