/*
 * Holds per-currency payment settings read by Gson and turns them into a CryptoCurrency.Coin. Only
 * code, coinGeckoId, decimalPlaces, status and color reach the Coin; scale and the min and max
 * amounts are left out.
 */
package com.dradavia.wallet.model.util.payment

import com.google.gson.annotations.SerializedName
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.crypto.DEFAULT_DECIMAL_PLACES
import com.dradavia.wallet.model.util.web.currency.CurrencyDetailsStatusDto

data class PaymentCurrencyDetailsDto(
    @SerializedName("coingecko_id")
    var coinGeckoId: String?,
    @SerializedName("code")
    var code: String?,
    @SerializedName("status")
    var status: PaymentCurrencyDetailsStatus?,
    @SerializedName("color")
    var color: String?,
    @SerializedName("decimal_places")
    var decimalPlaces: String?,
    @SerializedName("scale")
    var scale: Int,
    @SerializedName("min_amount")
    var min_amount: String,
    @SerializedName("max_amount")
    var max_amount: String,
)

/**
 * A null code or CoinGecko id becomes an empty string. A null or non-numeric decimal_places such
 * as "12.5" falls back to DEFAULT_DECIMAL_PLACES. Status is matched by enum name, so valueOf
 * throws if CurrencyDetailsStatusDto has no constant with that name.
 */
fun PaymentCurrencyDetailsDto.toCryptoCurrency(): CryptoCurrency =
    CryptoCurrency.Coin(
        code ?: "",
        coinGeckoId ?: "",
        decimalPlaces?.toIntOrNull() ?: DEFAULT_DECIMAL_PLACES,
        status?.let { CurrencyDetailsStatusDto.valueOf(it.name) },
        color
    )
