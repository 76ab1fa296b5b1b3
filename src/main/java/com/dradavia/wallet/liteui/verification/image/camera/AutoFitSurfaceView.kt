/*
 * A SurfaceView whose measured size shrinks to match a stored width:height ratio while staying
 * within the space its parent offers.
 */
package com.dradavia.wallet.liteui.verification.image.camera

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/**
 * A camera preview that keeps the width:height ratio of the preview frames inside its bounds.
 */
class AutoFitSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle) {

    private var aspectRatio = 0f

    fun setAspectRatio(width: Int, height: Int) {
        // Non-positive sizes reset the ratio to 0, which makes onMeasure keep the default size.
        aspectRatio = if (width > 0 && height > 0) width.toFloat() / height else 0f
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (aspectRatio == 0f || width == 0 || height == 0) return
        // With ratio 0.75 in a 1080x1920 space, 1080 < 1440, so the result is 1080x1440. In a
        // 1200x1000 space the result is 750x1000. Values are truncated toward zero.
        if (width < height * aspectRatio) {
            setMeasuredDimension(width, (width / aspectRatio).toInt())
        } else {
            setMeasuredDimension((height * aspectRatio).toInt(), height)
        }
    }
}
