/*
 * Maps a currency ticker code to its small toolbar icon drawable for the lite UI.
 */
@file:JvmName("ExtensionsKt")

package com.dradavia.wallet.model.util

import com.dradavia.wallet.liteui.R

fun String.getToolbarIconByTitleCurrencyLite(): Int {
    // Matching is exact and case-sensitive, so "btc" or an unlisted code falls back to the BTC
    // icon; "MATIC" maps to the polygon drawable.
    return when (this) {
        "BTC" -> R.drawable.btc_icon_small_lite
        "ETH" -> R.drawable.eth_icon_small_lite
        "BCH" -> R.drawable.bch_icon_small_lite
        "LTC" -> R.drawable.ltc_icon_small_lite
        "ETC" -> R.drawable.etc_icon_small_lite
        "TRX" -> R.drawable.trx_icon_small_lite
        "XRP" -> R.drawable.xrp_icon_small_lite
        "DASH" -> R.drawable.dash_icon_small_lite
        "DOGE"->R.drawable.doge_icon_small_lite
        "MATIC"-> R.drawable.polygon_icon_small_lite
        else -> R.drawable.btc_icon_small_lite
    }
}
