/*
 * Acts as the view model for a scan screen. It takes text decoded from a QR code, either from the
 * live scanner callback or from an image the user picks in the device gallery, and handles it
 * according to the goal read from saved state. For mnemonic restore, the phrase is validated and
 * its hash checked remotely; on success it is stored and a dashboard navigation event is sent. For
 * address parsing, the text goes through ScanAddressInteractor and the parsed data is emitted.
 * One-shot events travel through buffered channels exposed as flows, screen state lives in
 * StateFlows, and initLifecycleDependencyLogic must run before any scan result arrives.
 */
package com.dradavia.wallet.liteui.scaner

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.RegistrationEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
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
import com.dradavia.wallet.ui.scaner.ScanQrData
import com.dradavia.wallet.ui.scaner.ScanScreenGoal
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ScanLiteVm(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Stays Undefined until initLifecycleDependencyLogic reads it, and every when over it throws
     * on Undefined.
     */
    private var goal: ScanScreenGoal = ScanScreenGoal.Undefined
    private var currency: String? = null
    /**
     * Created on the first address scan with the currency held at that moment, then reused for
     * later scans.
     */
    private var scanAddressInteractor: ScanAddressInteractor? = null

    /**
     * Holds the latest loaded gallery list, null until the first load finishes; clicks index into
     * it by position and toggle its items in place.
     */
    private var galleryItems: List<GalleryItem>? = null

    //Navigation Event
    private val _openDashboardFlow = Channel<Boolean>(Channel.BUFFERED)
    /**
     * BUFFERED channels keep events sent while no collector is active, and receiveAsFlow hands
     * each event to only one collector, so every navigation or dialog fires once.
     */
    val openDashboardFlow: Flow<Boolean> = _openDashboardFlow.receiveAsFlow()

    private val _openEnterMnemonicPhraseFlow = Channel<Boolean>(Channel.BUFFERED)
    val openEnterMnemonicPhraseFlow: Flow<Boolean> = _openEnterMnemonicPhraseFlow.receiveAsFlow()

    private val _showMnemonicNotExistOnRemoteFlow = Channel<Boolean>(Channel.BUFFERED)
    val showMnemonicNotExistOnRemoteFlow: Flow<Boolean> = _showMnemonicNotExistOnRemoteFlow.receiveAsFlow()

    private val _handleProgressFlow = Channel<Boolean>(Channel.BUFFERED)
    val handleProgressFlow: Flow<Boolean> = _handleProgressFlow.receiveAsFlow()

    private val _showErrorDialogFlow = Channel<Int>(Channel.BUFFERED)
    /**
     * Carries string resource ids rather than text, so the view resolves the message.
     */
    val showErrorDialogFlow: Flow<Int> = _showErrorDialogFlow.receiveAsFlow()

    //State Events
    private val _galleryItemsListFlow = MutableStateFlow<List<GalleryItem>?>(null)
    val galleryItemsListFlow: StateFlow<List<GalleryItem>?> = _galleryItemsListFlow.asStateFlow()

    /**
     * Starts true so the empty placeholder shows until the first gallery load completes.
     */
    private val _showGalleryEmptyFlow = MutableStateFlow(true)
    val showGalleryEmptyFlow: StateFlow<Boolean> = _showGalleryEmptyFlow.asStateFlow()

    private val _notPermissionGivenLabelFlow = MutableStateFlow(false)
    val notPermissionGivenLabelFlow: StateFlow<Boolean> = _notPermissionGivenLabelFlow.asStateFlow()

    private val _toolbarTitleFlow = MutableStateFlow<String?>(null)
    val toolbarTitleFlow: StateFlow<String?> = _toolbarTitleFlow.asStateFlow()

    private val _visibleEnterSecretPhraseButtonFlow = MutableStateFlow(false)
    val visibleEnterSecretPhraseButtonFlow: StateFlow<Boolean> =
        _visibleEnterSecretPhraseButtonFlow
            .asStateFlow()

    private val _sendScanQrResult = Channel<ScanQrData>(Channel.BUFFERED)
    /**
     * Emits the parsed address data, only for the ParsingAddress goal.
     */
    val sendScanQrResult: Flow<ScanQrData> = _sendScanQrResult.receiveAsFlow()

    /**
     * Must be called first: a missing "TAG_SCAN_GOAL" argument falls back to Undefined and throws
     * here, and the toolbar title and button visibility both read goal, so goal is set before
     * them.
     */
    fun initLifecycleDependencyLogic() {

        goal = savedStateHandle.get<ScanScreenGoal>("TAG_SCAN_GOAL") ?: ScanScreenGoal.Undefined
        if (goal == ScanScreenGoal.Undefined) throw RuntimeException("Goal of open this screen is Undefined!")

        // May be null; it is passed unchanged to ScanAddressInteractor.
        currency = savedStateHandle.get<String>("CURRENCY_ARG")

        handleToolbarTitle()
        manageSecretPhraseButtonVisible()
        updateGalleryItems()
    }

    /**
     * Handle user select image item from the gallery.
     */
    fun onGalleryItemClicked(position: Int) {
        // Taps before the first load or at an out-of-range position are ignored.
        val item = galleryItems?.getOrNull(position) ?: return
        // Only the transition to selected starts decoding; deselecting just republishes the list.
        item.isSelected = !item.isSelected
        galleryItems?.let {
            _galleryItemsListFlow.value = it
        }
        if (item.isSelected) {
            onUserChooseImage(item)
        }
    }

    /**
     * Handle callback received from scanner view.
     * @param source string representation when scan happened
     */
    fun onScannerDecodeResult(source: String) {
        when (goal) {
            ScanScreenGoal.Undefined -> throw RuntimeException("Goal of open this screen is Undefined!")
            ScanScreenGoal.RestoreMnemonic -> manageMnemonic(source)
            ScanScreenGoal.ParsingAddress -> manageAddress(source)
        }
    }

    fun openEnterMnemonicPhrase() {
        viewModelScope.launch {
            _openEnterMnemonicPhraseFlow.send(true)
        }
    }

    /**
     * Without the permission only the label flag is set, and any previously loaded list stays as
     * it was.
     */
    fun updateGalleryItems() {
        if (!isReadExternalStoragePermissionGranted()) {
            _notPermissionGivenLabelFlow.value = true
            return
        }
        _notPermissionGivenLabelFlow.value = false
        viewModelScope.launch(Dispatchers.IO) {
            val galleryItems = mutableListOf<GalleryItem>()
            val projection = arrayOf(MediaStore.Images.Media._ID)
            // Newest-modified images come first, so position 0 is the most recent image.
            val sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC"
            val cursor = context().contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                sortOrder
            )
            // use closes the cursor; a null cursor leaves the list empty, which turns on the
            // empty-gallery state.
            cursor?.use {
                while (cursor.moveToNext()) {
                    // Column 0 is _ID, the only column in the projection.
                    val imageId = it.getString(0)
                    val imageUri: Uri = Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageId
                    )
                    galleryItems.add(GalleryItem(imageUri))
                }
            }
            // Runs on the IO dispatcher; assigning MutableStateFlow.value from any thread is
            // allowed.
            this@ScanLiteVm.galleryItems = galleryItems
            _showGalleryEmptyFlow.value = galleryItems.isEmpty()
            _galleryItemsListFlow.value = galleryItems
        }
    }

    /**
     * Shows progress, decodes the image off the main thread, then shows an error dialog or
     * forwards the decoded text to onScannerDecodeResult; every path ends in onFinish, which hides
     * progress and clears the item's selection.
     */
    private fun onUserChooseImage(galleryItem: GalleryItem) {
        fun onFinish(item: GalleryItem) {
            viewModelScope.launch {
                _handleProgressFlow.send(false)
            }
            item.isSelected = false
            galleryItems?.let {
                _galleryItemsListFlow.value = it
            }
        }
        viewModelScope.launch {
            _handleProgressFlow.send(true)
        }
        Dispatchers.IO.runIn {
            // Returns null when the file cannot be opened or decoded, which is reported as
            // unrecognized.
            val bitmap = getBitmapFromUri(galleryItem.imageUri)
            if (bitmap == null) {
                _showErrorDialogFlow.send(R.string.msg_image_could_not_be_recognized)
                onFinish(galleryItem)
                return@runIn
            }

            // Any decoded text goes on, not only mnemonics; for ParsingAddress it is treated as an
            // address.
            when (val mnemonic = getMnemonicFromImage(bitmap)) {
                null -> {
                    // The message depends on goal, so mnemonic and address screens show different
                    // text.
                    val errorMessageRes = getInvalidScanErrorMessage()
                    _showErrorDialogFlow.send(errorMessageRes)
                    onFinish(galleryItem)
                }
                else -> {
                    inMainThread {
                        // Selection is reset only after the result has been dispatched, since
                        // onFinish runs second in the same block.
                        onScannerDecodeResult(mnemonic)
                        onFinish(galleryItem)
                    }
                }
            }
        }
    }

    private fun manageMnemonic(mnemonic: String) {
        // Splits on single spaces, so "a b  c" gives ["a", "b", "", "c"]; the empty word reaches
        // validateMnemonicPhrase as is.
        val realMnemonic = mnemonic.split(" ")
        // "".split(" ") yields [""], a non-empty list, so the empty input is rejected explicitly
        // here.
        if (mnemonic != "") {
            val validateResult = validateMnemonicPhrase(realMnemonic)
            if (validateResult) {
                MnemonicHashManager.newInstance().checkIfMnemonicHashExistsOnRemote(
                    hash = mnemonic.getMnemonicHash(),
                    onResult = { mnemonicHashExistsOnRemote, error ->
                        when {
                            // Network errors are only logged; no dialog or navigation event is
                            // sent for them.
                            error != null -> logNetworkResultIfError(NetworkResult.Failure(error))
                            // Compared with true because the flag is nullable; null falls to the
                            // not-on-remote branch.
                            mnemonicHashExistsOnRemote == true -> {
                                trackAnalyticsEvent(RegistrationEvents.SUCCESS_RESTORE_ACCOUNT.value)
                                // The mnemonic is stored and marked verified before navigation is
                                // requested.
                                Keystore.saveMnemonic(mnemonic)
                                SpModule.verifiedMnemonic = true
                                viewModelScope.launch {
                                    _openDashboardFlow.send(true)
                                }
                            }
                            else -> {
                                viewModelScope.launch {
                                    _showMnemonicNotExistOnRemoteFlow.send(true)
                                }
                            }
                        }
                    }
                )
            } else {
                viewModelScope.launch {
                    _showErrorDialogFlow.send(R.string.lbl_incorrect_mnemonic_error)
                }
            }
        } else {
            viewModelScope.launch {
                _showErrorDialogFlow.send(R.string.lbl_incorrect_mnemonic_error)
            }
        }
    }

    private fun manageAddress(address: String) {
        // Built once, so the currency value is fixed at the first address scan.
        if (scanAddressInteractor == null) {
            scanAddressInteractor = ScanAddressInteractor(currency)
        }
        viewModelScope.launch {
            // Null only if the interactor is missing; results that are neither Success nor Error
            // send nothing.
            val result = scanAddressInteractor?.processingScanResult(address)
            if (result is ProcessingScanResult.Success) {
                viewModelScope.launch {
                    _sendScanQrResult.send(result.result)
                }
            } else if (result is ProcessingScanResult.Error) {
                _showErrorDialogFlow.send(R.string.lbl_incorrect_qr_code)
            }
        }
    }

    /**
     * Decodes at full resolution with no sampling; an IOException is logged and yields null, as
     * does a null descriptor.
     */
    private fun getBitmapFromUri(imageUri: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val parcelFileDescriptor: ParcelFileDescriptor? = context().getContentResolver().openFileDescriptor(
                imageUri,
                DEFAULT_FILE_DESCRIPTOR_MODE
            )
            parcelFileDescriptor?.use {
                bitmap = BitmapFactory.decodeFileDescriptor(it.fileDescriptor)
            }
        } catch (e: IOException) {
            Log.d("LOG_TAG", "error getting image. e = ${e.message}")
        }
        return bitmap
    }

    private fun getInvalidScanErrorMessage(): Int {
        return when (goal) {
            ScanScreenGoal.Undefined -> throw RuntimeException("Goal of scan screen is Undefined")
            ScanScreenGoal.RestoreMnemonic -> R.string.msg_failed_to_decrypt_mnemonic_from_image
            ScanScreenGoal.ParsingAddress -> R.string.msg_failed_to_decrypt_address_from_image
        }
    }

    private fun getMnemonicFromImage(bitmap: Bitmap): String? {
        // Needs width*height ints, e.g. 4000x3000 gives 12,000,000 ints, about 48 MB; an
        // OutOfMemoryError returns null, treated like an image with no code.
        val intArray = try {
            IntArray(bitmap.width * bitmap.height)
        } catch (e: OutOfMemoryError) {
            Log.d("LOG_QRT", "e = ${e.message}")
            return null
        }
        // Stride equals the width, so rows are packed with no padding.
        bitmap.getPixels(intArray, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, intArray)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
        // MultiFormatReader tries every format it supports, not only QR.
        val reader = MultiFormatReader()
        return try {
            val result = reader.decode(binaryBitmap)
            result.text
        } catch (e: NotFoundException) {
            Log.d("LOG_QRT", "e = ${e.message}")
            e.printStackTrace()
            null
        }
    }

    private fun handleToolbarTitle() {
        // Reads string resources through the application context, so no Activity is needed.
        _toolbarTitleFlow.value = when (goal) {
            ScanScreenGoal.Undefined -> throw RuntimeException("Goal of open this screen is Undefined!")
            ScanScreenGoal.RestoreMnemonic -> context().getString(R.string.lbl_restore_wallets)
            ScanScreenGoal.ParsingAddress -> context().getString(R.string.lbl_scan_qr_code)
        }
    }

    private fun manageSecretPhraseButtonVisible() {
        // The manual-entry button is offered only when restoring a mnemonic.
        _visibleEnterSecretPhraseButtonFlow.value  = when (goal) {
            ScanScreenGoal.Undefined -> throw RuntimeException("Goal of open this screen is Undefined!")
            ScanScreenGoal.RestoreMnemonic -> true
            ScanScreenGoal.ParsingAddress -> false
        }
    }

    /**
     * Checks only READ_EXTERNAL_STORAGE.
     */
    private fun isReadExternalStoragePermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            context(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Throws NullPointerException if App.instance has not been set.
     */
    fun context(): Context = App.instance!!.applicationContext

    companion object {
        /**
         * Opens the image descriptor read-only.
         */
        private const val DEFAULT_FILE_DESCRIPTOR_MODE = "r"
    }
}
