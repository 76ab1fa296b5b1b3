/*
 * Finds the exchange rate from the selected send currency to one receive candidate, using the
 * cached currency and token rate lists in WebInteractorCache. Both lists are flattened into
 * id-and-rate pairs, taking the floating or fixed rate according to rateType. The first pair whose
 * id matches the candidate's coinGeckoId supplies the rate, which is returned as a crypto amount
 * string.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive.interactor

import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.network.payment.provider.exchange.WebInteractorCache
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import java.math.BigDecimal

class PriceManager {

    fun getPrice(bundle: ExchangeReceiveBundle, oneCurrentCurrency: ReceiveCurrencyBundleObj, rateType: ExchangeRateObjType): String {

        val targetTitleCoinGeckoId = oneCurrentCurrency.coinGeckoId
        val receiveCoinGeckoId = bundle.selectedSendItemTitle.coinGeckoId

        val currenciesToSelectedSend: MutableList<Pair<String?, BigDecimal>> = mutableListOf()

        WebInteractorCache.getCurrencyFor(receiveCoinGeckoId).forEach { dto ->

            currenciesToSelectedSend.add(Pair(dto.coingeckoId, (
                    when (rateType) {
                        ExchangeRateObjType.Floating -> {
                            // A missing rate object, a missing rate, or text that does not parse
                            // as a number all fall back to 1, so the row shows a 1:1 rate instead
                            // of failing.
                            dto.floating?.rate?.toBigDecimalOrNull()
                        }

                        ExchangeRateObjType.Fixed -> {
                            dto.fixed?.rate?.toBigDecimalOrNull()
                        }
                    }) ?: BigDecimal.ONE)
            )
        }

        val tokensToSelectedSend: MutableList<Pair<String?, BigDecimal>> = mutableListOf()

        WebInteractorCache.getTokenFor(receiveCoinGeckoId).forEach { dto ->
            tokensToSelectedSend.add(
                Pair(dto.coingeckoId, (
                        when (rateType) {
                            ExchangeRateObjType.Floating -> {
                                dto.floating?.rate?.toBigDecimalOrNull()
                            }

                            ExchangeRateObjType.Fixed -> {
                                dto.fixed?.rate?.toBigDecimalOrNull()
                            }
                        }) ?: BigDecimal.ONE)
            )
        }

        // Currencies come before tokens, so if the same coinGeckoId appears in both lists, the
        // currency list's rate is used.
        val currencyToSelectedSend = currenciesToSelectedSend + tokensToSelectedSend

        // A missing match also yields 1. toPlainString avoids exponent notation before formatting,
        // so 1E-7 becomes "0.0000001".
        val directionRate = (currencyToSelectedSend.firstOrNull { pair -> pair.first == targetTitleCoinGeckoId }?.second ?: BigDecimal.ONE).toPlainString()
        return directionRate.toCryptoAmountString()
    }
}
