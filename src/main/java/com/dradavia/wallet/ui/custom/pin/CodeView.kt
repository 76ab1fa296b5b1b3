/*
 * Base for code entry views, with a gesture detector whose long-press callback reads the first
 * clipboard item's text and passes it to the subclass's onPasteCode. Subclasses must feed their
 * touch events to longTapGestureDetector for the long press to fire.
 */
package com.dradavia.wallet.ui.custom.pin

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A code entry field; when long click is enabled, a long press pastes the clipboard text as the
 * code.
 */
abstract class CodeView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    FrameLayout(context, attrs, defStyle) {

    /**
     * False by default, so long presses do nothing until setLongClickEnabled(true) is called.
     */
    private var isLongClickEnabled = false

    protected val longTapGestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                if (!isLongClickEnabled) return
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                // No clipboard, an empty clip or an item with no text gives null, and onPasteCode
                // still receives that null.
                val text = clipboard?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text
                onPasteCode(text?.toString())
            }
        })

    fun setLongClickEnabled(enabled: Boolean) {
        isLongClickEnabled = enabled
    }

    abstract fun onPasteCode(pasteData: String?)
}
