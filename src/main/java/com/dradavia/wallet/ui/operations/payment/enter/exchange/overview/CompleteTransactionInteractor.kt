/*
 * Finalizes an outgoing payment described by a ClientTransactionDto in two steps.
 * completeTransaction picks the token or coin path, builds a signed hex for that path, and then
 * submits the hex through RemoteTransactionEntryPoint. The outcome reaches the caller only through
 * the completion callback, as either the created transaction or a failure. Token hex is built
 * against the gas tank wallet for the token's platform, while the coin hex and the final
 * submission use walletId. Success and error analytics events are tracked only for sell and
 * exchange payment types.
 */
package com.dradavia.wallet.ui.operations.payment.enter.exchange.overview

import com.dradavia.wallet.App
import com.dradavia.wallet.model.analyticstrack.ExchangeProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.SellProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.getCoinTypeByCurrencyCode
import com.dradavia.wallet.model.helper.FeeRateEnum
import com.dradavia.wallet.model.helper.crypto.buildTransactionRequestDto
import com.dradavia.wallet.model.helper.crypto.getHexForCoin
import com.dradavia.wallet.model.helper.crypto.getHexForToken
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.transaction.RemoteTransactionEntryPoint
import com.dradavia.wallet.model.util.crypto.DEFAULT_DECIMAL_PLACES
import com.dradavia.wallet.model.util.token.toGasTankCoinType
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.model.util.web.currency.ClientChainDto
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.providers.payment.PaymentTypeDto
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import java.math.BigDecimal
import kotlin.Result
import wallet.core.jni.CoinType

/**
 * Complete transaction interactor is responsible for finalize payment on currency and token level
 * First step is to create hex transaction
 * Second step is to create transaction based on build hex
 * If hex creation failed create transaction mechanism is not triggered
 * Destination tag is taken from ClientTransactionDto (applicable only for coins)
 * In case of success the created ClientTransactionDto is returned through completion
 */
