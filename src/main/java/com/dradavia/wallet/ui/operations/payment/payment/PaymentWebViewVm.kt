/*
 * Reads the checkout arguments from saved state and, in init, posts what the fragment should load.
 * For SIMPLEX it builds a form-encoded POST body, and for MOONPAY it posts the widget URL as it
 * is. Any other provider, or none, posts nothing and leaves the WebView empty. The provider name
 * is also posted, capitalized, for the title.
 */
package com.dradavia.wallet.ui.operations.payment.payment

import androidx.lifecycle.SavedStateHandle
import com.dradavia.wallet.BuildConfig
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode
import com.dradavia.wallet.ui.base.BaseViewModel

class PaymentWebViewVm(
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    private var widgetUrl: String? = ""
    private var paymentId: String? = ""
    private var partnerName: String? = ""
    /**
     * This default is overwritten in init by the saved value, which is null if the argument is
     * missing.
     */
    private var targetStateScreen: TargetStateScreen? = TargetStateScreen.FromDashboard

    val providerLiveData = SingleLiveEvent<String>()
    val urlByteArrayLiveData = SingleLiveEvent<ByteArray>()
    val urlStringLiveData = SingleLiveEvent<String>()

    private var provider: ProviderQuoteResponseCode? = null
    private var walletId: String? = null

    init {
        // Each read returns null when that argument was not passed.
        provider = savedStateHandle[PaymentWebViewFragment.TAG_PAYMENT_PROVIDER]
        widgetUrl = savedStateHandle[PaymentWebViewFragment.TAG_WIDGET_URL]
        walletId = savedStateHandle[PaymentWebViewFragment.TAG_WALLET_TARGET_ID]
        paymentId = savedStateHandle[PaymentWebViewFragment.TAG_PAYMENT_ID]
        partnerName = savedStateHandle[PaymentWebViewFragment.TAG_PARTNER_NAME]
        // Read with a literal key rather than a companion constant.
        targetStateScreen = savedStateHandle["TAG_EXIT_SCREEN"]
        // Provider name shown capitalized, e.g. SIMPLEX -> Simplex
        providerLiveData.postValue(provider?.name?.lowercase()?.replaceFirstChar {
            it.uppercaseChar()
        })
        initUrl()
    }

    private fun getSimplexPayload(): ByteArray {
        // Form-encoded body. Values go in as they are, so a null one becomes the text "null". Both
        // return URLs, on the backend's callback root, contain paymentId.
        val callback = "${BuildConfig.WEB_CALLBACK_BASE_URL}wallet/simplex/$paymentId"
        return "version=1&partner=$partnerName&payment_flow_type=wallet&return_url_success=$callback/succeed_payment&return_url_fail=$callback/failed_payment&payment_id=$paymentId".toByteArray()
    }

    /**
     * Calls the given callback right away with the Simplex payload.
     */
    private fun getUrl(url: (ByteArray) -> Unit) {
        url(getSimplexPayload())
    }

    private fun initUrl() {
        // A null provider falls through to the else branch.
        when(provider) {
            ProviderQuoteResponseCode.SIMPLEX -> {
               getUrl {
                   urlByteArrayLiveData.postValue(it)
               }
            }
            ProviderQuoteResponseCode.MOONPAY -> {
                urlStringLiveData.postValue(widgetUrl)
            }
            else ->  {}
        }
    }
}
