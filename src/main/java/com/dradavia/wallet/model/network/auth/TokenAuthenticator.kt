/*
 * Handles OkHttp's retry when a call returns unauthenticated. If the stored access token differs
 * from the one the failed request sent, the request is retried with the stored token and no
 * refresh is made. Otherwise the refresh endpoint is called synchronously, the tokens are saved to
 * Keystore, Zendesk is reinitialised and the request is retried with the new bearer token.
 * refreshTokenCounter is shared across calls and guarded by @Synchronized; it limits retries after
 * failed refreshes.
 */
package com.dradavia.wallet.model.network.auth

import com.dradavia.wallet.App
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.util.web.auth.OAuth2AccessToken
import com.dradavia.wallet.ui.zendesk.InitZendeskManager
import kotlinx.coroutines.launch
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

object TokenAuthenticator : Authenticator {
    // Max limit to call refresh token API
    private const val MAX_CALL_REFRESH = 3

    // Counter to count number of times call refresh token API
    private var refreshTokenCounter = 0
    private fun buildRequest(
        response: Response,
        tempAccessToken: String?,
    ): Request {
        // Removing the header before adding it leaves exactly one Authorization header; a null
        // token produces the literal text "Bearer null".
        return response.request.newBuilder()
            .removeHeader("Authorization")
            .addHeader(
                "Authorization",
                "Bearer $tempAccessToken"
            )
            .build()
    }

    private fun isAccessTokenValid(response: Response): Request? {
        val accessToken = Keystore.accessToken
        val headerAccessToken = response.request.header("Authorization")?.replace("Bearer ","")

        // Equal tokens mean the stored token already failed, so null is returned and a refresh
        // follows; a null stored token with no header also counts as equal.
        val isValidToken = accessToken == headerAccessToken

        return if (!isValidToken) {
            return buildRequest(response, accessToken)
        } else {
            null
        }
    }

    private fun reInitZendesk(){
        App.applicationScope.launch {
            InitZendeskManager.init(context())
        }
    }

    private fun updateTokens(response: OAuth2AccessToken?): Boolean {
        val newRefreshToken = response?.refreshToken
        val newAccessToken = response?.accessToken
        // Saves nothing without an access token; a response without a refresh token keeps the
        // stored refresh token.
        if (newAccessToken.isNullOrEmpty()) return false
        Keystore.saveAccessToken(newAccessToken)
        if (!newRefreshToken.isNullOrEmpty()) Keystore.saveRefreshToken(newRefreshToken)
        return true
    }

    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        // Incremented on every call, including the early return below, and reset only after a
        // successful refresh or a 400 or 401 failure.
        refreshTokenCounter++
        val refreshToken = Keystore.refreshToken
        val request: Request? = isAccessTokenValid(response)
        if(request != null) return request

        ExpireTokenManager.sendInfoReportTokens()
        val refreshTokenResponse = ClientInstance.refreshTokenRetrofitInstance.refreshToken(
            refreshToken = refreshToken,
            grantType = "refresh_token",
            clientId = "account"
        ).execute()

        if (!refreshTokenResponse.isSuccessful) {
            return null.also {
                // Counter values 1 and 2 retry with SpModule's token; from the third consecutive
                // attempt onwards, null is returned and OkHttp stops retrying.
                if (refreshTokenCounter < MAX_CALL_REFRESH) {
                    return buildRequest(response, SpModule.accessToken)
                }
                ExpireTokenManager.sendErrorReport(refreshTokenResponse)
                ExpireTokenManager.sendInfoReportTokens(true)
                if (refreshTokenResponse.code() == 400 || refreshTokenResponse.code() == 401) {
                    refreshTokenCounter = 0
                    ExpireTokenManager.clearAllDataAboutUser()
                }
            }
        } else {
            refreshTokenCounter = 0
            ExpireTokenManager.sendInfoReportTokens(false)
            // A missing body or access token gives up before anything is saved.
            val accessToken = refreshTokenResponse.body()?.accessToken ?: return null
            updateTokens(refreshTokenResponse.body())
            reInitZendesk()
            ExpireTokenManager.sendInfoReportTokens()
            return buildRequest(response, accessToken)
        }
    }
}
