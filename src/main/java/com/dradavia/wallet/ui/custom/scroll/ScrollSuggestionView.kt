/*
 * Plays a one-time scroll hint: after the first draw it waits, scrolls to the bottom, waits again
 * and scrolls back to the top. The draw hook starts the hint on the application scope, and each
 * scroll runs on the main thread.
 */
package com.dradavia.wallet.ui.custom.scroll

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ScrollView
import com.dradavia.wallet.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScrollSuggestionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {
    /**
     * Set on the first draw so the hint is launched only once for each view instance.
     */
    private var isAnimationEnded = false

    suspend fun suggestScroll() {
        fullScroll(FOCUS_DOWN)
        withContext(Dispatchers.IO) {
            delay(ANIMATION_DURATION)
            withContext(Dispatchers.Main) {
                fullScroll(FOCUS_UP)
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (isAnimationEnded)
            return
        isAnimationEnded = true
        App.applicationScope.launch {
            delay(ANIMATION_DURATION)
            withContext(Dispatchers.Main) {
                suggestScroll()
            }
        }
    }

    companion object {
        private const val ANIMATION_DURATION: Long = 400
    }
}
