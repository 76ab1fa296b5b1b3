package com.dradavia.wallet.liteui.dialog.currencies.dialog

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class TokenWalletUpdateAction(
    val vm: CurrenciesBottomSheetVm
) : () -> Unit {
    override fun invoke() {
        // viewModelScope cancels this update when the view model is cleared.
        vm.viewModelScope.launch { vm.updateTokens() }
    }
}
