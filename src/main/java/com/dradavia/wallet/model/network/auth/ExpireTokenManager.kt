/*
 * Logs the user out locally and reports token trouble to Logsene. openStartRegistrationScreen
 * marks the user as not logged in, keeps the PIN aside, blanks both tokens and then returns to the
 * start screen. clearAllDataAboutUser runs that step through inMainThread. The two report methods
 * build JSON events, one from a failed token response and one from whether each stored token is
 * present.
 */
package com.dradavia.wallet.model.network.auth

import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.util.web.auth.OAuth2AccessToken
import com.sematext.logseneandroid.Logsene
import org.json.JSONObject
import retrofit2.Response

object ExpireTokenManager {

	//открывает стартовый экран регистрации
	internal fun openStartRegistrationScreen() {
		val pinCode = SpModule.pin
		// With a blank PIN nothing is cleared and no navigation happens.
		if (pinCode.isBlank()) return

		SpModule.apply {
			isCurrentUserLogged = false
			saveOldPinTemporary(pinCode)
			saveAccessToken("")
			saveRefreshToken("")
		}
		AuthEntryPoint.dropToStartScreen()
	}

	fun clearAllDataAboutUser() {
		inMainThread {
			// Any exception from the logout is printed inside this block rather than thrown.
			try {
				openStartRegistrationScreen()
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	fun sendErrorReport(networkResult: Response<OAuth2AccessToken>, additionalInfo: String = "") {
		try {

			//sent a report about an error
			val message = networkResult.message()
			val errorMessage = networkResult.errorBody()?.string()
			val messageError = JSONObject().apply {
				put("logLevel", "Warning")
				put("message", message)
				put("error", errorMessage.toString())
				if (additionalInfo.isNotBlank()) put("additionalInfo", additionalInfo)
			}
			Logsene.getInstance().event(messageError)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun sendInfoReportTokens(isError: Boolean = false) {
		try {

			//sent a report about the state of the current tokens
			val messageError = JSONObject().apply {
				put("logLevel", if (isError) "Error" else "Warning")
				// Only presence flags are sent, not the token values.
				put("tokens", "access_token present = ${!SpModule.accessToken.isNullOrBlank()}, refresh_token present = ${!SpModule.refreshToken.isNullOrBlank()}")
			}
			Logsene.getInstance().event(messageError)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
