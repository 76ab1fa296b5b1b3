/*
 * Draws a two-option Balance/Market toggle and reports which option is picked. A click on
 * clickContainer slides thumbContainer to that container, then compares the thumb's final x with
 * middleMarker to choose the option. It then stores the choice in position, optionally notifies
 * the listener, recolors the labels, and slides clickContainer back to the thumb's starting x.
 * animationMutex blocks further switches until that second slide ends.
 */
package com.dradavia.wallet.liteui.custom.switcher

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.BalanceMarketBinding

class BalanceMarketSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = BalanceMarketBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * False while a switch animation runs; animateSwitch returns early then, so overlapping taps
     * are dropped rather than queued.
     */
    private var animationMutex = true
    private var position = TypeSwitcher.Balance
    private var onClickObserver: SwitchChangeListener? = null

    init {
        addView(binding.root)
        initListeners()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        binding.clickContainer.setOnClickListener {
            animateSwitch()
        }
    }

    private fun setTextColors(type: TypeSwitcher) {
        when (type) {
            TypeSwitcher.Balance -> {
                binding.tvBalance.setTextColor(ContextCompat.getColor(context, com.dradavia.wallet.R.color.jade))
                binding.tvMarket.setTextColor(ContextCompat.getColor(context, R.color.lavender_gray))
            }

            TypeSwitcher.Market -> {
                binding.tvBalance.setTextColor(ContextCompat.getColor(context, R.color.lavender_gray))
                binding.tvMarket.setTextColor(ContextCompat.getColor(context, com.dradavia.wallet.R.color.jade))
            }
        }
    }

    private fun animateSwitch(
        withTriggerEventCallback: Boolean = true,
    ) {
        if (!animationMutex) return
        animationMutex = false
        val initialX = binding.thumbContainer.x
        binding.thumbContainer.animate()
            .x(binding.clickContainer.x)
            .withEndAction {
                triggerSwitchListener(
                    if (binding.thumbContainer.x <= binding.middleMarker.x) {
                        TypeSwitcher.Balance
                    } else {
                        TypeSwitcher.Market
                    },
                    withTriggerEventCallback
                )
                // Starts only after position and colors are updated, and the lock is released only
                // when this return slide finishes.
                binding.clickContainer.animate()
                    .x(initialX)
                    .withEndAction {
                        animationMutex = true
                    }
                    .start()
            }.start()
    }

    private fun triggerSwitchListener(type: TypeSwitcher, withTriggerEventCallback: Boolean = true) {
        position = type
        if (withTriggerEventCallback) onClickObserver?.onSwitch(type)
        setTextColors(type)
    }

    fun setOnSwitchChangeListener(listener: SwitchChangeListener) {
        onClickObserver = listener
    }

    /**
     * The argument only serves the early return, since the resulting option still comes from where
     * the thumb lands; posting queues the animation on the UI thread, and no listener call is
     * made.
     */
    fun switchWithoutEvent(typeSwitcher: TypeSwitcher) {
        if (position == typeSwitcher) return
        post { animateSwitch(withTriggerEventCallback = false) }
    }

    enum class TypeSwitcher {
        Balance, Market
    }

    fun interface SwitchChangeListener {
        fun onSwitch(position: TypeSwitcher)
    }
}
