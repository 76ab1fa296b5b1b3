/*
 * Turns the quote from the dialog's arguments into up to three fee rows and exposes them as a
 * StateFlow. The init block throws when nothing is stored under KEY_QUOTE, then launches updateUi,
 * which runs convert on the default dispatcher. convert builds the provider, extra and network
 * rows in that order, skips zero amounts, and may hide the last row's divider.
 */
package com.dradavia.wallet.ui.dialog.fee.provider

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.R
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.symbolByCurrencyTitle
import com.dradavia.wallet.model.util.payment.QuoteResponseDto
import com.dradavia.wallet.ui.UiVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeeProviderViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Starts at null, so the dialog shows nothing until the first list is built.
     */
    private val _itemsFlow = MutableStateFlow<List<FeeProviderItem>?>(null)
    val itemsFlow: StateFlow<List<FeeProviderItem>?> = _itemsFlow.asStateFlow()

    init {
        val data = savedStateHandle.get<PredefinedData>(FeeProviderDialog.KEY_QUOTE)
            ?: throw RuntimeException("Can't receive quote")

        viewModelScope.launch {
            updateUi(data.quote)
        }
    }

    /**
     * For feeAmount 2.5, extraFeeAmount 0.0 and networkFeeAmount 1.0 the result is the provider
     * row, then the network row; with all three at 0.0 it is an empty list.
     */
    private fun convert(quoteResponseDto: QuoteResponseDto): List<FeeProviderItem> {
        return listOfNotNull(
            getProviderFee(quoteResponseDto),
            getPayperlessFee(quoteResponseDto),
            getNetworkFee(quoteResponseDto),
        ).manageLastDivider()
    }

    /**
     * Throws when fiatCurrency is null or no symbol comes back for it, so one non-zero fee with an
     * unknown currency fails the whole conversion.
     */
    private fun getFiatCurrencySymbol(quoteResponseDto: QuoteResponseDto) =
        quoteResponseDto.fiatCurrency
            ?.symbolByCurrencyTitle()
            ?: throw RuntimeException("Incorrect fiat currency symbol")

    private fun getNetworkFee(quoteResponseDto: QuoteResponseDto): FeeProviderItem? {
        // Only an exact 0.0 skips the row; any other value, including a negative one, produces it.
        if (quoteResponseDto.networkFeeAmount == 0.0) return null
        val fiatCurrencySymbol = getFiatCurrencySymbol(quoteResponseDto)
        return FeeProviderItem(
            title = getString(R.string.hint_network_fee),
            subtitle = fiatCurrencySymbol + quoteResponseDto.networkFeeAmount.toFiatAmountString()
        )
    }

    private fun getPayperlessFee(quoteResponseDto: QuoteResponseDto): FeeProviderItem? {
        if (quoteResponseDto.extraFeeAmount == 0.0) return null
        val fiatCurrencySymbol = getFiatCurrencySymbol(quoteResponseDto)
        return FeeProviderItem(
            title = getString(R.string.hint_payperless_fee),
            subtitle = fiatCurrencySymbol + quoteResponseDto.extraFeeAmount.toFiatAmountString()
        )
    }

    private fun getProviderFee(quoteResponseDto: QuoteResponseDto): FeeProviderItem? {
        if (quoteResponseDto.feeAmount == 0.0) return null
        val fiatCurrencySymbol = getFiatCurrencySymbol(quoteResponseDto)
        return FeeProviderItem(
            title = getString(R.string.hint_provider_fee),
            subtitle = fiatCurrencySymbol + quoteResponseDto.feeAmount.toFiatAmountString()
        )
    }

    /**
     * Changes the last item in place through its var field and returns the same list; in the
     * example above, only the network row loses its divider, and only under UiVersion.LITE.
     */
    private fun List<FeeProviderItem>.manageLastDivider(): List<FeeProviderItem> {
        if (isEmpty()) return this
        if (SpModule.uiVersion != UiVersion.LITE) return this
        last().isDividerShow = false
        return this
    }

    private suspend fun updateUi(quoteResponseDto: QuoteResponseDto) {
        withContext(Dispatchers.Default) {
            val items = convert(quoteResponseDto)
            // Resetting to null first makes the next assignment a change even when items equals
            // the previous list, so the StateFlow emits it; the dialog drops the null.
            _itemsFlow.value = null
            _itemsFlow.value = items
        }
    }
}
