/*
 * Builds display rows for a contact's addresses. Each row gets the default wallet label,
 * capitalized and numbered from 1 by its list position, and is marked selected when its address
 * exactly equals the given one.
 */
package com.dradavia.wallet.liteui.dialog.wallets_contact

import com.dradavia.wallet.R
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.util.contact.ContactAddress
import java.util.Locale

/**
 * Реализация [IContactWalletInteractor].
 */
class ContactWalletInteractor : IContactWalletInteractor {

    /**
     * Метод для получения названия кошелька при отображении в списке.
     *
     * @return название кошелька.
     **/
    private fun getWalletName(index: Int): String {
        var name = getString(R.string.lbl_wallet_default_name)
        // An empty label skips capitalizing, which leaves only the number, such as " 1".
        if (name.isNotEmpty()) {
            name = name[0].let {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            } + name.substring(1)
        }
        // Index 0 gives suffix 1, and index 2 gives suffix 3.
        return name + " ${index + 1}"
    }

    override suspend fun convertToUi(
        address: List<ContactAddress>, selectedAddress: String
    ): List<ContactWalletUi> {
        return address.mapIndexed { i, item ->
            ContactWalletUi(
                nameWallet = getWalletName(i),
                address = item.address,
                isSelected = selectedAddress == item.address
            )
        }
    }
}
