package com.dradavia.wallet.ui.dialog.fee

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi
import com.dradavia.wallet.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for the blockchain fee choices; emits the user's selection via
 * [closeEvent]. The fee list itself is supplied through the [SavedStateHandle].
 */
class ProcessingFeeVm(
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Stays null until prepareData finishes, so null means "not loaded yet", while an empty list
     * means "loaded with no options".
     */
    private val _sourceFlow = MutableStateFlow<ProcessingViewUiBundle?>(null)
    /** The fee options plus the resolved fiat currency symbol for rendering. */
    val sourceFlow: StateFlow<ProcessingViewUiBundle?> = _sourceFlow.asStateFlow()

    /**
     * The buffer keeps a tap sent before the dialog starts collecting, and receiveAsFlow delivers
     * each selection to only one collector.
     */
    private val _closeEvent = Channel<BlockchainFeeInfoUi>(Channel.BUFFERED)

    /** Emits the selected fee option. */
    val closeEvent = _closeEvent.receiveAsFlow()

    init {
        viewModelScope.launch { prepareData() }
    }

    private suspend fun prepareData() = withContext(Dispatchers.Default) {
        // A missing key gives an empty list, so the dialog shows no options instead of failing.
        val value =
            savedStateHandle.get<List<BlockchainFeeInfoUi>>("TAG_BLOCKCHAIN_FEE_INFO")
                ?: emptyList()

        _sourceFlow.value = ProcessingViewUiBundle(
            value = value,
            fiatCurrencySymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol.orEmpty()
        )
    }

    /** Emits the tapped fee option as the dialog's result. */
    fun onClickModeItem(mode: BlockchainFeeInfoUi) {
        viewModelScope.launch {
            _closeEvent.send(mode)
        }
    }

}
