/*
 * Callback contract that receives a keyboard open or closed state.
 */
package com.dradavia.wallet.model.helper.keyboard

interface KeyboardVisibilityEventListener {
    fun onVisibilityChanged(isOpen: Boolean)
}
