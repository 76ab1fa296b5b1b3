/*
 * Lists what an exchange view offers and the callbacks it sends back. Callers set the send and
 * receive currencies under a rate type, register a listener and switch screen states. The listener
 * gets clicks, receive-state changes and error messages, and a suspend call returns the chosen
 * data.
 */
package com.dradavia.wallet.ui.custom.exchange.switcher

import android.os.Parcelable
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.dialog.exchange.send.ExchangeSendBundle
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import java.math.BigDecimal

interface ExchangeViewSwitcherContract {

    interface OnExchangeCurrencyListener {
        fun onClickSendCurrency(data: ExchangeSendBundle)
        fun onClickReceiveCurrency(data: CurrencyBundleObj?)
        fun setReceiveViewState(state: ExchangeScreenState)
        fun showErrorDialog(message: String)
    }

    @Parcelize
    data class DefinedData(
        var sendCurrency: @RawValue CryptoCurrency,
        var receiveCurrency: @RawValue CryptoCurrency,
        var initialSendAmount: BigDecimal = BigDecimal.ZERO,
        var exchangeRateObjType: ExchangeRateObjType,
        var initialWalletId: String? = "",
        var targetScreen: TargetStateScreen = TargetStateScreen.FromDashboard
    ) : Parcelable

    fun setSendCurrency(currency: CryptoCurrency?, selectedRateType: ExchangeRateObjType)
    fun setReceiveCurrency(receiveCurrency: CurrencyBundleObj?, selectedRateType: ExchangeRateObjType)
    fun runExchangeHandler(sendCurrency: CryptoCurrency?, walletId: String?)
    fun setListener(listener: OnExchangeCurrencyListener?)
    fun makeClickableViews()
    fun updateSelectedRatePrice(selectedRateType: ExchangeRateObjType)
    fun setViewState(state: ExchangeScreenState)
    fun getReceiveSelectedCurrency(): CurrencyBundleObj?
    fun showError(message: String)
    /**
     * Suspends, and may return null.
     */
    suspend fun getSelectedData(type: ExchangeRateObjType): DefinedData?
}
