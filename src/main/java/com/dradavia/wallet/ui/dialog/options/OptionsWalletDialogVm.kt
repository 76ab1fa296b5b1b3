/*
 * Builds the action list for a wallet's options dialog and exposes it through optionsLiveData. The
 * init block reads the rename flag and wallet id from the saved state and runs getOptions on a
 * worker thread. getOptions posts the base options first. It then looks the wallet up in the local
 * database and asks WalletHelper whether deletion is allowed. If it is, a Delete entry is added on
 * the main thread to the list already held by the LiveData, and that list is posted again.
 */
package com.dradavia.wallet.ui.dialog.options

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.WalletHelper
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.util.WalletOption
import com.dradavia.wallet.ui.base.BaseViewModel

class OptionsWalletDialogVm(savedStateHandle: SavedStateHandle) : BaseViewModel() {

    /**
     * Observers can receive the same list instance twice: once with the base options and again
     * after Delete has been appended to it in place.
     */
    val optionsLiveData = MutableLiveData<MutableList<WalletOption>>()

    init {
        // A missing argument falls back to false, so the Edit option is hidden unless the caller
        // explicitly enables it.
        val rename = savedStateHandle.get<Boolean>("RENAME_SUPPORTED_TAG") ?: false
        val walletId = savedStateHandle.get<String>("WALLET_ID_TAG") ?: ""
        inWorkerThread {
            getOptions(rename, walletId) {
                optionsLiveData.postValue(it)
            }
        }
    }

    private suspend fun getOptions(renameSupported: Boolean, walletId: String, options: (MutableList<WalletOption>) -> Unit) {
        val list = mutableListOf<WalletOption>()
        list.add(WalletOption().apply {
            type = WalletOption.TypeOption.Sell
            title = context().getString(R.string.lbl_sell)
            iconResource = R.drawable.ic_sell
        })
        list.add(WalletOption().apply {
            type = WalletOption.TypeOption.Exchange
            title = context().getString(R.string.lbl_exchange)
            iconResource = R.drawable.ic_exchange
        })
        if (renameSupported) {
            list.add(WalletOption().apply {
                type = WalletOption.TypeOption.Edit
                title = context().getString(R.string.lbl_edit_wallet_name)
                iconResource = R.drawable.ic_edit
            })
        }

        // The base list is delivered before the database lookup, so Sell, Exchange and the
        // optional Edit entry appear without waiting for the delete check.
        options.invoke(list)

        // If no wallet matches the id, or the wallet has no currency, the method returns here and
        // the list never gets a Delete entry.
        val wallet = App.getLocalDbInstance().walletsDao().getWalletById(walletId)?.wallet ?: return
        val walletCoin = wallet.currency ?: return
        // The delete option is appended to the already posted list only when deleting is supported
        WalletHelper.isDeleteSupported(wallet, walletCoin) {
            inMainThread {
                if (it) {
                    // This reads the current LiveData value on the main thread, so the Delete
                    // option is appended to whatever list was posted earlier.
                    optionsLiveData.value?.apply {
                        add(WalletOption().apply {
                            type = WalletOption.TypeOption.Delete
                            title = context().getString(R.string.lbl_delete_wallet)
                            iconResource = R.drawable.ic_delete
                        })
                    }.also {
                        optionsLiveData.postValue(it)
                    }
                }
            }
        }
    }
}
