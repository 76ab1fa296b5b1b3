/*
 * Turns a ClientPointsDto from the rewards service into styled, ready-to-show text for the
 * earnings screen. toUiBundle builds four sub-bundles in turn: current earnings, withdrawal
 * status, referred friends and total earnings. It wraps them with the original DTO in a Success
 * result, while getBundleWithError builds the Error variant. Fiat values come from the default
 * fiat currency and a BTC rate stored in the local database. The sufficientPoints flag picks the
 * colours and drawables used across several bundles.
 */
package com.dradavia.wallet.ui.earnings.interactor

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.core.content.ContextCompat

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.db.local.CurrencyDbDao
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.helper.crypto.btc.convertSatoshiToBtc
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.rewards.responsedto.ClientPointsDto
import com.dradavia.wallet.ui.earnings.util.CurrentlyEarnedUiBundle
import com.dradavia.wallet.ui.earnings.util.FriendsUiBundle
import com.dradavia.wallet.ui.earnings.util.TotalEarningsUiBundle
import com.dradavia.wallet.ui.earnings.util.WithdrawalUiBundle

import java.math.BigDecimal

class ConvertUiInteractor {

    /**
     * Every span is appended with this flag, so text later inserted at a span's edge is not
     * absorbed into that span.
     */
    private val spanFlag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE

    /**
     * Suspends because the currency and total-earnings bundles read the fiat currency and the
     * exchange rate, so it must run from a coroutine.
     */
    suspend fun toUiBundle(clientPoints: ClientPointsDto): IEarnedInteractor.CurrentlyEarnedUiBundleResult {
        val currentlyEarnedUiBundle: CurrentlyEarnedUiBundle = getCurrentlyEarnedUiBundle(clientPoints)
        val withdrawalUiBundle: WithdrawalUiBundle = getWithdrawalUiBundle(clientPoints)
        val friendsUiBundle: FriendsUiBundle = getFriendsUiBundle(clientPoints)
        val totalEarningsUiBundle: TotalEarningsUiBundle = getTotalEarningsUiBundle(clientPoints)

        return IEarnedInteractor.CurrentlyEarnedUiBundleResult(
            data = currentlyEarnedUiBundle,
            withdrawalInfo = withdrawalUiBundle,
            friendsInfo = friendsUiBundle,
            totalEarningsInfo = totalEarningsUiBundle,
            clientPoints = clientPoints,
            errorMessage = null,
            resultType = IEarnedInteractor.CurrentlyEarnedUiBundleResult.ResultType.Success
        )
    }

    /**
     * Gives two plain strings, not spans: the BTC value of clientPoints.points with a " BTC"
     * suffix, and the same value converted to fiat with the currency symbol in front.
     */
    private suspend fun getCurrentlyEarnedUiBundle(clientPoints: ClientPointsDto): CurrentlyEarnedUiBundle {
        // points is narrowed with toLong() before the call, so any fractional part is dropped
        // first.
        val currentEarningsInBtc: BigDecimal = convertSatoshiToBtc(clientPoints.points.toLong())
        val formattedCurrentEarningsInBtc = currentEarningsInBtc.toCryptoAmountString() + " BTC"

        val rate = getFiatRate()
        val fiatCurrencySymbol = getFiatSymbol()
        // Worked example: 0.5 BTC at a stored rate of 40000 gives 20000, which toFiatAmountString
        // then formats after the symbol.
        val amountInFiat = currentEarningsInBtc * rate
        val formattedFiatCurrentEarnings = fiatCurrencySymbol + amountInFiat.toFiatAmountString()

        return CurrentlyEarnedUiBundle(
            cryptoAmount = formattedCurrentEarningsInBtc,
            fiatAmount = formattedFiatCurrentEarnings
        )
    }

    /**
     * Looks up the BTC-to-default-fiat rate for each call, with no caching, so every bundle that
     * needs it does its own DAO read.
     */
    private suspend fun getFiatRate(): BigDecimal {
        val code: String = FiatCurrencyManager.getDefaultFiatCurrency()?.title.orEmpty()
        val currencyDbDao: CurrencyDbDao =  App.localDbInstance.currenciesDao()
        val exchangeRateEntity = currencyDbDao.getExchangeRateForCode("BTC", code)

        // When no row exists or its rate is null, the rate falls back to ONE, and the fiat figure
        // then equals the BTC amount shown with the fiat symbol.
        val rate = exchangeRateEntity?.rate?.let {  exchangeRate ->
            BigDecimal(exchangeRate)
        } ?: BigDecimal.ONE

        return rate
    }

    /**
     * Reads the default fiat currency again instead of sharing the lookup from getFiatRate, and
     * falls back to an empty symbol when there is none.
     */
    private suspend fun getFiatSymbol(): String {
        val symbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol.orEmpty()

        return symbol
    }

