/*
 * A view model for a QR scanning screen that either restores a wallet from a mnemonic phrase or
 * parses an address, depending on the goal read from saved state. initLifecycleDependencyLogic
 * must run first: it loads the goal and optional currency, then sets the toolbar title and the
 * secret-phrase button flag, and every goal switch here throws while the goal is still Undefined.
 * Decoded text comes from the camera through onScannerDecodeResult or from a gallery image decoded
 * with ZXing in onUserChooseImage, and is routed by goal. Addresses go through
 * ScanAddressInteractor and out on the sendScanQrResult channel, while mnemonics are validated,
 * checked remotely by hash and saved before the dashboard opens. The gallery list loaded from
 * MediaStore is shared by the click and finish handlers, which toggle selection and repost it.
 */
package com.dradavia.wallet.ui.scaner

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.RegistrationEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.runIn
import com.dradavia.wallet.model.helper.scan.ProcessingScanResult
import com.dradavia.wallet.model.helper.scan.ScanAddressInteractor
import com.dradavia.wallet.model.helper.validateMnemonicPhrase
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.mnemonic.getMnemonicHash
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.logNetworkResultIfError
import com.dradavia.wallet.model.network.wallet.MnemonicHashManager
import com.dradavia.wallet.model.util.GalleryItem
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.base.BaseViewModel
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ScanVm(private val savedStateHandle: SavedStateHandle) : BaseViewModel() {

    companion object {

        /**
         * Read-only mode passed to openFileDescriptor in getBitmapFromUri.
         */
        private const val DEFAULT_FILE_DESCRIPTOR_MODE = "r"
    }

    /**
     * Remains Undefined until initLifecycleDependencyLogic reads TAG_SCAN_GOAL.
     */
    private var goal: ScanScreenGoal = ScanScreenGoal.Undefined
    /**
     * Null when CURRENCY_ARG is absent, in which case the address interactor is built with a null
     * code.
     */
    private var currency: CryptoCurrency? = null
    val openDashboardLiveData = SingleLiveEvent<Boolean>()
    val openEnterMnemonicPhraseLiveData = SingleLiveEvent<Boolean>()
    val showMnemonicNotExistOnRemoteLiveData = SingleLiveEvent<Boolean>()
    val handleProgressLiveData = SingleLiveEvent<Boolean>()
    val galleryItemsListLiveData = MutableLiveData<List<GalleryItem>>()
    /**
     * The same list instance is posted to galleryItemsListLiveData, so isSelected changes on its
     * items show through both.
     */
    private var galleryItems: List<GalleryItem>? = null

    private var scanAddressInteractor: ScanAddressInteractor? = null

    /**
     * A buffered channel exposed with receiveAsFlow, so each result reaches one collector and
     * results are held while no collector is active.
     */
    private val _sendScanQrResult = Channel<ScanQrData>(Channel.BUFFERED)
    val sendScanQrResult: Flow<ScanQrData> = _sendScanQrResult.receiveAsFlow()

    private val _toolbarTitleFlow = MutableStateFlow<String?>(value = null)
    val toolbarTitleFlow = _toolbarTitleFlow.asStateFlow()

    private val _visibleEnterSecretPhraseButtonFlow = MutableStateFlow(value = false)
    val visibleEnterSecretPhraseButtonFlow = _visibleEnterSecretPhraseButtonFlow.asStateFlow()

    private fun handleToolbarTitle() {
        _toolbarTitleFlow.value = when(goal) {
            ScanScreenGoal.Undefined -> throw RuntimeException("Goal of open this screen is Undefined!")
            ScanScreenGoal.RestoreMnemonic -> getString(R.string.lbl_restore_wallets) // go to dashboard
            ScanScreenGoal.ParsingAddress -> getString(R.string.lbl_scan_qr_code) // parse address & send it as a result
        }
    }

    private fun manageSecretPhraseButtonVisible() {
        _visibleEnterSecretPhraseButtonFlow.value = when(goal) {
            ScanScreenGoal.Undefined -> throw RuntimeException("Goal of open this screen is Undefined!")
            ScanScreenGoal.ParsingAddress -> false
            ScanScreenGoal.RestoreMnemonic -> true
        }
    }

    /**
     * Must be called before the screen uses any goal-dependent method, and it throws at once if
     * the goal argument is missing rather than failing later.
     */
    fun initLifecycleDependencyLogic() {
        goal = savedStateHandle.get<ScanScreenGoal>(
            "TAG_SCAN_GOAL",
        ) ?: ScanScreenGoal.Undefined
        if (goal == ScanScreenGoal.Undefined) {
            throw RuntimeException("Goal of open this screen is Undefined!")
        }
        currency = savedStateHandle.get<CryptoCurrency>("CURRENCY_ARG")
        handleToolbarTitle()
        manageSecretPhraseButtonVisible()
    }

    /**
     * Out-of-range positions, or taps before the list has loaded, are ignored: position 3 on a
     * two-item list returns without change. Tapping a selected item only deselects it, and only a
     * change to selected starts decoding.
     */
    fun onGalleryItemClicked(position: Int) {
        val galleryItem = galleryItems?.getOrNull(position)
        if (galleryItem != null) {
            galleryItem.isSelected = !galleryItem.isSelected
        } else {
            return
        }
        galleryItemsListLiveData.value = galleryItems.orEmpty()
        if (galleryItem.isSelected == true) {
            onUserChooseImage(galleryItem)
        }
    }

    fun onScannerDecodeResult(source: String) {
        when(goal) {
            ScanScreenGoal.Undefined -> throw RuntimeException("Goal of open this screen is Undefined!")
            ScanScreenGoal.ParsingAddress -> manageAddress(source)
            ScanScreenGoal.RestoreMnemonic -> manageMnemonic(source)
        }
    }

    /**
     * The interactor is created on the first address and reused afterwards, keeping the currency
     * code it was built with.
     */
    private fun manageAddress(result: String) {
        if (scanAddressInteractor == null) {
            scanAddressInteractor = ScanAddressInteractor(currency?.code)
        }
        viewModelScope.launch {
            val processedResult = scanAddressInteractor?.processingScanResult(result)
            if (processedResult is ProcessingScanResult.Success) {
                viewModelScope.launch {
                    _sendScanQrResult.send(processedResult.result)
                }
            } else if (processedResult is ProcessingScanResult.Error) {
                showErrorDialogs(processedResult.message)
            }
        }
    }

    /**
     * An empty result is rejected up front because "".split(" ") would yield one empty word rather
     * than an empty list. Words are split on single spaces only. The remote check is keyed by the
     * phrase hash, and its callback uses postValue so it can publish from any thread.
     */
    private fun manageMnemonic(result: String) {
        if (result == "") {
            showErrorDialogs(R.string.lbl_incorrect_mnemonic_error)
            return
        }
        if (!validateMnemonicPhrase(result.split(" "))) {
            showErrorDialogs(R.string.lbl_incorrect_mnemonic_error)
            return
        }
        MnemonicHashManager
            .newInstance()
            .checkIfMnemonicHashExistsOnRemote(
                result.getMnemonicHash()
            ) { exists, exception ->
                if (exception != null) {
                    logNetworkResultIfError(NetworkResult.Failure(exception))
                } else {
                    // exists is a nullable Boolean, so null is handled the same as false.
                    if (exists == true) {
                        trackAnalyticsEvent(RegistrationEvents.SUCCESS_RESTORE_ACCOUNT.value)
                        // The phrase is stored and marked verified before the dashboard event is
                        // posted.
                        Keystore.saveMnemonic(result)
                        SpModule.setVerifiedMnemonic(true)
                        openDashboardLiveData.postValue(true)
                    } else {
                        showMnemonicNotExistOnRemoteLiveData.postValue(true)
                    }
                }
            }
    }

    fun openEnterMnemonicPhrase() {
        openEnterMnemonicPhraseLiveData.value = true
    }

    /**
     * Runs on the IO dispatcher and lists images newest-modified first, building each content URI
     * by appending the row's _ID to the external images URI. The field is replaced only after the
     * whole query finishes, and postValue is used because this runs off the main thread.
     */
    fun updateGalleryItems() {
        viewModelScope.launch(Dispatchers.IO) {
            val galleryItems = mutableListOf<GalleryItem>()
            context().contentResolver.query(
                /* uri = */ MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                /* projection = */ arrayOf(MediaStore.Images.Media._ID),
                /* selection = */ null,
                /* selectionArgs = */ null,
                /* sortOrder = */ "${MediaStore.Images.Media.DATE_MODIFIED} DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getString(0)
                    val contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                    galleryItems.add(GalleryItem(contentUri))
                }
            }
            this@ScanVm.galleryItems = galleryItems
            galleryItemsListLiveData.postValue(galleryItems)
        }
    }

    /**
     * Returns null if the descriptor cannot be opened or the stream does not decode; use closes
     * the descriptor after decoding.
     */
    private fun getBitmapFromUri(imageUri: Uri): Bitmap? {
        var bitmap: Bitmap? = null

        try {
            val parcelFileDescriptor = context().contentResolver.openFileDescriptor(
                /* uri = */ imageUri,
                /* mode = */ DEFAULT_FILE_DESCRIPTOR_MODE
            )
            parcelFileDescriptor?.use {
                bitmap = BitmapFactory.decodeFileDescriptor(it.fileDescriptor)
            }
        } catch (e: IOException) {
            Log.d("LOG_TAG", "error getting image. e = " + e.message)
        }

        return bitmap
    }

    /**
     * The progress flag is set before decoding starts. Both failure paths call onFinish, which
     * uses postValue, so the progress flag is cleared and the item deselected whatever the
     * outcome. Success hands the text to inMainThread, which routes it by goal.
     */
    private fun onUserChooseImage(galleryItem: GalleryItem) {
        handleProgressLiveData.value = true
        Dispatchers.IO.runIn {
            val bitmap = getBitmapFromUri(galleryItem.imageUri)
            if (bitmap == null) {
                showErrorDialogs(R.string.msg_image_could_not_be_recognized)
                onFinish(galleryItem)
                return@runIn
            }
            val mnemonic = getMnemonicFromImage(bitmap)
            if (mnemonic == null) {
                showErrorDialogs(getInvalidScanErrorMessage())
                onFinish(galleryItem)
                return@runIn
            }
            inMainThread {
                onScannerDecodeResult(mnemonic)
                onFinish(galleryItem)
            }
        }
    }

    /**
     * Returns a message resource for an image with no readable code, worded for the current goal.
     */
    private fun getInvalidScanErrorMessage(): Int {
        return when(goal) {
            ScanScreenGoal.Undefined -> throw RuntimeException("Goal of scan screen is Undefined")
            ScanScreenGoal.ParsingAddress -> R.string.msg_failed_to_decrypt_address_from_image
            ScanScreenGoal.RestoreMnemonic -> R.string.msg_failed_to_decrypt_mnemonic_from_image
        }
    }

    /**
     * Needs one int per pixel, so a 4000 by 3000 image allocates 12,000,000 ints, about 48 MB. An
     * OutOfMemoryError there returns null instead of crashing. MultiFormatReader tries its
     * supported formats, and NotFoundException also maps to null.
     */
    private fun getMnemonicFromImage(bitmap: Bitmap): String? {
        val intArray = try {
            IntArray(bitmap.width * bitmap.height)
        } catch (e: OutOfMemoryError) {
            Log.d("LOG_QRT", "e = ${e.message}")
            return null
        }
        bitmap.getPixels(intArray, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, intArray)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
        val multiFormatReader = MultiFormatReader()
        return try {
            multiFormatReader.decode(binaryBitmap).text
        } catch (e: NotFoundException) {
            Log.d("LOG_QRT", "e = ${e.message}")
            e.printStackTrace()
            null
        }
    }

    /**
     * Deselecting lets the same image be tapped again to retry, and reposting the list refreshes
     * its selection state on screen.
     */
    private fun onFinish(galleryItem: GalleryItem) {
        handleProgressLiveData.postValue(false)
        galleryItem.isSelected = false
        galleryItemsListLiveData.postValue(galleryItems.orEmpty())
    }
}
