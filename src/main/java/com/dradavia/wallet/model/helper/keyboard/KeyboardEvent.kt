package com.dradavia.wallet.model.helper.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Fraction of a height; 0.15 of 2000 px is 300 px.
 */
private const val KEYBOARD_MIN_HEIGHT_RATIO = 0.15 // 15%

/**
 * Reports the soft keyboard opening and closing in an activity, judged by how much of the root
 * view the visible window frame leaves uncovered.
 */
object KeyboardEvent {

    fun getActivityRoot(activity: Activity): View =
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    private fun isKeyboardVisible(activity: Activity): Boolean {
        val root = getActivityRoot(activity)
        val visible = Rect().also { root.getWindowVisibleDisplayFrame(it) }
        val screenHeight = root.rootView.height
        return screenHeight - visible.height() > screenHeight * KEYBOARD_MIN_HEIGHT_RATIO
    }

    /**
     * The callback gets only changes; the listener goes away with viewLifecycleOwner or with the
     * activity, whichever ends first.
     */
    fun setEventListener(activity: Activity, viewLifecycleOwner: LifecycleOwner, callback: (Boolean) -> Unit) {
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            private var wasOpen = isKeyboardVisible(activity)

            override fun onGlobalLayout() {
                val isOpen = isKeyboardVisible(activity)
                if (isOpen == wasOpen) return
                wasOpen = isOpen
                callback(isOpen)
            }
        }
        getActivityRoot(activity).viewTreeObserver.addOnGlobalLayoutListener(listener)
        val unregistrar = SimpleUnregistrar(activity, listener)

        activity.application.registerActivityLifecycleCallbacks(object : RootActivityLifecycleCallback(activity) {
            override fun onTargetActivityDestroyed() = unregistrar.unregister()
        })
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = unregistrar.unregister()
        })
    }
}
