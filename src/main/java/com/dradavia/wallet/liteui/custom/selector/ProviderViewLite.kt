/*
 * Hosts a provider layout as the view of a ProviderViewController. The public methods forward
 * straight to the controller. The ProviderViewContract overrides hand it child views, resources
 * and visibility control. The view starts hidden and joins the controller while it is being built.
 * The owner must call onDetachFromScreen to end that link.
 */
package com.dradavia.wallet.liteui.custom.selector

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.helper.view.isSmallScreen
import com.dradavia.wallet.model.util.payment.ExchangeQuoteRequestDto
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.custom.provider.ProviderView
import com.dradavia.wallet.ui.custom.provider.ProviderViewContract
import com.dradavia.wallet.ui.custom.provider.ProviderViewController
import java.math.BigDecimal

class ProviderViewLite @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs), ProviderViewContract {

    private val controller = ProviderViewController()

    init {
        // Small screens get a compact layout without the provider icon
        inflate(
            context, if(isSmallScreen()) R.layout.layout_provider_view_lite_480
                    else R.layout.layout_provider_view_lite, this
        )
        // The view starts as GONE, so the parent reserves no space for it until visible(true) is
        // called.
        visible(false)
        // This runs after inflation, so the child views that the contract methods look up already
        // exist when the controller receives this view.
        controller.onAttachView(this)
    }

    fun disableErrorHandling() {
        controller.disableErrorHandling()
    }

    override fun dropdownMarker(): View? {
        return findViewById(R.id.dropdownMarker)
    }

    fun enableErrorHandling() {
        controller.enableErrorHandling()
    }

    fun getProviderCode(): String = controller.getProviderCode()

    fun getSelectedQuoteId(): String = controller.getSelectedQuoteId()

    /**
     * Nothing calls this from the view's own detach callbacks, so the owner must call it to undo
     * the attach made in init.
     */
    fun onDetachFromScreen() {
        controller.onDetachView()
    }

    override fun providerIcon(): ImageView? {
        // This returns null on small screens to match the compact layout chosen in init. Users of
        // the contract must handle a missing icon.
        return if(isSmallScreen()) null
        else findViewById(R.id.ivProviderIcon)
    }

    override fun providerName(): TextView? {
        return findViewById(R.id.tvProviderName)
    }

    fun refreshView(previousQuoteCode: String?) {
        controller.refreshView(previousQuoteCode)
    }

    override fun resources(): Resources {
        return resources
    }

    fun setEnterAmount(
        exchangeQuoteRequestDto: ExchangeQuoteRequestDto,
        sendCurrencyTitle: String,
        exchangeRate: ExchangeRateObjType
    ) {
        controller.setEnterAmount(exchangeQuoteRequestDto, sendCurrencyTitle, exchangeRate)
    }

    fun setMaxAmount(currentSellingCryptoAmount: BigDecimal) {
        controller.setMaxAmount(currentSellingCryptoAmount)
    }

    fun setReceiveAmountListener(
        paymentProviderListener: ProviderView.PaymentProviderListener?
    ) {
        controller.setReceiveAmountListener(paymentProviderListener)
    }

    /**
     * GONE is used rather than INVISIBLE, so a hidden view takes no layout space.
     */
    override fun visible(visible: Boolean) {
        visibility = if(visible) VISIBLE else GONE
    }
}
