/*
 * Builds the HTTP header maps for two kinds of request: registration calls with Basic
 * authorization, and wallet calls with a Bearer access token read from Keystore. Both share
 * language, user-agent and client name and version headers, and each call builds a new map.
 */
package com.dradavia.wallet.model.network

import android.webkit.WebSettings
import com.dradavia.wallet.R
import com.dradavia.wallet.model.encode
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.buildAcceptLanguageCode
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.mnemonic.getMnemonicHash
import com.dradavia.wallet.model.network.auth.AuthEntryPoint

fun getRegistrationClientHeaders(phoneNumber: String = ""): Map<String, String> {
  val cryptoDeviceData = AuthEntryPoint.getAdditionalDeviceInfo(phoneNumber)
  val basicAuth = "Basic ${getUserAuthData().encode()}"

  val map = hashMapOf(
    "Authorization" to basicAuth,
    "Accept-Language" to buildAcceptLanguageCode(),
    "User-Agent" to getUserAgentHeader(),
    "X-Client-Name" to getString(R.string.app_name).filterNot { it.isWhitespace() },
    "X-Client-Version" to "1.5.1",
  )

  // Encrypted device data and its salt are sent only for a non-blank phone number, so with the
  // default empty string only the base headers go out.
  if (phoneNumber.isNotBlank()) {
    map["X-Data"] = cryptoDeviceData.data
    map["X-Data-Salt"] = cryptoDeviceData.soll
  }

  return map
}

private fun getUserAgentHeader(): String {
  return "prodRelease/159 ${WebSettings.getDefaultUserAgent(context())}"
}

val walletClientHeaders: Map<String, String>
  /**
   * This is a getter, so every read rebuilds the map with the current token; the JVM name stops it
   * clashing with getWalletClientHeaders.
   */
  @JvmName("walletClientHeaders") get() = getWalletClientHeaders()

fun getWalletClientHeaders(): Map<String, String> {
  val accessToken = Keystore.getAccessToken()
  val mnemonic = Keystore.getMnemonic()

  val map = hashMapOf<String, String>().apply {
    put("Authorization", "Bearer $accessToken")
    put("Accept-Language", buildAcceptLanguageCode())
    put("Connection", "close")
    put("User-Agent", getUserAgentHeader())
    put("X-Client-Name", getString(R.string.app_name).filterNot { it.isWhitespace() })
    put("X-Client-Version", "1.5.1")
  }

  if (mnemonic.isNotEmpty()) {
    val mnemonicHash = mnemonic.getMnemonicHash()

    // Client-Space-Id is added only when both the mnemonic and its hash are non-empty.
    if (mnemonicHash.isNotEmpty()) {
      map["Client-Space-Id"] = mnemonicHash.toString()
    }
  }

  return map
}

private fun getUserAuthData(): String {
  return "CLIENT_ID:CLIENT_SECRET"
}
