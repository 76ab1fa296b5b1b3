/*
 * Shows a searchable bottom-sheet list of currencies to send in an exchange and returns the one
 * the user taps. Search text goes to the view model, which reports whether the no-results view
 * should show. The view model's list and progress flows drive the RecyclerView and the spinner. A
 * tap logs an analytics event, posts the currency as a fragment result on the activity and closes
 * the sheet.
 */
package com.dradavia.wallet.liteui.dialog.exchange.send

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.databinding.BottomSheetExchangeSendBinding
import com.dradavia.wallet.model.analyticstrack.ExchangeLiteCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.dialog.exchange.send.SendExchangeItemUi
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SendExchangeCurrencyBottomSheet :
    ExpandableBottomSheet(R.layout.bottom_sheet_exchange_send) {
    companion object {
        fun instance(): SendExchangeCurrencyBottomSheet {
            return SendExchangeCurrencyBottomSheet()
        }
    }

    /**
     * Scoped to this fragment, so it survives configuration changes but not the sheet itself.
     */
    private val vm: SendExchangeCurrencyVm by viewModels()
    internal val binding by viewBinding(BottomSheetExchangeSendBinding::bind)

    override fun addListeners() {
        super.addListeners()

        binding.ivCloseSendCurrencyDialogLite.setOnClickListener { dismiss() }
        // Each text change is handed to the view model, whose callback decides the no-results
        // view's visibility.
        binding.etSearchCurrenciesSendLite.textChanged { text ->
            vm.onTextChanged(text) { isVisible ->
                binding.llNoSearchResults.root.visible(isVisible)
            }
        }
    }

    override fun addObservers() {
        super.addObservers()

        // Nulls are skipped, and flowWithLifecycle collects only while the lifecycle is at least
        // STARTED, so updates pause in the background.
        vm.sourceList
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach(::updateList)
            .launchIn(lifecycleScope)

        vm.progress
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach { show -> binding.progress.visible(show) }
            .launchIn(lifecycleScope)

    }

    private fun updateList(source: List<SendExchangeItemUi>) {
        // The adapter is built on the first list only, so later lists reuse it and its click
        // handler.
        if (binding.rvSendCurrencyListLite.adapter == null) {
            binding.rvSendCurrencyListLite.adapter =
                ExchangeSendAdapterLite { item ->
                    trackAnalyticsEvent(ExchangeLiteCryptoAssetsEvents.SELECT_CURRENCY_FOR_EXCHANGE.value)
                    sendResult(item.toCryptoCurrency())
                }
        }
        (binding.rvSendCurrencyListLite.adapter as ExchangeSendAdapterLite).submitList(
            source
        )
    }

    private fun sendResult(selectedCurrency: CryptoCurrency) {
        // Posted on the activity's fragment manager, so the listener must be registered there
        // under this same key.
        requireActivity().supportFragmentManager.setFragmentResult(
            "KEY_EXCHANGE_SEND_CURRENCY",
            Bundle(1).apply {
                putParcelable("KEY_EXCHANGE_SEND_CURRENCY_RESULT", selectedCurrency)
            })
        // The sheet closes only after the result has been set.
        dismiss()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogBottomSheetStyle)
    }

}
