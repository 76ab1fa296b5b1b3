/*
 * Turns a downloaded icon stream into a bitmap and stores the bitmap's picked color on the token.
 * It then reports the token together with its icon.
 */
package com.dradavia.wallet.model.network.token

import android.graphics.BitmapFactory
import com.dradavia.wallet.model.helper.pickColorOfBitmap
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.UnknownError
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenWithIcon
import java.io.InputStream

class LoadTokenIconResultHandler(
    private val onResult: (NetworkResult<TokenWithIcon>) -> Unit,
    private val token: Token
) :
    (NetworkResult<InputStream>) -> Unit {
    override fun invoke(result: NetworkResult<InputStream>) {
        val onResult = onResult
        if (result is NetworkResult.Success) {
            // use closes the stream after decoding. A success with a null stream produces no
            // callback at all.
            result.data?.use {
                val bitmap = BitmapFactory.decodeStream(it)
                // decodeStream returns null for bytes it cannot decode, and that case is reported
                // as UnknownError.
                if (bitmap == null) {
                    onResult(NetworkResult.Failure(UnknownError()))
                } else {
                    // The token is changed in place before it is wrapped, so any other holder of
                    // the same object sees the new color.
                    token.iconColor = bitmap.pickColorOfBitmap()
                    onResult(NetworkResult.Success(TokenWithIcon(token, bitmap)))
                }
            }
        }
        if (result is NetworkResult.Failure) {
            onResult(NetworkResult.Failure(result.data))
        }
    }
}
