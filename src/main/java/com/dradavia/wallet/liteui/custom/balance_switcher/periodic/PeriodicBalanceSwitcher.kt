/*
 * A frame layout that inflates one of two layouts depending on whether the view model's total
 * balance has a nonzero fiat value. In the Regular case it shows the period's balance change,
 * interval label and direction arrow from the view model's flows. Each balance emission picks a
 * SwitcherType, and handleTargetLayout re-inflates only when that type changes. Regular then runs
 * bind to look up the child views and addObservers to collect the flows into them, while Empty
 * skips both. Clicks report the current type to an optional listener, and period reads and writes
 * go to the view model.
 */
package com.dradavia.wallet.liteui.custom.balance_switcher.periodic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.BaseFrameLayout
import com.dradavia.wallet.liteui.custom.balance_switcher.SwitcherType
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.TotalBalance

import java.math.BigDecimal

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PeriodicBalanceSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): BaseFrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Built directly through NewInstanceFactory rather than from a ViewModelStoreOwner, so each
     * switcher gets its own instance.
     */
    private val vm = ViewModelProvider.NewInstanceFactory().create(PeriodicBalanceSwitcherVm::class.java)

    @LayoutRes
    private var layout: Int? = null

    /**
     * Null until the first balance emission; it decides both the inflated layout and what onClick
     * reports.
     */
    private var switcherType: SwitcherType? = null

    /**
     * Parent of the three flow collectors, cancelled and replaced on each Regular bind so that
     * earlier collectors stop.
     */
    private var observersJob: Job? = null

    internal lateinit var ivDirectionBalanceChanged: ImageView
    private lateinit var tvChangeAmountBalance: TextView
    private lateinit var tvLabelTimeInterval: TextView

    init {
        // handle target layout for UI based on a present, non-zero fiat balance
        vm.observeBalanceFlow().onEach { totalBalance: TotalBalance? ->
            val totalFiatBalance = totalBalance?.totalFiatBalance
            // A missing fiat balance or one numerically equal to zero shows the Empty layout;
            // anything else shows Regular.
            val switcherType = if (totalFiatBalance != null && totalFiatBalance.toBigDecimalOrNull()?.compareTo(BigDecimal.ZERO) != 0) {
                // For example "0.00" compares equal to zero and gives Empty, while a string that
                // fails to parse gives a null comparison, which is not 0, so it shows Regular.
                SwitcherType.Regular
            } else {
                SwitcherType.Empty
            }
            handleTargetLayout(switcherType)

        }.launchIn(this)
        vm.init()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        releaseWithScreen(vm)
    }

    private fun addObservers() {
        observersJob?.cancel()
        observersJob = launch {
            // These collectors are children of observersJob, so the cancel above stops all three
            // together.
            vm.balanceAmount.onEach(::setBalance).launchIn(this)
            vm.timeInterval.onEach(::setTimeInterval).launchIn(this)
            vm.arrowResId.onEach { resId: Int -> ivDirectionBalanceChanged.setImageResource(resId) }.launchIn(this)
        }
    }

    private fun bind(switcherType: SwitcherType) {
        // Empty never looks these views up, so the lateinit fields stay unset until a Regular
        // layout is bound.
        if (switcherType == SwitcherType.Empty) return
        ivDirectionBalanceChanged = findViewById(R.id.ivDirectionBalanceChanged)
        tvChangeAmountBalance = findViewById(R.id.tvChangeAmountBalance)
        tvLabelTimeInterval = findViewById(R.id.tvLabelTimeInterval)
    }

    private var balanceSwitcherClickListener: BalanceSwitcherClickListener? = null

    override fun onClick(v: View?) {
        // Does nothing before the first layout is chosen, because the type is still null.
        switcherType?.let { type ->
            balanceSwitcherClickListener?.onSwitcherClicked(type)
        }
    }

    fun interface BalanceSwitcherClickListener {

        fun onSwitcherClicked(type: SwitcherType)
    }

    private fun handleTargetLayout(switcherType: SwitcherType) {
        // Same type as already shown: keep the current views and collectors.
        if (this.switcherType == switcherType) return
        if (this.switcherType != switcherType) {
            // remove old one
            removeAllViews()
            // Clearing the type makes the inflation branch below run.
            this.switcherType = null
        }
        if (this.switcherType == null) {
            this.switcherType = switcherType
            val layoutToInflate = when(switcherType) {
                SwitcherType.Regular -> {
                    R.layout.view_periodic_balance_switcher_regular
                }
                SwitcherType.Empty -> {
                    R.layout.view_periodic_balance_switcher_empty
                }
            }
            layout = layoutToInflate
            // Inflates with this view as parent, so the layout's content becomes children of the
            // switcher.
            View.inflate(context, layoutToInflate, this)
            setOnClickListener(this)
            // Empty has no bound views and collects no flows.
            if (switcherType == SwitcherType.Empty) return
            bind(switcherType)
            // Must follow bind, since the collectors write into the views bind just assigned.
            addObservers()
            return
        }
        this.switcherType = switcherType
        invalidate()
    }


    internal fun setBalance(balance: String) {
        // Needs a prior Regular bind, or reading the lateinit field throws.
        tvChangeAmountBalance.text = balance
    }

    internal fun setTimeInterval(timeIntervalLabel: String) {
        tvLabelTimeInterval.text = timeIntervalLabel
    }

    /**
     * Delegated to the view model; the view keeps no period of its own.
     */
    fun setPeriod(period: Period) = vm.onPeriodChanged(period)

    fun getPeriod(): Period = vm.selectedPeriod

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnSwitcherClickListener(listener: BalanceSwitcherClickListener) {
        balanceSwitcherClickListener = listener
    }
}
