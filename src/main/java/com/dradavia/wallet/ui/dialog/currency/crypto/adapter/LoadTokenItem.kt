/*
 * A select-currency list item that carries only a mutable token load status.
 */
package com.dradavia.wallet.ui.dialog.currency.crypto.adapter

import com.dradavia.wallet.model.helper.TokenLoadStatus

class LoadTokenItem(
    var status: TokenLoadStatus
) : SelectCurrencyItem
