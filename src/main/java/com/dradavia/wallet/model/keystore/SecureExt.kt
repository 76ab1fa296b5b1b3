/*
 * Encrypts or decrypts strings through Encryption.getDefault with fixed arguments, giving an empty
 * string whenever setup or the operation returns null.
 */
package com.dradavia.wallet.model.keystore

fun String.decrypt(): String {
    val encryption = encryption()
    return encryption?.decryptOrNull(this) ?: ""
}

fun String.encrypt(): String {
    val encryption = encryption()
    return encryption?.encryptOrNull(this) ?: ""
}

private fun encryption() : Encryption? {
    return Encryption.getDefault("Key", "Salt", ByteArray(16))
}
