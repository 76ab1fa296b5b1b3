/*
 * Default UriError whose message callers overwrite after construction, as BitcoinCurrencyUri does
 * with apply.
 */
package com.dradavia.wallet.model.util.qr.error

class UriErrorImpl: UriError {
    override var message: String = "Undefined error"
}
