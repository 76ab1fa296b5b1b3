/*
 * Runs a currency exchange screen. It binds a send/receive currency switcher, a rate switcher and
 * a next button, passes user choices to ExchangePaymentViewModel, and collects the view model's
 * flows into those views. Clicks on a currency or on the rate open dialogs; each dialog result
 * comes back through a fragment result listener and is applied with the currently selected rate
 * type. The receive state from the switcher goes to the view model and comes back to the switcher,
 * and that state decides whether the next button is enabled. An error passed to setError waits
 * until the fragment is resumed.
 */
package com.dradavia.wallet.ui.operations.payment.enter.exchange.currency

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.ui.custom.exchange.rate.ExchangeRateSwitcher
import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj
import com.dradavia.wallet.ui.custom.exchange.switcher.ExchangeScreenState
import com.dradavia.wallet.ui.custom.exchange.switcher.ExchangeViewSwitcherContract
import com.dradavia.wallet.ui.dialog.error.ErrorDialog
import com.dradavia.wallet.ui.dialog.error.ErrorMsg
import com.dradavia.wallet.ui.dialog.exchange.rate.ExchangeRateDialog
import com.dradavia.wallet.ui.dialog.exchange.receive.ReceiveExchangeDialog
import com.dradavia.wallet.ui.dialog.exchange.send.ExchangeSendBundle
import com.dradavia.wallet.ui.dialog.exchange.send.SendExchangeDialog
import com.dradavia.wallet.ui.operations.payment.enter.exchange.amount.ExchangeAmountFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class ExchangePaymentFragment :
    Fragment(R.layout.fragment_payment_exchange),
    ExchangeViewSwitcherContract.OnExchangeCurrencyListener,
    ExchangeRateSwitcher.OnExchangeRateEventListener {

    /**
     * Scoped to this fragment, so the view model and its flows outlive view recreation.
     */
    private val vm by viewModels<ExchangePaymentViewModel>()

    private lateinit var exchangeViewSwitcher: ExchangeViewSwitcherContract
    private lateinit var exchangeRateSwitcher: ExchangeRateSwitcher
    private lateinit var btnNext: Button

    /**
     * Keeps the first inflated view so that onCreateView returns it again instead of inflating a
     * new one.
     */
    private var rootView: View? = null
    /**
     * Error message waiting to be shown; onResume or setError shows it once and then clears it.
     */
    private var error: String? = null

    private fun bind(v: View?) {
        if (v == null) return
        // The layout view must implement ExchangeViewSwitcherContract, or this cast throws
        // ClassCastException.
        exchangeViewSwitcher = v.findViewById<View>(R.id.exchangeViewSwitcher) as ExchangeViewSwitcherContract
        btnNext = v.findViewById(R.id.btnNext)
        exchangeRateSwitcher = v.findViewById(R.id.exchangeRateSwitcher)
    }

    private fun initListeners() {
        btnNext.setOnDelegateClickListener {
            // If the switcher has no selected data for the current rate type, return@launch ends
            // the coroutine and the click does nothing.
            lifecycleScope.launch {
                vm.onClickNext(
                    selectedData = exchangeViewSwitcher.getSelectedData(exchangeRateSwitcher.selectedRateType) ?: return@launch,
                    selectedRateType = exchangeRateSwitcher.selectedRateType
                )
            }
        }
        // Cleared again in onDestroyView.
        exchangeRateSwitcher.listener = this
    }

    private fun initObservers() {
        // The pair holds the send currency first and the wallet id second.
        vm.selectedWalletIdEvent.observe(viewLifecycleOwner, {
            exchangeViewSwitcher.runExchangeHandler(
                sendCurrency = it.first,
                walletId = it.second
            )
        })

        exchangeViewSwitcher.setListener(this)

        // flowWithLifecycle collects only while the view lifecycle is at least STARTED, so rate
        // updates pause while the screen is stopped.
        vm.exchangeRate.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            exchangeRateSwitcher.setRate(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.nextClickEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { data ->
            findNavController().navigate(
                R.id.fragmentExchangeAmount, ExchangeAmountFragment.bundle(data)
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Null states are skipped, so the switcher and button keep their last state until a real
        // one arrives.
        vm.receiveViewStateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .filterNotNull().onEach {
                setReceiveState(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setReceiveState(state: ExchangeScreenState) {
        exchangeViewSwitcher.setViewState(state)
        // Only Regular or any RegularFlipped state enables Next; every other state disables it.
        btnNext.isEnabled = (state is ExchangeScreenState.RegularFlipped || state == ExchangeScreenState.Regular)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuse the view inflated the first time
        return rootView ?: super.onCreateView(inflater, container, savedInstanceState)
            .also { rootView = it }
    }

    /**
     * The listeners are removed before super, so the switchers stop calling back into a fragment
     * that has no view.
     */
    override fun onDestroyView() {
        exchangeViewSwitcher.setListener(null)
        exchangeRateSwitcher.listener = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        error?.let {
            showErrorDialog(it)
            error = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind(view)
        initListeners()
        initObservers()
    }

    override fun onClickExchangeRate() {
        val dialog = ExchangeRateDialog()
        dialog.arguments = ExchangeRateDialog.bundle(exchangeRateSwitcher.selectedRateId)
        // The listener sits on the activity's fragment manager and is tied to this fragment's
        // lifecycle. Registering again with the same key replaces the earlier listener. The result
        // int is applied as the new rate, and the switcher's prices are then recalculated for the
        // resulting rate type.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "TAG_EXCHANGE_RATE_ARGS", this, { key, bundle ->
                if (key == "TAG_EXCHANGE_RATE_ARGS") {
                    exchangeRateSwitcher.setRate(bundle.getInt("TAG_EXCHANGE_RATE_ARGS"))
                    exchangeViewSwitcher.updateSelectedRatePrice(exchangeRateSwitcher.selectedRateType)
                }
            })
        dialog.show(parentFragmentManager, "")
        // Called right after the dialog is shown.
        exchangeViewSwitcher.makeClickableViews()
    }

    override fun onClickReceiveCurrency(data: CurrencyBundleObj?) {
        // With no currency data, no dialog opens.
        data ?: return
        val dialog = ReceiveExchangeDialog()
        dialog.arguments = ReceiveExchangeDialog.bundle(
            data, exchangeRateSwitcher.selectedRateType,
            exchangeViewSwitcher.getReceiveSelectedCurrency()
        )
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "TAG_RECEIVE_EXCHANGE",
            this, { _, bundle ->
                exchangeViewSwitcher.setReceiveCurrency(
                    bundle.getParcelable<Parcelable>("ARGS_RECEIVE_EXCHANGE_RESULT") as? CurrencyBundleObj,
                    exchangeRateSwitcher.selectedRateType
                )
            })
        dialog.show(parentFragmentManager, "")
        exchangeViewSwitcher.makeClickableViews()
    }

    override fun onClickSendCurrency(data: ExchangeSendBundle) {
        val dialog = SendExchangeDialog()
        dialog.arguments = SendExchangeDialog.bundle(data)
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "TAG_SEND_RESULT", this, { key, bundle ->
                if (key == "TAG_SEND_RESULT") {
                    // The type that getParcelable reads is inferred from the parameter of
                    // setSendCurrency.
                    exchangeViewSwitcher.setSendCurrency(
                        bundle.getParcelable("TAG_SEND_RESULT"),
                        exchangeRateSwitcher.selectedRateType
                    )
                }
            })
        dialog.show(parentFragmentManager, "")
        exchangeViewSwitcher.makeClickableViews()
    }

    override fun setReceiveViewState(state: ExchangeScreenState) {
        // The state goes through the view model and returns to setReceiveState through
        // receiveViewStateFlow.
        vm.setReceiveViewState(state)
    }

    override fun showErrorDialog(message: String) {
        val dialog = ErrorDialog()
        dialog.arguments = ErrorDialog.bundles(ErrorMsg(message))
        dialog.show(parentFragmentManager, "")
    }

    fun setError(message: String?) {
        this.error = message
        // When the fragment is resumed, the message is shown at once. Otherwise it is kept for
        // onResume. Passing null clears any message still waiting.
        if (isResumed) {
            this.error?.let {
                showErrorDialog(it)
                this.error = null
            }
        }
    }
}
