package com.dradavia.wallet.ui.pin.check

import android.app.Activity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Window

/**
 * A dialog window has its own callback, so the activity's onUserInteraction (which restarts the
 * PIN timer) is not called for touches in it; this wrapper calls it and passes every event on.
 */
class UserInteractionAwareCallback(
    private val callback: Window.Callback,
    private val activity: Activity
) : Window.Callback by callback {

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.actionMasked == MotionEvent.ACTION_DOWN) activity.onUserInteraction()
        return callback.dispatchTouchEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) activity.onUserInteraction()
        return callback.dispatchKeyEvent(event)
    }
}
