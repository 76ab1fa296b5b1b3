/*
 * Handles the outcome of a wallet-creation request for one list entry by writing back into
 * ReceiveExchangeCurrencyVm. On failure the entry's check state reverts to UNCHECKED and an error
 * record is published; on success it becomes CHECKED, joins the selected items, the list is
 * rebuilt expanded, and the entry is published as clicked last.
 */
package com.dradavia.wallet.liteui.dialog.exchange.receive

import com.dradavia.wallet.liteui.dialog.exchange.receive.types.ErrorUiDataExchange
import com.dradavia.wallet.liteui.dialog.exchange.receive.types.SCurrencyItemExchange
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.util.Result
import com.dradavia.wallet.model.util.WalletCheckedState

internal class WalletCreationCompletion(
    private val vm: ReceiveExchangeCurrencyVm,
    private val item: SCurrencyItemExchange
) : (Result<Unit, NetworkError>) -> Unit {

    override fun invoke(result: Result<Unit, NetworkError>) {
        when (result) {
            is Result.Err -> {
                vm.setWalletCheckSate(item, WalletCheckedState.UNCHECKED)
                // errorMessage is null when err or its message is null.
                vm._walletCreationResultFlow.value = ErrorUiDataExchange(
                    itemToUpdate = item,
                    errorMessage = result.err?.message
                )
            }
            is Result.Ok -> {
                vm.setWalletCheckSate(item, WalletCheckedState.CHECKED)
                vm.updateSelectedItems(item)
                vm.invalidateCurrencyDataList(isExpand = true)
                vm._currencyItemClickedFlow.value = item
            }
        }
    }
}
