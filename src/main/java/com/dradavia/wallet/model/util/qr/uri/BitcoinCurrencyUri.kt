/*
 * Builds a payment URI of the form scheme:address?amount=..., with optional label, message, extra
 * and req- parameters, for Bitcoin-style coins. Instances come from the Builder, usually through
 * the inline build block, and hold only vals. toUriString checks the address and coin type, then
 * writes the parts in a fixed order and returns a Success, or a Failure with a message. The other
 * overrides expose the stored values and report no token, chain ID or destination tag.
 */
package com.dradavia.wallet.model.util.qr.uri

import com.dradavia.wallet.model.util.qr.appendIfNotNullOrBlank
import com.dradavia.wallet.model.util.qr.error.UriError
import com.dradavia.wallet.model.util.qr.error.UriErrorImpl
import com.dradavia.wallet.model.util.qr.error.UriResult
import com.dradavia.wallet.model.util.qr.toCoinTypeString
import wallet.core.jni.CoinType
import java.net.URLEncoder

class BitcoinCurrencyUri(
    private val coinType: CoinType?,
    private val addressTo: String?,
    private val amount: String?,
    private val label: String?,
    private val message: String?,
    private val other: Map<String, String>?,
    private val req: Map<String, String>?,
) : CryptoCurrencyUri {
    companion object {
        /**
         * Runs the block on a fresh Builder, so any field the block leaves unset keeps the
         * Builder's default.
         */
        inline fun build(block: Builder.() -> Unit): BitcoinCurrencyUri {
            return Builder().apply(block).build()
        }
    }
    /**
     * Key entries already end in "="; REQ is a prefix joined to each req key, so {"x" to "1"}
     * becomes "&req-x=1".
     */
    enum class BitcoinParams(val rawVal: String) {
        AMOUNT("amount="),
        LABEL("label="),
        MESSAGE("message="),
        REQ("req-"),
        CASH_PREFIX("bitcoincash"),
        CASH_PREFIX_WITH_SEPARATOR("bitcoin-cash"),
        CASH_TEST_PREFIX("bchtest")
    }
    private val schemaSeparator = ":"
    private val addressSeparator = "?"
    private val paramSeparator = "&"
    private val otherParamSeparator = "="

    class Builder {
        /**
         * Defaults to BITCOIN, so a build block that never sets a coin type still yields a bitcoin
         * URI.
         */
        var coinType: CoinType? = CoinType.BITCOIN
        var addressTo: String? = null
        var amount: String? = null
        var label: String? = null
        var message: String? = null
        var other: Map<String, String>? = null
        var req: Map<String, String>? = null

        fun build() = BitcoinCurrencyUri(
            coinType = coinType,
            addressTo = addressTo,
            amount = amount,
            label = label,
            message = message,
            other = other,
            req = req
        )
    }

    /**
     * True only for BITCOINCASH when the address already contains "bitcoincash" or "bchtest", so
     * that the prefix is not written twice; other coins always get a scheme.
     */
    private fun isBitcoinCacheTypeAppended(coinType: CoinType): Boolean {
        return when (coinType) {
            CoinType.BITCOINCASH -> {
                if (addressTo?.contains(BitcoinParams.CASH_PREFIX.rawVal) == true) {
                    return true
                }
                if (addressTo?.contains(BitcoinParams.CASH_TEST_PREFIX.rawVal) == true) {
                    return true
                }
                false
            }
            else -> false
        }
    }

    override fun toUriString(): UriResult<String, UriError> {
        // Requires a non-blank address with at least one letter or digit, and a non-null coin
        // type; both are private vals, so these checks smart-cast them for the rest of the branch.
        return if (!addressTo.isNullOrBlank() && addressTo.any { it.isLetterOrDigit() } && coinType != null) {
            // Decimal commas become dots, so "1,5" is written as amount=1.5.
            val formattedAmount = amount?.replace(",", ".")
            val uriCoinType = coinType.toCoinTypeString()
            val uri = StringBuilder()
            // Example: BITCOINCASH with address "qq1" and amount "2" gives
            // "bitcoincash:qq1?amount=2", while "bitcoincash:qq1" is copied without a second
            // prefix. Other coins take their scheme from toCoinTypeString; when that is null or
            // blank, only ":" is written.
            if (!isBitcoinCacheTypeAppended(coinType)) {
                when (coinType) {
                    CoinType.BITCOINCASH -> uri.appendIfNotNullOrBlank(BitcoinParams.CASH_PREFIX.rawVal)
                    else -> uri.appendIfNotNullOrBlank(uriCoinType)
                }
                uri.append(schemaSeparator)
            }
            uri.appendIfNotNullOrBlank(addressTo)
            // The amount key is always written, even when its value is null or blank and nothing
            // follows it.
            uri.append(addressSeparator)
                .append(BitcoinParams.AMOUNT.rawVal)
                .appendIfNotNullOrBlank(formattedAmount)
            // Label and message are percent-encoded, with spaces written as "%20".
            if (!label.isNullOrBlank()) {
                uri.append(paramSeparator)
                    .append(BitcoinParams.LABEL.rawVal)
                    .append(URLEncoder.encode(label, "UTF-8").replace("+", "%20"))
            }
            if (!message.isNullOrBlank()) {
                uri.append(paramSeparator)
                    .append(BitcoinParams.MESSAGE.rawVal)
                    .append(URLEncoder.encode(message, "UTF-8").replace("+", "%20"))
            }
            // Extra parameters are appended verbatim as key=value, in the map's iteration order.
            if (!other.isNullOrEmpty()) {
                other?.forEach {
                    uri.append(paramSeparator)
                        .append(it.key)
                        .append(otherParamSeparator)
                        .append(it.value)
                }
            }
            // Req entries come after all other parameters, each key carrying the "req-" prefix.
            if (!req.isNullOrEmpty()) {
                req?.forEach {
                    uri.append(paramSeparator)
                        .append(BitcoinParams.REQ.rawVal)
                        .append(it.key)
                        .append(otherParamSeparator)
                        .append(it.value)
                }
            }
            UriResult.Success(uri.toString())
        } else {
            UriResult.Failure(UriErrorImpl().apply {
                message = "'addressTo' or 'coinType' values are incorrect"
            })
        }
    }

    /**
     * Bitcoin-style URIs carry no destination tag, token contract or chain ID.
     */
    override fun rplDestinationTag(): String? {
        return null
    }

    override val addressToValue: String?
        get() = addressTo
    override val amountValue: String?
        get() = amount
    override val coinTypeValue: CoinType?
        get() = coinType
    override val tokenContractValue: String?
        get() = null
    override val chainID: Int?
        get() = null
    override val isCurrencyToken: Boolean
        get() = false
}
