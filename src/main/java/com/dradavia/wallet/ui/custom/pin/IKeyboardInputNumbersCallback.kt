/*
 * Receives keypad presses as integers; EditPinField treats -1 as delete.
 */
package com.dradavia.wallet.ui.custom.pin

interface IKeyboardInputNumbersCallback {
    fun onClickNumber(number: Int)
}
