/*
 * Immutable row model for a transaction list, holding display-ready strings, icon and
 * amount-colour resources, a nullable timestamp, a status whose index is 0 or 1, and a day-header
 * flag.
 */
package com.dradavia.wallet.model.util

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class TransactionUtilUi(
    val id: String,
    val walletId: String,
    @DrawableRes val iconResId: Int,
    val destination: String,
    val amountFiat: String,
    val amountCrypto: String,
    val statusTransactionUi: StatusTransactionUi,
    val time: String,
    val timeMillis: Long?,
    val dayTitle: String,
    val categoryCode: String?,
    @ColorRes val amountColor: Int,
    val isShowHeader: Boolean,
) {
    enum class StatusTransactionUi(val index: Int) {
        RegularWithDayTitle(0),
        PendingWithDayTitle(1)
        ;
    }
}
