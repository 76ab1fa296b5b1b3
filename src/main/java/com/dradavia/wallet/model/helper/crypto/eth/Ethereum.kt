/*
 * Builds signed transfer transactions for Ethereum, Ethereum Classic, Smart Chain and Polygon and
 * returns them as 0x-prefixed hex, for both native coin and ERC-20 token sends. The public entry
 * points first request a remote gas estimate, then getEthereumHexWithGasEstimation picks gas
 * limit, gas price and nonce, derives the private key, builds a SigningInput and signs it with
 * AnySigner. Chain IDs are chosen from BuildConfig.CHAIN_PARAMS, so the same call signs for
 * testnet or mainnet depending on the build. Amounts and gas prices are handled as ether decimal
 * strings and scaled to wei with 17-digit, round-down precision.
 */
package com.dradavia.wallet.model.helper.crypto.eth

import android.util.Log
import com.dradavia.wallet.BuildConfig
import com.dradavia.wallet.model.helper.crypto.fillTo64Length
import com.dradavia.wallet.model.helper.crypto.getKey
import com.dradavia.wallet.model.helper.crypto.toHexString
import com.dradavia.wallet.model.helper.crypto.TransactionFee
import com.dradavia.wallet.model.network.crypto.etc.EtcRemoteEntryPoint
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.UnknownError
import com.dradavia.wallet.model.util.ChainParams
import com.dradavia.wallet.model.util.DerivationPath
import com.dradavia.wallet.model.util.web.transaction.TransactionEstimateResultDto
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.google.protobuf.ByteString
import java.math.BigDecimal
import java.math.BigInteger
import java.math.MathContext
import java.math.RoundingMode
import org.apache.commons.codec.binary.Hex
import wallet.core.java.AnySigner
import wallet.core.jni.CoinType
import wallet.core.jni.EthereumChainID
import wallet.core.jni.PrivateKey
import wallet.core.jni.proto.Ethereum

/**
 * Used only for native transfers whose estimate has no estimatedGasLimit; token sends fall back to
 * the estimate's defaultGasLimit instead.
 */
const val DEFAULT_ETH_GAS_LIMIT = "21000"

/**
 * Testnet chain IDs are kept as decimal strings and parsed with toInt or BigInteger where they are
 * used.
 */
const val TESTNET_ETHEREUM_CHAIN_ID = "4"
const val TESTNET_ETHEREUM_CLASSIC_MORDOR_CHAIN_ID = "63"
const val TESTNET_SMARTCHAIN_CHAIN_ID = "97"
const val TESTNET_POLYGON_CHAIN_ID = "80001"

/* user to convert ETH SEND amount to default's network precision */
const val ETH_PRECISION = 17
/**
 * One ether is 10^18 wei; ETH_PRECISION serves both as the divide scale and as the
 * significant-digit count in getEthPrecisionContext.
 */
const val WEI_DECIMAL_PLACES = 18

/**
 * Returns null for a null coinType (the default), for any other coin type, and for any
 * CHAIN_PARAMS besides TESTNET and MAINNET, unlike the signing path, which falls back to Ethereum.
 */
fun getChainIdByCoinType(coinType: CoinType? = null): Int? {
    return when (BuildConfig.CHAIN_PARAMS) {
        ChainParams.TESTNET -> {
            when (coinType) {
                CoinType.ETHEREUM -> TESTNET_ETHEREUM_CHAIN_ID.toInt()
                CoinType.ETHEREUMCLASSIC -> TESTNET_ETHEREUM_CLASSIC_MORDOR_CHAIN_ID.toInt()
                CoinType.SMARTCHAIN -> TESTNET_SMARTCHAIN_CHAIN_ID.toInt()
                CoinType.POLYGON -> TESTNET_POLYGON_CHAIN_ID.toInt()
                else -> null
            }
        }
        ChainParams.MAINNET -> {
            when (coinType) {
                CoinType.ETHEREUM -> EthereumChainID.ETHEREUM.value()
                CoinType.ETHEREUMCLASSIC -> EthereumChainID.ETHEREUMCLASSIC.value()
                CoinType.SMARTCHAIN -> EthereumChainID.BINANCESMARTCHAIN.value()
                CoinType.POLYGON -> EthereumChainID.POLYGON.value()
                else -> null
            }
        }
        else -> null
    }
}

