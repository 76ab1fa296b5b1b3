package com.dradavia.wallet.liteui.dialog.wallets_contact

import com.dradavia.wallet.model.util.contact.ContactAddress

/**
 * ContactWalletInteractor keeps the input order and selects every address equal to
 * selectedAddress.
 */
interface IContactWalletInteractor {

    /**
     * Method for converting the address list into UI models.
     * @return UI model list.
     * */
    suspend fun convertToUi(
        address: List<ContactAddress>,
        selectedAddress: String
    ): List<ContactWalletUi>
}
