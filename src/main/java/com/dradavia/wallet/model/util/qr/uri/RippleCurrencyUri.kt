/*
 * Builds an XRP payment link as an https URL that carries the recipient, amount and optional
 * destination tag as query parameters, returning Success or Failure. The coin type is fixed to
 * XRP, and the chain id and token contract are always null. Code working through the shared
 * CryptoCurrencyUri interface therefore sees this as a non-token coin. Instances come from the
 * companion build block, which copies the Builder's fields once.
 */
package com.dradavia.wallet.model.util.qr.uri

import com.dradavia.wallet.model.util.qr.appendIfNotNullOrBlank
import com.dradavia.wallet.model.util.qr.error.UriError
import com.dradavia.wallet.model.util.qr.error.UriErrorImpl
import com.dradavia.wallet.model.util.qr.error.UriResult
import wallet.core.jni.CoinType

class RippleCurrencyUri(
    private val addressTo: String?,
    private val amount: String?,
    private val destinationTag: String?
) : CryptoCurrencyUri {
    /**
     * Returns the destination tag exactly as given; the Ethereum variant always returns null here.
     */
    override fun rplDestinationTag(): String? = destinationTag
    private val addressSeparator = "?"
    private val paramSeparator = "&"
    private val otherParamSeparator = "="

    private constructor(builder: Builder) : this(
        builder.addressTo,
        builder.amount,
        builder.destinationTag
    )

    override val addressToValue: String? get() = addressTo
    override val tokenContractValue: String? get() = null
    override val coinTypeValue: CoinType get() = CoinType.XRP
    override val amountValue: String? get() = amount
    override val chainID: Int? get() = null
    override val isCurrencyToken: Boolean get() = false

    /**
     *  Method to build ripple URI
     */
    override fun toUriString(): UriResult<String, UriError> {
        // Only the recipient is validated: the amount and tag may be null or any text.
        return if (
            addressTo.isNullOrBlank() || !addressTo.any { it.isLetterOrDigit() }
        ) {
            UriResult.Failure(UriErrorImpl().apply {
                message = "'addressTo' values are incorrect"
            })
        } else {
            val amountString = amount?.replace(",", ".")
            val result = StringBuilder().apply {
                append(RplParams.RIPPLE_ADDRESS.rawVal, addressSeparator)
                append(RplParams.TO.rawVal)
                appendIfNotNullOrBlank(addressTo)
                append(paramSeparator, RplParams.AMOUNT.rawVal)
                appendIfNotNullOrBlank(amountString)
                // A null or blank tag drops the whole "&dt=" part rather than leaving an empty
                // key.
                if (!destinationTag.isNullOrBlank()) {
                    append(paramSeparator, RplParams.DT.rawVal)
                    append(destinationTag)
                }
            }
            UriResult.Success(result.toString())
        }
    }

    /**
     * Only RIPPLE_ADDRESS, TO, AMOUNT and DT build the URI here; XRP, RIPPLE, ADDRESS_SEPARATOR
     * and SCHEME feed the prefix list below.
     */
    enum class RplParams(val rawVal: String) {
        RIPPLE_ADDRESS("https://ripple.com//send"),
        XRP("xrp"),
        RIPPLE("ripple"),
        ADDRESS_SEPARATOR("?"),
        SCHEME("scheme"),
        TO("to="),
        AMOUNT("amount="),
        DT("dt="),
        DT_SHORT(":")
    }

    class Builder {
        var addressTo: String? = null
        var amount: String? = null
        var destinationTag: String? = null
        fun build() = RippleCurrencyUri(this)
    }

    companion object {
        /**
         * Holds seven marker strings, three of them taken from RplParams so the shared values stay
         * in one place.
         */
        val XRP_ADDRESSES_PREFIXES = arrayListOf(
            "https",
            "deposit-xrp",
            RplParams.ADDRESS_SEPARATOR.rawVal,
            "to",
            RplParams.SCHEME.rawVal,
            RplParams.XRP.rawVal,
            RplParams.RIPPLE.rawVal
        )

        fun build(block: Builder.() -> Unit) = Builder().apply(block).build()
    }
}
