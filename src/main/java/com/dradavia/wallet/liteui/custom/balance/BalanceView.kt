/*
 * A frame layout that inflates the lite balance layout and keeps its text view in sync with a
 * label string published by BalanceViewVm. Its view model streams updates, and a coroutine
 * collects them into the text view.
 */
package com.dradavia.wallet.liteui.custom.balance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.BaseFrameLayout
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFrameLayout(context, attrs, defStyleAttr) {


    private lateinit var tvBalance: TextView

    /**
     * Made straight from NewInstanceFactory, so no ViewModelStore holds it and each BalanceView
     * gets its own instance.
     */
    private val vm = ViewModelProvider.NewInstanceFactory().create(BalanceViewVm::class.java)


    init {
        inflate(context, R.layout.view_balance_lite, this)
        // bind must come before addObservers, because the collector writes to the lateinit
        // tvBalance, which throws if read while still unset.
        bind()
        addObservers()
    }

    private fun addObservers() {
        launch {
            vm.balance.onEach {
                tvBalance.text = it
            }.launchIn(this)
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        releaseWithScreen(vm)
    }

    private fun bind() {
        tvBalance = findViewById(R.id.tvBalanceView)
    }

}
