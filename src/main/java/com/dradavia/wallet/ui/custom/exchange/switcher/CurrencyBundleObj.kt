/*
 * Describes a currency picked for exchange and can be written to a Parcel. Bitcoin is the default,
 * and tokens get a provider id that names their platform.
 */
package com.dradavia.wallet.ui.custom.exchange.switcher

import android.os.Parcelable
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.util.token.TokenPlatform
import kotlinx.parcelize.Parcelize
import wallet.core.jni.CoinType
import java.util.Locale

@Parcelize
data class CurrencyBundleObj(
    val title: String,
    val coinGeckoId: String,
    val tokenIconUrl: String?,
    val tokenPlatform: TokenPlatform?
) : Parcelable {
    companion object {
        /**
         * Uses Bitcoin's title uppercased under Locale.ROOT, so the CoinGecko id lookup gets the
         * same key in any device locale.
         */
        val default = CurrencyBundleObj(
            title = getTitleCurrency(CoinType.BITCOIN).uppercase(Locale.ROOT),
            coinGeckoId = getCurrencyCoinGeckoID(
                getTitleCurrency(CoinType.BITCOIN).uppercase(
                    Locale.ROOT
                )
            ),
            tokenIconUrl = null,
            tokenPlatform = null
        )
    }

    /**
     * A token's id gets its platform's name and a slash in front, so platform P and id x give
     * "P/x". A coin with no platform returns its bare id.
     */
    fun getProviderCoinGeckoId() = if (tokenPlatform != null) {
        tokenPlatform.name + "/" + coinGeckoId
    } else {
        coinGeckoId
    }
}
