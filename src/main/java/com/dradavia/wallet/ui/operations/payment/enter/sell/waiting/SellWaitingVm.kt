/*
 * Drives the screen shown while a sell order waits for its result. On creation it reads the wallet
 * id, order id, target screen and provider code from saved state, publishes a display form of the
 * provider code, and asks the payment provider API for the order's transaction. A successful reply
 * is saved to the local transaction table, and then the screen either opens the transaction view
 * when the status is WAITING or routes back by the saved target. Network failures and non-2xx
 * replies go back to the sell providers page. The fragment navigates by observing one-shot events.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.waiting

import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.App
import com.dradavia.wallet.model.analyticstrack.SellProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.toEntity
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.payment.provider.PaymentProviderApiService
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.StatusTransaction
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.operations.payment.PaymentProvidersFragment
import com.dradavia.wallet.ui.operations.payment.StatePaymentPage
import com.dradavia.wallet.ui.operations.payment.enter.sell.send.SellSendFragment
import com.dradavia.wallet.ui.operations.payment.enter.sell.send.SourceScreenOpenDialog
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen

import java.util.Locale

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SellWaitingVm(savedStateHandle: SavedStateHandle) : BaseViewModel() {

    var providerCodeLiveData: MutableLiveData<String> = MutableLiveData()
    var closeScreenToSellLiveData = SingleLiveEvent<Bundle>()
    var closeScreenToWalletLiveData = SingleLiveEvent<Bundle>()
    var closeScreenToDashboardLiveData = SingleLiveEvent<Boolean?>()
    var openTransactionScreenLiveData = SingleLiveEvent<Bundle>()

    private var walletId: String = ""
    private var orderId: String = ""
    /**
     * Stays FromDashboard when saved state has no target, so determineTargetScreen then falls
     * through to the dashboard branch.
     */
    private var targetScreen: TargetStateScreen = TargetStateScreen.FromDashboard
    private var providerCode: String = ""

    init {
        walletId = savedStateHandle.get<String>("TAG_SELL_WAITING_WALLET_ID") ?: ""
        orderId = savedStateHandle.get<String>("TAG_SELL_WAITING_ORDER_ID") ?: ""
        targetScreen = savedStateHandle.get<TargetStateScreen>("TAG_SELL_WAITING_TARGET_SCREEN")
            ?: TargetStateScreen.FromDashboard
        providerCode = savedStateHandle.get<String>("TAG_SELL_WAITING_PROVIDER_CODE") ?: ""
        // Both calls read the fields set above, so these assignments must come first.
        updateProviderCode()
        updateTransactionFromRemote()
    }

    /**
     * Lowercases the whole code, then titlecases only its first character: "ABC" becomes "Abc" and
     * "aBc" becomes "Abc". An empty code stays empty.
     */
    private fun updateProviderCode() {
        val code = providerCode.lowercase(Locale.getDefault())
            .replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault())
                else it.toString()
            }
        providerCodeLiveData.value = code
    }

    private fun updateTransactionFromRemote() {
        // With a blank order id no request is made and no navigation event is ever emitted from
        // here.
        if(orderId.isBlank()) return
        ClientInstance.paymentProviderRetrofitInstance
            .getTransactionByOrderWithErrorCode(orderReference = orderId)
            .enqueue(object : Callback<ClientTransactionDto> {
                override fun onFailure(
                    call: Call<ClientTransactionDto>,
                    t: Throwable
                ) {
                trackAnalyticsEvent(SellProCryptoAssetsEvents.COMPLETED_SELL_PAYMENT_SERVER_ERROR.value)
                    closeToSellProviders()
                }

                override fun onResponse(
                    call: Call<ClientTransactionDto>,
                    response: Response<ClientTransactionDto>
                ) {
                    if(response.isSuccessful){
                        trackAnalyticsEvent(SellProCryptoAssetsEvents.COMPLETED_SELL_PAYMENT_SUCCESS.value)
                        // A successful reply with a null body is tracked as a success but leaves
                        // the screen without any navigation.
                        val dto = response.body() ?: return
                        // Moved to the main thread because the non-WAITING path sets
                        // LiveData.value directly in determineTargetScreen.
                        inMainThread {
                            handleStatusTransaction(dto)
                        }
                    }else{
                        // A non-2xx response is tracked and closes the screen, like a failure.
                        trackAnalyticsEvent(SellProCryptoAssetsEvents.COMPLETED_SELL_PAYMENT_CLIENT_ERROR.value)
                        closeToSellProviders()
                    }
                }
            })
    }

    // LiveData.value may only be set on the main thread, and the callbacks' thread is not
    // guaranteed.
    private fun closeToSellProviders() = inMainThread {
        closeScreenToSellLiveData.value = PaymentProvidersFragment.bundle(
            page = StatePaymentPage.Sell
        )
    }

    private fun handleStatusTransaction(clientTransactionDto: ClientTransactionDto) {
        // Navigation is decided only after the insert has returned, inside viewModelScope, so
        // clearing the ViewModel stops both steps.
        viewModelScope.launch {
            App.localDbInstance.transactionDao().insert(
                clientTransactionDto.toEntity(isTokenTransaction = clientTransactionDto.token != null)
            )
            if (clientTransactionDto.status == StatusTransaction.WAITING) {
                val bundle = SellSendFragment.bundleTransactionObject(
                    clientTransactionDto,
                    SourceScreenOpenDialog.SellCrypto
                )
                // Uses postValue, unlike the other events, which are set through value.
                openTransactionScreenLiveData.postValue(bundle)
            }else {
                determineTargetScreen()
            }
        }
    }

    /**
     * FromWallet sends walletId under "target_wallet_id", and that id is "" if it was missing from
     * saved state. FromPayments goes to the sell page. Every other target, FromDashboard included,
     * closes to the dashboard.
     */
    internal fun determineTargetScreen() {
        if (targetScreen == TargetStateScreen.FromWallet) {
            closeScreenToWalletLiveData.value = Bundle().apply {
                putString("target_wallet_id", walletId)
            }
        }
        else if (targetScreen == TargetStateScreen.FromPayments) {
            closeScreenToSellLiveData.value = PaymentProvidersFragment.bundle(
                page = StatePaymentPage.Sell
            )
        }
        else closeScreenToDashboardLiveData.call()
    }

    /**
     * Always returns to the sell providers page, whatever target screen was saved.
     */
    fun onClickClose() {
        closeScreenToSellLiveData.value = PaymentProvidersFragment.bundle(
            page = StatePaymentPage.Sell
        )
    }
}
