/*
 * Turns a transfer amount and a gas estimate into a signed Ethereum transaction, delivered as
 * 0x-prefixed hex through a callback. getSndHexWithGasEstimation checks the estimate fields and
 * derives the private key from the keystore mnemonic at the given path. It then fills a
 * SigningInput addressed to the contract, signs it with AnySigner and hex-encodes the output.
 * getAmount separately scales a decimal string into hex.
 */
package com.dradavia.wallet.model.helper.token

import android.util.Log

import com.dradavia.wallet.model.helper.crypto.eth.convertToWei
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.util.web.transaction.TransactionEstimateResultDto
import com.google.protobuf.ByteString

import org.apache.commons.codec.binary.Hex

import wallet.core.java.AnySigner
import wallet.core.jni.CoinType
import wallet.core.jni.HDWallet
import wallet.core.jni.proto.Ethereum

/**
 * Input that does not parse as a number leaves parsedAmount at 0, so for example "abc" returns
 * "0".
 */
private fun getAmount(amount: String): String {
    var parsedAmount = 0.0
    try {
        parsedAmount = amount.toDouble()
    } catch (ignored: NumberFormatException) {
    }

    // toLong truncates the scaled double toward zero, and the hex string carries no 0x prefix.
    val amountWeyZero: Long = (parsedAmount * 100000000000000000L).toLong()

    return amountWeyZero.toString(16)
}


private fun getSndHexWithGasEstimation(
    amount: String,
    derivationPath: String,
    addressSndSmartContract: String,
    transactionResult: TransactionEstimateResultDto,
    hex: (String) -> Unit
) {
    val amountWei = amount
    // The estimated limit wins, and the default is used only when the estimate is null.
    val nativeGasLimit = transactionResult.estimatedGasLimit ?: transactionResult.defaultGasLimit
    val nativeGasPrice = transactionResult.estimatedGasPrice
    val nativeNonce = transactionResult.estimatedNonce

    // If any value is missing, the function returns without invoking hex, so the caller receives
    // no result at all.
    if (nativeGasLimit == null) {
        Log.w("LOG_TAG", "Gas limit is null")
        return
    }
    if (nativeGasPrice == null) {
        Log.w("LOG_TAG", "Gas price is null")
        return
    }
    if (nativeNonce == null) {
        Log.w("LOG_TAG", "Nonce is null")
        return
    }

    // The mnemonic is opened with an empty passphrase.
    val wallet = HDWallet(Keystore.getMnemonic(), "")
    val coinType = CoinType.ETHEREUM
    val masterKey = wallet.getKey(coinType, derivationPath)

    val inputBuilder = Ethereum.SigningInput.newBuilder().apply {
        this.gasPrice = ByteString.copyFrom(nativeGasPrice.convertToWei().toByteArray())
        // BigInteger.toByteArray yields big-endian two's-complement bytes, which may include a
        // leading zero sign byte.
        this.gasLimit = ByteString.copyFrom(nativeGasLimit.toBigInteger().toByteArray())
        this.nonce = ByteString.copyFrom(nativeNonce.toBigInteger().toByteArray())
        this.toAddress = addressSndSmartContract
    }

    val erc20Transfer = Ethereum.Transaction.Transfer.newBuilder().apply {
        this.amount = ByteString.copyFrom(amountWei.convertToWei().toByteArray())
    }
    val transaction = Ethereum.Transaction.newBuilder().apply {
        this.transfer = erc20Transfer.build()
    }
    inputBuilder.setTransaction(transaction.build())
    inputBuilder.privateKey = ByteString.copyFrom(masterKey.data())

    val output = AnySigner.sign(inputBuilder.build(), coinType, Ethereum.SigningOutput.parser())
    val encodedData = output.encoded.toByteArray()
    hex.invoke("0x" + String(Hex.encodeHex(encodedData)))
}
