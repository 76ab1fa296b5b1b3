/*
 * A custom LinearLayout shows one transaction's amount twice, as a signed crypto line and a signed
 * fiat line. Both lines read from the local database. setInitialData starts two collectors on the
 * same observeTransaction(transactionId, walletId) flow, and each collector rewrites its own text
 * view on every emission. Both collectors run only as long as the caller's scope, and the text
 * stays empty until setInitialData is called.
 */
package com.dradavia.wallet.liteui.custom.balance.transaction_balance

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.ViewBalanceTransactionLiteBinding
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.web.currency.DirectionTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.math.BigDecimal

class BalanceTransactionView
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // The delegate binds lazily on first access, so the children added by the init block already
    // exist when the binding is first read.
    private val binding by viewBinding(ViewBalanceTransactionLiteBinding::bind)

    init {
        // The layout is inflated with this view as its root, so its views become direct children
        // that the binding can find.
        View.inflate(getContext(), R.layout.view_balance_transaction_lite, this)
    }

    @SuppressLint("SetTextI18n")
    private fun getCryptoBalance(scope: CoroutineScope, transactionId: String, walletId: String) {
        App.localDbInstance.transactionDao()
            .observeTransaction(transactionId, walletId)
            .onEach { transaction ->
                val transEntity = transaction?.transaction ?: return@onEach
                // A null emission returns early and keeps the previous text. A missing or
                // unparsable amount is shown as zero.
                val transAmount = transEntity.amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                // The sign comes only from direction, because abs() drops any stored sign. For
                // example, a withdrawal stored as "-0.5" shows as "- " followed by 0.5 formatted.
                val prefix = when (transEntity.direction) {
                    DirectionTransaction.WITHDRAWAL -> "-"
                    DirectionTransaction.DEPOSIT -> "+"
                    else -> ""
                }
                // With no currency title, the text ends with a trailing space.
                val currencyTitle = transaction.currencyTitle ?: ""
                binding.tvTransactionBalanceCryptoLite.text =
                    "$prefix ${transAmount.abs().toCryptoAmountString()} $currencyTitle"
            }.launchIn(scope)
    }

    @SuppressLint("SetTextI18n")
    private suspend fun getFiatBalance(scope: CoroutineScope, transactionId: String, walletId: String) {
        App.localDbInstance.transactionDao()
            .observeTransaction(transactionId, walletId)
            .onEach { transaction ->
                val transEntity = transaction?.transaction ?: return@onEach
                val fiatAmount = transEntity.fiatAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val prefix = when (transEntity.direction) {
                    DirectionTransaction.WITHDRAWAL -> "-"
                    DirectionTransaction.DEPOSIT -> "+"
                    else -> ""
                }
                // The default currency is read again on each emission. The fiat text has no
                // spaces, so a deposit reads "+", then the symbol, then the amount.
                val defaultFiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
                binding.tvTransactionBalanceFiatLite.text =
                    "$prefix${defaultFiatCurrency?.symbol ?: ""}${fiatAmount.abs().toFiatAmountString()}"
            }.launchIn(scope)
    }

    // launchIn returns at once, and each collector runs in scope's own context.
    // Dispatchers.Default covers only this setup, and fiat is subscribed before crypto.
    private suspend fun observeBalance(scope: CoroutineScope, transactionId: String, walletId: String) = withContext(
        Dispatchers.Default
    ) {
        getFiatBalance(scope, transactionId, walletId)
        getCryptoBalance(scope, transactionId, walletId)
    }

    // Every call adds two more collectors that write to the same views.
    fun setInitialData(scope: CoroutineScope, transactionId: String, walletId: String) {
        scope.launch {
            observeBalance(scope, transactionId, walletId)
        }
    }
}
