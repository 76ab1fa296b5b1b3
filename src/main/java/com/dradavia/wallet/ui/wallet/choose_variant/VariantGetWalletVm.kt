/*
 * Starts default-wallet creation for the choose-wallet screen and reports its progress through
 * three single-use events that the fragment observes.
 */
package com.dradavia.wallet.ui.wallet.choose_variant

import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.WalletHelper
import com.dradavia.wallet.ui.base.BaseViewModel

class VariantGetWalletVm : BaseViewModel() {

    val closeScreenLiveData = SingleLiveEvent<Boolean>()
    val disableStartWithNewButtonLiveData = SingleLiveEvent<Boolean>()
    val manageProgressDialogLivData = SingleLiveEvent<Boolean>()

    /**
     * Before creation the button is disabled and progress is shown; the completion callback
     * re-enables the button, hides progress and then signals close.
     */
    fun onClickStartWithNew() {
        disableStartWithNewButtonLiveData.postValue(false)
        manageProgressDialogLivData.postValue(true)
        WalletHelper.createDefaultWallets {
            disableStartWithNewButtonLiveData.postValue(true)
            manageProgressDialogLivData.postValue(false)
            closeScreenLiveData.postValue(true)
        }
    }
}
