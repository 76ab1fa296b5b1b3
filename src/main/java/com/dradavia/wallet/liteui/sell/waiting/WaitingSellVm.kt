/*
 * A view model for a waiting screen after a sell order. It reads the crypto currency, wallet id,
 * order id and provider code from saved state, formats the provider code, then asks the payment
 * provider server for the order's transaction. A returned transaction is stored in the local
 * database. If its status is still waiting, a bundle is posted that opens the transaction screen;
 * other statuses, a blank order id, a failed call or an error response post a bundle that closes
 * back to the sell amount screen.
 */
package com.dradavia.wallet.liteui.sell.waiting

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.sell.amount.SellAmountFragment
import com.dradavia.wallet.liteui.sell.confirm.SellConfirmTransactionFragment
import com.dradavia.wallet.model.analyticstrack.SellLiteCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.toEntity
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.StatusTransaction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WaitingSellVm(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Starts empty and stays empty when the saved state has no provider code.
     */
    private val _providerCode = MutableStateFlow("")
    var providerCode: StateFlow<String> = _providerCode.asStateFlow()

    var closeScreenToWalletEvent = SingleLiveEvent<Bundle>()
    var openTransactionScreenEvent = SingleLiveEvent<Bundle>()
    private var walletId = ""
    private var orderId = ""
    private var crypto: CryptoCurrency? = null

    /**
     * Keys missing from the saved state leave the defaults: empty ids and a null crypto.
     */
    init {
        savedStateHandle.get<CryptoCurrency>("TAG_CRYPTO")?.let {
            crypto = it
        }

        savedStateHandle.get<String>("TAG_SELL_WAITING_WALLET_ID")?.let {
            walletId = it
        }

        savedStateHandle.get<String>("TAG_SELL_WAITING_ORDER_ID")?.let {
            orderId = it
        }

        savedStateHandle.get<String>("TAG_SELL_WAITING_PROVIDER_CODE")?.let {
            _providerCode.value = it
        }

        // These calls come last because both read the fields filled above; a blank order id makes
        // the second one close the screen at once.
        updateProviderCode()
        updateTransactionFromRemote()
    }

    internal fun closeScreen() {
        viewModelScope.launch {
            // The bundle carries the crypto and wallet id, so the amount screen can restore what
            // was being sold.
            closeScreenToWalletEvent.postValue(
                SellAmountFragment.args(
                    currency = crypto,
                    walletID = walletId
                )
            )
        }
    }

    internal fun handleStatusTransaction(clientTransactionDto: ClientTransactionDto) {
        viewModelScope.launch {
            App.localDbInstance.transactionDao().insert(
                clientTransactionDto.toEntity(clientTransactionDto.token != null)
            )

            // Only WAITING leads on to the confirm screen; any other status goes back to the
            // wallet.
            if (clientTransactionDto.status == StatusTransaction.WAITING) {
                openTransactionScreenEvent.postValue(SellConfirmTransactionFragment.bundleTransactionObject(clientTransactionDto))
            } else {
                closeScreen()
            }
        }
    }

    private fun updateProviderCode() {
        // Lowercases the whole code and then uppercases its first letter, so "PROVIDER" becomes
        // "Provider"; an empty code stays empty.
        _providerCode.value = _providerCode.value.lowercase(Locale.getDefault())
            .replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(
                    Locale.getDefault()
                ) else it.toString()
            }
    }

    /**
     * To check the transaction status from the remote server
     */
    private fun updateTransactionFromRemote() {
        // Whitespace-only counts as blank, so a request is never sent without a usable order
        // reference.
        if (orderId.isBlank()) {
            closeScreen()
            return
        }

        ClientInstance.paymentProviderRetrofitInstance.getTransactionByOrderWithErrorCode(
            orderReference = orderId
        ).enqueue(object : Callback<ClientTransactionDto> {
            override fun onFailure(call: Call<ClientTransactionDto>, t: Throwable) {
                trackAnalyticsEvent(SellLiteCryptoAssetsEvents.COMPLETED_ORDER_SERVER_ERROR.value)
                closeScreen()
            }

            override fun onResponse(
                call: Call<ClientTransactionDto>,
                response: Response<ClientTransactionDto>
            ) {
                if (response.isSuccessful) {
                    trackAnalyticsEvent(SellLiteCryptoAssetsEvents.COMPLETED_ORDER_SUCCESS.value)

                    // A successful response with no body returns here without closing, so the
                    // screen stays open.
                    val clientTransactionDto = response.body() ?: return

                    // Switches to the main thread before handing over the transaction.
                    inMainThread {
                        handleStatusTransaction(clientTransactionDto)
                    }
                } else {
                    // A non-2xx reply is tracked as a client error, while onFailure covers calls
                    // that got no reply at all.
                    trackAnalyticsEvent(SellLiteCryptoAssetsEvents.COMPLETED_ORDER_CLIENT_ERROR.value)
                    closeScreen()
                }
            }
        })
    }

    /**
     * Does the same as closeScreen.
     */
    fun onClickClose() {
        closeScreen()
    }
}
