/*
 * Resolves token metadata from a local database and a remote token list, and seeds token rows in
 * the background. getTokenCoinGeckoId checks the local tokens table first and fetches the remote
 * list only on a miss. getTokenList bridges the callback-based network call into a suspend
 * function. getTokenIconByContract prefers a contract-specific bitmap over the platform's default
 * drawable, and initializeTokensInDb inserts one row per TokenPlatform.
 */
package com.dradavia.wallet.model.helper.token

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.helper.getTokenIcon
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.TokensEntity
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.getPlatformDrawableId
import com.dradavia.wallet.model.util.web.tokens.ExchangeTokenDetailsDto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object TokenHelper {

    private suspend fun getTokenFromLocalDb(code: String, tokenPlatform: TokenPlatform): Token? {
        return App.localDbInstance
            .tokensDao().getTokenByTitle(code, tokenPlatform)
    }

    private suspend fun getTokenFromRemote(code: String): ExchangeTokenDetailsDto? =
        getTokenList().find {
            it.code == code
        }

    /**
     * Only the first page of 30 entries is requested, so tokens beyond it are never found
     * remotely.
     */
    private suspend fun getTokenList(): List<ExchangeTokenDetailsDto> =
        suspendCoroutine { continuation ->

            ClientInstance.getTokenRetrofitInstance()
                .getTokensPagedList(page = 0, size = 30, search = "")
                .enqueue {
                    when (it) {
                        is NetworkResult.Success -> {
                            continuation.resume(it.data.content ?: emptyList())
                        }
                        else -> {
                            // Any non-success result resumes with an empty list instead of
                            // throwing, so the remote lookup yields null.
                            continuation.resume(emptyList())
                        }
                    }
                }
        }

    suspend fun getTokenCoinGeckoId(code: String, platform: TokenPlatform): String {
        val cachedCgId = this.getTokenFromLocalDb(code, platform)?.coinGeckoId
        return if (cachedCgId != null) {
            cachedCgId
        } else {
            // Falls back to the code itself, so a code absent locally and from the first page is
            // returned unchanged.
            this.getTokenFromRemote(code)?.coingeckoId ?: code
        }
    }

    fun getTokenIconByContract(
        contract: String,
        platform: TokenPlatform
    ): Drawable? {
        // The default drawable is loaded on every call, even when a contract icon exists, and
        // App.instance!! throws if the instance is null.
        val tokenDrawableDefault = ContextCompat.getDrawable(
            App.instance!!,
            getPlatformDrawableId(platform)
        )
        val tokenDrawable = getTokenIcon(contract)
        return if (tokenDrawable == null) {
            tokenDrawableDefault
        } else {
            BitmapDrawable(context().resources, tokenDrawable)
        }
    }


    fun initializeTokensInDb() {
        // Fire-and-forget on the IO dispatcher, so callers cannot wait for the inserts to finish.
        App.applicationScope.launch(Dispatchers.IO) {
            // Token ids continue after the stored currencies
            var order = App.localDbInstance.currenciesDao().getAllCurrencies().size + 1

            // Saves one row per platform with an increasing order, so for example 3 stored
            // currencies and 2 platforms give orders 4 and 5.
            TokenPlatform.values().forEach { tokenPlatform ->
                App.localDbInstance.tokensDao().saveTokens(
                    TokensEntity(0, order++, false, 0, tokenPlatform)
                )
            }
        }
    }

}
