/*
 * Receives the step 0, 1 or 2 picked by touch.
 */
package com.dradavia.wallet.ui.custom.seek.fee

interface SteppedSeekBarListener {
    fun onProgressChanged(progress: Int)
}
