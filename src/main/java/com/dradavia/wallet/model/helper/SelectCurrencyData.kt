/*
 * Groups the mutable state for choosing currencies and tokens into one data class. Every field is
 * a var with a default, so a caller can create it empty and fill or replace fields as results,
 * progress or load status change.
 */
package com.dradavia.wallet.model.helper

import com.dradavia.wallet.model.util.CryptoChartData
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.TokensEntity
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.TokenWithIcon
import com.dradavia.wallet.ui.dialog.currency.crypto.adapter.TokensItemHeader

/**
 * As a data class, copy() duplicates only references, so copies share the same lists and sets. The
 * LinkedHashSet fields keep insertion order and drop entries that are equal.
 */
data class SelectCurrencyData(

    var currencies: List<Currency>? = null,

    var currenciesWithProgress: MutableList<String> = ArrayList(),

    var cachedTokens: List<TokenWithIcon>? = null,

    var searchedTokens: List<TokenWithIcon>? = null,

    var activatedTokens: List<Token>? = null,

    var showTokensLoadStatus: TokenLoadStatus = TokenLoadStatus.IDLE,

    var tokensWithProgress: MutableList<Token> = ArrayList(),

    var tokensEntity: List<TokensEntity>? = null,

    var expandedTokens: ArrayList<TokensItemHeader> = arrayListOf(),

    var allTokensExpanded: Boolean = false,

    var cryptoCharts: LinkedHashSet<CryptoChartData> = LinkedHashSet(),

    var exchangeRates: LinkedHashSet<ExchangeRateEntity> = LinkedHashSet(),

    var fiatSymbol: String = "",
)
