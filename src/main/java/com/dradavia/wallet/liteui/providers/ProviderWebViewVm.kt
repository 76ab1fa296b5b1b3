/*
 * Reads provider payment data and a return target from the saved state, then emits a capitalized
 * title and a provider-specific payload for a web view. The title and provider channels are
 * unbuffered, so the init coroutine suspends on each send until a collector receives it, and the
 * title always goes out before the provider data. The close channel is buffered, so a close click
 * can queue the target screen before anything collects it.
 */
package com.dradavia.wallet.liteui.providers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.BuildConfig
import com.dradavia.wallet.model.util.TargetScreen
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ProviderWebViewVm(
    savedStateHandle: SavedStateHandle,
): ViewModel() {

    private val _titleFlow: Channel<String?> = Channel()
    val titleFlow: Flow<String?> = _titleFlow.receiveAsFlow()

    private val _providerFlow: Channel<ProviderDataUi> = Channel()
    val providerFlow: Flow<ProviderDataUi> = _providerFlow.receiveAsFlow()

    private val _closeFragmentEvent: Channel<TargetScreen> = Channel(Channel.BUFFERED)
    val closeFragmentEvent: Flow<TargetScreen> = _closeFragmentEvent.receiveAsFlow()

    /**
     * Default used when the saved state has no target screen.
     */
    private var targetScreen = TargetScreen.Dashboard

    init {
        val providerPaymentData = savedStateHandle.get<ProviderPaymentData>("payment_provider_tag")

        val target = savedStateHandle.get<TargetScreen>("TARGET_SCREEN")
        targetScreen = target ?: TargetScreen.Dashboard


        // Without payment data neither the title flow nor the provider flow ever emits.
        if (providerPaymentData != null) {
            viewModelScope.launch {
                initUrl(providerPaymentData)
            }
        }
    }

    // Builds the form body posted to the Simplex payment page, with callback URLs for success and failure.
    private fun getSimplexPayload( paymentId: String, partnerName: String): ByteArray{
        // For paymentId "p1" the success URL is the callback base followed by
        // "wallet/simplex/p1/succeed_payment", and the fail URL ends in "/failed_payment". Both
        // are placed into the form body as they are.
        return StringBuilder()
            .append(BuildConfig.WEB_CALLBACK_BASE_URL)
            .append("wallet/simplex/")
            .append(paymentId)
            .append("/succeed_payment")
            .toString()
            .let { successUrl ->

                val failUrl = StringBuilder()
                    .append(BuildConfig.WEB_CALLBACK_BASE_URL)
                    .append("wallet/simplex/")
                    .append(paymentId)
                    .append("/failed_payment")
                    .toString()

                "version=1&partner=$partnerName&payment_flow_type=wallet&return_url_success=$successUrl&return_url_fail=$failUrl&payment_id=$paymentId".toByteArray()
            }
    }

    private suspend fun initUrl(providerPaymentData: ProviderPaymentData){

        // For a provider named SIMPLEX this yields "Simplex". With no provider the title is null,
        // and that null is still sent.
        val title = providerPaymentData.provider?.name?.lowercase()?.replaceFirstChar {
            it.uppercaseChar()
        }
        _titleFlow.send(title)

        // Only SIMPLEX and MOONPAY produce provider data; any other provider gets only the title.
        // A missing id, partner name or widget URL is replaced by an empty string.
        when(providerPaymentData.provider){
            ProviderQuoteResponseCode.SIMPLEX -> {
                _providerFlow.send(ProviderDataUi.SimplexProvider(url =  getSimplexPayload(
                    paymentId = providerPaymentData.paymentId ?: "",
                    partnerName = providerPaymentData.partnerName ?: "",
                )))
            }
            ProviderQuoteResponseCode.MOONPAY -> {
                _providerFlow.send(ProviderDataUi.MoonpayProvider(url = providerPaymentData.widgetUrl ?: ""))
            }

            else -> {}
        }
    }

    fun onCloseButtonClicked(){
        // The send runs in a coroutine because it is a suspend call. It delivers the target read
        // in init, or Dashboard when none was saved.
        viewModelScope.launch {
            _closeFragmentEvent.send(targetScreen)
        }
    }
}
