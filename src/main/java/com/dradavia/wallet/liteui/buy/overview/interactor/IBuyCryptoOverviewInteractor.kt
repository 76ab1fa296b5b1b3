/*
 * Contract for the buy overview's payment step: one suspend call per provider, Moonpay or Simplex.
 * Each takes that provider's request DTO and returns that provider's response DTO.
 */
package com.dradavia.wallet.liteui.buy.overview.interactor

import com.dradavia.wallet.model.util.web.providers.FiatPaymentResponseDtoSellCryptoPaymentDto
import com.dradavia.wallet.model.util.web.providers.MoonpayPaymentRequestDto
import com.dradavia.wallet.model.util.web.providers.SimplexPaymentRequestDto
import com.dradavia.wallet.model.util.web.providers.SymplexBuyPaymentResponseDto

internal interface IBuyCryptoOverviewInteractor {

    suspend fun makeMoonpayPay(requestDto: MoonpayPaymentRequestDto): FiatPaymentResponseDtoSellCryptoPaymentDto

    suspend fun makeSimplexPay(requestDto: SimplexPaymentRequestDto): SymplexBuyPaymentResponseDto

}
