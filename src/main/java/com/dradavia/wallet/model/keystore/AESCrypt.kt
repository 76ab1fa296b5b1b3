/*
 * Produces two encrypted strings: the caller's data goes through Encryptor alone, while text read
 * from CppWrapper is encrypted under a password that also comes from CppWrapper.
 */
package com.dradavia.wallet.model.keystore

import com.dradavia.wallet.model.analyticstrack.wrapper.CppWrapper
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class AESCrypt {

    /**
     * Created on first use, so the wrapper is built only when password or bytesText is first read.
     */
    private val cppWrapper: CppWrapper by lazy {
        CppWrapper()
    }

    /**
     * This getter runs on each access, so every read calls the wrapper again instead of caching.
     */
    private val password: String
        get() {
            return cppWrapper.ttp()
        }

    private val bytesText: String
        get() {
            return String(cppWrapper.ttt())
        }

    // Encrypts the data and, separately, the native text with the native password.
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encrypt(data: String): CryptoDeviceData {
        val text = Encryptor.encrypt(data)
        val password = Encryptor.encrypt(bytesText, this.password)
        return CryptoDeviceData(password, text)
    }

    /**
     * soll holds the encrypted wrapper text and data holds the encrypted input.
     */
    data class CryptoDeviceData(val soll: String, val data: String)


    companion object {
        /**
         * Pool of 62 characters: 26 lowercase, 26 uppercase and 10 digits.
         */
        private val charPool: List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        const val STRING_LENGTH = 8
        const val ALPHANUMERIC_REGEX = "[a-zA-Z0-9]+"
    }

}
