/*
 * Draws a round currency badge: a circle filled with the currency's colour, with that currency's
 * logo centred on top of it. The logo is loaded once, at construction, from the chosen enum value.
 * After that, onBoundsChange resizes and re-centres the logo each time the drawable's bounds
 * change. draw paints the circle first and the logo second, so the logo appears above the circle.
 * The nested enum's companion turns wallet-core coin types and token platforms into values the
 * drawable accepts.
 */
package com.dradavia.wallet.ui.custom

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat.getDrawable

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.getCurrencyColor
import com.dradavia.wallet.model.util.token.TokenPlatform

import wallet.core.jni.CoinType

import kotlin.math.sqrt

class CurrencyRoundDrawable(
    private val currencyToDraw: CurrencyToDraw
) : Drawable() {
    enum class CurrencyToDraw {
        BITCOIN, BITCOINCASH, LITECOIN, DASH, ETHEREUM, ETHEREUMCLASSIC, XRP, ERC20, BEP20, ERC20_MATIC, DOGE, TRX, BNB, MATIC;

        companion object {
            /**
             * Any coin type not listed here returns null, and so does a null argument, so callers
             * get a nullable value. Some entries take a different name, for example DOGECOIN maps
             * to DOGE and SMARTCHAIN maps to BNB.
             */
            fun getByCoinType(coinType: CoinType?) = when (coinType) {
                CoinType.BITCOIN -> {
                    BITCOIN
                }
                CoinType.BITCOINCASH -> {
                    BITCOINCASH
                }
                CoinType.LITECOIN -> {
                    LITECOIN
                }
                CoinType.DASH -> {
                    DASH
                }
                CoinType.ETHEREUM -> {
                    ETHEREUM
                }
                CoinType.ETHEREUMCLASSIC -> {
                    ETHEREUMCLASSIC
                }
                CoinType.XRP -> {
                    XRP
                }
                CoinType.DOGECOIN -> {
                    DOGE
                }
                CoinType.TRON -> {
                    TRX
                }
                CoinType.SMARTCHAIN -> {
                    BNB
                }
                CoinType.POLYGON -> {
                    MATIC
                }
                else -> {
                    null
                }
            }

            /**
             * This when has no else branch, so it is exhaustive over TokenPlatform. A new platform
             * will not compile until it is mapped here.
             */
            fun getByTokenPlatform(platform: TokenPlatform) = when (platform) {
                TokenPlatform.ERC20 -> ERC20
                TokenPlatform.BEP20 -> BEP20
                TokenPlatform.ERC20_MATIC -> ERC20_MATIC
            }
        }
    }

    /**
     * This is a fraction of the bounds' side length, not of their area. The logo therefore covers
     * 0.4 × 0.4 = 16% of the bounds area.
     */
    private val logoSizePercent = 0.4f
    /**
     * The logo stays null if getDrawable finds nothing. In that case draw paints only the coloured
     * circle.
     */
    private var logo: Drawable? = null
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = currencyToDraw.getCurrencyColor()
    }

    /**
     * This throws if App.instance is unset. BEP20 and BNB share one logo, and so do ERC20_MATIC
     * and MATIC.
     */
    private fun getCurrencyLogo(): Drawable? {
        return when (currencyToDraw) {
            CurrencyToDraw.BITCOIN -> {
                getDrawable(App.instance!!, R.drawable.ic_btc_logo)
            }
            CurrencyToDraw.BITCOINCASH -> {
                getDrawable(App.instance!!, R.drawable.ic_bch_logo)
            }
            CurrencyToDraw.LITECOIN -> {
                getDrawable(App.instance!!, R.drawable.ic_ltc_logo)
            }
            CurrencyToDraw.DASH -> {
                getDrawable(App.instance!!, R.drawable.ic_dash_logo)
            }
            CurrencyToDraw.ETHEREUM -> {
                getDrawable(App.instance!!, R.drawable.ic_eth_logo)
            }
            CurrencyToDraw.ETHEREUMCLASSIC -> {
                getDrawable(App.instance!!, R.drawable.ic_etc_logo)
            }
            CurrencyToDraw.XRP -> {
                getDrawable(App.instance!!, R.drawable.ic_xrp_logo)
            }
            CurrencyToDraw.ERC20 -> {
                getDrawable(App.instance!!, R.drawable.ic_erc20_logo)
            }
            CurrencyToDraw.BEP20 -> {
                getDrawable(App.instance!!, R.drawable.ic_bnb_logo)
            }
            CurrencyToDraw.ERC20_MATIC -> {
                getDrawable(App.instance!!, R.drawable.ic_matic_logo)
            }
            CurrencyToDraw.DOGE -> {
                getDrawable(App.instance!!, R.drawable.ic_doge_logo)
            }
            CurrencyToDraw.TRX -> {
                getDrawable(App.instance!!, R.drawable.ic_trx_logo)
            }
            CurrencyToDraw.BNB -> {
                getDrawable(App.instance!!, R.drawable.ic_bnb_logo)
            }
            CurrencyToDraw.MATIC -> {
                getDrawable(App.instance!!, R.drawable.ic_matic_logo)
            }
        }
    }

    init {
        logo = getCurrencyLogo()
    }

    override fun draw(canvas: Canvas) {
        // The radius is half the bounds width; the height is not used. Square bounds give an
        // inscribed circle.
        canvas.drawCircle(
            bounds.exactCenterX(),
            bounds.exactCenterY(),
            bounds.width() / 2f,
            backgroundPaint
        )
        // The logo is drawn last so it sits above the circle, inside the rect that onBoundsChange
        // assigns.
        logo?.draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect) {
        // snap logo: scale it to cover logoSizePercent^2 of the bounds area, centered
        val width = logo?.intrinsicWidth ?: 0
        val height = logo?.intrinsicHeight ?: 0
        // Example: 100×100 bounds give 10000 × 0.16 = 1600 px² to fill. A 24×24 logo covers 576
        // px², so the scale factor is sqrt(1600/576) ≈ 1.667, which makes the logo about 40×40,
        // placed at left 30 and top 30.
        val areaToFill = (bounds.width() * bounds.height()).toFloat() * logoSizePercent * logoSizePercent
        val currentArea = (width * height).toFloat()
        val resizeFactor = sqrt(areaToFill / currentArea)
        val newWidth = width * resizeFactor
        val newHeight = height * resizeFactor
        val left = bounds.left + (bounds.width() - newWidth) / 2
        val top = bounds.top + (bounds.height() - newHeight) / 2
        // The coordinates are truncated to Int. The right edge is left plus the truncated width,
        // so the logo keeps its scaled size after rounding.
        val snappedLogoRect = Rect(left.toInt(), top.toInt(), left.toInt() + newWidth.toInt(), top.toInt() + newHeight.toInt())
        // When the logo is null, this null-safe assignment does nothing, so the size computed
        // above is discarded.
        logo?.bounds = snappedLogoRect
    }

    /**
     * Alpha and colour filters are accepted but have no effect on what is drawn.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    /**
     * The drawable reports TRANSLUCENT because the area outside the circle is left unpainted.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
