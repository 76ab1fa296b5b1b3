/*
 * A compound view that shows a currency icon in one of two ways: as a token logo loaded from a
 * URL, or as a coin drawable from a resource. The init block inflates the layout and binds both
 * child views before any setter can run, because the setters use the lateinit fields. Each public
 * setter first switches which child is visible through setTypeImage, then loads the image into
 * that child.
 */
package com.dradavia.wallet.ui.custom.image

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.ui.custom.TokenLogo
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.BaseCurrencyUi
import com.google.android.material.imageview.ShapeableImageView

class CurrencyImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private lateinit var tokenLogo: TokenLogo
    private lateinit var currencyLogo: ShapeableImageView

    init {
        View.inflate(context, R.layout.view_currency_image, this)
        // bind must come after inflate, since findViewById only finds the children once
        // view_currency_image is attached to this layout.
        bind()
    }

    private fun bind() {
        tokenLogo = findViewById(R.id.tokenLogo)
        currencyLogo = findViewById(R.id.currencyLogo)
    }

    // A blank URL falls back to the stub icon
    private fun loadTokenUrlImage(url: String, platform: TokenPlatform) {
        if (url.isBlank()) {
            tokenLogo.setTokenIcon(R.drawable.stub_transaction_icon)
        } else {
            tokenLogo.setTokenIconUrl(url, platform)
        }
    }

    /**
     * Exactly one child is visible: currencyLogo for Coin, tokenLogo for any other type.
     */
    private fun setTypeImage(type: Type) {
        if (type == Type.Coin) {
            tokenLogo.visible(false)
            currencyLogo.visible(true)
        } else {
            tokenLogo.visible(true)
            currencyLogo.visible(false)
        }
    }

    fun setCoinResId(resIconId: Int) {
        setTypeImage(Type.Coin)
        currencyLogo.setImageResource(resIconId)
    }

    fun setCurrencyTitle(currencyUi: BaseCurrencyUi) {
        val isToken = currencyUi.isToken
        setTypeImage(if (isToken) Type.Token else Type.Coin)
        if (isToken) {
            // A token with a null tokenPlatform skips the load, so tokenLogo keeps whatever image
            // it showed before.
            currencyUi.tokenPlatform?.let { loadTokenUrlImage(currencyUi.tokenUrl, it) }
        } else {
            currencyLogo.setImageResource(currencyUi.iconResId)
        }
    }

    fun setTokenUrl(url: String, platform: TokenPlatform) {
        setTypeImage(Type.Token)
        loadTokenUrlImage(url, platform)
    }

    enum class Type {
        Coin, Token
    }

}
