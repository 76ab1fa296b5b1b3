/*
 * Bottom sheet that lists exchange-rate options and returns the chosen one to the hosting
 * activity. Each non-null list from the ViewModel's source replaces the RecyclerView adapter. A
 * tap on an enabled row goes to vm.onSelectRate, and the sheet publishes the result and closes
 * only when closeWithResult emits. Both flows are collected only while the lifecycle is at least
 * STARTED.
 */
package com.dradavia.wallet.liteui.dialog.exchange.rate

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.databinding.BottomSheetDialogExchangeRateLiteBinding

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ExchangeRateBottomSheet : ExpandableBottomSheet(R.layout.bottom_sheet_dialog_exchange_rate_lite) {

    private val binding by viewBinding<BottomSheetDialogExchangeRateLiteBinding>()

    /**
     * viewModels scopes the ViewModel to this fragment, so its state outlives configuration
     * changes of the sheet.
     */
    private val vm by viewModels<ExchangeRateVm>()

    override fun addListeners() {
        super.addListeners()
        binding.ivCloseDialogLite.setOnClickListener { dismiss() }
    }

    private fun updateList(source: List<ExchangeRateItemUi>) {
        with(binding.rvExchangeRateListLite) {
            // A new adapter is built for each emitted list instead of updating the current one, so
            // row state resets on every emission.
            adapter = ExchangeRateAdapter(source) { type ->
                vm.onSelectRate(type)
            }
        }
    }

    override fun addObservers() {
        super.addObservers()
        // filterNotNull drops nulls, so the current list stays on screen until a non-null list
        // arrives.
        vm.source.flowWithLifecycle(lifecycle).filterNotNull().onEach {
            updateList(it)
        }.launchIn(lifecycleScope)
        // The result goes to the activity's supportFragmentManager, so only listeners registered
        // there for this request key receive it.
        vm.closeWithResult.flowWithLifecycle(lifecycle).onEach { type ->
            requireActivity().supportFragmentManager.setFragmentResult(
                "KEY_EXCHANGE_RATE_TYPE",
                bundleOf("KEY_EXCHANGE_RATE_TYPE_RESULT" to type)
            )
            // dismiss runs after setFragmentResult, so the result is delivered before the sheet
            // closes.
            dismiss()
        }.launchIn(lifecycleScope)
    }
}
