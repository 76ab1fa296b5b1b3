/*
 * Bottom sheet that lets the user pick the currency to receive in an exchange and hands the choice
 * back as a fragment result on the activity's fragment manager. onCreate starts the view model's
 * loading, and addObservers collects its flows while the lifecycle is at least started. The first
 * non-null list builds the RecyclerView adapter, and later lists from searching replace its data.
 * A clicked item is converted, sent back and the sheet dismissed. Wallet-creation results redraw
 * one row and open an error dialog.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.databinding.BottomSheetBuyChooseCurrencyBinding
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.exchange.receive.adapters.CurrenciesAdapterExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.toCryptoCurrency
import com.dradavia.wallet.model.analyticstrack.BuyCryptoProAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ReceiveExchangeCurrencyBottomSheet : ExpandableBottomSheet(R.layout.bottom_sheet_exchange_receive) {

    companion object {
        /**
         * Puts the send currency into the arguments under the same string that
         * openBuyEnterAmountScreen later uses as the fragment result request key.
         */
        fun instance(sendCurrency: CryptoCurrency) = ReceiveExchangeCurrencyBottomSheet().apply {
            val args = Bundle()
            args.putParcelable("KEY_EXCHANGE_RECEIVE_CURRENCY", sendCurrency)
            arguments = args
        }
    }

    private val viewBinding by viewBinding(BottomSheetBuyChooseCurrencyBinding::bind)
    /**
     * Both stay null until the first list arrives in setUpRecyclerViewAdapter, which then creates
     * them once and reuses them on later calls.
     */
    private var currenciesAdapter: CurrenciesAdapterExchange? = null
    private var currencyItemClickListener: ((SCurrencyItemExchange) -> Unit)? = null
    private val viewModel: ReceiveExchangeCurrencyVm by viewModels()

    override fun addListeners() {
        viewBinding.ivCloseCurrencies.setOnClickListener {
            dismiss()
        }

        // Every edit is forwarded, and filtering happens in the view model. Its answers come back
        // through currencyDataFlow and searchResultErrorFlow.
        viewBinding.etFindTokensCurrencies.textChanged {
            viewModel.onFindTokensTextChanged(it)
        }
    }

    override fun addObservers() {
        viewModel.apply {
            // Null emissions are dropped, so the adapter is only set up from a real list.
            initDataFlow
                .flowWithLifecycle(lifecycle)
                .filterNotNull()
                .onEach {
                    setUpRecyclerViewAdapter(it)
                }
                .launchIn(lifecycleScope)

            currencyDataFlow
                .flowWithLifecycle(lifecycle)
                .filterNotNull()
                .onEach {
                    updateAdapterData(it)
                }
                .launchIn(lifecycleScope)

            currencyItemClickedFlow
                .flowWithLifecycle(lifecycle)
                .filterNotNull()
                .onEach {
                    openBuyEnterAmountScreen(it)
                }
                .launchIn(lifecycleScope)

            // This flow has no filterNotNull; the let block below ignores null values instead.
            walletCreationResultFlow
                .flowWithLifecycle(lifecycle)
                .onEach {
                    it?.let {
                        // The affected row is redrawn before the error dialog opens. The title is
                        // passed into the errorMessage parameter and the message into
                        // errorDescription.
                        currenciesAdapter?.notifyItemUpdated(it.itemToUpdate)
                        navigateToErrorDialog(it.errorTitle, it.errorMessage)
                    }
                }
                .launchIn(lifecycleScope)

            searchResultErrorFlow
                .flowWithLifecycle(lifecycle)
                .onEach {
                    // A true value shows the no-results layout and false hides it.
                    manageNoItemsFoundLayoutVisibility(it)
                }
                .launchIn(lifecycleScope)
        }
    }

    private fun manageNoItemsFoundLayoutVisibility(needToShow: Boolean) {
        viewBinding.llNoSearchResults.visible(needToShow)
    }

    private fun navigateToErrorDialog(
        errorMessage: String?,
        errorDescription: String?
    ) {
        openErrorDialog(
            ErrorBottomSheetDialog.BundleData(
                errorMessage,
                errorDescription
            )
        )
    }

    private fun openBuyEnterAmountScreen(item: SCurrencyItemExchange) {
        // The listener must be registered on the activity's supportFragmentManager under
        // "KEY_EXCHANGE_RECEIVE_CURRENCY" and read the CryptoCurrency from the "_RESULT" key.
        requireActivity().supportFragmentManager.setFragmentResult("KEY_EXCHANGE_RECEIVE_CURRENCY", bundleOf(
            "KEY_EXCHANGE_RECEIVE_CURRENCY_RESULT" to item.toCryptoCurrency()
        ))

        dismiss()
    }

    private fun setUpRecyclerViewAdapter(data: List<SCurrencyItemExchange>) {
        // If initDataFlow emits twice, the existing listener and adapter are kept, while the
        // layout manager and animator are set again.
        if (currencyItemClickListener == null) {
            currencyItemClickListener = {
                viewModel.onCurrencyItemClicked(it)
            }
        }
        if (currenciesAdapter == null) {
            currenciesAdapter = CurrenciesAdapterExchange(currencyItemClickListener)
        }
        viewBinding.rvCurrenciesListBottomSheet.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvCurrenciesListBottomSheet.adapter = currenciesAdapter
        viewBinding.rvCurrenciesListBottomSheet.isNestedScrollingEnabled = true
        // Change animations are turned off so that notifyItemUpdated rebinds a row in place,
        // without the default cross-fade.
        viewBinding.rvCurrenciesListBottomSheet.itemAnimator = (DefaultItemAnimator().apply {
            supportsChangeAnimations = false
        })

        // The progress bar is hidden and search is enabled only once the first list is shown, so
        // no query can be typed before data exists.
        viewBinding.progressLoadingCurrency.visibility = View.GONE
        currenciesAdapter?.updateAdapterData(data)
        viewBinding.etFindTokensCurrencies.isEnabled = true
    }

    private fun updateAdapterData(data: List<SCurrencyItemExchange>) {
        currenciesAdapter?.updateAdapterData(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogBottomSheetStyle)
        // Starts the view model's loading when the fragment is created, which gives the flows
        // collected in addObservers something to emit.
        viewModel.onInitLifecycleFlow()
        trackAnalyticsEvent(BuyCryptoProAssetsEvents.DIALOG_WITH_CRYPTO_CURRENCY_SELECTION_OPENED.value)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the sheet's reference to the lambda that captures viewModel; the adapter keeps the
        // reference it was given.
        currencyItemClickListener = null
    }
}
