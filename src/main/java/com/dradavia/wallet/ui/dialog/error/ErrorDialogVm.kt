/*
 * Reads the error text from the dialog's saved state at creation and publishes it once for the
 * dialog to display.
 */
package com.dradavia.wallet.ui.dialog.error

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.dradavia.wallet.ui.base.BaseViewModel

class ErrorDialogVm(savedStateHandle: SavedStateHandle) : BaseViewModel() {

    private var message: String = ""
    val messageLiveData = MutableLiveData<String>()

    init {
        // A missing argument gives an empty message.
        message = savedStateHandle.get<String>(ErrorDialog.MESSAGE_ARGS).orEmpty()
        messageLiveData.postValue(message)
    }
}
