/*
 * Shows a bottom sheet listing the wallets that can be used to sell a crypto currency, then sends
 * the user to the next step. addObservers collects the wallet list from the view model for the
 * currency stored in the arguments and feeds it to the adapter. Tapping a wallet goes back to the
 * view model. Its events open the sell amount screen, a fiat currency dialog or an error dialog,
 * and each one also dismisses this sheet. The header text follows the view model's title flow.
 */
package com.dradavia.wallet.liteui.dialog.wallet_sell

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.behavior.ExpandableBottomSheet
import com.dradavia.wallet.liteui.databinding.BottomSheetSellWalletsBinding
import com.dradavia.wallet.liteui.dialog.select_wallet.SelectWalletUi
import com.dradavia.wallet.liteui.dialog.select_wallet.WalletAdapter
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SellWalletBottomSheet : ExpandableBottomSheet(R.layout.bottom_sheet_sell_wallets) {

    private val binding by viewBinding(BottomSheetSellWalletsBinding::bind)
    private val vm by viewModels<SellWalletVm>()

    override fun addObservers() {
        super.addObservers()

        // The currency is null when no arguments were set. Null emissions are filtered out, so
        // updateAdapter only ever receives a list.
        lifecycleScope.launch {
            vm.observeWalletsList(
                currency = arguments?.getParcelable<CryptoCurrency>(TAG_CURRENCY_CODE),
            ).filterNotNull().collect {
                updateAdapter(data = it)
            }
        }

        // The sheet navigates first and then closes, so only the new destination stays open.
        vm.openSellCryptoAmountScreenEvent.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.sellAmountFragment, it)
            dismiss()
        }
        vm.title.onEach { binding.tvTitleSelectWallet.text = it }.launchIn(lifecycleScope)
        vm.openFiatDialogFlow
            .flowWithLifecycle(lifecycle)
            .onEach { openFiatDialog(args = it) }
            .launchIn(lifecycleScope)

        vm.openErrorDialogFlow
            .flowWithLifecycle(lifecycle)
            .onEach { openErrorDialog(args = it) }
            .launchIn(lifecycleScope)
    }

    private fun openErrorDialog(args: Bundle) {
        navigateSingleDialog(
            destinationNavId = R.id.simpleErrorBottomSheetDialog,
            args = args
        )
        dismiss()
    }

    private fun openFiatDialog(args: Bundle) {
        navigateSingleDialog(
            destinationNavId = R.id.defaultCurrencyBottomSheetDialog,
            args = args
        )
        dismiss()
    }

    private fun updateAdapter(data: List<SelectWalletUi>) {
        // The adapter is created on the first list and reused after that, so the selection
        // callback is bound only once.
        if (binding.rvWalletsList.adapter == null) {
            binding.rvWalletsList.adapter = WalletAdapter { vm.onSelectWallet(it) }
        }
        (binding.rvWalletsList.adapter as? WalletAdapter)?.submitList(data)
    }

    override fun addListeners() {
        binding.ivCloseWalletList.setOnDelegateClickListener {
            dismiss()
        }
    }

    companion object {
        private const val TAG_CURRENCY_CODE = "TAG_CURRENCY_CODE"

        /**
         * The currency may be null, and it is stored under the same key that addObservers reads.
         */
        fun args(cryptoCurrency: CryptoCurrency?) = Bundle().apply {
            putParcelable(TAG_CURRENCY_CODE, cryptoCurrency)
        }
    }
}
