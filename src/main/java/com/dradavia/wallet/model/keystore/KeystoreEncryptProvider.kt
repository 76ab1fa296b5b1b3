/*
 * Keeps one string encrypted in the app-private file named by MNEMONIC_FILE_NAME, using a
 * symmetric key from the Scytale Store whose alias is the saved PIN. Both public methods first get
 * that key through getKey. setKeyStoreString encrypts the string and writes the file, and
 * getKeyStoreString reads the file back and decrypts it. A PIN must be saved before either call,
 * or they return an empty string or false without touching the file.
 */
package com.dradavia.wallet.model.keystore

import android.content.Context
import com.dradavia.wallet.model.db.sp.SpModule
import com.yakivmospan.scytale.Crypto
import com.yakivmospan.scytale.Options
import com.yakivmospan.scytale.Store
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import javax.crypto.SecretKey

object KeystoreEncryptProvider {
    private const val MNEMONIC_FILE_NAME = "mnemonic"


    fun getKeyStoreString(
        context: Context,
    ): String {
        // Without a PIN there is no key, so the result is empty, the same as for a missing file or
        // a failed decryption.
        val key = getKey(context) ?: return ""
        val crypto = Crypto(Options.TRANSFORMATION_SYMMETRIC)
        val encrypted = getEncryptedDataFromFile(context)
        // A missing or unreadable file yields a blank string, which skips decryption.
        if (encrypted.isBlank()) return ""
        return try {
            crypto.decrypt(encrypted, key)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun setKeyStoreString(
        context: Context,
        strToStore: String,
    ): Boolean {
        val key = getKey(context) ?: return false
        val crypto = Crypto(Options.TRANSFORMATION_SYMMETRIC)
        val encrypted = crypto.encrypt(strToStore, key)
        // Private mode replaces the whole file, so earlier contents are overwritten.
        writeToFile(encrypted, context)
        return true
    }

    private fun getKey(
        context: Context,
    ): SecretKey? {
        val password = SpModule.pin
        if (password.isEmpty()) return null
        val store = Store(context)
        // The alias is the PIN itself, so the first call for a given PIN creates the key, and a
        // changed PIN gives a different key that cannot read data stored under the old one.
        return if (!store.hasKey(password)) {
            store.generateSymmetricKey(password, null)
        } else {
            store.getSymmetricKey(password, null)
        }
    }

    /**
     * Returns the file's text, or an empty string when the file does not exist or reading fails.
     */
    private fun getEncryptedDataFromFile(context: Context) : String = try {
        val inputStream: InputStream? = context.openFileInput(MNEMONIC_FILE_NAME)
        inputStream?.let {
            val inputStreamReader = InputStreamReader(it)
            val bufferedReader = BufferedReader(inputStreamReader)
            val stringBuilder = StringBuilder()
            var line: String?
            while (bufferedReader.readLine().also { bufer -> line = bufer } != null) {
                stringBuilder.append("\n").append(line)
            }
            it.close()
            stringBuilder.toString()
        }.orEmpty()
    } catch (e: FileNotFoundException) {
        ""
    } catch (e: IOException) {
        ""
    }

    private fun writeToFile(data: String,context: Context) {
        val outputStreamWriter =
            OutputStreamWriter(
                context.openFileOutput(
                    MNEMONIC_FILE_NAME,
                    Context.MODE_PRIVATE,
                ),
            )
        outputStreamWriter.write(data)
        outputStreamWriter.close()
    }
}