/**
 * Any CHAIN_PARAMS besides TESTNET or MAINNET signs with the testnet Ethereum ID. IDs become
 * minimal big-endian two's-complement bytes, e.g. 80001 gives [0x01, 0x38, 0x81] and 128 would
 * give [0x00, 0x80].
 */
private fun getChainIdDependsOnBuild(coinType: CoinType) : ByteString {
    return when (BuildConfig.CHAIN_PARAMS) {
        ChainParams.TESTNET -> {
            getChainIdForEthereumCoinTypeTestnet(coinType)
        }
        ChainParams.MAINNET -> {
            getChainIdForEthereumCoinTypeMainnet(coinType)
        }
        else -> ByteString.copyFrom(BigInteger(TESTNET_ETHEREUM_CHAIN_ID).toByteArray())
    }
}

/**
 * Coin types not listed, including null, sign with the Ethereum mainnet ID; the string-parse and
 * valueOf conversions produce the same bytes.
 */
private fun getChainIdForEthereumCoinTypeMainnet(coinType: CoinType?) =
    when (coinType) {
        CoinType.ETHEREUMCLASSIC -> ByteString.copyFrom(BigInteger(
            EthereumChainID.ETHEREUMCLASSIC.value().toString()
        ).toByteArray())
        CoinType.SMARTCHAIN -> {
            val chainId = BigInteger.valueOf(EthereumChainID.BINANCESMARTCHAIN.value().toLong())
            ByteString.copyFrom(chainId.toByteArray())
        }
        CoinType.POLYGON -> {
            val chainId = BigInteger.valueOf(EthereumChainID.POLYGON.value().toLong())
            ByteString.copyFrom(chainId.toByteArray())
        }
        else -> ByteString.copyFrom(BigInteger(EthereumChainID.ETHEREUM.value().toString()).toByteArray()) // Ethereum and fallback
    }

/**
 * Same mapping as the mainnet variant, using the testnet constants, with Ethereum as the fallback.
 */
private fun getChainIdForEthereumCoinTypeTestnet(coinType: CoinType?) =
    when (coinType) {
        CoinType.ETHEREUMCLASSIC -> ByteString.copyFrom(BigInteger(TESTNET_ETHEREUM_CLASSIC_MORDOR_CHAIN_ID).toByteArray())
        CoinType.SMARTCHAIN -> ByteString.copyFrom(BigInteger(TESTNET_SMARTCHAIN_CHAIN_ID).toByteArray())
        CoinType.POLYGON -> ByteString.copyFrom(BigInteger(TESTNET_POLYGON_CHAIN_ID).toByteArray())
        else -> ByteString.copyFrom(BigInteger(TESTNET_ETHEREUM_CHAIN_ID).toByteArray()) // Ethereum and fallback
    }

/**
 * Failures from the estimate are forwarded unchanged, while a null hex (missing gas data, bad path
 * or key) becomes UnknownError; the result arrives only through onResult.
 */
fun getEthereumHexForCurrency(
    coinType: CoinType,
    amount: String,
    walletId: String,
    walletEntity: WalletWithAddressesEntity,
    targetReceiverAddress: String,
    derivationPath: String,
    transactionFee: TransactionFee,
    useMaxAmount: Boolean,
    onResult: (NetworkResult<String>) -> Unit
) {
    // A missing or unparsable balance counts as zero; the balance only matters for the max-amount
    // gas price derivation.
    val walletBalanceAmount = walletEntity.wallet.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    getGasEstimation(walletId, targetReceiverAddress, amount, null) { networkResult ->
        when (networkResult) {
            is NetworkResult.Success -> {
                val hex = getEthereumHexWithGasEstimation(
                    coinType = coinType,
                    amount = amount,
                    walletBalance = walletBalanceAmount,
                    targetReceiverAddress = targetReceiverAddress,
                    derivationPath = derivationPath,
                    transactionFee = transactionFee,
                    tokenContract = null,
                    decimalPlaces = null,
                    gasEstimation = networkResult.data,
                    useMaxAmount = useMaxAmount
                )
                if (hex == null) {
                    onResult(NetworkResult.Failure(UnknownError()))
                } else {
                    onResult(NetworkResult.Success(hex))
                }
            }
            is NetworkResult.Failure -> onResult(NetworkResult.Failure(networkResult.data))
        }
    }
}

