/*
 * Shows a balance-change indicator that swaps between a shimmer placeholder and a bordered row
 * holding an arrow, a colored amount, a period label and a dropdown arrow. Construction inflates
 * the layout, looks up the child views, then starts collectors. The shared period flow is pushed
 * into the view model, and each non-null state it emits is rendered by setState. setCurrency
 * forwards the currency to the same view model.
 */
package com.dradavia.wallet.liteui.custom.balance_switcher.colored

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.BaseFrameLayout
import com.dradavia.wallet.liteui.custom.balance_switcher.SharedPeriod
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ColoredPeriodicBalanceSwitcher : BaseFrameLayout {

    private lateinit var shimmerColoredBalanceView: View
    private lateinit var llSwitcher: LinearLayout
    private lateinit var ivDirectionBalanceChanged: ImageView
    private lateinit var tvChangeAmountBalance: TextView
    private lateinit var tvLabelTimeInterval: TextView
    private lateinit var ivArrowOpenDropdown: ImageView
    private lateinit var periodicViewDivider: Space

    /**
     * NewInstanceFactory builds a fresh instance through the no-argument constructor, so each
     * switcher gets its own view model, not one held in a ViewModelStore.
     */
    private val vm = ViewModelProvider.NewInstanceFactory()
        .create(ColoredBalanceSwitcherVm::class.java)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        handleTargetLayout()
    }

    private fun handleTargetLayout() {
        // Inflating must come first because bind looks up children of this layout, and reading a
        // lateinit field before bind assigns it would throw.
        View.inflate(context, R.layout.view_periodic_balance_switcher_regular_green, this)
        bind()
        // Observers start last so that any emitted state is rendered into views that are already
        // bound.
        addObservers()
    }

    private fun bind() {

        shimmerColoredBalanceView = findViewById(R.id.shimmerColoredBalanceView)
        llSwitcher = findViewById(R.id.llSwitcher)
        ivDirectionBalanceChanged = findViewById(R.id.ivDirectionBalanceChanged)
        tvChangeAmountBalance = findViewById(R.id.tvChangeAmountBalance)
        tvLabelTimeInterval = findViewById(R.id.tvLabelTimeInterval)
        ivArrowOpenDropdown = findViewById(R.id.ivArrowOpenDropdown)
        periodicViewDivider = findViewById(R.id.periodicViewDivider)
    }

    private fun addObservers() {
        // Both flows are collected with launchIn in the launched coroutine's scope, so they run
        // side by side instead of the first collection blocking the second.
        launch {

            SharedPeriod.selectWalletPeriodFlow.onEach { vm.onPeriodChanged(it) }.launchIn(this)
            vm.stateFlow
                .filterNotNull()
                .onEach { setState(it) }
                .launchIn(this)
        }
    }

    internal fun setState(state: ColoredBalanceViewBundle) {
        // The shimmer and the switcher row always get opposite visibility. While loading, the
        // early return leaves the row's content as the previous state set it.
        shimmerColoredBalanceView.visible(state.isProgress)
        llSwitcher.visible(!state.isProgress)
        if (state.isProgress) return

        state.run {
            llSwitcher.setBackgroundResource(resIdBezel)
            ivDirectionBalanceChanged.visible(isShowArrow)
            ivDirectionBalanceChanged.setImageResource(resIdArrow)
            tvChangeAmountBalance.text = amountDiffBalance
            // The color is resolved once against the current theme and shared by the amount and
            // the period label.
            val color = resources.getColor(amountDiffBalanceColor, context.theme)
            tvChangeAmountBalance.setTextColor(color)
            tvLabelTimeInterval.text = periodLabel
            tvLabelTimeInterval.setTextColor(color)
            ivArrowOpenDropdown.visible(isShowDropdown)
            ivArrowOpenDropdown.setImageResource(resIdDropdown)
        }
    }

    fun setCurrency(crypto: CryptoCurrency) = vm.setCurrency(crypto)
}
