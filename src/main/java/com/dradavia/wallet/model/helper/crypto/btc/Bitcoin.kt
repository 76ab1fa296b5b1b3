/*
 * Fetches a wallet's unspent outputs and fee rates, then prices or signs a UTXO-coin transfer with
 * the wallet.core AnySigner. getUtxo delivers the data by callback, getConfiguredUtxoInputBuilder
 * turns it into a SigningInput builder, and getBitcoinTransactionPlan or getBitcoinHexWithUtxos
 * plan it and write that plan and its amount back into the same builder. getBitcoinFee wraps the
 * callback in a coroutine and reports the planned amount and fee in whole coins, while
 * getBitcoinHex reports signed hex through callbacks. Dogecoin builders first pass through
 * configureDogecoinFee, which replans with a rescaled byte fee.
 */
package com.dradavia.wallet.model.helper.crypto.btc

import android.util.Log
import com.dradavia.wallet.model.helper.crypto.CryptoHexException
import com.dradavia.wallet.model.helper.crypto.TransactionFee
import com.dradavia.wallet.model.helper.crypto.getKey
import com.dradavia.wallet.model.helper.crypto.hexStringToByteArray
import com.dradavia.wallet.model.helper.crypto.toHexString
import com.dradavia.wallet.model.network.crypto.btc.BtcRemoteEntryPoint
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.UnknownError
import com.dradavia.wallet.model.util.FeeInfoHelperError
import com.dradavia.wallet.model.util.crypto.btc.BtcUtxosAndFeerateDto
import com.google.protobuf.ByteString
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import wallet.core.java.AnySigner
import wallet.core.jni.BitcoinSigHashType
import wallet.core.jni.CoinType
import wallet.core.jni.proto.Bitcoin
import wallet.core.jni.proto.Bitcoin.TransactionPlan
import wallet.core.jni.proto.Common

/**
 * Number of base units in one coin, used by both conversions below.
 */
private const val SATOSHI_TO_BTC = 100_000_000

/**
 * Decimal places kept by every BigDecimal division here.
 */
private const val SCALE = 18

private const val BYTES_PER_KB = 1024

/**
 * Divides by 100000000 with 18 decimal places, so 150000000 becomes 1.500000000000000000.
 */
internal fun convertSatoshiToBtc(value: Long): BigDecimal {
    return value.toBigDecimal().divide(SATOSHI_TO_BTC.toBigDecimal(), SCALE, RoundingMode.HALF_EVEN)
}

/**
 * Multiplies a coin amount by 100000000, so 1.5 becomes 150000000.0 before rounding.
 */
internal fun convertToSatoshi(value: BigDecimal): Long {
    val number = (value * SATOSHI_TO_BTC.toBigDecimal())
    // Scale 0 keeps only the integer digits, so this rounds to whole base units.
    // Example: 0.123456789 times 100000000 is 12345678.9, which has 8 integer digits and rounds to
    // 12345679.
    return number.setScale(0, RoundingMode.HALF_EVEN).toLong()
}

/**
 * Suspends until the UTXO callback has run and returns the planned amount and fee in coins. If the
 * plan for the requested amount selects no inputs, it plans again with useMaxAmount set to true
 * and marks the result as a max amount; if that plan is also empty it fails with DustErrorFee. A
 * failed network result ends in a bare Exception, and a CryptoHexException is passed on unchanged.
 */
