/*
 * Shows a searchable list of currencies the user can receive in an exchange and returns the chosen
 * one to the caller. onCreateView inflates the layout and binds the views, then subscribes to
 * ReceiveExchangeDialogVm flows and attaches listeners. The view model's flows supply the list
 * contents, the choice between list, shimmer or empty stub, whether search is enabled, errors and
 * the selection event. A selection is copied into a CurrencyBundleObj, posted as a fragment result
 * under TAG_RECEIVE_EXCHANGE, and the dialog then dismisses itself.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.base.BaseDialogFragment
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.custom.exchange.switcher.CurrencyBundleObj
import com.dradavia.wallet.ui.dialog.error.ErrorDialog
import com.dradavia.wallet.ui.dialog.error.ErrorMsg
import com.dradavia.wallet.ui.dialog.exchange.receive.adapter.ExchangeCurrencyReceiveAdapter
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.BaseCurrencyUi
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ReceiveExchangeDialog : BaseDialogFragment() {

    companion object {
        const val TAG_RECEIVE_EXCHANGE = "TAG_RECEIVE_EXCHANGE"
        const val ARGS_RECEIVE_EXCHANGE_RESULT = "ARGS_RECEIVE_EXCHANGE_RESULT"

        const val ARGS_RECEIVE_EXCHANGE_SEND_CURRENCY = "ARGS_RECEIVE_EXCHANGE_SEND_CURRENCY"
        const val ARGS_EXCHANGE_RATE_TYPE = "ARGS_EXCHANGE_RATE_TYPE"
        const val ARGS_RECEIVE_EXCHANGE_RECEIVE_CURRENCY = "ARGS_RECEIVE_EXCHANGE_RECEIVE_CURRENCY"

        /**
         * Builds the argument bundle under the three ARGS_ keys. receiveCurrency defaults to null,
         * and the key is still written with a null value in that case.
         */
        fun bundle(
            sendCurrency: CurrencyBundleObj,
            selectedExchangeRate: ExchangeRateObjType,
            receiveCurrency: CurrencyBundleObj? = null
        ) = bundleOf(
            ARGS_RECEIVE_EXCHANGE_SEND_CURRENCY to sendCurrency,
            ARGS_EXCHANGE_RATE_TYPE to selectedExchangeRate,
            ARGS_RECEIVE_EXCHANGE_RECEIVE_CURRENCY to receiveCurrency,
        )
    }

    private lateinit var rvExchangeCurrenciesList: RecyclerView
    private lateinit var layoutSelectCurrencyEmptySearch: View
    private lateinit var shimmerExchangeSendSelectCurrencySend: ShimmerFrameLayout
    private lateinit var etSearchCurrency: EditText
    private lateinit var close: View

    /**
     * Scoped to this fragment, so the same instance survives configuration changes while the
     * dialog stays on the back stack.
     */
    private val vm by viewModels<ReceiveExchangeDialogVm>()

    private fun addListeners() {
        with(close) {
            setOnDelegateClickListener { dismiss() }
        }

        with(etSearchCurrency) {
            // Every text change is forwarded to the view model. The boolean it passes back to the
            // callback is applied to the empty-search layout, which the visibleState flow also
            // toggles.
            textChanged { text ->
                vm.onSearchTextChanged(text) {
                    layoutSelectCurrencyEmptySearch.visible(it)
                }
            }
        }
    }

    private fun addObservers() {
        // flowWithLifecycle collects only while the lifecycle is at least STARTED and restarts
        // collection when it returns there. Each emission replaces the whole adapter list.
        vm.listSource
            .flowWithLifecycle(lifecycle)
            .onEach {
                updateAdapter(it)
            }
            .launchIn(lifecycleScope)

        vm.error
            .flowWithLifecycle(lifecycle)
            .onEach {
                // navigateSingleDialog is given the error text wrapped in ErrorMsg and opens the
                // error dialog destination.
                navigateSingleDialog(
                    R.id.errorDialog,
                    ErrorDialog.bundles(
                        ErrorMsg(it)
                    )
                )
            }
            .launchIn(lifecycleScope)

        vm.visibleState
            .flowWithLifecycle(lifecycle)
            .onEach {
                // Each state leaves exactly one of the shimmer, the list and the empty-search stub
                // visible and sets the other two to GONE.
                when (it) {
                    StateVisibleViews.ShowList -> {
                        shimmerExchangeSendSelectCurrencySend.visibility = View.GONE
                        rvExchangeCurrenciesList.visibility = View.VISIBLE
                        layoutSelectCurrencyEmptySearch.visibility = View.GONE
                    }

                    StateVisibleViews.ShowEmptyListStub -> {
                        shimmerExchangeSendSelectCurrencySend.visibility = View.GONE
                        rvExchangeCurrenciesList.visibility = View.GONE
                        layoutSelectCurrencyEmptySearch.visibility = View.VISIBLE
                    }

                    StateVisibleViews.ShowShimmer -> {
                        shimmerExchangeSendSelectCurrencySend.visibility = View.VISIBLE
                        rvExchangeCurrenciesList.visibility = View.GONE
                        layoutSelectCurrencyEmptySearch.visibility = View.GONE
                    }
                }
            }.launchIn(lifecycleScope)


        vm.selectCurrencyEvent
            .flowWithLifecycle(lifecycle)
            .onEach {
                onWalletCurrencySelected(it)
            }.launchIn(lifecycleScope)

        vm.enableSearchFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                // Lets the view model lock the search field, for example while there is nothing to
                // filter.
                etSearchCurrency.isEnabled = it
            }.launchIn(lifecycleScope)
    }

    private fun bind(rootView: View) {
        with(rootView) {
            close = findViewById(R.id.close)
            etSearchCurrency = findViewById(R.id.etSearchCurrency)
            layoutSelectCurrencyEmptySearch = findViewById(R.id.layoutSelectCurrencyEmptySearch)
            shimmerExchangeSendSelectCurrencySend = findViewById(R.id.shimmerExchangeSendSelectCurrencySend)
            rvExchangeCurrenciesList = findViewById(R.id.rvExchangeCurrenciesList)
        }
    }

    /**
     * Maps the generic UI item onto CurrencyBundleObj, with tokenUrl going to tokenIconUrl. The
     * result is set on the activity's fragment manager, so a listener must be registered there
     * under TAG_RECEIVE_EXCHANGE to receive it. Dismissing comes after setFragmentResult, so the
     * result is posted before the dialog closes.
     */
    private fun <T : BaseCurrencyUi> onWalletCurrencySelected(currency: T) {
        requireActivity().supportFragmentManager.setFragmentResult(
            TAG_RECEIVE_EXCHANGE,
            bundleOf(
                ARGS_RECEIVE_EXCHANGE_RESULT to CurrencyBundleObj(
                    title = currency.title,
                    coinGeckoId = currency.coinGeckoId,
                    tokenIconUrl = currency.tokenUrl,
                    tokenPlatform = currency.tokenPlatform,
                )
            )
        )
        dismiss()
    }


    /**
     * The adapter is created on the first emission only, and its clicks are routed back to the
     * view model. Later emissions reuse it and hand the new list to submitList. The safe cast
     * skips submission if some other adapter type is set.
     */
    private fun <T : BaseCurrencyUi> updateAdapter(source: List<T>) {
        if (rvExchangeCurrenciesList.adapter == null) {
            rvExchangeCurrenciesList.adapter = ExchangeCurrencyReceiveAdapter<T>(
                onClickItem = { vm.onCurrencySelected(it) },
                onClickCreate = { vm.onClickCreateWallet(it) },
            )
        }

        (rvExchangeCurrenciesList.adapter as? ExchangeCurrencyReceiveAdapter<T>)?.submitList(source)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // bind must run before addObservers and addListeners, because both touch lateinit views.
        // Running them first would throw UninitializedPropertyAccessException.
        val root =
            inflater.inflate(R.layout.dialog_exchange_receive, container, false).also { bind(it) }

        addObservers()

        addListeners()

        return root
    }
}
