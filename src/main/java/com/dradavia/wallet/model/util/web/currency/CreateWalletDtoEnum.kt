/*
 * Lists eleven coin codes and maps an exact code string back to its constant.
 */
package com.dradavia.wallet.model.util.web.currency

import androidx.annotation.Keep

@Keep
enum class CreateWalletDtoEnum {
    BCH,
    BTC,
    DASH,
    LTC,
    ETC,
    ETH,
    XRP,
    DOGE,
    TRX,
    BNB,
    MATIC;
    companion object {
        /**
         * The match is case-sensitive, so "btc" gives null rather than BTC. Unlike valueOf, it
         * returns null for an unknown code instead of throwing.
         */
        fun getByTitle(title: String) = when (title) {
            BCH.name -> BCH
            BTC.name -> BTC
            DASH.name -> DASH
            LTC.name -> LTC
            ETC.name -> ETC
            ETH.name -> ETH
            XRP.name -> XRP
            DOGE.name -> DOGE
            TRX.name -> TRX
            BNB.name -> BNB
            MATIC.name -> MATIC
            else -> null
        }
    }
}
