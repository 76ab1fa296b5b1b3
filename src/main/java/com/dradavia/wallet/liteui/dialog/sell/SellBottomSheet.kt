/*
 * Shows a searchable list of currencies to sell and sends the user on to the next step based on
 * view-model events. Search text and item clicks go to SellBottomSheetVm. Its list flow fills the
 * RecyclerView adapter, and its events open a wallet picker, the amount screen, a fiat selection
 * dialog or an error dialog. The wallet, amount and fiat events also dismiss this sheet; the error
 * dialog leaves it open.
 */
package com.dradavia.wallet.liteui.dialog.sell

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.databinding.BottomSheetSellBinding
import com.dradavia.wallet.liteui.dialog.sell.adapter.SellCurrencyAdapter
import com.dradavia.wallet.liteui.dialog.sell.adapter.SellItemUi
import com.dradavia.wallet.liteui.dialog.wallet_sell.SellWalletBottomSheet
import com.dradavia.wallet.liteui.sell.amount.SellAmountFragment
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SellBottomSheet : ExpandableBottomSheet(R.layout.bottom_sheet_sell) {

    private val vm: SellBottomSheetVm by viewModels()
    private val binding: BottomSheetSellBinding by viewBinding(BottomSheetSellBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is the normal dialog style, with the sheet's own theme. It is set in onCreate so
        // it applies before the dialog is built.
        setStyle(0, R.style.DialogBottomSheetStyle)
    }

    override fun addListeners() {
        binding.ivCloseSellCurrencyDialogLite.setOnDelegateClickListener {
            dismiss()
        }
        binding.etSearchCurrenciesSellLite.textChanged {
            vm.onSearchQueryChanged(it)
        }
        // Runs after the listeners are attached, so the search field does not start out focused.
        binding.etSearchCurrenciesSellLite.clearFocus()
    }

    override fun addObservers() {
        super.addObservers()
        // This collector runs in the fragment's lifecycleScope and is not paused by lifecycle
        // state, unlike the flows gated with flowWithLifecycle below.
        lifecycleScope.launch {
            vm.list.onEach(::updateAdapter).launchIn(this)
        }
        vm.hideProgressEvent.observe(viewLifecycleOwner) {
            // Swaps the progress indicator for the list when the view model signals that loading
            // is done.
            switchEmptyList()
        }
        vm.openSelectWalletEvent.observe(viewLifecycleOwner) {
            // The wallet sheet is shown on the parent fragment manager before this sheet dismisses
            // itself.
            SellWalletBottomSheet().apply {
                arguments = SellWalletBottomSheet.args(it)
            }.show(parentFragmentManager, "")
            dismiss()
        }
        vm.openEnterAmountScreen.observe(viewLifecycleOwner) {
            val args = SellAmountFragment.args(it)
            findNavController().navigate(R.id.sellAmountFragment, args)
            dismiss()
        }
        // flowWithLifecycle collects only while the lifecycle is at least STARTED.
        vm.emptyListStub.flowWithLifecycle(lifecycle)
            .onEach(::manageEmptyListStubVisible)
            .launchIn(lifecycleScope)
        vm.openFiatSelectScreen.observe(viewLifecycleOwner) {
            navigateSingleDialog(
                R.id.defaultCurrencyBottomSheetDialog,
                it
            )
            dismiss()
        }
        vm.openErrorDialog
            .flowWithLifecycle(lifecycle)
            .onEach(::openErrorDialog)
            .launchIn(lifecycleScope)
    }

    private fun openErrorDialog(args: Bundle) {
        navigateSingleDialog(
            R.id.simpleErrorBottomSheetDialog,
            args
        )
    }

    private fun switchEmptyList() {
        binding.progress.visible(false)
        binding.rvSellCurrencyListLite.visible(true)
    }

    private fun manageEmptyListStubVisible(isListEmpty: Boolean) {
        binding.llNoSearchResults.root.visible(isListEmpty)
    }

    fun updateAdapter(source: List<SellItemUi>) {
        // The adapter is created on the first list emission, and its click callback forwards the
        // tapped item to vm.onClickItem.
        if (binding.rvSellCurrencyListLite.adapter == null) {
            binding.rvSellCurrencyListLite.adapter = SellCurrencyAdapter { vm.onClickItem(it) }
        }
        (binding.rvSellCurrencyListLite.adapter as? SellCurrencyAdapter).apply {
            this?.submitList(source)
        }
    }
}
