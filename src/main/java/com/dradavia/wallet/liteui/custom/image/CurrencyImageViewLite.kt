/*
 * Shows a currency icon as either a coin image or a token logo, with exactly one of the two child
 * views visible at a time. The public setters first switch visibility through setTypeImage, then
 * load the image into the visible view. setCurrencyTitle chooses the view from a BaseCurrencyUi:
 * coins take an icon resource id, and tokens take a URL or an empty icon tied to their platform.
 */
package com.dradavia.wallet.liteui.custom.image

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.ui.custom.TokenLogo
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.BaseCurrencyUi
import com.google.android.material.imageview.ShapeableImageView

class CurrencyImageViewLite : FrameLayout {

    enum class Type {
        Coin,
        Token
    }

    private lateinit var currencyLogo: ShapeableImageView
    private lateinit var tokenLogo: TokenLogo

    /**
     * Delegating to the two-argument constructor keeps inflation and view lookup in one place.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_currency_image_lite, this)
        bind()
    }

    private fun bind() {
        tokenLogo = findViewById(R.id.tokenLogo)
        currencyLogo = findViewById(R.id.currencyLogo)
    }

    private fun setTypeImage(type: Type) {
        if (type == Type.Coin) {
            tokenLogo.visible(false)
            currencyLogo.visible(true)
        } else {
            tokenLogo.visible(true)
            currencyLogo.visible(false)
        }
    }

    fun setCoinIconResId(iconResId: Int) {
        setTypeImage(Type.Coin)
        currencyLogo.setImageResource(iconResId)
    }

    fun setCurrencyTitle(currencyUi: BaseCurrencyUi) {
        val isToken = currencyUi.isToken
        setTypeImage(if (isToken) Type.Token else Type.Coin)
        if (isToken) {
            // isBlank treats both an empty URL and one of only spaces as missing.
            if (currencyUi.tokenUrl.isBlank()) {
                // A null platform returns with no icon set, though the token view has already been
                // made visible.
                tokenLogo.setEmptyTokenIcon(currencyUi.tokenPlatform ?: return)
            } else {
                tokenLogo.setTokenIconUrl(currencyUi.tokenUrl, currencyUi.tokenPlatform ?: return)
            }
        } else {
            currencyLogo.setImageResource(currencyUi.iconResId)
        }
    }

    fun setTokenIconUrl(tokenUrl: String, platform: TokenPlatform) {
        setTypeImage(Type.Token)
        tokenLogo.setTokenIconUrl(tokenUrl, platform)
    }
}
