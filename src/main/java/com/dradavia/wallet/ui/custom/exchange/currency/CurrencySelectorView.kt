/*
 * Shows a tappable currency picker with a send or receive label, a currency name and icon, a
 * dropdown marker and a loading shimmer. The view holds only widgets. The selected currency, the
 * send/receive type and the shimmer state live in a CurrencySelectorViewController built around
 * this view, and the setters write into it and then call its initData. Icons come either from a
 * resource id or from a URL loaded with Picasso. A click disables the view and passes the selected
 * currency's data to the one registered listener.
 */
package com.dradavia.wallet.ui.custom.exchange.currency

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj
import com.dradavia.wallet.ui.custom.exchange.switcher.ReceiveViewState
import com.squareup.picasso.Picasso

class CurrencySelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), CurrencySelectorViewContract {

    /**
     * Created as a property initializer, so it exists before init runs, while the lateinit widgets
     * below are still unassigned.
     */
    private val controller = CurrencySelectorViewController(this)

    private lateinit var topLabel: TextView
    private lateinit var currency: TextView
    private lateinit var currencyIcon: ImageView
    private lateinit var shimmerExchangeCurrency: View
    private lateinit var dropdownMarker: View

    private var onClickListener: OnCurrencySelectorViewClickListener? = null

    fun interface OnCurrencySelectorViewClickListener {
        fun onClick(selectedCurrency: CurrencyBundleObj?)
    }

    companion object{
        private val layout = R.layout.layout_currency_selector_view
    }

    /**
     * Order matters: the widgets exist only after inflate, and reading a lateinit field before
     * bind assigns it throws, so initData comes last.
     */
    init {
        inflate(context, layout, this)
        bind()
        controller.initData()
    }

    private fun bind() {
        topLabel = findViewById(R.id.tvTopLabel)
        currency = findViewById(R.id.tvProviderName)
        currencyIcon = findViewById(R.id.ivProviderIcon)
        dropdownMarker = findViewById(R.id.dropdownMarker)
        shimmerExchangeCurrency = findViewById(R.id.shimmerExchangeView)

        setOnClickListener {
            // Disabled before notifying, so further taps are ignored until enableClickableView or
            // a Regular or Stub state turns it back on. The listener receives null when no
            // currency is selected.
            this.isEnabled = false
            onClickListener?.onClick(controller.selectedCurrency?.data)
        }
    }

    private fun setTopLabel() {
        // Any type other than Send shows the receive label.
        topLabel.text = if (controller.type == CurrencySelectorViewController.TypeSelector.Send) {
            getString(R.string.lbl_send)
        } else getString(R.string.lbl_receive)
    }

    override fun setSelectedCurrency(currency: SelectedCurrencyViewBundle?) {
        controller.selectedCurrency = currency
        controller.initData()
    }

    override fun getSelectedCurrency(): CurrencyBundleObj? {
        return controller.selectedCurrency?.data
    }

    override fun setType(type: CurrencySelectorViewController.TypeSelector) {
        controller.type = type
        setTopLabel()
        controller.initData()
    }

    /**
     * NotClickable keeps the icon but blocks taps. Stub allows taps, hides the icon and shows the
     * select-crypto prompt in place of a currency name.
     */
    override fun setClickableView(state: ReceiveViewState) {
        when (state) {
            is ReceiveViewState.Regular -> {
                this.isEnabled = true
                currencyIcon.visible(true)

            }
            is ReceiveViewState.NotClickable -> {
                this.isEnabled = false
                currencyIcon.visible(true)
            }
            is ReceiveViewState.Stub -> {
                this.isEnabled = true
                currencyIcon.visible(false)
                setTitle(getString(R.string.lbl_select_crypto))
            }
        }
    }

    override fun enableClickableView() {
        this.isEnabled = true
    }

    override fun disableClickableView() {
        this.isEnabled = false
    }

    override fun setClickListener(listener: OnCurrencySelectorViewClickListener) {
        onClickListener = listener
    }

    override fun setVisibleShimmer(visible: Boolean) {
        if (visible) showShimmer() else showContent()
    }

    fun setCurrencyIcon(drawable: Drawable) {
        currencyIcon.setImageDrawable(drawable)
    }

    fun setTitle(title: String?) {
        currency.text = title
    }

    fun setCurrencyTitle(data: CurrencyBundleObj?) {
        controller.setCurrencyTitle(data)
    }

    fun setCurrencyIcon(iconSourceBundle: CurrencySelectorViewController.IconSourceBundle<*>?) {
        // A null bundle, or a ResId bundle whose data is not an Int, leaves the current icon
        // unchanged.
        iconSourceBundle ?: return
        when (iconSourceBundle.type) {
            CurrencySelectorViewController.IconSourceBundle.Type.ResId -> {
                val resId = iconSourceBundle.data as? Int ?: return
                currencyIcon.setImageResource(resId)
            }
            CurrencySelectorViewController.IconSourceBundle.Type.Url -> {
                val url = iconSourceBundle.data as String
                // A blank URL keeps the current icon, and a failed load shows the stub transaction
                // icon.
                if (url.isBlank()) {
                    return
                }
                Picasso.get().load(url)
                    .error(R.drawable.stub_transaction_icon)
                    .into(currencyIcon)
            }
        }
    }

    fun setCurrencyCanBeChanged(currencyCanBeChange: Boolean) {
        // While the shimmer is showing, the marker stays hidden. The flag is not stored here, so
        // showContent later uses the controller's isCurrencyCanBeChange instead.
        if (controller.state == CurrencySelectorViewController.ShimmerState.Loading) return
        dropdownMarker.visible(currencyCanBeChange)
    }

    private fun showContent() {
        // The state is set first so that setCurrencyCanBeChanged sees Regular again and can show
        // the marker.
        controller.state = CurrencySelectorViewController.ShimmerState.Regular
        shimmerExchangeCurrency.visible(false)
        currency.visible(true)
        dropdownMarker.visible(controller.isCurrencyCanBeChange)
    }

    private fun showShimmer() {
        controller.state = CurrencySelectorViewController.ShimmerState.Loading
        shimmerExchangeCurrency.visible(true)
        currency.visible(false)
        dropdownMarker.visible(false)
    }
}
