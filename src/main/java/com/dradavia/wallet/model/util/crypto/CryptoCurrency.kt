/*
 * Models a wallet currency as a closed set of two parcelable cases: a native coin, or a token tied
 * to a platform and contract. Each case maps its own constructor fields onto the shared
 * ICryptoCurrency properties, so callers can treat both alike and branch on isToken. The base
 * class derives the price-provider id from those shared properties.
 */
package com.dradavia.wallet.model.util.crypto

import android.os.Parcelable
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.currency.CurrencyDetailsStatusDto
import kotlinx.parcelize.Parcelize

/**
 * Default precision for both coins and tokens when none is passed.
 */
const val DEFAULT_DECIMAL_PLACES = 18

sealed class CryptoCurrency : ICryptoCurrency, Parcelable {

    /**
     * A token whose platform name is X and id is Y yields "X/Y"; a coin yields just its id.
     */
    val providerCoinGeckoId: String
        get() = if (isToken) "${platform?.name}/$coingeckoId" else coingeckoId

    @Parcelize
    data class Coin(
        val coinCode: String,
        val coinCoingeckoId: String,
        val coinDecimalPlaces: Int = DEFAULT_DECIMAL_PLACES,
        val coinStatus: CurrencyDetailsStatusDto? = null,
        val color: String? = null,
    ) : CryptoCurrency(), Parcelable {

        override val code get() = coinCode
        override val coingeckoId get() = coinCoingeckoId
        override val decimalPlaces get() = coinDecimalPlaces
        override val status get() = coinStatus
        /**
         * A coin has no platform.
         */
        override val platform: TokenPlatform? get() = null

        override val item get() = this
        override val isToken get() = false
    }

    @Parcelize
    data class Token(
        val tokenCode: String,
        val tokenCoingeckoId: String,
        val tokenContract: String,
        val tokenPlatform: TokenPlatform,
        val name: String,
        val tokenDecimalPlaces: Int = DEFAULT_DECIMAL_PLACES,
        val isBound: Boolean = true,
        val tokenStatus: CurrencyDetailsStatusDto? = null,
        val iconThumb: String? = null,
        val iconSmall: String? = null,
        val iconLarge: String? = null,
    ) : CryptoCurrency(), Parcelable {

        override val code get() = tokenCode
        override val coingeckoId get() = tokenCoingeckoId
        override val decimalPlaces get() = tokenDecimalPlaces
        override val platform: TokenPlatform get() = tokenPlatform
        override val status get() = tokenStatus

        override val item get() = this
        override val isToken get() = true
    }

}
