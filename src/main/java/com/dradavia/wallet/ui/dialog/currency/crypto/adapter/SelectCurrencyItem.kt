/*
 * Root of the closed set of row kinds the currency selection adapter can show.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.adapter

sealed interface SelectCurrencyItem
