/*
 * Hides and shows the soft keyboard through InputMethodManager and infers keyboard visibility from
 * height changes of a content view. The hide helpers need a window token taken from the focused
 * view, while the listener compares each layout's height with the height seen on the previous
 * layout.
 */
package com.dradavia.wallet.model.helper.keyboard

import android.content.Context
import android.os.IBinder
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

/**
 * Does nothing when the fragment is detached or when no view has focus.
 */
fun hideKeyboard(fragment: Fragment) {
    fragment.activity?.let {
        it.currentFocus?.let { view ->
            hideKeyboard(fragment.requireContext(), view.windowToken)
        }
    }
}

fun setKeyboardVisibilityListener(
    contentView: View,
    keyboardVisibilityListener: (Boolean) -> Unit,
) {
    contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        private var previousHeight: Int = 0

        override fun onGlobalLayout() {
            val newHeight = contentView.height

            // The first layout only records the height
            if (previousHeight != 0) {
                // A shrinking height reports open, a growing one reports closed, and an equal one
                // reports nothing: 1800 then 1100 gives true, and 1100 then 1800 gives false.
                if (previousHeight > newHeight) {
                    keyboardVisibilityListener(true)
                } else if (previousHeight < newHeight) {
                    keyboardVisibilityListener(false)
                }
            }

            previousHeight = newHeight
        }
    })
}

/**
 * The extension compiles to the same JVM signature as the top-level function, so it needs a
 * distinct JVM name.
 */
@JvmName("setKeyboardVisibilityListenerOf")
fun View.setKeyboardVisibilityListener(keyboardVisibilityListener: (Boolean) -> Unit) =
    setKeyboardVisibilityListener(this, keyboardVisibilityListener)

fun Fragment.showKeyboard() {
    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Shows the keyboard for the focused view in this fragment, which for a dialog fragment is in
    // the dialog's window; without one it falls back to a toggle.
    val target = view?.findFocus()
    if (target != null) {
        imm?.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    } else {
        imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }
}

/**
 * A null window token skips the call entirely.
 */
fun hideKeyboard(context: Context, windowToken: IBinder?) {
    windowToken?.let {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(it, 0)
    }
}
