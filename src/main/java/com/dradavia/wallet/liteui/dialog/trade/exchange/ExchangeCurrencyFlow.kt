/*
 * Drives a multi-step exchange setup through bottom sheets, with one singleton holding the state.
 * attachActivity stores the activity and registers fragment-result listeners on its fragment
 * manager. Each result updates the shared send currency, wallet id, receive currency or rate type,
 * then opens the next step. The order is send currency, then a wallet, then receive currency, then
 * rate type. The wallet step is skipped when the interactor reports a single wallet. After the
 * rate type, the collected values go to the exchange screen through navigation.
 */
package com.dradavia.wallet.liteui.dialog.trade.exchange

import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController

import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.dialog.exchange.rate.ExchangeRateBottomSheet
import com.dradavia.wallet.liteui.dialog.exchange.receive.ReceiveExchangeCurrencyBottomSheet
import com.dradavia.wallet.liteui.dialog.select_wallet.IWalletInteractor
import com.dradavia.wallet.liteui.dialog.select_wallet.SelectWalletBottomSheet
import com.dradavia.wallet.liteui.dialog.select_wallet.WalletInteractor
import com.dradavia.wallet.liteui.exchange.amount.ExchangeFragmentLite
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.custom.exchange.switcher.ExchangeViewSwitcherContract
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * As an object, the selections below persist across flows until overwritten; detachActivity clears
 * only the activity, so no code here resets them.
 */
object ExchangeCurrencyFlow : IExchangeFlow {
    /**
     * Request keys for setFragmentResultListener; the paired *_RESULT keys name the bundle entries
     * that carry each chosen value.
     */
    const val KEY_EXCHANGE_SEND_CURRENCY = "KEY_EXCHANGE_SEND_CURRENCY"
    const val KEY_EXCHANGE_RECEIVE_CURRENCY = "KEY_EXCHANGE_RECEIVE_CURRENCY"
    const val KEY_EXCHANGE_RATE_TYPE = "KEY_EXCHANGE_RATE_TYPE"
    const val KEY_SELECT_SEND_WALLET_RESULT = "KEY_SELECT_SEND_WALLET_RESULT"

    const val KEY_EXCHANGE_SEND_CURRENCY_RESULT =
        "KEY_EXCHANGE_SEND_CURRENCY_RESULT"
    const val KEY_EXCHANGE_RECEIVE_CURRENCY_RESULT =
        "KEY_EXCHANGE_RECEIVE_CURRENCY_RESULT"
    const val KEY_EXCHANGE_RATE_TYPE_RESULT =
        "KEY_EXCHANGE_RATE_TYPE_RESULT"

    /**
     * Held between attachActivity and detachActivity; every dialog and navigation step reaches its
     * fragment manager or nav controller through it.
     */
    private var activity: FragmentActivity? = null

    private var sendCurrency: CryptoCurrency? = null
    private var receiveCurrency: CryptoCurrency? = null
    private var exchangeRateObjType: ExchangeRateObjType = ExchangeRateObjType.Floating
    /**
     * Written in three places: the wallet selection result, the single-wallet lookup in
     * isOneSendWallet, and the coroutine launched by setSendCurrency; it becomes initialWalletId
     * of the exchange screen.
     */
    internal var sendWalletId: String? = ""
    var lastOpenedWalletCurrency: CryptoCurrency? = null

    // Interactor
    private val walletInteractor: IWalletInteractor by lazy { WalletInteractor() }

    /**
     * Init flow result observer.
     * */
    private fun observeFlowResults() {

        // Must run after activity is assigned, which attachActivity does just before calling this.
        val activity = activity ?: throw Exception("Activity must not be null.")

        activity.supportFragmentManager.apply {
            // With the activity as lifecycle owner, results arrive only while it is at least
            // started, and the listeners are dropped when it is destroyed; attaching again
            // replaces listeners registered under the same keys.
            setFragmentResultListener(KEY_EXCHANGE_SEND_CURRENCY, activity) { _, bundle ->
                sendCurrency =
                    bundle.getParcelable(KEY_EXCHANGE_SEND_CURRENCY_RESULT)
                this@ExchangeCurrencyFlow.onSendCurrencySelected(sendCurrency)
            }

            setFragmentResultListener(KEY_SELECT_SEND_WALLET_RESULT, activity) { _, bundle ->
                sendWalletId = bundle.getString("SELECT_WALLET_RESULT")
                this@ExchangeCurrencyFlow.onSendWalletSelected()
            }

            setFragmentResultListener(KEY_EXCHANGE_RECEIVE_CURRENCY, activity) { _, bundle ->
                receiveCurrency =
                    bundle.getParcelable(KEY_EXCHANGE_RECEIVE_CURRENCY_RESULT)
                this@ExchangeCurrencyFlow.onReceiveCurrencySelected()
            }

            setFragmentResultListener(KEY_EXCHANGE_RATE_TYPE, activity) { _, bundle ->
                exchangeRateObjType = bundle.getSerializable(
                    KEY_EXCHANGE_RATE_TYPE_RESULT
                ) as ExchangeRateObjType
                this@ExchangeCurrencyFlow.onRateTypeSelected()
            }
        }
    }

