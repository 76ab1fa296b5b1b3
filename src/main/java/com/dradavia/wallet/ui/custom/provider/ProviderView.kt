/*
 * Shows the selected payment provider in a FrameLayout. The layout is picked by screen size, the
 * view starts hidden, and it hands itself to a ProviderViewController as a ProviderViewContract.
 * Every public method and the providerCode property pass straight through to that controller. The
 * controller works through the contract methods below. It reports results through the
 * PaymentProviderListener set by the owner. The owner must call onDetachFromScreen to end the
 * attachment.
 */
package com.dradavia.wallet.ui.custom.provider

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.view.isSmallScreen
import com.dradavia.wallet.model.util.payment.ExchangeQuoteRequestDto
import com.dradavia.wallet.model.util.payment.ProviderExchangeFixQuoteResponse
import com.dradavia.wallet.model.util.payment.ProviderExchangeFloatingQuoteResponse
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import java.math.BigDecimal

class ProviderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), ProviderViewContract {

    /**
     * Field initializers run before the init block below, so the controller already exists when
     * onAttachView is called.
     */
    private val controller = ProviderViewController()

    interface PaymentProviderListener {
        // Sealed base for the three result states: FoundProvider, NotFoundProvider and Unknown.
        sealed class PaymentProviderViewResultState
        data class FoundProvider(
            val responseFloating: ProviderExchangeFloatingQuoteResponse? = null,
            val responseFixed: ProviderExchangeFixQuoteResponse? = null,
            val received: String,
        ) : PaymentProviderViewResultState()

        data class NotFoundProvider(
            val message: String,
        ) : PaymentProviderViewResultState()

        // The default message is read from resources each time an Unknown is created without a
        // message.
        data class Unknown(val message: String = getString(R.string.msg_unknown_exception)) :
            PaymentProviderViewResultState()

        fun onDefaultAmount()
        fun onReceiveAmountChanged(received: String)
        fun onProviderReceiveError(errorMessage: String)
        fun onNotEnoughError(isMoneyEnough: Boolean, message: String)
        fun setProviderValid(isValid: Boolean)
    }

    /**
     * The layout is inflated before onAttachView so that the child views the contract methods look
     * up exist once the controller holds this view.
     */
    init {
        inflate(
            context,
            if (isSmallScreen()) R.layout.layout_provider_view_480 else R.layout.layout_provider_view,
            this
        )
        visible(false)
        controller.onAttachView(this)
    }

    val providerCode: String
        get() = controller.getProviderCode()

    /**
     * On small screens this returns null even if the layout has that id, so callers must handle a
     * missing icon.
     */
    override fun providerIcon(): ImageView? =
        if (isSmallScreen())
            null
        else findViewById(R.id.ivProviderIcon)


    override fun providerName(): TextView? = findViewById(R.id.tvProviderName)

    override fun dropdownMarker(): View? = findViewById(R.id.dropdownMarker)

    override fun visible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden provider takes no space in its parent.
        this.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Inside the class, this.resources is View.getResources(), not a recursive call to this
     * method.
     */
    override fun resources(): Resources = this.resources

    fun setReceiveAmountListener(callback: PaymentProviderListener?) {
        controller.setReceiveAmountListener(callback)
    }

    /**
     * Nothing here hooks into window detachment, so the controller stays attached until the owner
     * calls this.
     */
    fun onDetachFromScreen() {
        controller.onDetachView()
    }

    fun refreshView(quoteCodeName: String?) {
        controller.refreshView(quoteCodeName)
    }

    fun setMaxAmount(maxAmount: BigDecimal) {
        controller.setMaxAmount(maxAmount)
    }

    fun enableErrorHandling() {
        controller.enableErrorHandling()
    }

    fun disableErrorHandling() {
        controller.disableErrorHandling()
    }

    fun setEnterAmount(
        exchangeQuoteRequestDto: ExchangeQuoteRequestDto,
        sendCurrencyTitle: String,
        exchangeRate: ExchangeRateObjType
    ) {
        controller.setEnterAmount(exchangeQuoteRequestDto, sendCurrencyTitle, exchangeRate)
    }

}
