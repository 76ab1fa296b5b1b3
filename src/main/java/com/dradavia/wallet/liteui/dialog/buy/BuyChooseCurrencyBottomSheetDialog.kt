/*
 * Shows a searchable list of currencies to buy, driven entirely by the view model's flows. The
 * first non-null list from initDataFlow builds the adapter, and later search results only replace
 * its data. Typed search text goes to the view model. A tapped item also goes to the view model,
 * which sends it back on currencyItemClickedFlow; the sheet then navigates to the amount-entry
 * screen and closes. Other flows toggle a no-results layout, refresh one item and show an error,
 * or open the fiat currency dialog.
 */
package com.dradavia.wallet.liteui.dialog.buy

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.databinding.BottomSheetBuyChooseCurrencyBinding
import com.dradavia.wallet.liteui.dialog.buy.adapters.CurrenciesAdapter
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.model.analyticstrack.BuyCryptoProAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.TargetScreen
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Argument keys for the bundle that openBuyEnterAmountScreen passes to the amount-entry
 * destination.
 */
private const val CURRENCY_ITEM_KEY = "CURRENCY_ITEM"
private const val TARGET_SCREEN_KEY = "TARGET_SCREEN"

class BuyChooseCurrencyBottomSheetDialog :
    ExpandableBottomSheet(R.layout.bottom_sheet_buy_choose_currency) {

    private val viewBinding: BottomSheetBuyChooseCurrencyBinding by viewBinding(BottomSheetBuyChooseCurrencyBinding::bind)
    private val viewModel: BuyChooseCurrencyBottomSheetVm by viewModels()
    /**
     * Created on the first initial list and reused afterwards; onDestroy sets it back to null.
     */
    private var currencyItemClickListener: ((SCurrencyItem) -> Unit)? = null
    /**
     * Stays null until initDataFlow emits, so updates that arrive earlier are dropped by the
     * null-safe calls.
     */
    private var currenciesAdapter: CurrenciesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogBottomSheetStyle)
        // Runs in onCreate, before any view exists, so the view model can start its work while the
        // layout is still being built.
        viewModel.onInitLifecycleFlow()
        trackAnalyticsEvent(BuyCryptoProAssetsEvents.DIALOG_WITH_CRYPTO_CURRENCY_SELECTION_OPENED.value)
    }

    override fun addListeners() {
        viewBinding.ivCloseCurrencies.setOnClickListener {
            dismiss()
        }

        viewBinding.etFindTokensCurrencies.textChanged {
            viewModel.onFindTokensTextChanged(it)
        }
    }

    override fun addObservers() {
        /** data shown when the dialog is opened */
        viewModel.initDataFlow.flowWithLifecycle(lifecycle).filterNotNull()
            .onEach { currenciesData ->
                setUpRecyclerViewAdapter(currenciesData)
            }.launchIn(lifecycleScope)

        /** data shown after search **/
        viewModel.currencyDataFlow.flowWithLifecycle(lifecycle).filterNotNull()
            .onEach { currenciesData ->
                updateAdapterData(currenciesData)
            }.launchIn(lifecycleScope)

        // Clicks make a round trip: the adapter listener calls onCurrencyItemClicked, and
        // navigation happens only when the view model emits the chosen item here.
        viewModel.currencyItemClickedFlow.flowWithLifecycle(lifecycle).filterNotNull()
            .onEach { currencySelected ->
                openBuyEnterAmountScreen(currencySelected)
            }.launchIn(lifecycleScope)

        viewModel.walletCreationResultFlow.flowWithLifecycle(lifecycle)
            .onEach { data ->
                data ?: return@onEach
                // The affected row is refreshed before the error dialog opens, so the list shows
                // the item's current state behind the dialog.
                currenciesAdapter?.notifyItemUpdated(data.itemToUpdate)
                navigateToErrorDialog(
                    errorMessage = data.errorTitle,
                    errorDescription = data.errorMessage
                )
            }.launchIn(lifecycleScope)

        // true shows the no-results layout and false hides it.
        viewModel.searchResultErrorFlow.flowWithLifecycle(lifecycle)
            .onEach { needToShow ->
                manageNoItemsFoundLayoutVisibility(needToShow)
            }.launchIn(lifecycleScope)

        viewModel.openFiatDialogFlow.flowWithLifecycle(lifecycle)
            .onEach { bundle ->
                openFiatDialog(bundle)
            }.launchIn(lifecycleScope)

        viewModel.openErrorDialogFlow.flowWithLifecycle(lifecycle)
            .onEach { bundleData ->
                openErrorDialog(bundleData)
            }.launchIn(lifecycleScope)
    }

    private fun manageNoItemsFoundLayoutVisibility(needToShow: Boolean) {
        viewBinding.llNoSearchResults.visible(needToShow)
    }

    private fun navigateToErrorDialog(
        errorMessage: String?,
        errorDescription: String?
    ) {
        // The title and description are wrapped in BundleData, which openErrorDialog accepts as
        // its Bundle argument.
        openErrorDialog(ErrorBottomSheetDialog.BundleData(errorMessage, errorDescription))
    }

    private fun openBuyEnterAmountScreen(selected: SCurrencyItem) {
        findNavController().navigate(
            R.id.buyCryptoEnterAmountLite,
            bundleOf(
                CURRENCY_ITEM_KEY to selected,
                TARGET_SCREEN_KEY to TargetScreen.Dashboard
            )
        )
        // Closes this sheet after starting navigation, so it is not still open when the user comes
        // back.
        dismiss()
    }

    private fun openErrorDialog(args: Bundle) {
        navigateSingleDialog(R.id.simpleErrorBottomSheetDialog, args)
    }

    private fun openFiatDialog(args: Bundle) {
        navigateSingleDialog(R.id.defaultCurrencyBottomSheetDialog, args)
        // This sheet closes once the fiat dialog has been requested, unlike the error dialog path,
        // which keeps it open.
        dismiss()
    }

    private fun setUpRecyclerViewAdapter(data: List<SCurrencyItem>) {
        // Both the listener and the adapter are created only once. A repeated initial emission
        // reuses them, so the existing adapter simply receives the new data.
        if (currencyItemClickListener == null)
            currencyItemClickListener = { selected ->
                viewModel.onCurrencyItemClicked(selected)
            }
        if (currenciesAdapter == null)
            currenciesAdapter = CurrenciesAdapter(currencyItemClickListener)

        viewBinding.apply {
            // The layout manager, adapter and animator are set again on every initDataFlow
            // emission, not just the first.
            rvCurrenciesListBottomSheet.layoutManager = LinearLayoutManager(requireContext())
            rvCurrenciesListBottomSheet.adapter = currenciesAdapter
            rvCurrenciesListBottomSheet.isNestedScrollingEnabled = true
            rvCurrenciesListBottomSheet.itemAnimator = DefaultItemAnimator().apply {
                // Without change animations, refreshing a single row (for example through
                // notifyItemUpdated) redraws it in place instead of cross-fading.
                supportsChangeAnimations = false
            }

            // The progress indicator hides as soon as the first list arrives; the search field is
            // enabled at the same point.
            progressLoadingCurrency.visibility = View.GONE
            currenciesAdapter?.updateAdapterData(data)

            etFindTokensCurrencies.isEnabled = true
        }
    }

    private fun updateAdapterData(data: List<SCurrencyItem>) {
        // This does nothing until setUpRecyclerViewAdapter has created the adapter.
        currenciesAdapter?.updateAdapterData(data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only this field is cleared; the adapter field still holds the adapter that was built
        // with the listener.
        currencyItemClickListener = null
    }
}
