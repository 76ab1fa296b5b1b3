/*
 * Drives the currency-exchange screen. It resolves the send currency, pushes the send and receive
 * selections and the price to ExchangeViewSwitcher, and moves the screen through progress states
 * to a final state. Every public entry point launches on a Main-dispatched scope, so the launched
 * blocks touch the view directly. The scope is backed by a SupervisorJob, so one failing launch
 * does not cancel its siblings. The chosen rate type is kept as shared state: the setters store
 * it, and onFlip reads it back.
 */
package com.dradavia.wallet.ui.custom.exchange.switcher

import android.util.Log

import androidx.fragment.app.findFragment

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.network.payment.provider.exchange.ExchangePaymentInteractor
import com.dradavia.wallet.model.network.payment.provider.exchange.IExchangePaymentInteractor
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.custom.exchange.currency.SelectedCurrencyViewBundle
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.dialog.exchange.send.ExchangeSendBundle
import com.dradavia.wallet.ui.operations.payment.enter.exchange.currency.ExchangePaymentFragment

import java.math.BigDecimal

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ExchangeViewSwitcherController(
    private val view: ExchangeViewSwitcher
) {
    /**
     * Parent of every coroutine started here; as a supervisor, a child failure is not passed on to
     * the other children.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Stays null until setReceiveCurrency or setSendCurrency stores a type, or until
     * getSelectedRateType falls back to Floating.
     */
    private var selectedRateType: ExchangeRateObjType? = null

    //===============================
    // INTERACTOR
    //===============================
    internal val exchangeInteractor: IExchangePaymentInteractor by lazy {
        // Created lazily on first access, so a controller that never loads or prices anything
        // never builds an interactor.
        ExchangePaymentInteractor()
    }

    //===============================
    // CODE
    //===============================
    private fun getSelectedRateType(): ExchangeRateObjType {
        // Stores the Floating fallback, not just returning it, so every later read sees the same
        // value until a setter replaces it.
        return selectedRateType ?: ExchangeRateObjType.Floating.also {
            selectedRateType = it
        }
    }

    /**
     * A null send currency means none could be resolved. The screen goes to Unknown and the error
     * is shown on the enclosing ExchangePaymentFragment. findFragment throws if the view is not
     * hosted inside a fragment.
     */
    internal fun updateData(sendCurrency: CurrencyBundleObj?) {
        if(sendCurrency == null) {
            view.setScreenState(ExchangeScreenState.Unknown)

            (view.findFragment<ExchangePaymentFragment>()).setError(
                getString(R.string.msg_exchange_not_possible)
            )

            Log.d("LOG_TAG", "sendCurrency == null")

            return
        }


        //==============================
        // SEND DATA
        //==============================
        view.setScreenState(ExchangeScreenState.Progress)
        // The Progress and ProgressReceive states are set and replaced within the same synchronous
        // call. The screen settles on NeedReceiveSelect and waits for a receive currency to be
        // chosen.
        view.setSendSelectionCurrency(SelectedCurrencyViewBundle(sendCurrency))

        //==============================
        // RECEIVE DATA
        //==============================
        view.setScreenState(ExchangeScreenState.ProgressReceive)
        view.setScreenState(ExchangeScreenState.NeedReceiveSelect)
    }

    /**
     * Runs the wallet lookup and the send-currency lookup on Default, off the main thread. It then
     * hops back to Main for updateData, because that method touches views.
     */
    private suspend fun updateUi(sendCurrency: CryptoCurrency?, walletId: String?) {
        withContext(Dispatchers.Default) {
            val wallet = walletId?.let { App
                .localDbInstance
                .walletsDao()
                .getWalletById(it) }

            val balance = wallet?.wallet?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            // Without a requested currency, the interactor's no-argument overload picks the send
            // currency.
            val obj = if(sendCurrency != null) {
                exchangeInteractor.getSendCurrency(sendCurrency)
            } else {
                exchangeInteractor.getSendCurrency()
            }

            withContext(Dispatchers.Main) {
                updateData(obj)
            }
        }
    }


    fun getSendData(
        sendCurrency: CurrencyBundleObj?,
        onResult: (ExchangeSendBundle) -> Unit
    ) {
        scope.launch {
            // The list request runs inside the Main-based scope; the callback below is delivered
            // on Main.
            val list = exchangeInteractor.getSendCurrencyList()

            withContext(Dispatchers.Main) {
                onResult(
                    ExchangeSendBundle(
                        sendCurrency ?: CurrencyBundleObj.default,
                        list
                    )
                )
            }
        }
    }

    /**
     * walletId - nullable; when null, no wallet is loaded for [sendCurrency]
     */
    fun initData(sendCurrency: CryptoCurrency?, walletId: String?) {
        // Fire-and-forget: the caller gets no completion signal, and results reach the UI only
        // through updateData.
        scope.launch {
            updateUi(sendCurrency, walletId)
        }
    }


    fun onFlip(
        receiveCurrency: CurrencyBundleObj?,
        sendCurrency: CurrencyBundleObj?
    ) {
        // Does nothing unless both currencies are present; in that case no state changes and no
        // coroutine is launched.
        if(receiveCurrency != null && sendCurrency != null) {
            view.setScreenState(ExchangeScreenState.Progress)

            // States advance in a fixed order: Progress, ProgressReceive, ProgressPrice,
            // ProgressFlip, then Regular or RegularFlipped. Each step runs only after the previous
            // interactor call has returned.
            scope.launch {
                //================================
                // GET NEW SEND CURRENCY
                //================================
                val flippedSendCurrency = exchangeInteractor.getSendCurrencyByFlip(sendCurrency)
                view.setSendSelectionCurrency(SelectedCurrencyViewBundle(flippedSendCurrency))

                view.setScreenState(ExchangeScreenState.ProgressReceive)
                //================================
                // SET RECEIVE CURRENCY
                //================================
                view.setReceiveSelectionCurrency(SelectedCurrencyViewBundle(receiveCurrency))


                view.setScreenState(ExchangeScreenState.ProgressPrice)

                //================================
                // GET PRICE
                //================================
                val price = exchangeInteractor.getPrice(
                    sendCurrency = sendCurrency,
                    receiveCurrency = receiveCurrency,
                    rateObjType = getSelectedRateType()
                )
                view.setPrice(price)


                view.setScreenState(ExchangeScreenState.ProgressFlip)

                //================================
                // GET IS CAN FLIP OR NOT
                //================================
                val isCanFlip = exchangeInteractor.isCanFlipCurrencies(
                    sendCurrency = sendCurrency,
                    receiveCurrency = receiveCurrency
                )

                // Only a result equal to true gives RegularFlipped; any other result leaves the
                // screen Regular.
                if(isCanFlip == true) {
                    view.setScreenState(ExchangeScreenState.RegularFlipped)
                } else {
                    view.setScreenState(ExchangeScreenState.Regular)
                }
            }
        }
    }

    fun setReceiveCurrency(
        sendCurrency: CurrencyBundleObj,
        receiveCurrency: CurrencyBundleObj,
        selectedRateType: ExchangeRateObjType
    ) {
        // Stored before launching, so a later onFlip prices with this rate type even while this
        // launch is still running.
        this.selectedRateType = selectedRateType
        scope.launch {
            view.setScreenState(ExchangeScreenState.ProgressPrice)
            // Receive data
            view.setReceiveSelectionCurrency(SelectedCurrencyViewBundle(receiveCurrency))


            // The rate type is passed as a positional third argument, after the named currency
            // arguments.
            val price = exchangeInteractor.getPrice(
                sendCurrency = sendCurrency,
                receiveCurrency = receiveCurrency,
                selectedRateType
            )

            view.setPrice(price)

            view.setScreenState(ExchangeScreenState.ProgressFlip)

            //================================
            // GET IS CAN FLIP OR NOT
            //================================
            val isCanFlip = exchangeInteractor.isCanFlipCurrencies(
                sendCurrency = sendCurrency,
                receiveCurrency = receiveCurrency
            )

            if(isCanFlip == true) {
                view.setScreenState(ExchangeScreenState.RegularFlipped)
            } else {
                view.setScreenState(ExchangeScreenState.Regular)
            }
        }
    }




    fun setSendCurrency(
        currency: CryptoCurrency,
        selectedRateType: ExchangeRateObjType
    ) {
        this.selectedRateType = selectedRateType
        // The stale receive selection is cleared synchronously, before the new send currency
        // arrives. updateData then ends in NeedReceiveSelect, or in Unknown if the lookup returns
        // null.
        view.setReceiveSelectionCurrency(null)
        view.setScreenState(ExchangeScreenState.ProgressReceive)

        scope.launch {
            val sendCurrency = exchangeInteractor.getSendCurrency(currency)

            updateData(sendCurrency)
        }
    }

    /**
     * Refreshes only the price and leaves the screen state unchanged. It does not store the rate
     * type, so a later onFlip still uses the previously stored one.
     */
    fun updateSelectedRatePrice(
        sendCurrency: CurrencyBundleObj,
        receiveCurrency: CurrencyBundleObj,
        selectedRateType: ExchangeRateObjType
    ) {
        //================================
        // GET PRICE
        //================================

        scope.launch {
            val price = exchangeInteractor.getPrice(
                sendCurrency = sendCurrency,
                receiveCurrency = receiveCurrency,
                selectedRateType
            )
            view.setPrice(price)
        }
    }
}
