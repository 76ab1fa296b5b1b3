/*
 * Carries the choices from the exchange entry step to the next screen as a Parcelable: currencies,
 * wallets, receive amount, provider code, rate type and target screen.
 */
package com.dradavia.wallet.ui.operations.payment.enter.exchange.overview

import android.os.Parcelable
import com.dradavia.wallet.model.util.payment.ExchangeRequestDto
import com.dradavia.wallet.model.util.payment.FixedExchangeRequestDto
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.custom.exchange.rate.interactor.ExchangeRateObjType
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExchangeInfoBundle(
    val exchangeRequestDto: ExchangeRequestDto?,
    val fixedExchangeRequestDto: FixedExchangeRequestDto?,
    val sendCurrency: String,
    val receiveCurrency: String,
    val exchangeRateType: ExchangeRateObjType,
    val sendWallet: WalletWithAddressesEntity,
    val receiveWallet: WalletWithAddressesEntity,
    val receiveAmount: String,
    val providerCode: String,
    val targetScreen: TargetStateScreen
) : Parcelable
