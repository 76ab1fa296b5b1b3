/*
 * Reads the mnemonic from the keystore and turns it into a QR image on a background dispatcher,
 * then exposes both to the screen. Each call to init launches one load in the view model scope.
 * The load sends true to the progress channel, generates the image, stores the result in the state
 * flow and then sends false.
 */
package com.dradavia.wallet.liteui.wallet.export

import android.graphics.Bitmap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.QrCodeHelper
import com.dradavia.wallet.model.keystore.Keystore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class ExportWalletLiteVm : ViewModel() {

    private val _dataFlow = MutableStateFlow<ExportWalletData?>(null)
    val dataFlow = _dataFlow.asStateFlow()
    /**
     * The buffered channel holds progress values until the screen collects them, and each value
     * reaches only one collector.
     */
    private val _progressFlow = Channel<Boolean>(Channel.BUFFERED)
    val progressFlow = _progressFlow.receiveAsFlow()
    private val qrCodeHelper = QrCodeHelper()

    private fun emitData(
        qrCode: Bitmap,
        mnemonic: String
    ) {
        val data = ExportWalletData(
            qrCode,
            mnemonic.split(" ")
        )
        _dataFlow.value = data
    }

    private suspend fun loadData() = withContext(Dispatchers.Default) {
        _progressFlow.send(true)
        val mnemonic = Keystore.mnemonic
        val qrCodeImage = qrCodeHelper.generateQrCode(mnemonic, true)
        qrCodeHelper.combineQrCodeWithCurrencyLogo(
            qrCodeImage,
            R.drawable.export_qr_code_icon,
            false
        )
        emitData(qrCodeImage, mnemonic)
        _progressFlow.send(false)
    }

    fun init() {
        viewModelScope.launch {
            loadData()
        }
    }
}
