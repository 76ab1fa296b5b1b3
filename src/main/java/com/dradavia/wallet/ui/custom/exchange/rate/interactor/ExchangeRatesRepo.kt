/*
 * Holds the shared rate entries, the default rate kind and a lookup of a kind by id. Each entry
 * takes its id from the matching enum constant, so the entry ids and the enum ids stay aligned.
 */
package com.dradavia.wallet.ui.custom.exchange.rate.interactor

import com.dradavia.wallet.R
import com.dradavia.wallet.ui.custom.exchange.rate.ExchangeRateObj

import java.util.NoSuchElementException

/**
 * Floating leaves isEnable at ExchangeRateObj's default, while Fixed sets it to true.
 */
val exchangeRates: ArrayList<ExchangeRateObj> = arrayListOf(
    ExchangeRateObj(
        id = ExchangeRateObjType.Floating.id,
        titleResId = R.string.lbl_exchange_rate_floating,
        subtitleResId = R.string.lbl_exchange_rate_floating_desc
    ),
    ExchangeRateObj(
        id = ExchangeRateObjType.Fixed.id,
        titleResId = R.string.lbl_exchange_rate_fixed,
        subtitleResId = R.string.lbl_exchange_rate_fixed_desc,
        isEnable = true
    )
)

val defaultExchangeRate: ExchangeRateObjType = ExchangeRateObjType.Floating

/**
 * Throws NoSuchElementException for any id other than 0 or 1, whereas the interactor lookups
 * return null or the default instead.
 */
fun getById(id: Int): ExchangeRateObjType {
    return ExchangeRateObjType.values().find { it.id == id } ?: throw NoSuchElementException("Don't find ExchangeRateObjType with id $id")
}
