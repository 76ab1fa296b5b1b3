/*
 * getDefault derives the AES key once. After that, every encrypt or decrypt call builds a new
 * Cipher from that key and the stored iv, so the instance keeps no cipher state between calls.
 */
package com.dradavia.wallet.model.keystore

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC with a key derived from key and salt (PBKDF2); texts are Base64. The *OrNull calls give
 * null instead of throwing.
 */
class Encryption private constructor(private val secret: SecretKey, private val iv: ByteArray) {

    fun encryptOrNull(data: String): String? = runCatching {
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }.getOrNull()

    fun decryptOrNull(data: String): String? = runCatching {
        // Text that is not Base64, the wrong key or iv, and bad padding all end as null here
        // rather than as an exception.
        String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP)), Charsets.UTF_8)
    }.getOrNull()

    /**
     * getDefault never checks the length of iv. If it is not 16 bytes, init throws here, and
     * encryptOrNull and decryptOrNull then return null.
     */
    private fun cipher(mode: Int): Cipher =
        Cipher.getInstance("AES/CBC/PKCS5Padding").also { it.init(mode, secret, IvParameterSpec(iv)) }

    companion object {
        fun getDefault(key: String, salt: String, iv: ByteArray): Encryption? = runCatching {
            // The key is stretched with 1000 iterations to 128 bits, which is a 16-byte AES-128
            // key. The salt is the UTF-8 bytes of the given text.
            val spec = PBEKeySpec(key.toCharArray(), salt.toByteArray(Charsets.UTF_8), 1000, 128)
            val derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded
            Encryption(SecretKeySpec(derived, "AES"), iv)
        }.getOrNull()
    }
}
