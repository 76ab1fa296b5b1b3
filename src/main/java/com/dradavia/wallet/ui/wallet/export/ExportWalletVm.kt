/*
 * Reads the mnemonic from Keystore inside a preloading cache, renders it as a QR bitmap and
 * publishes the bitmap and its words through LiveData. preLoadCache starts the load and switches
 * progress on. initLifecycleDependencyLogic later reads the result under the same key and switches
 * progress off.
 */
package com.dradavia.wallet.ui.wallet.export

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.PreLoadedCache
import com.dradavia.wallet.model.helper.QrCodeHelper
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.ui.base.BaseViewModel

class ExportWalletVm : BaseViewModel() {
    val qrCodeLiveData = MutableLiveData<Bitmap>()
    val mnemonicPhraseLiveData = MutableLiveData<List<String>>()
    val showProgressLiveData = SingleLiveEvent<Boolean>()

    private val qrCodeHelper = QrCodeHelper()
    private var mnemonic = ""

    /**
     * The loader yields a (bitmap, phrase) pair. An empty phrase yields (null, null), so no QR is
     * generated and the QR and word LiveData are left unset.
     */
    private val mnemonicPreLoadedCache = PreLoadedCache<Any, Pair<Bitmap?, String?>>(viewModelScope) {
        val mnemonic = Keystore.getMnemonic()
        if (mnemonic.isEmpty()) {
            return@PreLoadedCache Pair<Bitmap?, String?>(null, null)
        }

        val bitmap = qrCodeHelper.generateQrCode(mnemonic, cropSideGaps = true)
        qrCodeHelper.combineQrCodeWithCurrencyLogo(
            bitmap,
            R.drawable.export_qr_code_icon,
            makeItRound = false
        )
        Pair(bitmap, mnemonic)
    }

    fun initLifecycleDependencyLogic() {
        mnemonicPreLoadedCache.getData("") {
            // Progress is cleared before checking the pair, so the bar hides even when both values
            // are null.
            showProgressLiveData.value = false
            it.first?.let { qrCodeLiveData.value = it }
            it.second?.let {
                // The phrase is split on single spaces, so "alpha beta gamma" becomes three
                // elements for the seed view.
                mnemonicPhraseLiveData.value = it.split(" ")
                mnemonic = it
            }
        }
    }

    fun preLoadCache() {
        mnemonicPreLoadedCache.preLoad("")
        showProgressLiveData.value = true
    }
}