/**
 * walletBalance is passed as null, so useMaxAmount never changes the gas price for tokens; it
 * still picks from the fee tiers.
 */
fun getEthereumHexForToken(
    coinType: CoinType,
    amount: String,
    walletId: String,
    targetReceiverAddress: String,
    derivationPath: String,
    transactionFee: TransactionFee,
    tokenContract: String,
    decimalPlaces: Int,
    useMaxAmount: Boolean = false,
    onResult: (NetworkResult<String>) -> Unit
) {
    // A token send is a contract call, so the estimate is requested against tokenContract with
    // zero value and this ERC-20 transfer calldata.
    val inputData = getInputDataHexFormat(targetReceiverAddress, amount, decimalPlaces)

    getGasEstimation(walletId, tokenContract, "0", inputData) { networkResult ->
        when (networkResult) {
            is NetworkResult.Success -> {
                val hex = getEthereumHexWithGasEstimation(
                    coinType = coinType,
                    amount = amount,
                    walletBalance = null,
                    targetReceiverAddress = targetReceiverAddress,
                    derivationPath = derivationPath,
                    transactionFee = transactionFee,
                    tokenContract = tokenContract,
                    decimalPlaces = decimalPlaces,
                    gasEstimation = networkResult.data,
                    useMaxAmount = useMaxAmount
                )
                if (hex == null) {
                    onResult(NetworkResult.Failure(UnknownError()))
                } else {
                    onResult(NetworkResult.Success(hex))
                }
            }
            is NetworkResult.Failure -> onResult(NetworkResult.Failure(networkResult.data))
        }
    }
}

/**
 * Returns null when gas limit, gas price, nonce or key is missing; each check logs first. The
 * order matters: gas price may depend on the chosen gas limit.
 */
private fun getEthereumHexWithGasEstimation(
    coinType: CoinType,
    amount: String,
    walletBalance: BigDecimal?,
    targetReceiverAddress: String,
    derivationPath: String,
    transactionFee: TransactionFee,
    tokenContract: String?,
    decimalPlaces: Int?,
    gasEstimation: TransactionEstimateResultDto,
    useMaxAmount: Boolean
): String? {
    // An estimated limit always wins; only without one does the token or native default apply.
    val gasLimit = if (gasEstimation.estimatedGasLimit == null) {
        if (tokenContract != null) {
            gasEstimation.defaultGasLimit
        } else {
            DEFAULT_ETH_GAS_LIMIT
        }
    } else {
        gasEstimation.estimatedGasLimit
    }
    // When sending the whole balance, gas price is set so that gasLimit × price equals balance
    // minus amount. Example: balance 1.0, amount 0.99958, limit 21000 gives 4.2e14 wei / 21000 =
    // 2e10 wei, which convertToEth turns into "0.00000002000000000".
    val gasPrice: String? = if (useMaxAmount && walletBalance != null) {
        val amountToSend = BigDecimal(amount)
        val gasLimitAmount = gasLimit?.let { BigDecimal(it) }
        if (gasLimitAmount != null) {
            val ethAmountWithoutFee = walletBalance.subtract(amountToSend)
            val gweiGasPrice = convertToWei(ethAmountWithoutFee)
                .divide(gasLimitAmount, ETH_PRECISION, RoundingMode.DOWN)
            val ethPrice = convertToEth(gweiGasPrice)
            ethPrice.round(getEthPrecisionContext())
                .toPlainString()
        } else {
            // Gas prices from the estimate are treated as ether decimals, since buildSignerInput
            // scales them by 10^18.
            when (transactionFee) {
                TransactionFee.MIN -> gasEstimation.minGasPrice
                TransactionFee.DEFAULT -> gasEstimation.estimatedGasPrice
                TransactionFee.MAX -> gasEstimation.maxGasPrice
            }
        }
    } else {
        when (transactionFee) {
            TransactionFee.MIN -> gasEstimation.minGasPrice
            TransactionFee.DEFAULT -> gasEstimation.estimatedGasPrice
            TransactionFee.MAX -> gasEstimation.maxGasPrice
        }
    }

    // Parsed later with BigInteger, so it must be a decimal integer string.
    val nonce = gasEstimation.estimatedNonce

    if (gasLimit == null) {
        Log.w(
            "LOG_TAG",
            "Gas limit is null"
        )
        return null
    }

    if (gasPrice == null) {
        Log.w(
            "LOG_TAG",
            "Gas price is null"
        )
        return null
    }

    if (nonce == null) {
        Log.w(
            "LOG_TAG",
            "Nonce is null"
        )
        return null
    }

    // An unparsable path yields null and a null key also ends the chain, both returning null.
    val targetDerivationPath = DerivationPath.fromString(derivationPath)
    val secretPrivateKey = targetDerivationPath?.let {
        getKey(
            derivationPath = it.toString(),
            coinType = coinType
        )
    }?: return null

    // Both tokenContract and decimalPlaces must be present to build an ERC-20 transfer; otherwise
    // a native transfer is signed.
    val signerInput = if (tokenContract != null && decimalPlaces != null) {
        buildSignerInputForToken(
            coinType = coinType,
            gasLimit = gasLimit,
            gasPrice = gasPrice,
            nonce = nonce,
            amount = amount,
            targetReceiverAddress = targetReceiverAddress,
            tokenContract = tokenContract,
            decimalPlaces = decimalPlaces,
            secretPrivateKey = secretPrivateKey
        )
    } else {
        buildSignerInputForCurrency(
            coinType = coinType,
            gasLimit = gasLimit,
            gasPrice = gasPrice,
            nonce = nonce,
            amount = amount,
            targetReceiverAddress = targetReceiverAddress,
            secretPrivateKey = secretPrivateKey
        )
    }

    // The signer receives the coin type alongside the input; encoded holds the signed transaction
    // bytes that are hex-encoded below.
    val signerOutput: Ethereum.SigningOutput = AnySigner
        .sign(
            signerInput,
            coinType,
            Ethereum.SigningOutput.parser()
        )
    val rawTx = signerOutput.encoded.toByteArray()
    // Hex.encodeHex produces lowercase digits; the 0x prefix is added by hand.
    val hex = "0x" + String(Hex.encodeHex(rawTx))

    return hex
}

