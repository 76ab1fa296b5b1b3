/*
 * Returns the currency's display name for an ISO 4217 code, in the default locale; an unknown code
 * throws.
 */
package com.dradavia.wallet.model.helper.currency

import java.util.Currency

fun getFiatCurrencyCoinGeckoIdByCode(code: String): String {
    return Currency
        .getInstance(code)
        .displayName
}
