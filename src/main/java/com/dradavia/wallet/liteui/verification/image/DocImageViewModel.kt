/*
 * Drives a document photo screen: it reads the chosen document type from saved state, publishes a
 * photo counter and side label, and sends the picked images once enough are selected.
 * Initialisation fills `verificationBottomSheetResult`, `necessaryCountOfImage` and the first
 * counter state, which `onImageSelected` and `onPageChanged` then rely on. Counter and pager
 * updates go through StateFlows, while finished results go through a buffered channel.
 */
package com.dradavia.wallet.liteui.verification.image

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.dialog.verification.VerificationBottomSheetResult
import com.dradavia.wallet.liteui.verification.image.gallery.ImageDoc
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.util.verification.necessaryCountOfImage
import com.dradavia.wallet.model.util.verification.predefinedCountOfImages
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

class DocImageViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    private val _counterPhotoFlow = MutableStateFlow<PhotoCounterState?>(null)
    val counterPhotoFlow: StateFlow<PhotoCounterState?> = _counterPhotoFlow.asStateFlow()

    private val _viewPagerPositionFlow = MutableStateFlow<Int?>(null)
    val viewPagerPositionFlow: StateFlow<Int?> = _viewPagerPositionFlow.asStateFlow()

    /**
     * Buffered, so a result sent before anyone collects waits in the channel, and `receiveAsFlow`
     * hands each result to one collector only.
     */
    private val _resultFlow = Channel<ImageDocsResult>(Channel.BUFFERED)
    val resultFlow: Flow<ImageDocsResult> = _resultFlow.receiveAsFlow()

    private var necessaryCountOfImage = 0
    private var verificationBottomSheetResult: VerificationBottomSheetResult? = null
    private var selectedImages = arrayListOf<ImageDoc>()

    init {
        viewModelScope.launch {
            getDocType()
        }
    }

    private suspend fun getDocType() {
        withContext(Dispatchers.Default) {
            // Throws when the saved state has no value under "TAG_DOC_TYPE".
            verificationBottomSheetResult = savedStateHandle.get<VerificationBottomSheetResult>("TAG_DOC_TYPE") ?: throw RuntimeException("Unknown doc type")
            _counterPhotoFlow.value = getCounterData()
        }
    }

    private fun getCounterData(): PhotoCounterState {
        val result = verificationBottomSheetResult ?: throw RuntimeException("Unknown doc type")
        // Sets `necessaryCountOfImage` as a side effect, and `onImageSelected` reads it later.
        val countOfImages = result.type.predefinedCountOfImages().also {
            necessaryCountOfImage = result.type.necessaryCountOfImage()
        }
        val infoLabel = getInfoLabel()
        return PhotoCounterState(
            isVisibleInfoLabel = true,
            isVisibleCounter = true,
            textCounter = countOfImages,
            textLabel = infoLabel
        )
    }

    private fun getInfoLabel(): String {
        return context().getString(R.string.lbl_doc_side_front)
    }

    private fun setCounterData(data: PhotoCounterState) {
        // Clearing to null first makes the flow emit even when the new state holds the same field
        // values.
        _counterPhotoFlow.value = null
        _counterPhotoFlow.value = PhotoCounterState(
            data.isVisibleCounter,
            data.isVisibleInfoLabel,
            data.textCounter,
            data.textLabel
        )
    }

    fun onImageSelected(imageUri: ImageDoc) {
        // A repeated image is ignored, so it cannot fill both sides.
        if (selectedImages.contains(imageUri)) return
        selectedImages.add(imageUri)
        // A one-image type completes on its first image. Otherwise the first image only moves the
        // counter on, and the second completes.
        if (necessaryCountOfImage == 1) {
            viewModelScope.launch {
                _resultFlow.send(ImageDocsResult(verificationBottomSheetResult!!, selectedImages))
            }
        } else {
            if (selectedImages.size == 2) {
                viewModelScope.launch {
                    _resultFlow.send(ImageDocsResult(verificationBottomSheetResult!!, selectedImages))
                }
            } else {
                // The current state object is changed in place and then republished as a fresh
                // instance.
                val data = _counterPhotoFlow.value ?: return
                data.textCounter = "2/2"
                data.textLabel = context().getString(R.string.lbl_doc_side_back)
                setCounterData(data)
            }
        }
    }

    fun onPageChanged(position: Int) {
        val data = _counterPhotoFlow.value ?: return
        // The counter and the label are shown only on page 0 and hidden on every other page.
        data.isVisibleInfoLabel = position == 0
        data.isVisibleCounter = data.isVisibleInfoLabel
        setCounterData(data)
        // Going through null first lets collectors see the same position again.
        _viewPagerPositionFlow.value = null
        _viewPagerPositionFlow.value = position
    }

    @Parcelize
    data class ImageDocsResult(
        val predefinedData: VerificationBottomSheetResult,
        val images: List<ImageDoc>
    ) : Parcelable

    data class PhotoCounterState(
        var isVisibleCounter: Boolean,
        var isVisibleInfoLabel: Boolean,
        var textCounter: String,
        var textLabel: String
    ) {
        // Never equal to anything, so every new state counts as a change
        override fun equals(other: Any?): Boolean = false

        /**
         * The generator is seeded with a fixed value, so it returns the same number on every call.
         */
        override fun hashCode(): Int = Random(0).nextInt()
    }
}
