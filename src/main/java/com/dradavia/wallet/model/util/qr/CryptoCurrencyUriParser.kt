/*
 * Declares the contract for turning scanned text into a CryptoCurrencyUri, where null means the
 * text could not be parsed.
 */
package com.dradavia.wallet.model.util.qr

import com.dradavia.wallet.model.util.qr.uri.CryptoCurrencyUri

internal interface CryptoCurrencyUriParser {

    @Suppress("PreferredElementTypes")
    fun parse(data: String): CryptoCurrencyUri?

}
