/*
 * Applies the selected wallet to the send view model: stores it, sets icons, requests its contact,
 * refreshes currency and fee rates, and fills sender title and address.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.overview

import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.getIconSmallByTitleCurrency
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.model.util.web.wallet.toCryptoCurrency
import kotlinx.coroutines.launch

class WalletUpdateHandler(
    private val vm: SendOverviewLiteVm,
) : (WalletWithAddressesEntity) -> Unit {

    override fun invoke(walletEntity: WalletWithAddressesEntity) {
        vm.walletEntity = walletEntity

        val wallet = walletEntity.toCryptoCurrency()
        // A null currency becomes an empty string, and a null conversion result passes a null
        // platform.
        vm._icon.value = (walletEntity.wallet.currency ?: "").getIconSmallByTitleCurrency(
            wallet?.platform
        )

        vm.getContact(ContactUpdateHandler(vm))
        vm.updateCurrency()

        vm.viewModelScope.launch {
            FeeRatesUpdateTask(vm).run()
        }

        // Token wallets pass the token with no icon; others pass the currency icon, and a null
        // currency keeps the previous pair.
        if (walletEntity.wallet.walletType == WalletType.TOKEN) {
            vm._walletFromIcon.value = Pair(walletEntity.token, null)
        } else {
            walletEntity.wallet.currency?.let { currency ->
                vm._walletFromIcon.value = Pair(null, getIconByTitleCurrency(currency))
            }
        }

        // A null name or address leaves the earlier value in place.
        walletEntity.wallet.name?.let { name ->
            vm._walletFromTitle.value = name
        }

        walletEntity.addressEntity.address?.let { address ->
            vm._walletFromAddress.value = address
        }

    }

}
