/*
 * Resolves icons and tint colors for wallet currencies. Coins, passed with a null platform, use a
 * bundled small icon resource. Tokens take an icon URL from the local tokens table or, failing
 * that, from the first page of the remote token list, and Picasso loads it into the view. Token
 * colors are picked from a bitmap of the remote image that Glide loads. Callback APIs are turned
 * into suspend calls with suspendCoroutine, and launched work runs on the main dispatcher under
 * one shared Job.
 */
package com.dradavia.wallet.ui.custom.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dradavia.wallet.App
import com.dradavia.wallet.model.getIconSmallByTitleCurrency
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.helper.getColorForCurrencyTitle
import com.dradavia.wallet.model.helper.isToken
import com.dradavia.wallet.model.helper.pickColorOfBitmap
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.tokens.ExchangeTokenDetailsDto
import com.squareup.picasso.Picasso

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CurrencyImageViewController : CoroutineScope {

    /**
     * Parent of every coroutine that loadIcon launches.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    internal fun getCoinResIdSmall(code: String, tokenPlatform: TokenPlatform?) = code.getIconSmallByTitleCurrency(tokenPlatform)
    /**
     * Searches only the first remote page, so a token beyond the first 30 entries gives null. A
     * network failure also gives null, because getTokenList then returns an empty list.
     */
    private suspend fun getTokenByCode(code: String): ExchangeTokenDetailsDto? {
        val tokenList = getTokenList()
        tokenList.forEach {
            if(it.code == code) return it
        }
        return null
    }

    private suspend fun getTokenFromLocalDb(code: String, tokenPlatform: TokenPlatform): Token? {
        return App.localDbInstance.tokensDao().getTokenByTitle(code,tokenPlatform)
    }

    private suspend fun getTokenIconUrlFromRemote(code: String): String?{
        val token = getTokenByCode(code)?:return null
        return token.imageLarge
    }

    private suspend fun getTokenList(): List<ExchangeTokenDetailsDto>{
        // Resumes once from the enqueue callback and never throws. A failed call or null content
        // gives an empty list.
        return suspendCoroutine { cont ->
            ClientInstance.tokenRetrofitInstance.getTokensPagedList(page = 0, size = 30, search = "")
                .enqueue { result ->
                    val list = if (result is NetworkResult.Success) {
                        result.data.content ?: emptyList()
                    } else {
                        emptyList()
                    }
                    cont.resume(list)
                }
        }
    }
    /**
     * A local row wins even when its iconLarge is null; the method then throws instead of asking
     * the remote list. It throws NullPointerException when no source yields a URL, and loadIcon
     * catches that.
     */
    internal suspend fun getTokenUrl(code: String, tokenPlatform: TokenPlatform): String{
        val fromLocalDb = getTokenFromLocalDb(code,tokenPlatform)
        return if(fromLocalDb!=null){
            return fromLocalDb.iconLarge?:throw NullPointerException("Token url icon $code not found.")
        }else {
            getTokenIconUrlFromRemote(code)?:throw NullPointerException("Token $code not found.")
        }
    }

    /**
     * Resumes with null when the load fails or Glide clears the target, or with the bitmap once it is ready.
     */
    private suspend fun getBitmap(url: String): Bitmap? =
        suspendCoroutine { cont ->
            Glide.with(context())
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>(){
                    // Resuming a continuation twice throws IllegalStateException. This flag makes
                    // a later onLoadCleared after onResourceReady or onLoadFailed a no-op.
                    private var resumed = false
                    private fun finish(bitmap: Bitmap?) {
                        if (resumed) return
                        resumed = true
                        cont.resume(bitmap)
                    }
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        finish(null)
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {
                        finish(null)
                    }
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        finish(resource)
                    }
                })
        }

    private suspend fun isCurrencyCoin(code: String):Boolean{
        return !isToken(code)
    }

    /**
     * A null or blank URL, or a failed bitmap load, falls back to getColorForCurrencyTitle with an
     * empty title.
     */
    private suspend fun pickColorFromUrl(url: String?): Int{
        if(url.isNullOrBlank())return getColorForCurrencyTitle("")
        return getBitmap(url)?.let { pickColorOfBitmap(it) }?:getColorForCurrencyTitle("")
    }
    /**
     * Coins are colored by their code. Tokens are colored from their remote large image, so each
     * call for a token does a network fetch and an image load.
     */
    suspend fun getColorFilter(code: String): Int {
        val isCoin = isCurrencyCoin(code)
        return if(isCoin) getColorForCurrencyTitle(code)
        else pickColorFromUrl(getTokenByCode(code)?.imageLarge)
    }
    fun <T:ImageView> loadIcon(code: String, tokenPlatform: TokenPlatform?, target: T){
        launch {
            when{
                // A null platform is treated as a coin, and the drawable is set directly on the
                // main thread.
                tokenPlatform == null -> target.setImageResource(getCoinResIdSmall(code,null))
                else -> try {
                    Picasso.get().load(getTokenUrl(code,tokenPlatform)).into(target)
                } catch (e: NullPointerException) {
                    // No icon URL is known for this token; the view keeps its current image.
                }
            }
        }
    }
}
