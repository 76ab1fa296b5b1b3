/*
 * Hashes a string's UTF-8 bytes with SHA-1 into 40 lowercase hex characters, or logs the error and
 * returns an empty string.
 */
package com.dradavia.wallet.model.mnemonic

import android.util.Log
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun String.getMnemonicHash(): String = try {
    val md = MessageDigest.getInstance("SHA-1")

    val digest: ByteArray = md.digest(this.toByteArray())
    var output = BigInteger(1, digest).toString(16)
    // BigInteger drops leading zeros, so a digest whose first byte is 0x0f prints 39 characters
    // and gets one 0 prepended.
    while (output.length < 40) {
        output = "0".repeat(40 - output.length) + output
    }
    output
} catch (ex: NoSuchAlgorithmException) {
    Log.d("LOG_TAG", "NoSuchAlgorithmException, e = ${ex.message}")
    ""
} catch (ex: Exception) {
    Log.d("LOG_TAG", "Exception, e = ${ex.message}")
    ""
}