    /**
     * Flow callback methods
     * */
    internal fun onSendWalletSelected() {
        val fragmentManager = activity?.supportFragmentManager
            ?: let {
                Log.d(
                    "LOG_TAG",
                    "Fragment manager can't be the null: ${::onSendWalletSelected.name}()"
                )
                return
            }

        // The receive sheet is built from the chosen send currency; without one, the flow stops
        // here and shows nothing.
        val receiveCurrency = sendCurrency ?: return
        ReceiveExchangeCurrencyBottomSheet.instance(
            sendCurrency = receiveCurrency,
        ).show(fragmentManager, "")
    }

    internal fun openSelectWalletDialog(currency: CryptoCurrency) {
        val fragmentManager = activity?.supportFragmentManager
            ?: let {
                Log.d(
                    "LOG_TAG",
                    "Fragment manager can't be the null: onSendCurrencySelected()"
                )
                return
            }

        val bundle = SelectWalletBottomSheet.args(currency, false, true)

        SelectWalletBottomSheet().also { it.arguments = bundle }.show(fragmentManager, "")
    }

    internal suspend fun isOneSendWallet(currency: CryptoCurrency): Boolean =
        withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher; when exactly one wallet exists, its id is stored so the
            // select-wallet step can be skipped.
            walletInteractor.isHaveOneWallet(currency).also { isOneWallet ->
                if (isOneWallet) sendWalletId = walletInteractor.getSingleWalletId(currency)
            }
        }

    /**
     * Observer functions
     * */

    override fun setSendCurrency(cryptoCurrency: CryptoCurrency) {
        sendCurrency = cryptoCurrency
        // The wallet id is fetched asynchronously, so sendWalletId keeps its previous value until
        // this coroutine finishes.
        App.applicationScope.launch {
            sendWalletId = walletInteractor.getSingleWalletId(
                cryptoCurrency = cryptoCurrency
            )
        }
    }

    override fun <T> onSendCurrencySelected(currency: T) {
        App.applicationScope.launch {
            // T must be a non-null CryptoCurrency; anything else makes this cast throw inside the
            // coroutine.
            val cryptoCurrency = currency as CryptoCurrency

            // Example: with one wallet for the currency, its id is stored and the receive sheet
            // opens at once; with two or more, the select-wallet sheet opens, and its result
            // reaches onSendWalletSelected.
            if (isOneSendWallet(cryptoCurrency))
                onSendWalletSelected()
            else
                openSelectWalletDialog(cryptoCurrency)

        }
    }

    override fun onReceiveCurrencySelected() {
        val fragmentManager = activity?.supportFragmentManager
            ?: let {
                Log.d(
                    "LOG_TAG",
                    "Fragment manager can't be the null: ${::onReceiveCurrencySelected.name}()"
                )
                return
            }

        ExchangeRateBottomSheet().also {
            it.show(fragmentManager, "")
        }
    }

    override fun onRateTypeSelected() {
        // Both currencies must already be chosen; reaching the rate step earlier throws.
        val sendCurrency = sendCurrency
            ?: throw IllegalStateException("sendCurrencyTitle can't be the null")
        val receiveCurrency = receiveCurrency
            ?: throw IllegalStateException("receiveCurrencyTitle can't be the null")

        val definedData = ExchangeViewSwitcherContract.DefinedData(
            sendCurrency = sendCurrency,
            receiveCurrency = receiveCurrency,
            initialSendAmount = BigDecimal.ZERO,
            exchangeRateObjType = exchangeRateObjType,
            initialWalletId = sendWalletId,
            targetScreen = TargetStateScreen.FromDashboard
        )

        // The safe calls make navigation a no-op when no activity is attached.
        activity?.findNavController(R.id.fcvLiteUi)
            ?.navigate(R.id.fragmentExchangeLite, ExchangeFragmentLite.bundle(definedData))

    }

    override fun <T : FragmentActivity> attachActivity(activity: T) {
        this.activity = activity
        observeFlowResults()
    }

    override fun detachActivity() {
        // Only the activity reference is cleared; the chosen currencies, rate type and wallet id
        // remain for the next attach.
        activity = null
    }

}
