/*
 * Turns the data of a fixed-rate or floating-rate exchange request into display text for an
 * exchange overview screen: a warning line, a send amount and lists of label and value rows. Every
 * label comes from string resources through context(), so calls need that context to be available.
 * Fixed and floating bundles follow parallel paths, each with a private helper that formats the
 * rate as "1 A ≈ x B".
 */
package com.dradavia.wallet.ui.operations.payment.enter.exchange.overview

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.numbers.formatDependLocale
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType

import java.math.BigDecimal

/**
 * interactor - получение из [ExchangeFixedInfoOverviewBundle] данных для отображения в виде [ExchangeInfoItemUi]
 */
internal class ExchangeOverviewUiInteractor {
    /**
     * Only the Floating rate type picks the floating message; every other type falls through to
     * the fixed-rate message.
     */
    fun getWarningInfo(exchangeRequestDto: ExchangeInfoBundle): String {
        return when (exchangeRequestDto.exchangeRateType) {
            ExchangeRateObjType.Floating -> context().getString(R.string.lbl_floating_exchange_rate_amount)
            else -> context().getString(R.string.lbl_fixed_exchange_rate_amount)
        }
    }

    /**
     * A null bundle gives an empty string, but a missing inner request or amount still yields a
     * leading space and the send currency, such as " B".
     */
    fun getAmount(exchangeRequestDto: ExchangeInfoBundle?): String {
        if (exchangeRequestDto == null) return ""
        val amount = exchangeRequestDto.exchangeRequestDto?.amount?.formatDependLocale().orEmpty()
        return "$amount ${exchangeRequestDto.sendCurrency}"
    }


    /**
     * Builds five rows in a fixed order. The rate row's isLastInGroup is the inverse of
     * isLastDividerMustBeShow, so with the default true it is false. rateLabel lets callers
     * replace the default fixed-rate label.
     */
    fun getFixedSources(
        exchangeRequestDto: ExchangeFixedInfoOverviewBundle,
        isLastDividerMustBeShow: Boolean = true,
        rateLabel: String = context().getString(R.string.lbl_fixed_rate)
    ): List<ExchangeInfoItemUi> {
        // The amount goes through toString and then toPlainString before crypto formatting, so a
        // value like 1E-8 reaches the formatter as 0.00000001 and not in exponent notation. The
        // delivery interval passes the literals "5" and "30" as format arguments.
        return listOf(
            ExchangeInfoItemUi(
                label = context().getString(R.string.lbl_amount_to_receive),
                value = "${BigDecimal(exchangeRequestDto.requestDto.toAmount.toString()).toPlainString().toCryptoAmountString()} ${exchangeRequestDto.bundle.receiveCurrency}",
            ),
            ExchangeInfoItemUi(
                label = context().getString(R.string.lbl_send_from),
                value = exchangeRequestDto.bundle.sendWallet.wallet.name.orEmpty(),
            ),
            ExchangeInfoItemUi(
                label = context().getString(R.string.lbl_receive_to),
                value = exchangeRequestDto.bundle.receiveWallet.wallet.name.orEmpty(),
            ),
            ExchangeInfoItemUi(
                label = context().getString(R.string.lbl_delivery),
                value = context().getString(
                    R.string.lbl_delivery_interval,
                    "5",
                    "30"
                )
            ),
            ExchangeInfoItemUi(
                label = rateLabel,
                value = getFixedRate(exchangeRequestDto).formatDependLocale(),
                isLastInGroup = !isLastDividerMustBeShow
            ),
        )
    }

    /**
     * The rate is rebuilt from its string form. For example, rate 0.25 with currencies A and B
     * gives "1 A ≈ 0.25 B" before the caller applies formatDependLocale.
     */
    private fun getFixedRate(exchangeRequestDto: ExchangeFixedInfoOverviewBundle) =
        "1 ${exchangeRequestDto.bundle.sendCurrency} ≈ ${
            BigDecimal(exchangeRequestDto.requestDto.rate.toString()).toCryptoAmountString()
        } ${exchangeRequestDto.bundle.receiveCurrency}"

    /**
     * Builds six rows: the fixed layout plus a total-fee row. toAmount is passed straight to the
     * BigDecimal constructor. The fee row sets isLastInGroup to false, while the rate row keeps
     * the default.
     */
    fun getFloatingSources(exchangeRequestDto: ExchangeFloatingInfoOverviewBundle): List<ExchangeInfoItemUi> {
        return listOf(
            ExchangeInfoItemUi(
                label = context().getString(R.string.lbl_amount_to_receive),
                value = "${BigDecimal(exchangeRequestDto.requestDto.toAmount).toPlainString().toCryptoAmountString()} ${exchangeRequestDto.bundle.receiveCurrency}",
            ),
            ExchangeInfoItemUi(
                label = context().getString(R.string.lbl_send_from),
                value = exchangeRequestDto.bundle.sendWallet.wallet.name.orEmpty(),
            ),
            ExchangeInfoItemUi(
                label = context().getString(R.string.lbl_receive_to),
                value = exchangeRequestDto.bundle.receiveWallet.wallet.name.orEmpty(),
            ),
            ExchangeInfoItemUi(
                label = context().getString(R.string.lbl_delivery),
                value = context().getString(
                    R.string.lbl_delivery_interval,
                    "5",
                    "30"
                )
            ),
            ExchangeInfoItemUi(
                label = context().getString(R.string.lbl_floating_rate),
                value = getFloatingRate(exchangeRequestDto).formatDependLocale(),
            ),
            ExchangeInfoItemUi(
                label = context().getString(R.string.lbl_total_fee),
                value = getFloatingTotalFee(exchangeRequestDto).formatDependLocale(),
                isLastInGroup = false,
            ),
        )
    }

    private fun getFloatingRate(exchangeRequestDto: ExchangeFloatingInfoOverviewBundle) =
        "1 ${exchangeRequestDto.bundle.sendCurrency} ≈ ${
            BigDecimal(exchangeRequestDto.requestDto.rate).toCryptoAmountString()
        } ${exchangeRequestDto.bundle.receiveCurrency}"

    /**
     * Each fee that cannot be parsed counts as zero, so fee "0.5" with networkFee "abc" gives 0.5.
     * The total is labelled with the receive currency, not the send currency.
     */
    private fun getFloatingTotalFee(exchangeRequestDto: ExchangeFloatingInfoOverviewBundle):String{
        val fee = exchangeRequestDto.requestDto.fee.toBigDecimalOrNull()?: BigDecimal.ZERO
        val networkFee = exchangeRequestDto.requestDto.networkFee.toBigDecimalOrNull()?: BigDecimal.ZERO
        val totalFee = (fee + networkFee)
        return "${totalFee.toCryptoAmountString()} ${exchangeRequestDto.bundle.receiveCurrency}"
    }
}
