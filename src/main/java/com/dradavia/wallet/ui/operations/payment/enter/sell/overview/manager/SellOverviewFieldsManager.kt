/*
 * Builds the rows of the sell overview screen from a quote and a wallet id, and hands them to a
 * callback. getFieldsList takes the lock, stores the quote in a field, then runs the add helpers
 * in a fixed order. The rows therefore appear as payment source, delivery, base amount, fee and
 * amount to receive. The helpers read the stored quote and app strings, append to one shared list,
 * and the caller receives a snapshot.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.overview.manager

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.symbolByCurrencyTitle
import com.dradavia.wallet.model.util.payment.QuoteResponseDto
import com.dradavia.wallet.ui.operations.payment.enter.sell.overview.SellOverviewItem
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SellOverviewFieldsManager : ISellOverviewFieldsManager {

    companion object {
        /**
         * These are the two format arguments of lbl_delivery_interval, so no quote value affects
         * the delivery row.
         */
        private const val DEFAULT_DELIVERY_MIN = "10"
        private const val DEFAULT_DELIVERY_MAX = "30"
    }

    /**
     * Assigned only inside the lock; the add helpers read it, so it must be set before any of them
     * runs.
     */
    private var quote: QuoteResponseDto? = null
    /**
     * Internal, so it can be read outside this class, but here it is written only while the mutex
     * is held.
     */
    internal val listFields = arrayListOf<SellOverviewItem>()
    private val mutex = Mutex()

    override fun getFieldsList(
        quoteResponseDto: QuoteResponseDto?,
        providerCode: String,
        walletId: String,
        onResult: (List<SellOverviewItem>) -> Unit
    ) {
        inWorkerThread {
            // The list is rebuilt from scratch so repeated calls do not append duplicate rows. One
            // call builds at a time, and onResult gets a copy, so a later call never changes a
            // list the UI already holds.
            val fields = mutex.withLock {
                if (listFields.isNotEmpty()) {
                    listFields.clear()
                }

                quote = quoteResponseDto
                // Suspends on the database lookup while still holding the lock, so a concurrent
                // call waits until this list is complete.
                addPaymentMethod(walletId)
                addDelivery()
                addBaseAmount()
                addFee()
                addAmountToReceive()
                listFields.toList()
            }

            inMainThread {
                onResult(fields)
            }
        }
    }

    /**
     * A null quote or a null fiatAmount shows 0.0, formatted, and a missing currency leaves the
     * symbol empty.
     */
    private fun addAmountToReceive() {
        listFields.add(
            SellOverviewItem(
                getStringById(R.string.lbl_amount_to_receive),
                getFiatSymbol() + (quote?.fiatAmount ?: 0.0).toFiatAmountString(),
                isShowDropdownMarker = false
            )
        )
    }

    /**
     * Uses fiatTotal rather than fiatAmount, so the base amount and the amount to receive can
     * differ.
     */
    private fun addBaseAmount() {
        listFields.add(
            SellOverviewItem(
                getStringById(R.string.hint_base_amount),
                getFiatSymbol() + (quote?.fiatTotal ?: 0.0).toFiatAmountString()
            )
        )
    }

    private fun addDelivery() {
        listFields.add(
            SellOverviewItem(
                getStringById(R.string.hint_delivery),
                App.instance?.getString(
                    R.string.lbl_delivery_interval,
                    DEFAULT_DELIVERY_MIN,
                    DEFAULT_DELIVERY_MAX
                ) ?: ""
            )
        )
    }

    private fun addFee() {
        listFields.add(
            SellOverviewItem(
                getStringById(R.string.lbl_total_fee),
                getFiatSymbol() + (quote?.totalFeeAmount ?: 0.0).toFiatAmountString(),
                isShowDropdownMarker = true
            )
        )
    }

    private suspend fun addPaymentMethod(walletId: String) {
        listFields.add(
            SellOverviewItem(
                getStringById(R.string.hint_payment_source),
                getWalletNameById(walletId)
            )
        )
    }

    private fun getFiatSymbol(): String = quote?.fiatCurrency?.symbolByCurrencyTitle() ?: ""

    private fun getStringById(resId: Int): String = App.instance?.getString(resId) ?: ""

    /**
     * Returns an empty string when no entity matches the id or its wallet is null.
     */
    private suspend fun getWalletNameById(walletId: String): String {
        val entity = App.localDbInstance.walletsDao().getWalletById(walletId)
        return entity?.wallet?.name ?: ""
    }
}
