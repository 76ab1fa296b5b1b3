/*
 * Shows the live status of one transaction as coloured text inside a bordered frame. The caller
 * passes a coroutine scope and IDs to setInitialData, which starts collecting that transaction
 * from the local database. Each emission maps the status to a text colour and a border drawable.
 * The layout is inflated in init so the child views exist before the binding delegate is first
 * read inside the collector.
 */
package com.dradavia.wallet.liteui.custom.status

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ViewStatusTransactionBinding
import com.dradavia.wallet.model.helper.getStatusName
import com.dradavia.wallet.model.util.web.currency.StatusTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StatusTransactionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.view_status_transaction, this)
    }

    private val binding by viewBinding(ViewStatusTransactionBinding::bind)

    @DrawableRes
    private fun getFrameBorderDrawableByStatus(transactionStatus: StatusTransaction?): Int {
        // SUCCEED gets the plain stroke, DECLINED and WAITING share the orange stroke, and any
        // other status, including null, falls back to gray.
        return when (transactionStatus) {
            StatusTransaction.SUCCEED -> R.drawable.back_stroke_status_transaction
            StatusTransaction.DECLINED, StatusTransaction.WAITING -> R.drawable.back_stroke_status_transaction_orange
            else -> R.drawable.back_stroke_status_transaction_gray
        }
    }

    @ColorInt
    private fun getStatusColor(transactionStatus: StatusTransaction?): Int {
        // Uses the same grouping as the border mapping, so the text colour and the frame always
        // agree for a given status.
        return when (transactionStatus) {
            StatusTransaction.SUCCEED -> context.resources.getColor(R.color.jade, context.theme)
            StatusTransaction.DECLINED, StatusTransaction.WAITING -> context.resources.getColor(R.color.safety_orange, context.theme)
            else -> context.resources.getColor(R.color.cadet_grey, context.theme)
        }
    }

    /**
     * Collection lasts until the scope is cancelled, and each call starts a separate collector, so
     * calling setInitialData twice on one view leaves two collectors updating the same views.
     */
    private fun observeData(scope: CoroutineScope, transactionId: String, walletId: String) {
        App.localDbInstance.transactionDao()
            .observeTransaction(transactionId, walletId)
            .onEach { transaction ->
                val status = transaction?.transaction?.status
                val statusColor = getStatusColor(status)
                // When the row or its transaction is null, the emission is skipped and the text,
                // colour and border keep their previous values.
                val dto = transaction?.transaction ?: return@onEach
                binding.tvStatusTransactionLite.text = getStatusName(dto)
                binding.tvStatusTransactionLite.setTextColor(statusColor)
                val borderFrameRes = getFrameBorderDrawableByStatus(status)
                binding.layoutFrame.setBackgroundResource(borderFrameRes)
            }
            .launchIn(scope)
    }

    fun setInitialData(scope: CoroutineScope, transactionId: String, walletId: String) {
        // A blank ID starts no observation, so the view keeps its inflated default look.
        if (transactionId.isBlank()) {
            return
        }
        observeData(scope, transactionId, walletId)
    }
}