class CompleteTransactionInteractor(
    private val clientTransactionDto: ClientTransactionDto,
    private val walletId: String,
    private val completion: (Result<ClientTransactionDto>) -> Unit
) {

    /**
     * Failure with an empty message, used when required data such as the coin type, wallet,
     * platform or gas tank is missing.
     */
    private val defaultFailureResult: Result<ClientTransactionDto> = Result.failure(Exception(""))

    /**
     * Every hex built here uses the Regular fee rate.
     */
    private val feeRate: FeeRateEnum = FeeRateEnum.Regular

    /**
     * A null or unparsable amount becomes zero instead of aborting, so "abc" is sent as 0.
     */
    private val amount: BigDecimal = clientTransactionDto.amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    /**
     * Only the first entry supplies the receiver address, and sendFundToProvider rejects an empty
     * list.
     */
    private val toChainArray = clientTransactionDto.to

    private val addressTo: String? = clientTransactionDto.to.firstOrNull()?.address

    /**
     * A null tag is passed on as an empty string.
     */
    private val destinationTag: String = clientTransactionDto.destinationTag?.toString() ?: ""

    //Get correct coin type based on token currency or currency data
    private fun getCoinType(): CoinType? {
        // A token resolves through its platform's gas tank coin type, and a plain currency
        // resolves through its code. A null from either path makes getHexForCoin fail.
        return if (clientTransactionDto.token != null)
            clientTransactionDto.token?.platformDto?.toTokenPlatform()?.toGasTankCoinType()
        else
            clientTransactionDto.currency?.code?.getCoinTypeByCurrencyCode()
    }

    //Create hex for coin transaction
    private suspend fun getHexForCoin() {
        // This returns without invoking completion, so callers must check addressTo first, as
        // sendFundToProvider does.
        addressTo ?: return
        // If no coin type resolves, completion receives the default failure and no hex is
        // requested.
        getHexForCoin(
            fee = feeRate,
            walletId = walletId,
            amount = amount,
            coinType = getCoinType() ?: return completion.invoke(defaultFailureResult),
            targetReceiverAddress = addressTo,
            destinationTag = destinationTag,
            useMaxAmount = false,
            onResult = { result -> onHexCreated(result)},
            onError = {
                completion.invoke(Result.failure(Exception(it)))
            }
        )
    }

    //Create hex for currency token
    private suspend fun getHexForToken() {
        // A missing wallet or receiver fails early, before any further lookups.
        val wallet = App.localDbInstance.walletsDao().getWalletById(walletId)
        if (addressTo == null || wallet == null) {
            completion.invoke(defaultFailureResult)
            return
        }
        // A missing contract becomes an empty string, which normally makes the decimals lookup
        // fall back to the default.
        val contractAddress = wallet.wallet.tokenContract ?: ""
        //Get token decimal place and fallback to 18 just in case we don't have relevant token information
        val tokenDecimalPlaces = App.localDbInstance.tokensDao().getTokenByContract(contractAddress)?.decimalPlaces ?: DEFAULT_DECIMAL_PLACES
        val tokenPlatform = wallet.token?.platform
        if (tokenPlatform == null) {
            completion.invoke(defaultFailureResult)
            return
        }
        // The token hex is built from the gas tank wallet of the token's platform, not from
        // walletId, so a missing gas tank fails the payment.
        val gasTankWalletId = App.localDbInstance.walletsDao().getGasTank(tokenPlatform.toGasTankCurrencyString())?.wallet?.walletId
        if (gasTankWalletId == null) {
            completion.invoke(defaultFailureResult)
            return
        }
        // No onError is passed here, so failures surface only as a NetworkResult inside onResult.
        getHexForToken(
            fee = feeRate,
            walletId = gasTankWalletId,
            amount = amount,
            decimalPlaces = tokenDecimalPlaces,
            tokenContract = contractAddress,
            targetReceiverAddress = addressTo,
            onResult = { result ->
                onHexCreated(result)
            }
        )
    }


    /**
     * Define if we have currency or token transaction here
     */
    private fun isCurrencyToken(): Boolean {
        return clientTransactionDto.token != null
    }

    //Handle hex creation result: send transaction on success, report failure otherwise
    private fun onHexCreated(result: NetworkResult<String>) {
        // Success and Failure are checked separately, so any other result type invokes nothing.
        if (result is NetworkResult.Success) {
            sendTransactions(result.data)
        }
        if (result is NetworkResult.Failure) {
            trackAnalyticsEventError()
            completion.invoke(Result.failure(Exception(result.data.message)))
        }
    }

    //Provide hex for internal logic to create the transaction
    private suspend fun sendFundToProvider() {
        // At least one destination with an address is required; otherwise completion gets the
        // default failure.
        if (toChainArray.isNotEmpty() && addressTo != null) {
            if (isCurrencyToken()) {
                getHexForToken()
                return
            }
            getHexForCoin()
            return
        }
        completion.invoke(defaultFailureResult)
    }

    /**
     * Create transaction from built hex
     */
    private fun sendTransactions(hexString: String) {
        // The request uses walletId even when the hex was built from the gas tank wallet.
        RemoteTransactionEntryPoint.createTransaction(buildTransactionRequestDto(walletId, hexString)) { result ->
            if (result is NetworkResult.Success) {
                trackAnalyticsEventSuccess()
                completion.invoke(Result.success(result.data))
            }
            if (result is NetworkResult.Failure) {
                trackAnalyticsEventError()
                completion.invoke(Result.failure(Exception(result.data.message)))
            }
        }
    }

    private fun trackAnalyticsEventError() {
        // A null payment type, or a type other than sell or exchange, tracks no event.
        clientTransactionDto.paymentType ?: return

        if (clientTransactionDto.paymentType == PaymentTypeDto.SELL_CRYPTO) {
            trackAnalyticsEvent(SellProCryptoAssetsEvents.CONFIRM_SELL_TRANSACTION_SERVER_ERROR.value)
        } else if (clientTransactionDto.paymentType == PaymentTypeDto.EXCHANGE_CRYPTO) {
            trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.CONFIRM_EXCHANGE_PAYMENT_SERVER_ERROR.value)
        }
    }

    private fun trackAnalyticsEventSuccess() {
        clientTransactionDto.paymentType ?: return

        if (clientTransactionDto.paymentType == PaymentTypeDto.SELL_CRYPTO) {
            trackAnalyticsEvent(SellProCryptoAssetsEvents.CONFIRM_SELL_TRANSACTION_SUCCESS.value)
        } else if (clientTransactionDto.paymentType == PaymentTypeDto.EXCHANGE_CRYPTO) {
            trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.CONFIRM_EXCHANGE_PAYMENT_SUCCESS.value)
        }
    }

    /**
     * Public entry point: the result is delivered through completion, not returned.
     */
    suspend fun completeTransaction() {
        sendFundToProvider()
    }

}
