/*
 * Produces the recovery phrase and its QR code, reusing the phrase stored in Keystore or creating
 * and saving a new one. preLoadCache starts this work and raises the progress flag.
 * initLifecycleDependencyLogic then delivers the result into the LiveData that the fragment
 * observes.
 */
package com.dradavia.wallet.ui.wallet.register

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.R
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.PreLoadedCache
import com.dradavia.wallet.model.helper.QrCodeHelper
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.mnemonic.RestoreState
import com.dradavia.wallet.ui.base.BaseViewModel
import wallet.core.jni.HDWallet

class RegisterExportWalletVm : BaseViewModel() {

    val qrCodeLiveData      = MutableLiveData<Bitmap>()
    val mnemonicPhraseLiveData = MutableLiveData<List<String>>()
    val showProgressLiveData   = SingleLiveEvent<Boolean>()

    private val qrCodeHelper = QrCodeHelper()

    /**
     * Holds the last phrase delivered by getData and stays empty until then.
     */
    private var mnemonic = ""

    private val mnemonicPreLoadedCache =
        PreLoadedCache<Any, Pair<Bitmap, String>>(viewModelScope, {

        // 1) Recupera o crea el mnemotécnico
        var phrase = Keystore.getMnemonic()
        // A new phrase is created only when the stored one is blank, so an existing phrase is not
        // replaced here.
        if (phrase.isBlank()) {
            // Under BIP39, 128 bits of entropy give a 12-word mnemonic.
            phrase = HDWallet(128, "").mnemonic()
            Keystore.saveMnemonic(phrase)
        }

        // 2) Genera el QR con el mnemónico
        val qrBitmap = qrCodeHelper.generateQrCode(phrase, true)

        // 3) Lo combina con el logo
        qrCodeHelper.combineQrCodeWithCurrencyLogo(qrBitmap, R.drawable.export_qr_code_icon, false)

        // 4) Devuelve el resultado
        qrBitmap to phrase
    })

    fun initLifecycleDependencyLogic() {
        // Clears the progress flag, then splits the phrase on single spaces. For example, "alpha
        // beta gamma" becomes three entries for the seed view.
        mnemonicPreLoadedCache.getData("") { (qrCode, mnemonicPhrase) ->
            showProgressLiveData.value     = false
            qrCode?.let          { qrCodeLiveData.value   = it }
            mnemonicPhrase?.let {
                mnemonicPhraseLiveData.value = it.split(" ")
                mnemonic = it
            }
        }
    }

    fun onBackupDone() {
        SpModule.saveMnemonicRestoreConfirmationState(RestoreState.Completed)
    }

    fun preLoadCache() {
        mnemonicPreLoadedCache.preLoad("")
        showProgressLiveData.value = true
    }
}
