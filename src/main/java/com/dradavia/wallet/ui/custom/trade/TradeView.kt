/*
 * A card that shows one crypto currency's name, icon, price and price change, with a trade button.
 * A lazily created TradeVm holds the state: init hands it the parameters, and assigning
 * lifecycleOwner subscribes the view to the VM's flows, most of which each drive one widget. A
 * trade button click goes to the VM first, and the currency it then emits is passed to
 * clickTradeCallback. Widget references are filled in during construction, before any flow can
 * write to them.
 */
package com.dradavia.wallet.ui.custom.trade

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.isSmallScreen
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.custom.PricePercentageView

import java.io.Serializable

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TradeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    /**
     * NewInstanceFactory builds a plain new instance that is not kept in any ViewModelStore, so
     * each TradeView gets its own VM.
     */
    private val vm: TradeVm by lazy {
        ViewModelProvider.NewInstanceFactory().create(TradeVm::class.java)
    }

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            // Observation starts only here, so this must be assigned after construction; a null
            // owner subscribes nothing.
            initObservers()
        }

    /**
     * While this is null, trade click events from the VM are consumed and dropped.
     */
    var clickTradeCallback: ((CryptoCurrency) -> Unit)? = null

    private var tvTitleCurrency: TextView? = null
    private var tvPrice: TextView? = null
    private var ivIconCurrency: ImageView? = null
    private var pricePercentageTrade: PricePercentageView? = null
    private var btnTrade: View? = null

    data class TradeViewParams(
        val period: Period,
        val needSynchronization: Boolean,
        var cryptoCurrency: CryptoCurrency
    ): Serializable

    init {
        // On small screens the layout ending in 480 is used. An id missing from the chosen layout
        // leaves its field null, and the safe calls then skip that widget's updates.
        val resource = if (isSmallScreen())
            R.layout.view_trade_view_480
        else R.layout.view_trade_view

        // With root set to this, inflate attaches the layout to the card and returns the card, so
        // the findViewById calls below search the card's own children.
        inflate(context, resource, this).apply {

            tvTitleCurrency = findViewById(R.id.tvTitleCurrency)
            tvPrice = findViewById(R.id.tvPrice)
            ivIconCurrency = findViewById(R.id.ivIconCurrency)
            pricePercentageTrade = findViewById(R.id.pricePercentageTrade)
            btnTrade = findViewById(R.id.btnTrade)
            initListeners()
        }
    }

    private fun initListeners() {
        btnTrade?.setOnClickListener {
            // The click is sent to the VM rather than straight to clickTradeCallback; the callback
            // fires only when getTradeClickEvent emits.
            vm.onClickTrade()
        }
    }


    private fun initObservers() {
        lifecycleOwner?.let { lifecycleOwner ->
            with(vm) {
                // Every flow here follows the same pattern. filterNotNull skips values that are
                // not set yet. flowWithLifecycle collects only while the owner is at least STARTED
                // and completes when the owner is destroyed, even though the collection is
                // launched in App.applicationScope.
                getFullNameFlow().filterNotNull()
                    .flowWithLifecycle(lifecycleOwner.lifecycle)
                    .onEach { fullName -> setFullName(fullName) }
                    .launchIn(App.applicationScope)

                getFullNameLinesFlow().filterNotNull()
                    .flowWithLifecycle(lifecycleOwner.lifecycle)
                    .onEach { lines ->
                        tvTitleCurrency?.setMaxLines(lines)
                    }
                    .launchIn(App.applicationScope)

                getCurrencyIconFlow().filterNotNull()
                    .flowWithLifecycle(lifecycleOwner.lifecycle)
                    .onEach { iconResource -> setIcon(iconResource) }
                    .launchIn(App.applicationScope)

                getShowDiffFlow().filterNotNull()
                    .flowWithLifecycle(lifecycleOwner.lifecycle)
                    .onEach { showDiff -> setShowDiff(showDiff) }
                    .launchIn(App.applicationScope)

                getDiffAmountFlow().filterNotNull()
                    .flowWithLifecycle(lifecycleOwner.lifecycle)
                    .onEach { diffLabel -> setDiffLabel(diffLabel) }
                    .launchIn(App.applicationScope)

                getDiffGrowthFlow().filterNotNull()
                    .flowWithLifecycle(lifecycleOwner.lifecycle)
                    .onEach { growth -> setDiffGrowth(growth) }
                    .launchIn(App.applicationScope)

                getShowDiffArrow().filterNotNull()
                    .flowWithLifecycle(lifecycleOwner.lifecycle)
                    .onEach { showArrow -> setShowDiffArrow(showArrow) }
                    .launchIn(App.applicationScope)

                // The flag shows or hides the price text.
                getPriceVisibleArrow().filterNotNull()
                    .flowWithLifecycle(lifecycleOwner.lifecycle)
                    .onEach { flag ->
                        tvPrice?.let { priceView -> priceView.visible(flag) }
                    }
                    .launchIn(App.applicationScope)

                // The emitted currency is passed to the outside callback.
                getTradeClickEvent().filterNotNull()
                    .flowWithLifecycle(lifecycleOwner.lifecycle)
                    .onEach { clickTradeCallback?.invoke(it) }
                    .launchIn(App.applicationScope)

                // This is LiveData rather than a flow, so it is observed through the owner
                // directly. defaultFiatChanged runs only when getContentIfNotHandled returns
                // non-null content.
                getChangeDefaultFiatDispatcher().observe(lifecycleOwner) { event ->
                    event.getContentIfNotHandled()?.let {
                        defaultFiatChanged()
                    }
                }

                // Here filterNotNull comes after the lifecycle gate, which gives the same result
                // as the order used in the flows above.
                getPriceFlow().flowWithLifecycle(lifecycleOwner.lifecycle)
                    .filterNotNull()
                    .onEach { setPrice(it) }
                    .launchIn(App.applicationScope)
            }
        }
    }


    private fun setDiffGrowth(growth: Boolean) {
        pricePercentageTrade?.pricePercentageGrowth = growth
    }

    private fun setDiffLabel(diffLabel: String) {
        pricePercentageTrade?.pricePercentageLabel = diffLabel
    }

    private fun setFullName(name: String) {
        tvTitleCurrency?.text = name
    }

    private fun setIcon(iconResource: Int) {
        ivIconCurrency?.setImageResource(iconResource)
    }

    private fun setPrice(price: String) {
        tvPrice?.text = price
    }

    /**
     * This hides or shows the whole percentage view, not only its label.
     */
    private fun setShowDiff(showDiff: Boolean) {
        pricePercentageTrade?.visible(showDiff)
    }

    private fun setShowDiffArrow(showArrow: Boolean) {
        // Only the arrow changes; the label and growth values set through the other setters are
        // left as they are.
        pricePercentageTrade?.showPricePercentageArrow = showArrow
    }

    /**
     * This only forwards the parameters; the VM's flows then update the widgets once
     * lifecycleOwner has been set.
     */
    fun init(tradeViewParams: TradeViewParams) {
        vm.update(tradeViewParams)
    }

}
