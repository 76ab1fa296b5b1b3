/*
 * Turns a recipient, an optional token contract, a chain id and an amount into a payment URI
 * string for Ethereum-style coins, reporting bad input as a Failure result instead of throwing.
 * Instances come from the companion build block, which fills a mutable Builder and copies its
 * fields into this immutable object. toUriString picks one of two formats: a plain coin transfer
 * when no token contract is set, or a token transfer call otherwise. Each format validates its own
 * inputs before assembling the string.
 */
package com.dradavia.wallet.model.util.qr.uri

import com.dradavia.wallet.model.util.qr.appendIfNotNullOrBlank
import com.dradavia.wallet.model.util.qr.error.UriError
import com.dradavia.wallet.model.util.qr.error.UriErrorImpl
import com.dradavia.wallet.model.util.qr.error.UriResult
import com.dradavia.wallet.model.util.qr.toCoinTypeString
import wallet.core.jni.CoinType

class EthereumCurrencyUri(
    private val coinType: CoinType?,
    private val addressTo: String?,
    override val chainID: Int?,
    private val tokenContract: String?,
    private val amount: String?
) : CryptoCurrencyUri {
    private val schemaSeparator = ":"
    private val chainIDSeparator = "@"
    private val addressSeparator = "?"
    private val paramSeparator = "&"
    private val otherParamSeparator = "="

    /**
     * Takes a one-time snapshot of the builder's values, so reassigning fields on the same Builder
     * later does not change this instance.
     */
    private constructor(builder: Builder) : this(
        builder.coinType,
        builder.addressTo,
        builder.chainID,
        builder.tokenContract,
        builder.amount
    )

    override val addressToValue: String? get() = addressTo
    override val tokenContractValue: String? get() = tokenContract
    override val coinTypeValue: CoinType? get() = coinType
    override val amountValue: String? get() = amount
    /**
     * Uses the same non-blank contract test as toUriString, so a URI reported as a token is always
     * rendered in the token format.
     */
    override val isCurrencyToken: Boolean get() = !tokenContract.isNullOrBlank()
    override fun rplDestinationTag(): String? = null

    /**
     * Method to build ethereum URI
     */
    override fun toUriString(): UriResult<String, UriError> {
        return if (tokenContract.isNullOrBlank())
            buildEthResult()
        else buildTokenResult()
    }

    private fun buildEthResult(): UriResult<String, UriError> {
        // Only the recipient and coinType are checked here, and amount may be null or any text. An
        // address such as "--" is rejected because it holds no letter or digit.
        return if (
            addressTo.isNullOrBlank() || !addressTo.any { it.isLetterOrDigit() } ||
            coinType == null
        ) {
            UriResult.Failure(UriErrorImpl().apply {
                message = "'addressTo' or 'coinType' values are incorrect"
            })
        } else {
            // Replaces a decimal comma with a dot, e.g. "0,25" becomes "0.25"; a null amount stays
            // null.
            val amountString = amount?.replace(",", ".")
            // Pieces follow the pattern scheme, ":", recipient, "?value=", amount, with the scheme
            // taken from coinType.
            val result = StringBuilder().apply {
                appendIfNotNullOrBlank(coinType.toCoinTypeString())
                appendIfNotNullOrBlank(schemaSeparator)
                appendIfNotNullOrBlank(addressTo)
                appendIfNotNullOrBlank(addressSeparator)
                appendIfNotNullOrBlank(EthParams.VALUE.rawVal)
                appendIfNotNullOrBlank(amountString)
            }
            UriResult.Success(result.toString())
        }
    }

    private fun buildTokenResult(): UriResult<String, UriError> {
        // Unlike the plain path, a token transfer needs an amount containing at least one digit,
        // so "abc" or null fails here.
        return if (
            addressTo.isNullOrBlank() || !addressTo.any { it.isLetterOrDigit() } ||
            tokenContract.isNullOrBlank() || !tokenContract.any { it.isLetterOrDigit() } ||
            amount.isNullOrBlank() || !amount.any { it.isDigit() }
        ) {
            UriResult.Failure(UriErrorImpl().apply {
                message = "'addressTo', 'tokenContract' or 'amount' values are incorrect"
            })
        } else {
            val amountString = amount.replace(",", ".")
            // A chainID of 1 gives "@chain_id=1", and a null chainID leaves the chain part out.
            val chainIDString = if (chainID != null) {
                "${chainIDSeparator}${EthParams.CHAINID.rawVal}$chainID"
            } else null
            val result = StringBuilder().apply {
                // Always uses the ETHEREUM scheme whatever coinType holds. The contract takes the
                // address slot and the recipient moves into the query. For example, contract
                // "0xC", chain 1, recipient "0xR" and amount "2,5" give pieces "0xC",
                // "@chain_id=1", "/transfer", "?", "address=", "0xR", "&", "uint256=", "2.5" after
                // the scheme and ":".
                append(CoinType.ETHEREUM.toCoinTypeString())
                append(schemaSeparator)
                appendIfNotNullOrBlank(tokenContract)
                //CHAINID
                appendIfNotNullOrBlank(chainIDString)
                append(EthParams.TRANSFER.rawVal)
                append(addressSeparator)
                append("${EthParams.ADDRESS.rawVal}")
                appendIfNotNullOrBlank(addressTo)
                append(paramSeparator)
                append("${EthParams.UINT256.rawVal}")
                appendIfNotNullOrBlank(amountString)
            }
            UriResult.Success(result.toString())
        }
    }

    /**
     * Raw URI fragments: the ones ending in "=" get their value appended directly after them.
     */
    enum class EthParams(val rawVal: String) {
        ETHEREUM("ethereum"),
        CHAINID("chain_id="),
        VALUE("value="),
        TRANSFER("/transfer"),
        ADDRESS("address="),
        UINT256("uint256=")

    }

    class Builder {
        var coinType: CoinType? = null
        var addressTo: String? = null
        var chainID: Int? = null
        var tokenContract: String? = null
        var amount: String? = null

        fun build() = EthereumCurrencyUri(this)
    }

    companion object {
        /**
         * Lets callers write EthereumCurrencyUri.build { addressTo = ...; amount = ... } and get a
         * finished, immutable instance.
         */
        fun build(block: Builder.() -> Unit) = Builder().apply(block).build()
    }
}
