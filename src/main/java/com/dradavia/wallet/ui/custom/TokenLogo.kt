package com.dradavia.wallet.ui.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dradavia.wallet.databinding.ViewTokenLogoBinding
import com.dradavia.wallet.model.helper.getTokenIcon
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.platformDrawableId
import com.dradavia.wallet.model.util.token.tokenPlatform
import com.dradavia.wallet.model.util.withAlpha

/**
 * A token icon with the badge of its platform under it.
 */
class TokenLogo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ViewTokenLogoBinding.inflate(LayoutInflater.from(context), this)

    private var iconTarget: CustomTarget<Bitmap>? = null

    fun setTokenIcon(bitmap: Bitmap, platform: TokenPlatform? = null) {
        binding.ivToken.setImageBitmap(bitmap)
        platform?.let { setPlatform(it) }
    }

    fun setTokenIcon(iconDrawable: Drawable?, tokenPlatform: TokenPlatform) {
        binding.ivToken.setImageDrawable(iconDrawable)
        setPlatform(tokenPlatform)
    }

    fun setTokenIcon(@DrawableRes iconResId: Int) {
        cancelIconLoad()
        binding.ivToken.setImageResource(iconResId)
    }

    /**
     * No icon of its own: the platform's icon stands in for the token.
     */
    fun setEmptyTokenIcon(platform: TokenPlatform) {
        cancelIconLoad()
        binding.ivToken.setImageResource(platform.platformDrawableId)
        setPlatform(platform)
    }

    /**
     * Paints a light circle of the token's color behind its icon; null leaves no circle.
     */
    fun setTokenColor(color: Int?, platform: TokenPlatform) {
        binding.ivToken.background = color?.let {
            GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(it.withAlpha(0.15f))
            }
        }
        setPlatform(platform)
    }

    /**
     * Shows the platform icon until the image at [url] is loaded, then the image; [onLoaded] runs
     * once it is shown.
     */
    fun setTokenIconUrl(url: String, platform: TokenPlatform, onLoaded: (() -> Unit)? = null) {
        setEmptyTokenIcon(platform)
        iconTarget = Glide.with(context.applicationContext)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    setTokenIcon(resource, platform)
                    onLoaded?.invoke()
                }

                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })
    }

    /**
     * Draws the logo as it would look at [size] x [size] pixels.
     */
    fun toDrawable(size: Int): Drawable = BitmapDrawable(resources, toBitmap(size))

    private fun toBitmap(size: Int): Bitmap {
        val spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        measure(spec, spec)
        layout(0, 0, size, size)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }

    private fun setPlatform(platform: TokenPlatform) {
        binding.tvPlatform.tokenPlatform = platform
    }

    private fun cancelIconLoad() {
        iconTarget?.let { Glide.with(context.applicationContext).clear(it) }
        iconTarget = null
    }

    companion object {
        private const val ICON_SIZE_DP = 40

        fun create(context: Context) = TokenLogo(context)

        /**
         * The logo of the token with [contract] (its saved icon, or the platform icon) as a bitmap.
         */
        fun getTokenIconBitmap(context: Context, contract: String, platform: TokenPlatform): Bitmap {
            val size = (ICON_SIZE_DP * context.resources.displayMetrics.density).toInt()
            return create(context).apply {
                getTokenIcon(contract)?.let { setTokenIcon(it, platform) } ?: setEmptyTokenIcon(platform)
            }.toBitmap(size)
        }
    }
}
