/*
 * Provides an in-memory security provider under the name "AndroidKeyStore" with two services: a
 * KeyStore whose entries live in one shared map, and an AES KeyGenerator that files each key it
 * makes in that same map under the alias taken from its KeyGenParameterSpec. install must run
 * before the app looks the provider up. After that, a key made by one Generator can be read
 * through any Store instance, because the map is the only place keys are kept.
 */
package com.dradavia.wallet.liteui

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Stands in for the device's "AndroidKeyStore" (which Robolectric lacks): keys kept in memory, AES keys generated
 * under the alias of their KeyGenParameterSpec. The app keeps the recovery phrase under such a key.
 */
object AndroidKeyStoreStandIn : Provider("AndroidKeyStore", "1.0", "AndroidKeyStore stand-in for tests") {
    /**
     * One map for the whole JVM, synchronized so that generators and stores on any thread share
     * it; an entry stays until it is deleted.
     */
    private val stored: MutableMap<String, Key> = Collections.synchronizedMap(HashMap())

    init {
        // Each lookup of a service builds a fresh Store or Generator through newInstance, and both
        // work on the shared map.
        putService(object : Service(this, "KeyStore", "AndroidKeyStore", Store::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = Store()
        })
        putService(object : Service(this, "KeyGenerator", "AES", Generator::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = Generator()
        })
    }

    /**
     * Adds the provider only when none of that name is registered yet, so repeated calls leave a
     * single copy.
     */
    fun install() {
        if (Security.getProvider(name) == null) Security.addProvider(this)
    }

    class Generator : KeyGeneratorSpi() {
        private var alias: String? = null
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        /**
         * Only the alias is taken from the spec; a spec of any other type fails here with
         * ClassCastException.
         */
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = (params as android.security.keystore.KeyGenParameterSpec).keystoreAlias
        }
        /**
         * Makes 32 random bytes (a 256-bit AES key) and stores it only if a spec set an alias, so
         * a generator set up by key size alone returns a key that no Store can find.
         */
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES").also { key -> alias?.let { stored[it] = key } }
    }

    /**
     * Holds key entries only: certificate lookups answer null, load and store do nothing, and
     * engineGetKey ignores the password.
     */
    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = stored[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { stored[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { stored.remove(alias) }
        /**
         * Copies the aliases into a list first, so later changes to the map do not affect the
         * enumeration.
         */
        override fun engineAliases(): java.util.Enumeration<String> = Collections.enumeration(stored.keys.toList())
        override fun engineContainsAlias(alias: String) = stored.containsKey(alias)
        override fun engineSize() = stored.size
        override fun engineIsKeyEntry(alias: String) = stored.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }
}
