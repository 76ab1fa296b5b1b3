/*
 * Removes a global layout listener from an activity's root view, holding both only through weak
 * references so that it does not keep a destroyed activity alive.
 */
package com.dradavia.wallet.model.helper.keyboard

import android.app.Activity
import android.view.ViewTreeObserver

import java.lang.ref.WeakReference

internal class SimpleUnregistrar(
    activity: Activity,
    globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener,
) : UnregisterManager {
    private val activityWeakReference = WeakReference(activity)
    private val onGlobalLayoutListenerWeakReference = WeakReference(globalLayoutListener)

    override fun unregister() {
        val activity = this.activityWeakReference.get()
        val onGlobalLayoutListener = this.onGlobalLayoutListenerWeakReference.get()

        // If either one was already collected, there is nothing left to remove; both references
        // are then cleared, so later calls do nothing.
        if (activity != null && onGlobalLayoutListener != null) {
            KeyboardEvent.getActivityRoot(activity).viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }

        this.activityWeakReference.clear()
        this.onGlobalLayoutListenerWeakReference.clear()
    }
}
