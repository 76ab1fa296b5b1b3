/*
 * Shows up to three amount pages in a ViewPager: market price, wallet balance and total fiat
 * balance, all read from one shared PriceData. Each page inflates the same layout and sets its
 * texts, percent badge and currency-switch icon for its role. Without market data the market page
 * drops out, and every later position shifts down by one, both when binding pages and when titling
 * them.
 */
package com.dradavia.wallet.ui.custom.switcher

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.PriceData
import com.dradavia.wallet.ui.analytic.market.MarketPrice
import com.dradavia.wallet.ui.custom.PricePercentageView
import java.math.BigDecimal

class BalanceAdapter(
    var priceData: PriceData,
    val changeBalanceCallback: () -> Unit
) : PagerAdapter() {
    /**
     * Public and not derived from priceData, and getCount reports it directly. When market data is
     * absent it should equal PAGES_COUNT_WITHOUT_MARKET, because the title lookup has only three
     * entries and position 2 would index past them.
     */
    var pagesCount = PAGES_COUNT_DEFAULT
    /**
     * Percent shown on the total balance page; null hides the badge there.
     */
    private var pricePercentageTotalBalanceChange: BigDecimal? = null

    /**
     * Decides the position mapping: with market data, position 0 is the market page; without it,
     * position 0 is the balance page.
     */
    private fun isMarketDataAvailable() = priceData.marketData != null

    /**
     * POSITION_NONE makes ViewPager destroy and re-create every page on notifyDataSetChanged, so
     * fresh priceData and percent values are bound rather than stale views kept.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    /**
     * instantiateItem returns the inflated view itself as the page key, so a view matches only its
     * own key.
     */
    override fun isViewFromObject(view: View, balance: Any): Boolean {
        return view == balance
    }

    /**
     * Binds the wallet balance page. The primary-currency flag decides which formatted string goes
     * on the main line and which percent change feeds the badge. For example, symbol "$" and
     * formatted fiat "10.00" give "$10.00".
     */
    private fun setBalanceTexts(view: View) {
        val tvAmount = view.findViewById<TextView>(R.id.tvAmount)
        val tvAmountAlternative = view.findViewById<TextView>(R.id.tvAmountAlternative)
        val changeCurrency = view.findViewById<ImageView>(R.id.ivChangeBalanceCurrency)
        val pricePercentage = view.findViewById<PricePercentageView>(R.id.pricePercentageBalance)
        val fiatBalanceSymbol = priceData.balanceData.fiatSymbol
        val cryptoBalance = priceData.balanceData.balance.cryptoBalance.toCryptoAmountString()
        val fiatBalance = priceData.balanceData.balance.fiatBalance.toFiatAmountString()

        val cryptoBalanceString = "$cryptoBalance ${priceData.balanceData.balance.code}"
        val fiatBalanceString = "$fiatBalanceSymbol$fiatBalance"

        val pricePercentageChangeData = if (priceData.balanceData.isFiatBalancePrimary) {
            tvAmount.text = fiatBalanceString
            tvAmountAlternative.text = cryptoBalanceString
            priceData.balanceData.balanceChangePercentFiat
        } else {
            tvAmount.text = cryptoBalanceString
            tvAmountAlternative.text = fiatBalanceString
            priceData.balanceData.balanceChangePercentCrypto
        }

        if (pricePercentageChangeData == null) {
            pricePercentage.visible(false)
        } else {
            pricePercentage.visible(true)
            pricePercentage.pricePercentageLabel = getPercentChangedLabel(pricePercentageChangeData)
            // Zero counts as growth, but signum 0 hides the arrow, so a flat change shows only its
            // label.
            pricePercentage.pricePercentageGrowth = pricePercentageChangeData >= BigDecimal.ZERO
            pricePercentage.showPricePercentageArrow = (pricePercentageChangeData.signum() != 0)
        }
        // Only this page shows the currency switch. A tap only invokes the callback; the texts
        // change once the page is rebound.
        changeCurrency.visible(true)
        changeCurrency.setOnClickListener {
            changeBalanceCallback.invoke()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setMarketPriceText(view: View) {
        val tvAmount = view.findViewById<TextView>(R.id.tvAmount)
        val tvAmountAlternative = view.findViewById<TextView>(R.id.tvAmountAlternative)
        val changeCurrency = view.findViewById<ImageView>(R.id.ivChangeBalanceCurrency)
        val pricePercentage = view.findViewById<PricePercentageView>(R.id.pricePercentageBalance)
        // The market page has no currency switch and no percent badge.
        changeCurrency.visible(false)
        pricePercentage.visible(false)

        val marketPriceCurrency = priceData.marketData?.fiatSymbol
        val marketPriceValue = (priceData.marketData?.price)?.toFiatAmountString()

        // Without a price the page shows "N/A" instead of a symbol and amount.
        val formatPrice = if (marketPriceValue == null) "N/A"
        else "$marketPriceCurrency$marketPriceValue"

        tvAmount.text = formatPrice
        tvAmountAlternative.text = view.context.getMarketPriceLabel()
    }

    @SuppressLint("SetTextI18n")
    private fun setTotalBalanceText(view: View) {
        val tvAmount = view.findViewById<TextView>(R.id.tvAmount)
        val tvAmountAlternative = view.findViewById<TextView>(R.id.tvAmountAlternative)
        val changeCurrency = view.findViewById<ImageView>(R.id.ivChangeBalanceCurrency)
        val pricePercentage = view.findViewById<PricePercentageView>(R.id.pricePercentageBalance)

        val fiatTotalBalanceSymbol = priceData.balanceData.fiatSymbol
        // Used as stored, without the fiat formatting that the balance page applies.
        val fiatTotalBalance = priceData.balanceData.totalFiatBalance

        val fiatTotalBalanceString = "$fiatTotalBalanceSymbol$fiatTotalBalance"

        tvAmount.text = fiatTotalBalanceString
        tvAmountAlternative.text = view.context.getTotalBalanceLabel()
        // The let block yields Unit, not null, so the elvis branch runs only when no percent was
        // set.
        pricePercentageTotalBalanceChange?.let { percentChange ->
            pricePercentage.visible(true)
            pricePercentage.pricePercentageLabel = getPercentChangedLabel(percentChange)
            pricePercentage.pricePercentageGrowth = percentChange >= BigDecimal.ZERO
            pricePercentage.showPricePercentageArrow = (percentChange.signum() != 0)
        } ?: pricePercentage.visible(false)
        changeCurrency.visible(false)
    }

    /**
     * Only stores the value; pages already on screen keep the old badge until they are
     * re-instantiated.
     */
    fun setTotalFiatAnalyticsPercentChange(percentChange: BigDecimal? = null) {
        pricePercentageTotalBalanceChange = percentChange
    }

    /**
     * Positions outside 0 to 2 bind nothing and leave the inflated layout as it is.
     */
    private fun instantiateDefault(view: View, position: Int) {
        when (position) {
            0 -> setMarketPriceText(view)
            1 -> setBalanceTexts(view)
            2 -> setTotalBalanceText(view)
        }
    }

    /**
     * The same pages without the market one, each shifted down by one position.
     */
    private fun instantiateWithoutMarket(view: View, position: Int) {
        when (position) {
            0 -> setBalanceTexts(view)
            1 -> setTotalBalanceText(view)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without attaching, so the addView below is the only attach.
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.item_switcher_amount, container, false)
        if (isMarketDataAvailable()) {
            instantiateDefault(view, position)
        } else {
            instantiateWithoutMarket(view, position)
        }
        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, currentView: Any) {
        // Removes the view that instantiateItem returned as this page's key.
        container.removeView(currentView as View)
    }

    override fun getCount() = pagesCount

    /** The tabs under the pager name its pages, in the order the page mapping builds them. */
    override fun getPageTitle(position: Int): CharSequence? = App.instance?.getString(
        listOf(R.string.lbl_market_price, R.string.lbl_balance, R.string.lbl_total_balance)[if (isMarketDataAvailable()) position else position + 1]
    )

    private fun Context.getMarketPriceLabel(): String {
        return getString(R.string.lbl_market_price)
    }

    /**
     * Only strictly positive values get a leading plus; zero and negative values are appended as
     * formatted, followed by a percent sign.
     */
    private fun getPercentChangedLabel(percent: BigDecimal?): String {
        return with(StringBuilder()) {
            val isProfitable = (percent ?: BigDecimal.ZERO) > BigDecimal.ZERO
            if (isProfitable)
                append("+")
            append(percent?.toFiatAmountString())
            append("%")
            toString()
        }
    }

    private fun Context.getTotalBalanceLabel(): String {
        return getString(R.string.lbl_total_balance)
    }

    companion object {
        /**
         * The page counts the two position mappings cover: three with market data, two without.
         */
        const val PAGES_COUNT_DEFAULT = 3
        const val PAGES_COUNT_WITHOUT_MARKET = 2
    }
}
