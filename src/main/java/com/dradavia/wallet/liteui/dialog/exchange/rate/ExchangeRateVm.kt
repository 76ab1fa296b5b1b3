/*
 * Builds the rows for a rate-choice dialog and reports the user's pick back to its host. On
 * creation it maps the shared exchangeRates list into ExchangeRateItemUi rows and publishes them
 * through source, which stays empty until that coroutine runs. onSelectRate pushes the chosen type
 * into an unbuffered Channel exposed as closeWithResult, so each choice reaches a single collector
 * once instead of being replayed like state.
 */
package com.dradavia.wallet.liteui.dialog.exchange.rate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.ui.custom.exchange.rate.ExchangeRateObj
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.getById
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.defaultExchangeRate
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.exchangeRates

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ExchangeRateVm : ViewModel() {
    private val _source = MutableStateFlow<List<ExchangeRateItemUi>>(emptyList())
    val source: StateFlow<List<ExchangeRateItemUi>> = _source.asStateFlow()

    private val _closeWithResult = Channel<ExchangeRateObjType>()
    val closeWithResult: Flow<ExchangeRateObjType> = _closeWithResult.receiveAsFlow()

    init {
        viewModelScope.launch {
            _source.value = toUiObjects(exchangeRates)
        }
    }

    private fun toUiObjects(objs: ArrayList<ExchangeRateObj>): List<ExchangeRateItemUi>{
        return objs.mapIndexed { position, obj ->
            with(obj){
                ExchangeRateItemUi(
                    type = getById(id),
                    title = context().getString(titleResId),
                    subtitle = context().getString(subtitleResId),
                    isSelected = defaultExchangeRate.id ==  id,
                    // the last item has no divider
                    isVisibleDivider = objs.size != position + 1,
                    isEnable = isEnable
                    )

            }
        }
    }

    fun onSelectRate(exchangeRate: ExchangeRateObjType){
        viewModelScope.launch {
            // A default Channel has no buffer, so send suspends until a collector receives, hence
            // the launch in viewModelScope.
            _closeWithResult.send(exchangeRate)
        }
    }
}
