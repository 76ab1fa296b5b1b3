package com.dradavia.wallet

import com.dradavia.server.StubServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * The server replacement for the tests: started once on a free loopback port, before BuildConfig is read.
 */
object TestServer {
    val root: String by lazy {
        System.getProperty("wallet.server") ?: StubServer.start(0).root().also { System.setProperty("wallet.server", it) }
    }

    /** Calls one of the server's admin hooks (or, with the app's headers, its API) and returns its body. */
    fun admin(method: String, path: String, body: String? = null, headers: Map<String, String> = emptyMap()): String {
        val connection = URL(root + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        headers.forEach(connection::setRequestProperty)
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}
