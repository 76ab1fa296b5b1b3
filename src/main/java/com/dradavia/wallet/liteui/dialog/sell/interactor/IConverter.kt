/*
 * Base converter that turns a source item of type T into a SellItemUi. It holds the balance list
 * and a per-platform token map for subclasses, and maps a currency's price direction to an arrow
 * drawable through a lazily created ExchangeRatesManager.
 */
package com.dradavia.wallet.liteui.dialog.sell.interactor

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.dialog.sell.adapter.SellItemUi
import com.dradavia.wallet.model.util.web.currency.CurrencyBalanceDto
import com.dradavia.wallet.model.util.web.tokens.TokenPlatformDto
import com.dradavia.wallet.model.util.web.wallet.ClientTokenInfoDto
import java.util.EnumMap

abstract class IConverter<T> {
    val exchangeRateManager: ExchangeRatesManager by lazy { ExchangeRatesManager() }
    var cryptoInfoList: ArrayList<CurrencyBalanceDto> = arrayListOf()
    var tokensInfoMap: EnumMap<TokenPlatformDto, ClientTokenInfoDto> =
        EnumMap(TokenPlatformDto::class.java)
    abstract suspend fun convert(source: T, index: Int): SellItemUi


    suspend fun getArrowDirection(code: String?): Int {
        // A null or blank code gets the up arrow with no rate lookup in the database or over the
        // network.
        if (code.isNullOrBlank()) return R.drawable.ic_arrow_up_green
        return when (exchangeRateManager.getPriceDirection(code)) {
            ExchangeRatesManager.Direction.Increase -> R.drawable.ic_arrow_up_green
            else -> R.drawable.ic_arrow_down_red
        }
    }
}
