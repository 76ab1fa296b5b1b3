/*
 * Lists the supported coins, each with a lowercase ticker, and resolves a ticker string back to
 * its constant.
 */
package com.dradavia.wallet.model.util

enum class CurrencyEnum(
    val currencyTitle: String,
) {
    Bitcoin("btc"),
    BitcoinCash("bch"),
    Litecoin("ltc"),
    Zelcash("zec"),
    Dash("dash"),
    Ethereum("eth"),
    EthereumClassic("etc"),
    Ripple("xrp"),
    Doge("doge"),
    BinanceCoin("bnb"),
    Tron("trx"),
    Matic("matic");

    companion object {
        fun from(currencyTitle: String?): CurrencyEnum?{
            return values().find {
                // Only the input is lowercased, so "BTC" matches Bitcoin; null or an unknown
                // ticker returns null.
                it.currencyTitle == currencyTitle?.lowercase()
            }
        }
    }
}
