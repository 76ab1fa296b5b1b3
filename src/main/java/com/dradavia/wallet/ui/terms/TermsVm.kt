/*
 * Holds the terms page address, set once at construction so observers receive it at once.
 */
package com.dradavia.wallet.ui.terms

import androidx.lifecycle.MutableLiveData
import com.dradavia.wallet.ui.base.BaseViewModel

class TermsVm : BaseViewModel() {
    val urlLiveData = MutableLiveData<String>()

    init {
        urlLiveData.value = "https://www.iubenda.com/terms-and-conditions/TERMS_DOCUMENT_ID"
    }
}
