package com.dradavia.wallet.model.helper.crypto.xrp

import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.crypto.xrp.XrpRemoteEntryPoint
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.UnknownError
import com.dradavia.wallet.model.util.web.transaction.GetXrpInfoDto
import com.dradavia.wallet.model.util.web.transaction.XrpWalletAddressInfoDto
import com.google.protobuf.ByteString
import org.apache.commons.codec.binary.Hex
import wallet.core.java.AnySigner
import wallet.core.jni.CoinType
import wallet.core.jni.HDWallet
import wallet.core.jni.PrivateKey
import wallet.core.jni.proto.Ripple
import java.math.BigDecimal
import java.math.BigInteger

/**
 * 1 XRP is 1,000,000 drops. Amounts and fees are signed in drops.
 */
private const val DROP_TO_XRP: Int = 1_000_000
/**
 * Number of ledgers past the current one that a signed transaction stays valid.
 */
private const val LAST_LEDGER_SEQUENCE_GAP = 10
/**
 * In this file the value is also the XRP amount left behind on a max-amount send.
 */
const val DESTINATION_TAG_LENGTH = 10

/**
 * This method builds the signed Ripple hex and passes it to [onResult]
 *
 * @param [amount] The amount to send
 * @param [sourceAddress] The source address
 * @param [destinationAddress] The destination address
 * @param [destinationTag] The destination tag
 * @param [derivationPath] The derivationPath related to the key used to sign
 * @param [useMaxAmount] Whether to use maximum available amount for the transaction
 * @param [onResult] Receives the Ripple hex on success, or an error on failure
 */
fun getRippleHex(
    amount: String,
    sourceAddress: String,
    destinationAddress: String,
    destinationTag: Long?,
    derivationPath: String,
    useMaxAmount: Boolean = false,
    onResult: (NetworkResult<String>) -> Unit
) {
    // Sequence and balance come from this lookup. Fee and ledger index come from the getXrpInfo
    // call that follows.
    getXrpAddressInfo(address = sourceAddress) { walletAddressInfo ->
        if (walletAddressInfo is NetworkResult.Success) {
            getRippleHexWithAddressesInfo(
                amount = amount,
                sourceAddress = sourceAddress,
                destinationAddress = destinationAddress,
                destinationTag = destinationTag,
                derivationPath = derivationPath,
                xrpWalletAddressInfo = walletAddressInfo.data,
                useMaxAmount = useMaxAmount,
                onResult = onResult
            )
        }
        if (walletAddressInfo is NetworkResult.Failure)
            onResult(NetworkResult.Failure(walletAddressInfo.data))
    }
}

/**
 * This method builds the signed Ripple hex using the source wallet address info and passes it to [onResult]
 *
 * @param [amount] The amount to send
 * @param [sourceAddress] The source address
 * @param [destinationAddress] The destination address
 * @param [destinationTag] The destination tag
 * @param [derivationPath] The derivation path
 * @param [xrpWalletAddressInfo] The source wallet address info
 * @param [useMaxAmount] Whether to use maximum available amount for the transaction
 * @param [onResult] Receives the Ripple hex on success, or an error on failure
 */
private fun getRippleHexWithAddressesInfo(
    amount: String,
    sourceAddress: String,
    destinationAddress: String,
    destinationTag: Long?,
    derivationPath: String,
    xrpWalletAddressInfo: XrpWalletAddressInfoDto,
    useMaxAmount: Boolean,
    onResult: (NetworkResult<String>) -> Unit
) {
    if (!useMaxAmount) {
        getXrpInfo { xrpInfo ->
            if (xrpInfo is NetworkResult.Success) {
                val signerInputBuilder = getRippleSigningInputBuilder(
                    amount = amount,
                    xrpInfo = xrpInfo.data,
                    sourceAddress = sourceAddress,
                    destinationAddress = destinationAddress,
                    destinationTag = destinationTag,
                    derivationPath = derivationPath,
                    xrpWalletAddressInfo = xrpWalletAddressInfo
                )

                val hexString = completeRippleHexWithXrpInfo(signerInputBuilder)
                onResult(NetworkResult.Success(hexString))
            }
            if (xrpInfo is NetworkResult.Failure) onResult(NetworkResult.Failure(xrpInfo.data))
        }
    } else {
        getXrpInfo { xrpInfo ->
            if (xrpInfo is NetworkResult.Success) {
                val fee = xrpInfo.data.fee.toBigDecimalOrNull()
                val balance = xrpWalletAddressInfo.balance.toBigDecimalOrNull()
                if (balance == null) {
                    onResult(NetworkResult.Failure(UnknownError()))
                    return@getXrpInfo
                }

                // Send the balance minus the fee, leaving 10 XRP in the account
                val rawSendAmount = if (useMaxAmount && fee != null) {
                    // A balance of 25 and a fee of 0.000012 send 14.999988 and keep 10.000012.
                    balance.subtract(fee).subtract(BigDecimal(DESTINATION_TAG_LENGTH))
                } else {
                    balance
                }

                // With a fee this is non-positive whenever the balance is at most fee + 10, for
                // example a balance of 10.000005 with a fee of 0.00001.
                if (rawSendAmount.signum() <= 0) {
                    onResult(NetworkResult.Failure(UnknownError()))
                    return@getXrpInfo
                }

                val reserve = balance.subtract(rawSendAmount)
                // Without a fee the amount to send is the whole balance, so the reserve here is 0
                // and a max send fails rather than emptying the account.
                if (reserve < BigDecimal(DESTINATION_TAG_LENGTH)) {
                    onResult(NetworkResult.Failure(UnknownError()))
                    return@getXrpInfo
                }

                // Plain notation keeps small amounts like 0.000001 out of exponent form before
                // they are converted to drops.
                val sendAmount = rawSendAmount.toPlainString()
                val signerInputBuilder = getRippleSigningInputBuilder(
                    amount = sendAmount,
                    xrpInfo = xrpInfo.data,
                    sourceAddress = sourceAddress,
                    destinationAddress = destinationAddress,
                    destinationTag = destinationTag,
                    derivationPath = derivationPath,
                    xrpWalletAddressInfo= xrpWalletAddressInfo
                )

                val hexString = completeRippleHexWithXrpInfo(signerInputBuilder)
                onResult(NetworkResult.Success(hexString))
            }

            if (xrpInfo is NetworkResult.Failure) onResult(NetworkResult.Failure(xrpInfo.data))
        }
    }
}

