/*
 * Shared contract for coin payment URIs: a string form returned as a result, plus the stored
 * address, amount, coin, token and destination-tag values.
 */
package com.dradavia.wallet.model.util.qr.uri

import com.dradavia.wallet.model.util.qr.error.UriError
import com.dradavia.wallet.model.util.qr.error.UriResult
import wallet.core.jni.CoinType

sealed interface CryptoCurrencyUri {
    fun toUriString(): UriResult<String, UriError>
    val addressToValue: String?
    val amountValue: String?
    val coinTypeValue: CoinType?
    val tokenContractValue: String?
    val chainID: Int?
    val isCurrencyToken: Boolean
    fun rplDestinationTag(): String?
}