/**
 * Every numeric field is stored as the minimal big-endian bytes from BigInteger.toByteArray.
 * Example: amount "0.5" becomes 5×10^17 wei.
 */
private fun buildSignerInputForCurrency(
    coinType: CoinType,
    gasLimit: String,
    gasPrice: String,
    nonce: String,
    amount: String,
    targetReceiverAddress: String,
    secretPrivateKey: PrivateKey
): Ethereum.SigningInput {
    val signerInput = Ethereum.SigningInput.newBuilder()
    signerInput.chainId = getChainIdDependsOnBuild(coinType)
    signerInput.gasPrice = ByteString.copyFrom(convertToWei(
        value = gasPrice
    ).toByteArray())
    signerInput.gasLimit = ByteString.copyFrom(BigInteger(gasLimit).toByteArray())
    signerInput.nonce = ByteString.copyFrom(BigInteger(nonce).toByteArray())
    signerInput.toAddress = targetReceiverAddress

    val transaction = Ethereum.Transaction.newBuilder()
    val transfer = Ethereum.Transaction.Transfer.newBuilder()
    transfer.amount = ByteString.copyFrom(convertToWei(
        value = amount
    ).toByteArray())
    transaction.setTransfer(transfer.build())
    signerInput.transaction = transaction.build()
    // Raw private key bytes travel inside the returned SigningInput.
    signerInput.privateKey = ByteString.copyFrom(secretPrivateKey.data())

    return signerInput.build()
}

/**
 * toAddress is the token contract; the real recipient goes inside ERC20Transfer. Amount is scaled
 * by 10^decimalPlaces, e.g. "1.5" with 6 decimals gives 1500000.
 */
private fun buildSignerInputForToken(
    coinType: CoinType,
    gasLimit: String,
    gasPrice: String,
    nonce: String,
    amount: String,
    targetReceiverAddress: String,
    tokenContract: String,
    decimalPlaces: Int,
    secretPrivateKey: PrivateKey
): Ethereum.SigningInput {
    val signerInput = Ethereum.SigningInput.newBuilder()
    signerInput.chainId = getChainIdDependsOnBuild(coinType)
    signerInput.gasPrice = ByteString.copyFrom(convertToWei(
        value = gasPrice
    ).toByteArray())
    signerInput.gasLimit = ByteString.copyFrom(BigInteger(gasLimit).toByteArray())
    signerInput.nonce = ByteString.copyFrom(BigInteger(nonce).toByteArray())

    // Token contract
    signerInput.toAddress = tokenContract

    val transaction = Ethereum.Transaction.newBuilder()
    val erc20Transfer = Ethereum.Transaction.ERC20Transfer.newBuilder()
    erc20Transfer.to = targetReceiverAddress
    // toBigInteger drops any fraction finer than the token's decimals.
    erc20Transfer.amount = ByteString.copyFrom(BigDecimal(amount).multiply(
        BigDecimal("10").pow(decimalPlaces)
    ).toBigInteger().toByteArray())

    transaction.setErc20Transfer(erc20Transfer.build())
    signerInput.transaction = transaction.build()
    signerInput.privateKey = ByteString.copyFrom(secretPrivateKey.data())
    return signerInput.build()
}