/**
 * This method returns the signer input builder to sign Ripple hex
 *
 * @param [amount] The amount to send
 * @param [xrpInfo] The Xrp info
 * @param [sourceAddress] The source address
 * @param [destinationAddress] The destination address
 * @param [destinationTag] The destination tag
 * @param [derivationPath] The derivation path related to the key used to sign
 * @param [xrpWalletAddressInfo] The source wallet address info
 *
 * @return The Ripple signing input builder
 */
private fun getRippleSigningInputBuilder(
    amount: String,
    xrpInfo: GetXrpInfoDto,
    sourceAddress: String,
    destinationAddress: String,
    destinationTag: Long?,
    derivationPath: String,
    xrpWalletAddressInfo: XrpWalletAddressInfoDto
): Ripple.SigningInput.Builder {
    // The key is derived again from Keystore.mnemonic on every call, and the path picks the
    // account.
    val seed = HDWallet(Keystore.mnemonic, "")
    val privateKey: PrivateKey = seed.getKey(CoinType.XRP, derivationPath)
    val signerInput = Ripple.SigningInput.newBuilder().apply {
        account = sourceAddress
        destination = destinationAddress
        destinationTag?.let { this.destinationTag= it }
        // The account sequence comes from the source address lookup. It has to be the next unused
        // value or the ledger rejects the transaction.
        sequence = xrpWalletAddressInfo.sequence
        this.amount = convertToDrop(amount).toLong()
        this.privateKey = ByteString.copyFrom(privateKey.data())
        // This throws when the fee is not numeric, even though the max-amount path above tolerates
        // a null fee.
        fee = convertToDrop(xrpInfo.fee).toLong()
        // The transaction is valid only up to ledger index xrpInfo.sequence + 10. After that
        // ledger it can no longer be included.
        lastLedgerSequence= (xrpInfo.sequence + LAST_LEDGER_SEQUENCE_GAP)
    }
    return signerInput
}

/**
 * This method signs the Ripple input and returns the encoded transaction as upper-case hex
 *
 * @param [signerInputBuilder] The Ripple signing input builder
 *
 * @return [String] The Ripple hex
 */
private fun completeRippleHexWithXrpInfo(signerInputBuilder: Ripple.SigningInput.Builder): String {
    val input = signerInputBuilder.build()
    val output = AnySigner.sign(input, CoinType.XRP, Ripple.SigningOutput.parser())
    val encoded = output.encoded.toByteArray()
    val hexString = Hex.encodeHex(encoded)
    // The signed blob is returned as upper-case hex without a prefix.
    return String(hexString).uppercase()
}

/**
 * This method performs an online XRP look-up
 *
 * @param [onResult] Receives a [NetworkResult] containing [GetXrpInfoDto] on success,
 * or an error on failure.
 */
fun getXrpInfo(onResult: (NetworkResult<GetXrpInfoDto>) -> Unit) {
    return XrpRemoteEntryPoint.newInstance().getXrpInfo(onResult)
}

/**
 * This method looks up the xrp wallet address information
 *
 * @param [address] The XRP wallet address
 * @param [onResult] Receives a [NetworkResult] containing [XrpWalletAddressInfoDto] on success,
 * or an error on failure.
 */
fun getXrpAddressInfo(
    address: String,
    onResult: (NetworkResult<XrpWalletAddressInfoDto>) -> Unit
) {
    return XrpRemoteEntryPoint.newInstance().getXrpAddressInfo(address, onResult)
}

/**
 * Converts an XRP amount to drops
 */
fun convertToDrop(value: String): BigInteger {
    val decimalAmount = BigDecimal(value)
    // Any fraction of a drop is dropped, not rounded: "1.5" gives 1500000 and "0.0000015" gives 1.
    // BigDecimal throws NumberFormatException when the value is not numeric.
    return decimalAmount.multiply(BigDecimal(DROP_TO_XRP)).toBigInteger()
}
