/*
 * Turns each ReceiveCurrencyBundleObj into one of four row models for the receive-currency picker:
 * a regular row or an other row, each with a header variant. All four builders follow the same
 * steps. They build a price subtitle from PriceManager formatted through NumberFormatter, look up
 * an icon by title, copy the token and id fields onto the new row, and tag it with its
 * BaseCurrencyUi.Type. Regular rows take the token flag from the token platform, while other rows
 * ask isToken and also carry a progress flag.
 */
package com.dradavia.wallet.ui.dialog.exchange.receive.interactor

import com.dradavia.wallet.R
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.isToken
import com.dradavia.wallet.model.helper.numbers.FormattedResult
import com.dradavia.wallet.model.helper.numbers.NumberFormatter
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.BaseCurrencyUi
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.other.HeaderOtherCurrencyUi
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.other.OtherCurrencyUi
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.regular.HeaderRegularCurrencyUi
import com.dradavia.wallet.ui.dialog.exchange.receive.obj.regular.RegularCurrencyUi

class ExchangeItemsConverter {

    /**
     * PriceManager has no fields, so one shared instance serves every row this converter builds.
     */
    private val priceManager = PriceManager()

    private fun getPriceSubtitle(
        currencyBundleObj: ReceiveCurrencyBundleObj,
        bundle: ExchangeReceiveBundle,
        rateType: ExchangeRateObjType,
    ): FormattedResult {

        val price = priceManager.getPrice(bundle, currencyBundleObj, rateType)
        return NumberFormatter.format(price).apply {
            // When the formatter returns a blank label, the price is shown for one unit: for
            // example, base "0.05", send item BTC and row ETH give "1 BTC ≈ 0.05 ETH". With a
            // non-blank label the "1" is left out. Either way the formatted base text is
            // overwritten in place.
            formattedBase.value = "${if (formattedLabel.value.isBlank()) "1" else ""} ${bundle.selectedSendItemTitle.title} ≈ ${formattedBase.value} ${currencyBundleObj.title}"
        }
    }

    private fun iconResId(currencyBundleObj: ReceiveCurrencyBundleObj) = currencyBundleObj.title.getIconByTitleCurrency()

    private suspend fun isTokenCurrency(currencyBundleObj: ReceiveCurrencyBundleObj) = isToken(currencyBundleObj.title)

    /**
     * Builds the header row of the user's own currencies section. The token flag comes from
     * whether a token platform is set, not from the isToken lookup. The cast to T is unchecked, so
     * the caller must ask for a type that HeaderRegularCurrencyUi really is.
     */
    suspend fun <T : BaseCurrencyUi> toHeaderRegularCurrencyUi(source: ReceiveCurrencyBundleObj, exchangeSendBundle: ExchangeReceiveBundle, rateType: ExchangeRateObjType): T {

        val priceSubtitle = getPriceSubtitle(source, exchangeSendBundle, rateType)
        val iconResId = iconResId(source)
        val isSelected = source.isSelected

        return HeaderRegularCurrencyUi(
            headerTitle = getString(R.string.lbl_my_currencies),
            isSelected = isSelected
        ).apply {
            title = source.title
            this.priceSubtitle = priceSubtitle
            this.iconResId = iconResId
            this.isToken = source.tokenPlatform != null
            // A missing icon URL becomes an empty string, so the row never holds null there.
            this.tokenUrl = source.tokenIconUrl ?: ""
            type = BaseCurrencyUi.Type.RegularHeader
            this.coinGeckoId = source.coinGeckoId
            this.tokenPlatform = source.tokenPlatform
        } as T
    }

    /**
     * Uses the same mapping as the regular header but without a header title, and tags the row
     * RegularDefault. The selection state goes through the constructor.
     */
    suspend fun <T : BaseCurrencyUi> toRegularCurrencyUi(source: ReceiveCurrencyBundleObj, exchangeSendBundle: ExchangeReceiveBundle, rateType: ExchangeRateObjType): T {

        val iconResId = iconResId(source)
        val isSelected = source.isSelected
        val priceSubtitle = getPriceSubtitle(source, exchangeSendBundle, rateType)

        return RegularCurrencyUi(
            isSelected = isSelected,
        ).apply {
            title = source.title
            this.priceSubtitle = priceSubtitle
            this.iconResId = iconResId
            this.isToken = source.tokenPlatform != null
            this.tokenUrl = source.tokenIconUrl ?: ""
            type = BaseCurrencyUi.Type.RegularDefault
            this.coinGeckoId = source.coinGeckoId
            this.tokenPlatform = source.tokenPlatform
        } as T
    }

    /**
     * Rows in the other section get their token flag from the suspending isToken lookup on the
     * title. They also carry the source's progress flag, which regular rows do not set.
     */
    suspend fun <T : BaseCurrencyUi> toOtherCurrencyUi(source: ReceiveCurrencyBundleObj, exchangeSendBundle: ExchangeReceiveBundle, rateType: ExchangeRateObjType): T {

        val iconResId = iconResId(source)
        val isToken = isTokenCurrency(source)
        val priceSubtitle = getPriceSubtitle(source, exchangeSendBundle, rateType)


        return OtherCurrencyUi().apply {
            title = source.title
            this.priceSubtitle = priceSubtitle
            this.iconResId = iconResId
            this.isToken = isToken
            this.tokenUrl = source.tokenIconUrl ?: ""
            type = BaseCurrencyUi.Type.OtherDefault
            this.coinGeckoId = source.coinGeckoId
            this.inProgress = source.isProgress
            this.tokenPlatform = source.tokenPlatform
        } as T
    }

    /**
     * Header row of the other section, labelled with the lbl_other string. Unlike the regular
     * header, it takes no selection state.
     */
    suspend fun <T : BaseCurrencyUi> toHeaderOtherCurrencyUi(source: ReceiveCurrencyBundleObj, exchangeSendBundle: ExchangeReceiveBundle, rateType: ExchangeRateObjType): T {

        val priceSubtitle = getPriceSubtitle(source, exchangeSendBundle, rateType)
        val iconResId = iconResId(source)
        val isToken = isTokenCurrency(source)

        return HeaderOtherCurrencyUi(
            headerTitle = getString(R.string.lbl_other),
        ).apply {
            title = source.title
            this.priceSubtitle = priceSubtitle
            this.iconResId = iconResId
            this.isToken = isToken
            this.tokenUrl = source.tokenIconUrl ?: ""
            type = BaseCurrencyUi.Type.OtherHeader
            this.coinGeckoId = source.coinGeckoId
            this.inProgress = source.isProgress
            this.tokenPlatform = source.tokenPlatform

        } as T
    }
}