/**
 * Every coin type is estimated through getEtcGasEstimate; amount is passed as given, "0" for token
 * sends.
 */
fun getGasEstimation(
    walletId: String,
    targetReceiverAddress: String,
    amount: String,
    inputData: String?,
    onResult: (NetworkResult<TransactionEstimateResultDto>) -> Unit
) {
    EtcRemoteEntryPoint.getEtcGasEstimate(
        walletId,
        targetReceiverAddress,
        amount,
        inputData,
        onResult
    )
}

/**
 * Assembles ERC-20 transfer(address,uint256) calldata: the 4-byte method ID, then the receiver and
 * amount arguments.
 */
fun getInputDataHexFormat(receiverAddress: String, amount: String, decimalPlaces: Int): String {
    val erc20TransferMethodId = "a9059cbb"
    // Hex digits only are kept so the address can go through fillTo64Length.
    val receiveAddressWithout0x = receiverAddress.replace("0x", "")
    val paddedReceiveAddress = fillTo64Length(receiveAddressWithout0x)
    // Example: 1.5 with 6 decimals is 1500000, whose bytes are [0x16, 0xE3, 0x60]; a value with
    // its top bit set gets an extra leading 0x00 byte from toByteArray.
    val sendAmountHex =
        fillTo64Length(
            BigDecimal(amount)
                .multiply(
                    BigDecimal("10")
                    .pow(decimalPlaces)
                ).toBigInteger().toByteArray().toHexString(withPrefix = false)
        )
    return "0x$erc20TransferMethodId$paddedReceiveAddress$sendAmountHex"
}

/**
 * Wei to ether with 17 decimal places, truncated, so the last wei digit is lost: 123 wei becomes
 * 0.00000000000000012.
 */
fun convertToEth(value: BigDecimal): BigDecimal {
    return value.divide(BigDecimal(10).pow(WEI_DECIMAL_PLACES), ETH_PRECISION, RoundingMode.DOWN)
}

/**
 * Parsing keeps only 17 significant digits, rounded down, before scaling: "1.234567890123456789"
 * becomes 1234567890123456700 wei.
 */
fun convertToWei(value: String, decimalPlaces: Int = WEI_DECIMAL_PLACES): BigInteger {
    return (BigDecimal(value, getEthPrecisionContext()) * BigDecimal(10).pow(decimalPlaces)).toBigInteger()
}

/**
 * A new MathContext is built on every call.
 */
fun getEthPrecisionContext(): MathContext {
    return MathContext(ETH_PRECISION, RoundingMode.DOWN)
}

/**
 * JvmName keeps this getter from clashing with the getEthPrecisionContext function on the JVM.
 */
val ethPrecisionContext: MathContext @JvmName("ethPrecisionContextValue") get() = getEthPrecisionContext()

/**
 * Unlike the String overload, the result stays a BigDecimal and may keep a fraction; precision is
 * capped at 17 significant digits.
 */
fun convertToWei(value: BigDecimal): BigDecimal {
    return (value * BigDecimal(10).pow(WEI_DECIMAL_PLACES)).round(getEthPrecisionContext())
}

/**
 * Without JvmName this extension would compile to the same static convertToWei(BigDecimal) as the
 * function above.
 */
@JvmName("convertToWeiExt")
fun BigDecimal.convertToWei() = convertToWei(this)

/**
 * Uses the default 18 decimal places.
 */
fun String.convertToWei() = convertToWei(this)

/**
 * JvmName avoids a JVM signature clash with the top-level getChainIdByCoinType(CoinType?).
 */
@JvmName("chainIdOf")
fun CoinType?.getChainIdByCoinType() = getChainIdByCoinType(this)