suspend fun getBitcoinFee(
    coinType: CoinType,
    amount: String,
    senderAddress: String,
    derivationPath: String,
    targetReceiverAddress: String,
    walletId: String,
    transactionFee: TransactionFee,
    useMaxAmount: Boolean = false
): TransactionPlanResult {
    // Turns the callback from getUtxo into a single suspending result.
    return suspendCancellableCoroutine { continuation ->
        getUtxo(walletId) { result ->
            if (result is NetworkResult.Success) {
                try {
                    if (coinType == CoinType.DOGECOIN) {
                        val dogeConfig = configureDogecoinFee(
                            amount,
                            senderAddress,
                            derivationPath,
                            targetReceiverAddress,
                            transactionFee,
                            useMaxAmount,
                            result.data
                        )
                        // Null or empty input list: nothing was selected for the requested amount.
                        if (dogeConfig.transactionPlan?.utxosList.isNullOrEmpty()) {
                            val newDogeConfig = configureDogecoinFee(
                                amount,
                                senderAddress,
                                derivationPath,
                                targetReceiverAddress,
                                transactionFee,
                                true,
                                result.data
                            )
                            if (newDogeConfig.transactionPlan?.utxosList.isNullOrEmpty()) {
                                continuation.resumeWithException(FeeInfoHelperError.DustErrorFee)
                            } else {
                                val response = getFeeFromTransactionPlan(newDogeConfig.transactionPlan, true)
                                // Resumes only while the waiting coroutine is still active.
                                if (continuation.isActive) {
                                    continuation.resume(response)
                                }
                            }
                        } else {
                            val response = getFeeFromTransactionPlan(dogeConfig.transactionPlan, useMaxAmount)
                            if (continuation.isActive) {
                                // stripTrailingZeros drops the 18-place scale, so equals can match
                                // ZERO, whose scale is 0. A zero amount here is reported as a fee
                                // larger than the amount.
                                if (response.amount.stripTrailingZeros() == BigDecimal.ZERO) {
                                    continuation.resumeWithException(FeeInfoHelperError.FeeMoreThanAmountErrorFee)
                                } else {
                                    continuation.resume(response)
                                }
                            }
                        }
                    } else {
                        val dogeConfig = getConfiguredUtxoInputBuilder(
                            coinType,
                            amount,
                            senderAddress,
                            derivationPath,
                            targetReceiverAddress,
                            transactionFee,
                            result.data,
                            useMaxAmount
                        )
                        val resultTransactionPlan = getBitcoinTransactionPlan(dogeConfig, coinType)
                        // Same fallback as the Dogecoin branch, without the fee loop or the
                        // zero-amount check.
                        if (resultTransactionPlan?.utxosList.isNullOrEmpty()) {
                            val newDogeConfig = getConfiguredUtxoInputBuilder(
                                coinType,
                                amount,
                                senderAddress,
                                derivationPath,
                                targetReceiverAddress,
                                transactionFee,
                                result.data,
                                true
                            )
                            val newResultTransactionPlan = getBitcoinTransactionPlan(newDogeConfig, coinType)
                            if (newResultTransactionPlan?.utxosList.isNullOrEmpty()) {
                                continuation.resumeWithException(FeeInfoHelperError.DustErrorFee)
                            } else {
                                val response = getFeeFromTransactionPlan(newResultTransactionPlan, true)
                                if (continuation.isActive) {
                                    continuation.resume(response)
                                }
                            }
                        } else {
                            val response = getFeeFromTransactionPlan(resultTransactionPlan, useMaxAmount)
                            if (continuation.isActive) {
                                continuation.resume(response)
                            }
                        }
                    }

                } catch (cryptoE: CryptoHexException) {
                    continuation.resumeWithException(cryptoE)
                }
            } else {
                continuation.resumeWithException(Exception())
            }
        }
    }
}

/**
 * Builds, plans and signs the transfer, then passes hex-encoded bytes to onResult. A signing error
 * goes to onError with its message; a missing key or fee rate gives Failure(UnknownError); a
 * network failure is passed on with its data.
 */
fun getBitcoinHex(
    coinType: CoinType,
    amount: String,
    senderAddress: String,
    derivationPath: String,
    targetReceiverAddress: String,
    walletId: String,
    transactionFee: TransactionFee,
    useMaxAmount: Boolean,
    onResult: (NetworkResult<String>) -> Unit,
    onError: (String?) -> Unit
) {
    getUtxo(walletId) { result ->
        if (result is NetworkResult.Success) {
            val hex = try {
                // Pass the UTXOs to construct the input for the transaction
                val configuredUtxoWrapper = getConfiguredUtxoInputBuilder(
                    coinType,
                    amount,
                    senderAddress,
                    derivationPath,
                    targetReceiverAddress,
                    transactionFee,
                    result.data,
                    useMaxAmount
                )
                // Dogecoin signs the builder returned by the fee loop, which carries the rescaled
                // byte fee.
                if (coinType == CoinType.DOGECOIN) {
                    val inputBuilder = configureDogecoinFee(
                        amount,
                        senderAddress,
                        derivationPath,
                        targetReceiverAddress,
                        transactionFee,
                        useMaxAmount,
                        result.data
                    ).inputBuilder
                    // Build and return hex with the UTXOs
                    getBitcoinHexWithUtxos(inputBuilder, coinType)
                } else {
                    // Build and return hex with the UTXOs
                    getBitcoinHexWithUtxos(configuredUtxoWrapper, coinType)
                }
            } catch (cryptoE: CryptoHexException) {
                onError(cryptoE.message)
                // Leaves the callback so that onResult is not called as well after onError.
                return@getUtxo
            }
            // A null hex comes from a null builder, meaning no private key or no usable fee rate.
            hex?.let {
                onResult(NetworkResult.Success(hex))
            } ?: run {
                onResult(NetworkResult.Failure(UnknownError()))
            }
        }

        // Success and Failure are distinct types, so this does not fire after the Success branch.
        if (result is NetworkResult.Failure) {
            onResult(
                NetworkResult.Failure(result.data)
            )
        }
    }
}

