/*
 * Encrypts a string with AES-CBC under a key derived by PBKDF2-HMAC-SHA256 from a freshly
 * generated 32-character random password, and separately encrypts that password with a
 * caller-supplied public key. The single-argument encrypt creates the password in the shared field
 * randomPSource, so it must run before the two-argument encrypt, which reads the password and then
 * clears it. Key derivation uses the platform SecretKeyFactory when it offers
 * PBKDF2WithHmacSHA256, and otherwise the BouncyCastle PKCS5S2 generator with the same digest,
 * salt, iteration count and key length. Both results are returned as Base64 with no line breaks.
 */
package com.dradavia.wallet.model.keystore

import android.util.Base64

import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import kotlin.random.asKotlinRandom
import kotlin.text.Charsets

import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator
import org.bouncycastle.crypto.params.KeyParameter

object Encryptor {
    private const val ALGORITHM = "PBKDF2WithHmacSHA256"
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val ALGORITHM_SPEC = "AES"
    private const val ITERATION_COUNT = 1024
    /**
     * Both derivation paths read these same constants, and the length is given in bits, so each
     * path asks for a 256-bit (32-byte) AES key.
     */
    private const val KEY_LENGTH = 256

    private val iv = byteArrayOf(0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0)
    /**
     * Built once and reused for every cipher init in both encryption paths.
     */
    private val ivspec = IvParameterSpec(iv)

    /**
     * Each single-argument encrypt replaces this with a new password, and the two-argument encrypt
     * clears it after use, so the two calls must be paired in that order.
     */
    private var randomPSource = ""
    /**
     * Passed as the salt to both derivation paths; nothing in this object writes to it.
     */
    private val randomString = ByteArray(8)

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * A new password is generated on every call, so separate calls encrypt under different derived
     * keys. Checked exceptions from the platform path are rethrown wrapped in RuntimeException.
     */
    fun encrypt(strToEncrypt: String): String {
        randomPSource = randomP()

        // Fall back to BouncyCastle when the platform lacks PBKDF2WithHmacSHA256
        val useSystemCrypto = try {
            // Only probes whether the algorithm is available; the factory is requested again below
            // for the actual derivation.
            SecretKeyFactory.getInstance(ALGORITHM)
            true
        } catch (e: NoSuchAlgorithmException) {
            false
        }

        if (!useSystemCrypto) return encryptByBouncyCastle(strToEncrypt)

        try {
            val factory = SecretKeyFactory.getInstance(ALGORITHM)

            // The password's characters and the salt go through 1024 PBKDF2 rounds to produce 256
            // bits of key material.
            val spec = PBEKeySpec(randomPSource.toCharArray(), randomString, ITERATION_COUNT, KEY_LENGTH)
            val key = factory.generateSecret(spec)
            // Rewraps the derived bytes so the Cipher receives a key labelled AES rather than the
            // PBKDF2 algorithm name.
            val secret: SecretKey = SecretKeySpec(key.encoded, ALGORITHM_SPEC)

            val cipher: Cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, secret, ivspec)

            // The plaintext is UTF-8 encoded, and PKCS5 padding rounds it up to whole 16-byte
            // blocks: 5 bytes become 16, and exactly 16 bytes become 32, before Base64 encoding.
            return Base64.encodeToString(cipher.doFinal(strToEncrypt.toByteArray(StandardCharsets.UTF_8)), Base64.NO_WRAP)

        } catch (ex: InvalidAlgorithmParameterException) {
            throw RuntimeException(ex)
        } catch (ex: NoSuchAlgorithmException) {
            throw RuntimeException(ex)
        } catch (ex: InvalidKeySpecException) {
            throw RuntimeException(ex)
        } catch (ex: NoSuchPaddingException) {
            throw RuntimeException(ex)
        } catch (ex: InvalidKeyException) {
            throw RuntimeException(ex)
        } catch (ex: IllegalBlockSizeException) {
            throw RuntimeException(ex)
        } catch (ex: BadPaddingException) {
            throw RuntimeException(ex)
        }
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Follows the same steps as the platform path but passes the password as UTF-8 bytes. Because
     * the password uses only ASCII letters and digits, that is one byte per character.
     */
    private fun encryptByBouncyCastle(strToEncrypt: String): String {
        val generator = PKCS5S2ParametersGenerator(SHA256Digest())
        generator.init(randomPSource.toByteArray(StandardCharsets.UTF_8), randomString, ITERATION_COUNT)

        // generateDerivedMacParameters(256) returns a KeyParameter, and its 32 key bytes become
        // the AES key.
        val secret: SecretKey = SecretKeySpec((generator.generateDerivedMacParameters(KEY_LENGTH) as KeyParameter).key, ALGORITHM_SPEC)

        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secret, ivspec)

        return Base64.encodeToString(cipher.doFinal(strToEncrypt.toByteArray(StandardCharsets.UTF_8)), Base64.NO_WRAP)
    }

    // Encrypts the generated password with the given public key, then clears it
    fun encrypt(transformation: String, key: String): String {
        try {
            val cipher = Cipher.getInstance(transformation)
            // The KeyFactory algorithm is the text before the first slash of the transformation;
            // for example, "RSA/ECB/PKCS1Padding" gives "RSA".
            cipher.init(Cipher.ENCRYPT_MODE, convertKey(key, transformation.plus(randomString).split("/").first()))
            // Encrypts the password left by the preceding single-argument encrypt, so the two
            // results belong together.
            val rawAesKey = cipher.doFinal(randomPSource.toByteArray())
            randomPSource = ""
            return Base64.encodeToString(rawAesKey, Base64.NO_WRAP)
        } catch (ex: NoSuchAlgorithmException) {
            throw RuntimeException(ex)
        } catch (ex: NoSuchPaddingException) {
            throw RuntimeException(ex)
        } catch (ex: InvalidKeyException) {
            throw RuntimeException(ex)
        } catch (ex: IllegalBlockSizeException) {
            throw RuntimeException(ex)
        } catch (ex: BadPaddingException) {
            throw RuntimeException(ex)
        }
    }

    /**
     * Decodes a Base64 X.509 SubjectPublicKeyInfo string into a public key for the given
     * algorithm. Only the two listed exceptions are wrapped, so malformed Base64 surfaces as
     * Base64's IllegalArgumentException.
     */
    private fun convertKey(key: String, alg: String): Key {
        try {
            val publicBytes = key.toByteArray(Charsets.UTF_8)
            val keySpec = X509EncodedKeySpec(Base64.decode(publicBytes, Base64.DEFAULT))
            val keyFactory = KeyFactory.getInstance(alg)
            return keyFactory.generatePublic(keySpec)
        } catch (ex: NoSuchAlgorithmException) {
            throw RuntimeException(ex)
        } catch (ex: InvalidKeySpecException) {
            throw RuntimeException(ex)
        }
    }

    /**
     * Builds a string of 32 characters drawn uniformly from 62 letters and digits using
     * SecureRandom, which gives about 190 bits of randomness (32 × log2 62 ≈ 32 × 5.95).
     */
    private fun randomP(desiredStrLength: Int = 32) : String {
        val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val random = SecureRandom().asKotlinRandom()
        return (1..desiredStrLength)
            .map { (allowedChars.indices).random(random) }
            .map(allowedChars::get)
            .joinToString("")
    }

}
