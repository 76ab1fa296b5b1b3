/*
 * Turns one stored transaction, picked by transaction id and wallet id, into the drawable resource
 * id of its popup icon. observeTransactionIcon maps every emission of the local database's
 * transaction flow through getIconByTransactionDtoEntity, so a new icon id follows each update of
 * that flow. The mapping looks at status first and uses direction and payment type only for the
 * remaining statuses.
 */
package com.dradavia.wallet.liteui.dialog.transaction.interactor.icon

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.web.currency.DirectionTransaction
import com.dradavia.wallet.model.util.web.currency.StatusTransaction
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class IconInteractor(
    private val transactionId: String,
    private val walletId: String,
) : IIconInteractor {

    override suspend fun observeTransactionIcon(): Flow<Int> {

        // Mapping each emission keeps the icon in step with the stored row, with no extra state
        // held here.
        return App.localDbInstance
            .transactionDao()
            .observeTransaction(transactionId, walletId)
            .map { getIconByTransactionDtoEntity(it) }

    }

    fun getIconByTransactionDtoEntity(
        transaction: TransactionDtoEntity?
    ): Int {
        // A null entity, or an entity with no inner transaction, returns the error icon from the
        // whole function, not just from run.
        val clientTransaction = transaction?.transaction
            ?: run {
                return R.drawable.icon_error_popup
            }

        val transactionDirection = clientTransaction.direction
        // Status wins over direction: for example, a pending withdrawal gets the pending icon and
        // never the out icon. Only statuses other than the four listed here reach the direction
        // check.
        return when {
            clientTransaction.status == StatusTransaction.PENDING ||
                clientTransaction.status == StatusTransaction.UNCONFIRMED -> { // pending / unconfirmed

                // the same icon for both pending/unconfirmed
                R.drawable.pending_transaction_popup
            }
            clientTransaction.status == StatusTransaction.DECLINED -> { // failed - error icon
                com.dradavia.wallet.liteui.R.drawable.error_icon_lite
            }
            clientTransaction.status == StatusTransaction.WAITING -> { // waiting - attention icon
                R.drawable.attention_popup_icon
            }
            else -> {
                // Within each direction, a crypto exchange payment gets the exchange variant. A
                // null payment fails the comparison and gets the plain in or out icon.
                when (transactionDirection) {

                    DirectionTransaction.WITHDRAWAL -> { // send - out X icon

                        if (
                            clientTransaction.payment?.type == com.dradavia.wallet.model.util.web.providers.PaymentDtoType.EXCHANGE_CRYPTO
                        ) {
                            com.dradavia.wallet.liteui.R.drawable.exchange_out_icon
                        } else {
                            R.drawable.out_transaction_icon_1
                        }
                    }
                    DirectionTransaction.DEPOSIT -> { // received - in v icon
                        if (
                            clientTransaction.payment?.type == com.dradavia.wallet.model.util.web.providers.PaymentDtoType.EXCHANGE_CRYPTO
                        ) {
                            R.drawable.exchange_in_icon
                        } else {
                            R.drawable.in_transaction_popup
                        }
                    }
                    else -> {
                        R.drawable.icon_error_popup
                    }
                }
            }
        }
    }

}