/**
 * Replans up to four times. While the planned fee stays at or below one coin, the byte fee is
 * rescaled to target a total fee of exactly one coin. Example: byte fee 1000 and fee 226000 give
 * 226 bytes; 100000000 / 226 rounds up to 442478, and the next plan's fee of 100002028 ends the
 * loop.
 */
private fun configureDogecoinFee(
    amount: String,
    senderAddress: String,
    derivationPath: String,
    targetReceiverAddress: String,
    transactionFee: TransactionFee,
    useMaxAmount: Boolean,
    btcUtxoInfoDto: BtcUtxosAndFeerateDto
): DogecoinFeeConfig {
    val coinType = CoinType.DOGECOIN
    var feeTxWrapper = getConfiguredUtxoInputBuilder(
        coinType,
        amount,
        senderAddress,
        derivationPath,
        targetReceiverAddress,
        transactionFee,
        btcUtxoInfoDto,
        useMaxAmount,
    )

    // A null builder yields byte fee 0 and a null plan, so fee stays 0 and the loop only repeats.
    var estimatedSatoshiFee: Long = feeTxWrapper?.byteFee ?: 0L
    var resultTransactionPlan: Bitcoin.TransactionPlan? = null
    var fee: Long = 0
    var initNumber = 0
    // One coin in base units, the fee level that ends the loop.
    var maxFeeSoFar: Long = convertToSatoshi(1.toBigDecimal())
    do {
        // Skipped on the first pass, so the first plan uses the fee rate from the server.
        if (fee > 0) {
            // Byte fee that brings the total fee of the planned transaction to one coin
            var newFee = (maxFeeSoFar.toBigDecimal()).divide(
                (fee.toBigDecimal()).divide(estimatedSatoshiFee.toBigDecimal(), SCALE, RoundingMode.UP),
                SCALE,
                RoundingMode.UP
            )
            // Precision minus scale is the number of integer digits, so this rounds up to a whole
            // number: 442477.876… becomes 442478.
            newFee = newFee.round(MathContext(newFee.precision() - newFee.scale(), RoundingMode.UP))
            estimatedSatoshiFee = newFee.toLong()

            // A fresh builder drops the plan and amount written into the previous one by
            // getBitcoinTransactionPlan.
            feeTxWrapper = getConfiguredUtxoInputBuilder(
                coinType,
                amount,
                senderAddress,
                derivationPath,
                targetReceiverAddress,
                transactionFee,
                btcUtxoInfoDto,
                useMaxAmount,
            )
            feeTxWrapper?.byteFee = newFee.toLong()
        }
        resultTransactionPlan = getBitcoinTransactionPlan(
            feeTxWrapper,
            coinType
        )
        resultTransactionPlan?.let {
            fee = it.fee
        }
        // The counter reaches 4 after the fourth plan, which ends the loop even if the fee never
        // passes one coin.
        initNumber++
    } while (initNumber <= 3 && fee <= maxFeeSoFar)

    // Returns the last plan and the builder it came from, which already holds that plan.
    return DogecoinFeeConfig(resultTransactionPlan, feeTxWrapper)
}

/**
 * Returns null for a null builder and throws CryptoHexException when signing reports an error.
 */
@Throws(CryptoHexException::class)
private fun getBitcoinHexWithUtxos(
    signingInputBuilder: Bitcoin.SigningInput.Builder?,
    coinType: CoinType
): String? {
    signingInputBuilder ?: return null
    val plan = AnySigner.plan(
        signingInputBuilder.build(),
        getCoinTypeForSigner(coinType),
        TransactionPlan.parser(),
    )
    // Final step, sign
    signingInputBuilder.plan = plan
    // Copying the planned amount means a max-amount plan signs the amount left after the fee.
    signingInputBuilder.amount = plan.amount
    val outputWrapper = AnySigner.sign(
        signingInputBuilder.build(),
        getCoinTypeForSigner(coinType),
        Bitcoin.SigningOutput.parser()
    )
    if (outputWrapper.error != Common.SigningError.OK) {
        Log.d("LOG_TAG", outputWrapper.error.toString())
        throw CryptoHexException(outputWrapper.error.toString())
    }
    val output: ByteArray = outputWrapper.encoded.toByteArray()
    return output.toHexString(false)
}

/**
 * Plans without signing but still changes the builder, which configureDogecoinFee and
 * getBitcoinHex rely on.
 */
private fun getBitcoinTransactionPlan(
    signingInputBuilder: Bitcoin.SigningInput.Builder?,
    coinType: CoinType
): TransactionPlan? {
    signingInputBuilder ?: return null
    val plan = AnySigner.plan(
        signingInputBuilder.build(),
        getCoinTypeForSigner(coinType),
        TransactionPlan.parser(),
    )
    signingInputBuilder.plan = plan
    signingInputBuilder.amount = plan.amount
    return plan
}

