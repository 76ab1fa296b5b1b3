/*
 * Pairs a list of currencies with a mutable list of token entities, which defaults to empty.
 */
package com.dradavia.wallet.model.util

data class CurrenciesUi(
    var list: List<Currency>,
    var tokensEntity: ArrayList<TokensEntity> = ArrayList()
)
