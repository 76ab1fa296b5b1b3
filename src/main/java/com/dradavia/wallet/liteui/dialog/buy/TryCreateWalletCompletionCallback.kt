/*
 * Applies the outcome of a wallet creation attempt to the view model. On failure, the item is
 * unchecked and an ErrorUiData is published; its message is null when the error carries none. On
 * success, the item is checked, added to the selection and the list is rebuilt. After that, the
 * click flow runs as if the item had been clicked.
 */
package com.dradavia.wallet.liteui.dialog.buy

import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.liteui.dialog.buy.types.ErrorUiData
import com.dradavia.wallet.liteui.dialog.buy.types.SCurrencyItem
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.util.Result
import com.dradavia.wallet.model.util.WalletCheckedState
import kotlinx.coroutines.launch

internal class TryCreateWalletCompletionCallback(
    private val vm: BuyChooseCurrencyBottomSheetVm,
    private val item: SCurrencyItem
) : (Result<Unit, NetworkError>) -> Unit {

    override fun invoke(result: Result<Unit, NetworkError>) {
        when (result) {
            is Result.Err -> {
                vm.setWalletCheckSate(item, WalletCheckedState.UNCHECKED)
                vm._walletCreationResultFlow.value =
                    ErrorUiData(itemToUpdate = item, errorMessage = result.err?.message)
            }

            is Result.Ok -> {
                vm.setWalletCheckSate(item, WalletCheckedState.CHECKED)
                vm.updateSelectedItems(item)
                vm.invalidateCurrencyDataList(true)
                // invoke is not a suspend function, so the suspending click handling is launched
                // in a coroutine on the view model's scope.
                vm.viewModelScope.launch {
                    vm.emitCurrencyItemClickFlow(item)
                }
            }
        }
    }
}