    /**
     * Builds two spanned lines: the days left until the next withdrawal, coloured by
     * sufficientPoints, and the minimum required amount in bold.
     */
    private fun getWithdrawalUiBundle(clientPoints: ClientPointsDto): WithdrawalUiBundle {
        val remaining = clientPoints.leftRewardsDays
        val days = getString(R.string.lbl_days)
        // leftRewardsDays goes in as it is, so a value of 3 shows as "3" followed by the localized
        // days label.
        val label = "$remaining $days"
        val nextWithdrawal = getString(R.string.lbl_next_withdrawal)
        val title = SpannableStringBuilder().apply {
            append(
                /* text = */ "$nextWithdrawal ",
                /* what = */ StyleSpan(Typeface.NORMAL),
                /* flags = */ spanFlag
            )
            // The trailing space sits inside the coloured span, so it is coloured along with the
            // days label.
            append(
                /* text = */ "$label ",
                /* what = */ ForegroundColorSpan(
                    ContextCompat.getColor(context(), getIndicativeColor(clientPoints))
                ),
                /* flags = */ spanFlag
            )
        }

        val minAmount = getString(R.string.lbl_min_amount_is)
        // bonusThreshold is formatted directly, with no satoshi conversion, unlike points and
        // totalPoints.
        val minimumAmountRequired = clientPoints.bonusThreshold.toCryptoAmountString() + " BTC"
        val subtitle = SpannableStringBuilder().apply {
            append(
                /* text = */ "$minAmount ",
                /* what = */ StyleSpan(Typeface.NORMAL),
                /* flags = */ spanFlag
            )
            append(
                /* text = */ minimumAmountRequired,
                /* what = */ StyleSpan(Typeface.BOLD),
                /* flags = */ spanFlag
            )
        }

        // state is always Regular here, and only the icon and the background change with
        // sufficientPoints.
        val withdrawalUiBundle = WithdrawalUiBundle(
            days = title,
            minAmountCrypto = subtitle,
            warningInfoResId = getWarningIconResId(clientPoints),
            backgroundResId = getBackgroundWithdrawalResId(clientPoints),
            state = WithdrawalUiBundle.State.Regular,
        )

        return withdrawalUiBundle
    }

    /**
     * A green info icon when points are sufficient, otherwise an orange warning icon. This matches
     * the colour from getIndicativeColor.
     */
    private fun getWarningIconResId(clientPoints: ClientPointsDto): Int {
        return if (clientPoints.sufficientPoints) {
            R.drawable.ic_info_green
        } else R.drawable.ic_warning_orange
    }

    private fun getBackgroundWithdrawalResId(clientPoints: ClientPointsDto): Int {
        return if (clientPoints.sufficientPoints) {
            R.drawable.back_stroke_address_view_gray
        } else R.drawable.back_stroke_address_view_orange
    }

    /**
     * The referral count is coloured with the same sufficiency colour as the withdrawal days, then
     * followed by the normal-style label.
     */
    private fun getFriendsUiBundle(clientPoints: ClientPointsDto): FriendsUiBundle {
        val friendsCount = clientPoints.referrals
        val colorResId = getIndicativeColor(clientPoints)
        val color = ContextCompat.getColor(context(), colorResId)
        val label =  getString(R.string.lbl_friends_registered)
        val fullLabel = SpannableStringBuilder()
        fullLabel.append(
            "$friendsCount ",
            ForegroundColorSpan(color),
            spanFlag
        )
        fullLabel.append(
            label,
            StyleSpan(Typeface.NORMAL),
            spanFlag
        )

        return FriendsUiBundle(friends = fullLabel)
    }

    /**
     * Returns a colour resource ID, not a colour, so callers resolve it through
     * ContextCompat.getColor.
     */
    private fun getIndicativeColor(clientPoints: ClientPointsDto): Int {
        return if (clientPoints.sufficientPoints) {
            R.color.jade
        } else R.color.safety_orange
    }

    /**
     * Produces one spanned line: a normal-style label, then the BTC total in bold, then the fiat
     * equivalent in parentheses.
     */
    private suspend fun getTotalEarningsUiBundle(clientPoints: ClientPointsDto): TotalEarningsUiBundle {
        val totalEarnedLbl = getString(R.string.lbl_your_total_earning_are)
        val totalEarningsInBtc = convertSatoshiToBtc(clientPoints.totalPoints.toLong())
        val TotalEarningsInBtcLbl = totalEarningsInBtc.toCryptoAmountString() + " BTC"
        val fiatSymbol = getFiatSymbol()
        val rate = getFiatRate()
        val amountInFiat = totalEarningsInBtc * rate
        // For example, with symbol "$" and a fiat amount formatted as "12.50", this gives
        // "($12.50)".
        val amountInFiatLbl = "($fiatSymbol${amountInFiat.toFiatAmountString()})"
        val subtitle = SpannableStringBuilder().apply {
            // Append the label first...
            append(
                /* text =  */ totalEarnedLbl + " ",
                /* what =  */ StyleSpan(Typeface.NORMAL),
                /* flags = */ spanFlag
            )
            // Bold covers only the BTC figure, so the spaces around it stay in the normal-style
            // spans.
            append(
                /* text =  */ TotalEarningsInBtcLbl,
                /* what =  */ StyleSpan(Typeface.BOLD),
                /* flags = */ spanFlag
            )
            append(
                /* text =  */ " $amountInFiatLbl",
                /* what =  */ StyleSpan(Typeface.NORMAL),
                /* flags = */ spanFlag
            )
        }

        val totalEarningsUiBundle = TotalEarningsUiBundle(
            data = subtitle
        )

        return totalEarningsUiBundle
    }

    /**
     * Sets only the message and the Error type. Every other field comes from the defaults declared
     * on CurrentlyEarnedUiBundleResult.
     */
    fun getBundleWithError(value: String): IEarnedInteractor.CurrentlyEarnedUiBundleResult {

        return IEarnedInteractor.CurrentlyEarnedUiBundleResult(
            errorMessage = value,
            resultType = IEarnedInteractor.CurrentlyEarnedUiBundleResult.ResultType.Error
        )
    }
}
