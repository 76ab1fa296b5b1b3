/*
 * Callback receiving a completed PIN as a list of integers.
 */
package com.dradavia.wallet.ui.custom

interface IKeyboardCallback {

    fun onPinEntered(pin: List<Int>)
}
