/*
 * Maps the stored transaction for transactionId and walletId into a live fee label and a flag
 * saying whether the fee is non-zero. Each observe call opens its own database observation and
 * maps every emission.
 */
package com.dradavia.wallet.liteui.dialog.transaction.interactor.fee

import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FeeInteractor(
    private val transactionId: String,
    private val walletId: String,
) : IFeeInteractor {
    suspend fun getFeeByTransactionDto(dto: TransactionDtoEntity?): String {
        // A missing transaction yields an empty label rather than a partial one.
        if (dto == null) return ""

        val fiat = FiatCurrencyManager.getDefaultFiatCurrency()
        val sign = fiat?.symbol ?: ""
        val fiatAmount = dto.transaction.fiatFee?.toFiatAmountString()
        val amount = dto.transaction.fee?.toCryptoAmountString()

        // The label is the fiat sign and fiat fee, then the crypto fee and a code in parentheses;
        // the code falls back to currencyTitle, then to empty.
        return "$sign$fiatAmount ($amount ${dto.transaction.token?.currency?.code ?: dto.currencyTitle ?: ""})"
    }

    private fun observeTransaction() = App
        .localDbInstance
        .transactionDao()
        .observeTransaction(
        transactionId = transactionId,
        walletId = walletId
    )

    override suspend fun observeFee(): Flow<String> {
        val transactionFlow = observeTransaction()

        return transactionFlow.map { getFeeByTransactionDto(it) }
    }

    override suspend fun observeNullableFee(): Flow<Boolean> {
        val transactionFlow = observeTransaction()

        // compareTo ignores scale, unlike equals, so "0.00" counts as zero; a missing dto, a
        // missing fee or unparseable text also gives false.
        return transactionFlow.map { (it?.transaction?.fee?.toBigDecimalOrNull() ?: BigDecimal.ZERO).compareTo(BigDecimal.ZERO) != 0 }
    }
}