/**
 * Every branch returns the given coin type, so the result always equals the input.
 */
private fun getCoinTypeForSigner(coinType: CoinType): CoinType {
    return when (coinType) {
        CoinType.DOGECOIN -> {
            CoinType.DOGECOIN
        }
        CoinType.DASH -> {
            CoinType.DASH
        }
        else -> {
            coinType
        }
    }
}

/**
 * Returns null when getKey finds no key or the chosen fee rate is missing or unparseable. A UTXO
 * amount that does not parse is counted as zero.
 */
private fun getConfiguredUtxoInputBuilder(
    coinType: CoinType,
    amount: String,
    senderAddress: String,
    derivationPath: String,
    targetReceiverAddress: String,
    transactionFee: TransactionFee,
    btcUtxosInfoDto: BtcUtxosAndFeerateDto,
    useMaxAmount: Boolean
): Bitcoin.SigningInput.Builder? {
    val utxos = mutableListOf<Bitcoin.UnspentTransaction>()
    btcUtxosInfoDto.utxos?.forEach { utxo ->
        val txHash = utxo.txid.hexStringToByteArray()
        val script = ByteString.copyFrom(utxo.scriptPubKey.hexStringToByteArray())
        val outPoint = Bitcoin.OutPoint.newBuilder().apply {
            // Reverses the txid bytes to get the byte order the outpoint needs.
            hash = ByteString.copyFrom(txHash.reversedArray())
            index = utxo.vout
            // All 32 bits set, the highest sequence value.
            sequence = UInt.MAX_VALUE.toInt()
        }.build()
        val bitcoinUtxo = Bitcoin.UnspentTransaction.newBuilder().apply {
            this.amount = convertToSatoshi(utxo.amount.toBigDecimalOrNull() ?: BigDecimal.ZERO)
            this.outPoint = outPoint
            this.script = script
        }.build()
        // add to list
        utxos.add(bitcoinUtxo)
    }

    val privateKey = getKey(
        derivationPath,
        coinType
    ) ?: return null

    // Picks the server rate that matches the requested fee level.
    val fee =
        when (transactionFee) {
            TransactionFee.DEFAULT -> {
                btcUtxosInfoDto.feerate?.defaultRate
            }
            TransactionFee.MIN -> {
                btcUtxosInfoDto.feerate?.minRate
            }
            TransactionFee.MAX -> {
                btcUtxosInfoDto.feerate?.maxRate
            }
        }?.toBigDecimalOrNull() ?: return null
    // An unparseable amount becomes 0 rather than failing.
    val deciAmount = amount.toBigDecimalOrNull() ?: BigDecimal.ZERO

    val signingInputBuilder = Bitcoin.SigningInput.newBuilder().apply {
        this.amount = convertToSatoshi(deciAmount)
        hashType = getHashType(coinType)
        toAddress = targetReceiverAddress
        changeAddress = senderAddress
        // Treats the rate as coin per 1024 bytes. Example: 0.0001 / 1024 is 0.00000009765625 coin,
        // which is 9.765625 base units and rounds to 10 per byte.
        byteFee = convertToSatoshi(fee.divide(BYTES_PER_KB.toBigDecimal(), SCALE, RoundingMode.HALF_EVEN))
        this.coinType = getCoinTypeForSigner(coinType).value()
        addAllUtxo(utxos)
        addPrivateKey(ByteString.copyFrom(privateKey.data()))
        this.useMaxAmount = useMaxAmount
    }

    return signingInputBuilder
}

/**
 * A null plan is reported as zero amount and zero fee.
 */
private fun getFeeFromTransactionPlan(
    transactionPlan: TransactionPlan?,
    isMaxAmount: Boolean
): TransactionPlanResult {
    val amount = transactionPlan?.amount ?: 0L
    val fee = transactionPlan?.fee ?: 0L
    return TransactionPlanResult(
        amount = convertSatoshiToBtc(amount),
        feeAmount = convertSatoshiToBtc(fee),
        isMaxAmount = isMaxAmount
    )
}

/**
 * Bitcoin Cash signatures need FORK combined with ALL; all other coins use ALL alone.
 */
private fun getHashType(coinType: CoinType) =
    when (coinType) {
        CoinType.BITCOINCASH -> {
            BitcoinSigHashType.ALL.value() or BitcoinSigHashType.FORK.value()
        }
        else -> {
            BitcoinSigHashType.ALL.value()
        }
    }

/**
 * Creates a new remote entry point on each call and passes UTXOs and fee rates to onResult.
 */
private fun getUtxo(
    walletId: String,
    onResult: (NetworkResult<BtcUtxosAndFeerateDto>) -> Unit,
) {
    BtcRemoteEntryPoint.newInstance().getBtcUtxosInfoDto(
        walletId,
        onResult,
    )
}
