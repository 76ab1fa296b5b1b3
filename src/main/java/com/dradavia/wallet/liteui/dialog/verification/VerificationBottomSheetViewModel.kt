/*
 * Drives a verification bottom sheet where the user picks a country and a document type. On
 * creation it loads country suggestions and the default document list. Each country result reloads
 * the document list for that country, and each document pick marks one item selected. Both paths
 * end in checkButtonState, which enables the button only when a country and a selected document
 * exist; onClickNext then emits both as one result.
 */
package com.dradavia.wallet.liteui.dialog.verification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.liteui.custom.country.CountrySuggestionSource
import com.dradavia.wallet.liteui.custom.country.CountrySuggestionView
import com.dradavia.wallet.liteui.custom.country.ItemCountry
import com.dradavia.wallet.liteui.custom.doc.DocTypeView.DocTypeItem
import com.dradavia.wallet.model.util.verification.UserDocumentDto_Type
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class VerificationBottomSheetViewModel : ViewModel() {

    private val _countrySuggestionFlow = MutableStateFlow<ArrayList<ItemCountry>?>(null)
    val countrySuggestionFlow = _countrySuggestionFlow.asStateFlow()

    private val _docTypesFlow = MutableStateFlow<ArrayList<DocTypeItem>?>(null)
    val docTypesFlow = _docTypesFlow.asStateFlow()

    private val _buttonEnabledFlow = MutableStateFlow<Boolean?>(null)
    val buttonEnabledFlow = _buttonEnabledFlow.asStateFlow()

    /**
     * Buffered channel read as a flow, so each result reaches one collector once instead of being
     * replayed like the StateFlows.
     */
    private var _resultFlow = Channel<VerificationBottomSheetResult>(Channel.BUFFERED)
    val resultFlow = _resultFlow.receiveAsFlow()


    private var selectedItemCountry: ItemCountry? = null

    private var docTypesJob: Job? = null

    private val countrySuggestionSource: CountrySuggestionSource by lazy {
        CountrySuggestionSource()
    }

    private val verificationDocTypeModel: VerificationDocTypeModel by lazy {
        VerificationDocTypeModel()
    }

    init {
        viewModelScope.launch {
            launch()
        }
    }

    /**
     * A null list, as during a reload, counts as no document selected.
     */
    private fun checkButtonState() {
        val selectedCountry = selectedItemCountry != null
        val selectedDocType = getSelectedDocType() != null
        _buttonEnabledFlow.value = selectedCountry && selectedDocType
    }

    private fun getSelectedDocType(): DocTypeItem? {
        return _docTypesFlow.value?.firstOrNull { it.isSelected }
    }

    private suspend fun launch() {
        _countrySuggestionFlow.value = countrySuggestionSource.getSuggestionCountries()
        _docTypesFlow.value = verificationDocTypeModel.getDocTypesForCountry()
    }

    private fun updateDocTypes(result: CountrySuggestionView.Result) {
        val countryCode = when (result) {
            is CountrySuggestionView.Result.CountryDetected -> result.itemCountry.code
            CountrySuggestionView.Result.CountryNotDetected -> ""
        }
        // Cancelling the previous load keeps an older, slower country request from overwriting the
        // list for the newest country.
        docTypesJob?.cancel()
        docTypesJob = viewModelScope.launch {
            // Clearing first means the old list's selection is not read while the new list loads.
            _docTypesFlow.value = null
            _docTypesFlow.value = verificationDocTypeModel.getDocTypesForCountry(countryCode)
            checkButtonState()
        }

    }

    /**
     * Throws if either value is missing, so it relies on being called only while buttonEnabledFlow
     * is true.
     */
    fun onClickNext() {
        val countryCode = selectedItemCountry?.code
            ?: throw RuntimeException("Country code is null")
        val docType = getSelectedDocType()?.type
            ?: throw RuntimeException("Doc type is null")
        val result = VerificationBottomSheetResult(
            countryCode = countryCode,
            type = docType
        )
        viewModelScope.launch {
            _resultFlow.send(result)
        }

    }

    fun onCountryDetectedResult(result: CountrySuggestionView.Result) {
        updateDocTypes(result)
        // The reload above takes the code from the result itself, so it does not depend on this
        // field being set first.
        selectedItemCountry = when (result) {
            is CountrySuggestionView.Result.CountryDetected -> result.itemCountry
            CountrySuggestionView.Result.CountryNotDetected -> null
        }
        checkButtonState()
    }

    fun setOnDocType(docType: UserDocumentDto_Type) {
        val docTypes = _docTypesFlow.value ?: return
        _docTypesFlow.value = null // needed for update
        // setDocType returns the same mutated list, and StateFlow ignores an assignment equal to
        // its current value, so the null in between lets this assignment register as a change.
        _docTypesFlow.value = verificationDocTypeModel.setDocType(
            docType = docType,
            currentList = docTypes
        )

        checkButtonState()
    }

}
