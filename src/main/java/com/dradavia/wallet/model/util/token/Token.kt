/*
 * Defines the Room entity for a token, keyed by its contract string, with text balances, icon URLs
 * and a platform, plus a mapping to the token kind of CryptoCurrency.
 */
package com.dradavia.wallet.model.util.token

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import java.io.Serializable

@Entity
data class Token(
    @PrimaryKey var contract: String,
    var title: String,
    var fullName: String,
    var decimalPlaces: Int,
    var currency: String,
    var balance: String,
    var fiatBalance: String,
    var fiatCurrency: String,
    var iconColor: Int? = null,
    var coinGeckoId: String,
    var order: Int,
    var iconThumb: String?,
    var iconSmall: String?,
    var iconLarge: String?,
    var platform: TokenPlatform
) : Serializable

/**
 * Passes fields positionally with a constant true last; balances, fiat data, iconColor, order and
 * icon fields are not carried over.
 */
fun Token.toCryptoCurrency(): CryptoCurrency.Token {
    return CryptoCurrency.Token(
        title, coinGeckoId, contract,
        platform, fullName, decimalPlaces, true
    )
}
