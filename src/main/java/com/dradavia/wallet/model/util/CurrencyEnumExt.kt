/*
 * Extension functions map each coin to a display color from app resources and to the token
 * platform it hosts; Java callers see them as static methods of CurrencyEnumKt.
 */
@file:JvmName("CurrencyEnumKt")

package com.dradavia.wallet.model.util

import android.graphics.Color

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.token.TokenPlatform

fun CurrencyEnum.getPrimaryColor() =
    when (this) {
        CurrencyEnum.Bitcoin -> R.color.color_btc
        CurrencyEnum.BitcoinCash -> R.color.color_bch
        CurrencyEnum.Litecoin -> R.color.color_ltc
        // With no color resource, the null skips the lookup and the result falls back to
        // Color.DKGRAY.
        CurrencyEnum.Zelcash -> null
        CurrencyEnum.Dash -> R.color.color_dash
        CurrencyEnum.Ethereum -> R.color.color_eth
        CurrencyEnum.EthereumClassic -> R.color.color_etc
        CurrencyEnum.Ripple -> R.color.color_xrp
        CurrencyEnum.Doge -> R.color.color_doge
        CurrencyEnum.BinanceCoin -> R.color.color_bnb
        CurrencyEnum.Tron -> R.color.color_trx
        CurrencyEnum.Matic -> R.color.color_matic
    }?.let {
        // Throws a NullPointerException if App.instance is null.
        App.instance?.getColor(it)!!
    } ?: Color.DKGRAY

fun CurrencyEnum.toTokenPlatform(): TokenPlatform? {
    return when (this) {
        CurrencyEnum.Ethereum -> TokenPlatform.ERC20
        CurrencyEnum.BinanceCoin -> TokenPlatform.BEP20
        CurrencyEnum.Matic -> TokenPlatform.ERC20_MATIC
        else -> null
    }
}
