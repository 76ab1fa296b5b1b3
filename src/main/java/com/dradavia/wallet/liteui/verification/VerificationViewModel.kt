/*
 * Drives a document-verification screen. On creation it loads the user's existing documents and
 * clears temporary image files. A chosen document type is then forwarded as a camera-open event,
 * and captured images return through setOnImageResult to be uploaded on the IO dispatcher.
 * Outcomes are published as State values on a StateFlow, with error messages sent through a
 * separate channel.
 */
package com.dradavia.wallet.liteui.verification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.liteui.custom.verification.VerificationCardViewData
import com.dradavia.wallet.liteui.dialog.verification.VerificationBottomSheetResult
import com.dradavia.wallet.liteui.verification.image.DocImageViewModel
import com.dradavia.wallet.liteui.verification.image.clearTempImageFiles

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerificationViewModel: ViewModel() {

    companion object {
        /**
         * Milliseconds that SuccessUploadDoc stays published before the state switches to
         * HaveDocs.
         */
        private const val DELAY_SHOW_SUCCESS_MESSAGE = 3000L
    }


    private val model: VerificationDocModel by lazy { VerificationDocModel() }
    private val converter: VerificationDocConverter by lazy { VerificationDocConverter() }

    /**
     * Each event sent here is delivered to a single collector and not replayed to later
     * collectors, unlike the StateFlow.
     */
    private val _openCameraEvent = Channel<VerificationBottomSheetResult>(Channel.BUFFERED)
    internal val openCameraEvent = _openCameraEvent.receiveAsFlow()

    private val _openErrorDialogEvent = Channel<String>(Channel.BUFFERED)
    internal val openErrorDialogEvent = _openErrorDialogEvent.receiveAsFlow()


    private var docType: VerificationBottomSheetResult? = null
    private var result: DocImageViewModel.ImageDocsResult? = null

    /**
     * Set on every Success from either the initial load or an upload, and null until then. Its
     * presence decides between ErrorReUpload, which keeps showing the old card, and ErrorUpload.
     */
    private var lastActualVerificationData: VerificationCardViewData? = null

    /**
     * Stays null until the coroutine launched in init publishes StartLoading.
     */
    private val _stateFlow = MutableStateFlow<State?>(null)
    internal val stateFlow = _stateFlow.asStateFlow()


    init
    {
        viewModelScope.launch { getUserDocFromRemote() }
        clearTempImageFiles()
    }

    fun getOpenCameraEvent(): Flow<VerificationBottomSheetResult> = openCameraEvent
    fun getOpenErrorDialogEvent(): Flow<String> = openErrorDialogEvent
    fun getStateFlow(): StateFlow<State?> = stateFlow

    override fun onCleared() {
        clearTempImageFiles()
        super.onCleared()
    }

    fun onClickTryAgain()
    {
        // Does nothing unless an earlier image result carried predefined data. In that case it
        // reopens the camera for that same type.
        val predefined = result?.predefinedData ?: return
        setOnDocTypeResult(predefined)
    }

    fun setOnDocTypeResult(result: VerificationBottomSheetResult) {
        docType = result
        viewModelScope.launch { _openCameraEvent.send(result) }
    }

    fun setOnImageResult(result: DocImageViewModel.ImageDocsResult)
    {
        this.result = result
        // The result is stored even when it has no images, so onClickTryAgain can still use it. No
        // state change happens for an empty list.
        if(result.images.isEmpty()) return

        _stateFlow.value = State.ProgressUpload

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val uploadResult = model.uploadDocs(result)
                when(uploadResult)
                {
                    is VerificationDocModel.Result.EmptyData ->
                    {
                        _openErrorDialogEvent.send(uploadResult.errorMessage)
                        lastActualVerificationData?.let {
                            _stateFlow.value = State.ErrorReUpload(it)
                        }?: run {
                            _stateFlow.value = State.ErrorUpload
                        }
                    }
                    is VerificationDocModel.Result.Success ->
                    {
                        val data = converter.convert(uploadResult.data)
                        lastActualVerificationData = data
                        _stateFlow.value = State.SuccessUploadDoc(data)
                        // Suspends for 3000 ms. If viewModelScope is cancelled first, HaveDocs is
                        // never published.
                        delay(DELAY_SHOW_SUCCESS_MESSAGE)
                        _stateFlow.value = State.HaveDocs(data)
                    }
                    else -> {}
                }
            }
        }
    }

    private suspend fun getUserDocFromRemote()
    {
        _stateFlow.value = State.StartLoading
        // Result variants other than EmptyData and Success leave StartLoading as the current
        // state.
        when(val result = model.getUserDocFromRemote())
        {
            is VerificationDocModel.Result.EmptyData ->
            {
                _stateFlow.value = State.NotHaveDocs
            }
            is VerificationDocModel.Result.Success ->
            {
                val data = converter.convert(result.data)
                lastActualVerificationData = data
                _stateFlow.value = State.HaveDocs(data)
            }
            else -> {}
        }
    }
}
