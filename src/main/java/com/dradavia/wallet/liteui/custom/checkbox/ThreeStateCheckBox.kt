/*
 * Button that shows one of three WalletCheckedState icons as its background and, when clicks are
 * enabled, cycles CHECKED, HIDDEN, UNCHECKED and back, reporting each new state to one listener.
 * Every constructor registers the view as its own click listener. setCheckState sets both the icon
 * and the index; a click only advances the index and reports, so the icon changes only when
 * setCheckState is called.
 */
package com.dradavia.wallet.liteui.custom.checkbox

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.util.WalletCheckedState

class ThreeStateCheckBox : AppCompatButton, View.OnClickListener {

    /**
     * Position in states: 0 checked, 1 hidden, 2 unchecked; setCheckSateInternal keeps it in step
     * with the shown icon.
     */
    private var stateIndex = 0
    /**
     * Clicks do nothing until enableClickListener(true) is called.
     */
    private var isClickListenerEnabled = false

    private var stateChangedListener: OnStateChangedListener? = null

    constructor(context: Context) : super(context) {
        setOnClickListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnClickListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setOnClickListener(this)
    }

    private fun setCheckSateInternal(state: WalletCheckedState) {
        val icon = when (state) {
            WalletCheckedState.CHECKED -> {
                stateIndex = 0
                ContextCompat.getDrawable(context, R.drawable.check)
            }
            WalletCheckedState.HIDDEN -> {
                stateIndex = 1
                ContextCompat.getDrawable(context, R.drawable.check_disabled)
            }
            WalletCheckedState.UNCHECKED -> {
                stateIndex = 2
                ContextCompat.getDrawable(context, R.drawable.no_check)
            }
        }
        background = icon
    }

    private fun updateState() {
        // Wraps from 2 back to 0, so a click on UNCHECKED yields CHECKED.
        stateIndex = (stateIndex + 1) % states.size
        val newState = when (stateIndex) {
            0 -> WalletCheckedState.CHECKED
            1 -> WalletCheckedState.HIDDEN
            2 -> WalletCheckedState.UNCHECKED
            else -> null
        }
        newState?.let { stateChangedListener?.onStateChanged(newState) }
    }

    interface OnStateChangedListener {
        fun onStateChanged(state: WalletCheckedState)
    }

    fun enableClickListener(enable: Boolean) {
        isClickListenerEnabled = enable
    }

    override fun onClick(v: View?) {
        if (isClickListenerEnabled)
            updateState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot, then appends the attribute for the current index so a
        // state-list drawable can match it.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        mergeDrawableStates(drawableState, intArrayOf(states[stateIndex]))
        return drawableState
    }

    fun setCheckState(state: WalletCheckedState) {
        setCheckSateInternal(state)
    }

    fun setOnSateChangedListener(listener: OnStateChangedListener) {
        stateChangedListener = listener
    }

    companion object {
        /**
         * Order must match the index mapping used in setCheckSateInternal and updateState.
         */
        private val states = intArrayOf(
            R.attr.checked,
            R.attr.hidden,
            R.attr.unchecked
        )
    }
}
