/*
 * Builds the fee options (Economy, Regular, Priority) offered before a send, each as a
 * BlockchainFeeInfoUi holding the crypto fee, its fiat value, a time label and the amount to send.
 * UTXO-style coins go through getBitcoinFee once per TransactionFee level. Ethereum-like coins
 * take a gas estimate from EtcRemoteEntryPoint and multiply one gas limit by the min, estimated
 * and max gas prices. XRP reads a single fee from XrpRemoteEntryPoint. Each path converts the fee
 * to fiat with the rate stored in the currencies DAO for the default fiat currency, using zero
 * when no rate is found, and max-amount modes drop options whose fee the balance cannot pay.
 */
package com.dradavia.wallet.model.helper

import com.dradavia.wallet.App
import com.dradavia.wallet.model.getCoinTypeByCurrencyCode
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.helper.crypto.CryptoHexException
import com.dradavia.wallet.model.helper.crypto.TransactionFee
import com.dradavia.wallet.model.helper.crypto.btc.getBitcoinFee
import com.dradavia.wallet.model.helper.crypto.eth.ethPrecisionContext
import com.dradavia.wallet.model.network.crypto.etc.EtcRemoteEntryPoint
import com.dradavia.wallet.model.network.crypto.xrp.XrpRemoteEntryPoint
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.FeeInfoHelperError
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.transaction.TransactionEstimateResultDto
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wallet.core.jni.CoinType
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

private const val MINIMUM_FEE_PER_KILOBYTE_SIZE = 1
/**
 * Amount of XRP that getFeeRateProcessingModesForXrp holds back, on top of the fee, when sending
 * the maximum amount.
 */
const val XRP_MIN_AMOUNT_REMINDER = 10

/**
 * Assembles one fee option; null fiat fee, crypto fee and amount become zero, so getCryptoAmount
 * and getFiatAmount can add them without null checks. A null currency reaches the label lookup as
 * an empty string.
 */
private fun getFeeRate(
    currency: String?,
    feeRate: FeeRateEnum,
    feeFiatAmount: BigDecimal?,
    feeCryptoAmount: BigDecimal?,
    isMaxAmount: Boolean = false,
    amount: BigDecimal? = null
): BlockchainFeeInfoUi {
    return BlockchainFeeInfoUi().apply {
        labelTime = getLabelTime(feeRate, currency.orEmpty())
        this.feeFiatAmount = feeFiatAmount ?: BigDecimal.ZERO
        feeRateEnum = feeRate
        this.isMaxAmount = isMaxAmount
        this.amount = amount ?: BigDecimal.ZERO
        this.feeCryptoAmount = feeCryptoAmount ?: BigDecimal.ZERO
    }
}

/**
 * Combines the level name with the coin's time hint, e.g. Min for BITCOIN gives "Economy (up to
 * 6h)"; for a coin the time lookup does not list, the hint is empty and the label reads "Economy
 * ()".
 */
private fun getLabelTime(feeRate: FeeRateEnum, currency: String): String {
    val timeLabel = getTimeLabelByCurrency(currency, feeRate)
    val label = when (feeRate) {
        FeeRateEnum.Min -> "Economy"
        FeeRateEnum.Regular -> "Regular"
        FeeRateEnum.Max -> "Priority"
    }
    return "$label ($timeLabel)"
}

/**
 * Coins whose fee options isRateMoreThanOneCoin filters; only DOGECOIN is listed.
 */
private val listCheckFeeSizeCoins = listOf(
    CoinType.DOGECOIN
)

/**
 * Maps coin and level to an estimated confirmation-time text. BITCOINCASH and XRP return the same
 * text for every level, and any coin not listed returns an empty string.
 */
private fun getTimeLabelByCurrency(currency: String, feeRate: FeeRateEnum): String {
    return when (getCoinTypeByCurrencyCode(currency)) {
        CoinType.BITCOIN,
        CoinType.DOGECOIN -> {
            when (feeRate) {
                FeeRateEnum.Min -> "up to 6h"
                FeeRateEnum.Regular -> "up to 1h"
                FeeRateEnum.Max -> "up to 20m"
            }
        }
        CoinType.LITECOIN,
        CoinType.DASH -> {
            when (feeRate) {
                FeeRateEnum.Min -> "up to 2h"
                FeeRateEnum.Regular -> "up to 30m"
                FeeRateEnum.Max -> "up to 5m"
            }
        }

        CoinType.BITCOINCASH -> {
            "up to 20m"
        }

        CoinType.ETHEREUM,
        CoinType.ETHEREUMCLASSIC,
        CoinType.SMARTCHAIN,
        CoinType.POLYGON,
        CoinType.TRON -> {
            when (feeRate) {
                FeeRateEnum.Min -> "up to 30m"
                FeeRateEnum.Regular -> "up to 5m"
                FeeRateEnum.Max -> "up to 2m"
            }
        }

        CoinType.XRP -> {
            "up to 2m"
        }

        else -> ""
    }
}

// Coins from listCheckFeeSizeCoins only accept a fee of at least one whole coin
private fun isRateMoreThanOneCoin(fee: BigDecimal, coinType: CoinType): Boolean {
    // Coins outside the list pass with any fee; for DOGECOIN a fee of 0.5 returns false and that
    // option is dropped, while 1 returns true.
    if (!listCheckFeeSizeCoins.contains(coinType)) return true
    return fee >= BigDecimal(1)
}

/**
 * Total crypto to spend is amount plus the option's fee, e.g. 0.5 + 0.0002 = 0.5002, formatted by
 * toCryptoAmountString.
 */
fun getCryptoAmount(feeInfoUi: BlockchainFeeInfoUi, amount: BigDecimal): String {
    val cryptoAmount: BigDecimal = amount.add(feeInfoUi.feeCryptoAmount)
    return cryptoAmount.toCryptoAmountString()
}

/**
 * Converts the amount to fiat with the stored rate, then adds the fee, which the option already
 * holds in fiat. With no default fiat currency or no stored rate the rate is zero, so the result
 * is just the fiat fee.
 */
suspend fun getFiatAmount(feeInfoUi: BlockchainFeeInfoUi, amount: BigDecimal, currency: String): String {
    val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
    val rate = App.localDbInstance.currenciesDao().getExchangeRateForCode(currency, fiatCurrency?.title ?: "")?.rate?.toBigDecimal() ?: BigDecimal.ZERO
    val fiatAmount = amount.multiply(rate)
    val fiat: BigDecimal = fiatAmount.add(feeInfoUi.feeFiatAmount)
    return fiat.toFiatAmountString()
}

/**
 * Runs on the IO dispatcher because it reads the local database and calls getBitcoinFee, one call
 * per TransactionFee level. Each level's failure is caught on its own, so one failing level does
 * not discard the others; successful levels append options in TransactionFee.values() order.
 */
@Throws(CryptoHexException::class)
suspend fun getFeeRateProcessingModesForCoin(
    coinType: CoinType,
    walletEntity: WalletWithAddressesEntity?,
    amount: String?,
    targetReceiverAddress: String?,
    walletId: String?,
    useMaxAmount: Boolean = false,
): List<BlockchainFeeInfoUi> {
    return withContext(Dispatchers.IO) {
        val listFeeInfoUi = ArrayList<BlockchainFeeInfoUi>()
        var lastError: Throwable? = null
        // The uppercased code serves both the exchange-rate lookup and the time labels.
        val currency = getTitleCurrency(coinType).uppercase()
        val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
        val rate = App.localDbInstance.currenciesDao().getExchangeRateForCode(currency, fiatCurrency?.title ?: "")?.rate?.toBigDecimal() ?: BigDecimal.ZERO
        for (transactionFee in TransactionFee.values()) {
            runCatching {
                getBitcoinFee(
                    coinType,
                    amount ?: "",
                    walletEntity?.addressEntity?.address ?: "",
                    walletEntity?.addressEntity?.derivationPath ?: "",
                    targetReceiverAddress ?: "",
                    walletId ?: "",
                    transactionFee,
                    useMaxAmount
                )
            }.onSuccess {
                // A null result leaves fee, amount and the max flag at zero or false. The fiat fee
                // is the crypto fee times the rate, e.g. 0.0002 × 60000 = 12.
                val feePerTx = it?.amount
                val feeCryptoAmount = it?.feeAmount ?: BigDecimal.ZERO
                val isMaxAmount = it?.isMaxAmount ?: false
                val feeFiatAmount = feeCryptoAmount.multiply(rate)
                // Maps levels one to one: MIN to Min, DEFAULT to Regular, MAX to Max, each subject
                // to the DOGECOIN one-coin check.
                when (transactionFee) {
                    TransactionFee.MIN -> {
                        if (isRateMoreThanOneCoin(feeCryptoAmount, coinType)) {
                            listFeeInfoUi.add(getFeeRate(currency, FeeRateEnum.Min, feeFiatAmount, feeCryptoAmount, isMaxAmount, feePerTx))
                        }
                    }
                    TransactionFee.DEFAULT -> {
                        if (isRateMoreThanOneCoin(feeCryptoAmount, coinType)) {
                            listFeeInfoUi.add(getFeeRate(currency, FeeRateEnum.Regular, feeFiatAmount, feeCryptoAmount, isMaxAmount, feePerTx))
                        }
                    }
                    TransactionFee.MAX -> {
                        if (isRateMoreThanOneCoin(feeCryptoAmount, coinType)) {
                            listFeeInfoUi.add(getFeeRate(currency, FeeRateEnum.Max, feeFiatAmount, feeCryptoAmount, isMaxAmount, feePerTx))
                        }
                    }
                }
            }.onFailure {
                lastError = it
            }
        }
        // An error is thrown only when no option was produced; partial success returns the options
        // and drops the errors. An empty list without an error is also possible when the one-coin
        // check filters every level.
        if (listFeeInfoUi.isEmpty() && lastError != null) {
            throw lastError ?: FeeInfoHelperError.ServerErrorFee(lastError?.message)
        }
        return@withContext listFeeInfoUi
    }
}

/**
 * Fee is gas limit times gas price, both rounded with ethPrecisionContext. A null input gives
 * zero, and an unparsable string counts as zero, which makes the product zero; e.g. limit 21000
 * and price 20 give 420000 in the estimate's units.
 */
private fun calculateFeeForEthereum(gasLimit: String?, gasPrice: String?): BigDecimal {
    return if (gasLimit != null && gasPrice != null) {
        val gasLimitResult = gasLimit.toBigDecimalOrNull()?.round(ethPrecisionContext) ?: BigDecimal.ZERO
        val gasPriceResult = gasPrice.toBigDecimalOrNull()?.round(ethPrecisionContext) ?: BigDecimal.ZERO
        gasLimitResult.multiply(gasPriceResult, ethPrecisionContext)
    } else {
        BigDecimal.ZERO
    }
}

/**
 * Always returns three options, Min, Regular and Max, priced from minGasPrice, estimatedGasPrice
 * and maxGasPrice with the same gas limit. No affordability check is made and the amount is left
 * at zero.
 */
private suspend fun getFee(
    currency: String,
    transactionEstimateResult: TransactionEstimateResultDto
): List<BlockchainFeeInfoUi> {
    val list = ArrayList<BlockchainFeeInfoUi>(3)
    var feeAmount: BigDecimal
    val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
    val rate = App.localDbInstance.currenciesDao().getExchangeRateForCode(
        currency,
        fiatCurrency?.title ?: ""
    )?.rate?.toBigDecimal() ?: BigDecimal.ZERO

    // The estimated gas limit is preferred; the default limit is used only when no estimate came
    // back.
    val gasLimit = transactionEstimateResult.estimatedGasLimit ?: transactionEstimateResult.defaultGasLimit

    feeAmount = calculateFeeForEthereum(gasLimit, transactionEstimateResult.minGasPrice)
    var feeFiatAmount = feeAmount.multiply(rate)
    list.add(getFeeRate(currency, FeeRateEnum.Min, feeFiatAmount, feeAmount))

    feeAmount = calculateFeeForEthereum(gasLimit, transactionEstimateResult.estimatedGasPrice)
    feeFiatAmount = feeAmount.multiply(rate)
    list.add(getFeeRate(currency, FeeRateEnum.Regular, feeFiatAmount, feeAmount))

    feeAmount = calculateFeeForEthereum(gasLimit, transactionEstimateResult.maxGasPrice)
    feeFiatAmount = feeAmount.multiply(rate)
    list.add(getFeeRate(currency, FeeRateEnum.Max, feeFiatAmount, feeAmount))

    return list
}

// With a gas tank the fee must be covered by its balance, otherwise the remainder must not be negative
private fun notNegative(result: BigDecimal, gasTankAmount: BigDecimal?, feeAmount: BigDecimal): Boolean {
    // When a gas tank balance is given, result is ignored: a tank of 0.5 against a fee of 0.6
    // fails. Without a tank, a remainder of -0.001 fails and zero passes.
    return if (gasTankAmount == null) {
        result.signum() != -1
    } else {
        gasTankAmount >= feeAmount
    }
}

/**
 * Prices the same three levels as getFee but checks each against the funds. For the native coin
 * the amount to send becomes amount minus that level's fee; for tokens the amount stays whole and
 * the fee must fit in the gas tank balance. Levels that fail are dropped, and kept ones are
 * flagged isMaxAmount.
 */
private suspend fun getFeeForMaxAmount(
    currency: String,
    platform: TokenPlatform?,
    amount: String,
    transactionEstimateResult: TransactionEstimateResultDto,
    isToken: Boolean
): List<BlockchainFeeInfoUi> {
    val list = ArrayList<BlockchainFeeInfoUi>(3)
    var feeAmount: BigDecimal
    val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
    val rate = App.localDbInstance.currenciesDao().getExchangeRateForCode(
        currency,
        fiatCurrency?.title ?: ""
    )?.rate?.toBigDecimal() ?: BigDecimal.ZERO

    val minFeeCrypto: BigDecimal
    val regularFeeCrypto: BigDecimal
    val maxFeeCrypto: BigDecimal
    var gasTankBalance: BigDecimal? = null
    val gasLimit = transactionEstimateResult.estimatedGasLimit ?: transactionEstimateResult.defaultGasLimit

    minFeeCrypto = calculateFeeForEthereum(gasLimit, transactionEstimateResult.minGasPrice)
    feeAmount = minFeeCrypto
    var minFeeFiatAmount = feeAmount.multiply(rate)

    regularFeeCrypto = calculateFeeForEthereum(gasLimit, transactionEstimateResult.estimatedGasPrice)
    feeAmount = regularFeeCrypto
    val regularFeeFiatAmount = feeAmount.multiply(rate)

    maxFeeCrypto = calculateFeeForEthereum(gasLimit, transactionEstimateResult.maxGasPrice)
    feeAmount = maxFeeCrypto
    val maxFeeFiatAmount = feeAmount.multiply(rate)

    if (isToken) {
        // A missing gas tank wallet or balance counts as zero, so any positive fee fails and only
        // a zero fee passes.
        gasTankBalance = getUserGasTankWallet(platform)?.wallet?.balance?.toBigDecimal() ?: BigDecimal.ZERO
    }
    // Parses the amount to 18 significant digits, rounding down. An unparsable amount returns an
    // empty list, which the caller reports as FeeMoreThanAmountErrorFee.
    val amountDecimal = runCatching { BigDecimal(amount, MathContext(18, RoundingMode.DOWN)) }.getOrNull() ?: return emptyList()
    // E.g. amount 1.0 and min fee 0.01 leave 0.99, which becomes the option's amount to send.
    val minFeeAmountRemainder = if (!isToken) { amountDecimal.subtract(minFeeCrypto) } else { amountDecimal }
    if (notNegative(minFeeAmountRemainder, gasTankBalance, minFeeCrypto)) {
        list.add(getFeeRate(currency, FeeRateEnum.Min, minFeeFiatAmount, minFeeCrypto, isMaxAmount = true, minFeeAmountRemainder))
    }

    val regularFeeAmountRemainder = if (!isToken) { amountDecimal.subtract(regularFeeCrypto) } else { amountDecimal }
    if (notNegative(regularFeeAmountRemainder, gasTankBalance, regularFeeCrypto)) {
        list.add(getFeeRate(currency, FeeRateEnum.Regular, regularFeeFiatAmount, regularFeeCrypto, isMaxAmount = true, regularFeeAmountRemainder))
    }

    val maxFeeAmountRemainder = if (!isToken) { amountDecimal.subtract(maxFeeCrypto) } else { amountDecimal }
    if (notNegative(maxFeeAmountRemainder, gasTankBalance, maxFeeCrypto)) {
        list.add(getFeeRate(currency, FeeRateEnum.Max, maxFeeFiatAmount, maxFeeCrypto, isMaxAmount = true, maxFeeAmountRemainder))
    }

    return list
}

/**
 * Callback-based: a non-null inputData marks a token transfer, and the gas estimate is then
 * requested with amount "0". On success the options are built inside inWorkerThread and both
 * callbacks fire from there; a network failure calls onError directly from the estimate callback.
 */
fun getFeeRateProcessingModesForEthereum(
    coinType: CoinType,
    platform: TokenPlatform? = null,
    walletId: String,
    to: String?,
    amount: String,
    inputData: String?,
    useMaxAmount: Boolean = false,
    onError: ((Throwable) -> Unit)?,
    onResult: (listFeeInfoUi: MutableList<BlockchainFeeInfoUi>) -> Unit
) {
    val currency = getTitleCurrency(coinType).uppercase()
    val isToken = inputData != null
    EtcRemoteEntryPoint.getEtcGasEstimate(walletId, to, if (!isToken) amount else "0",
        inputData) { result ->
        when (result) {
            is NetworkResult.Success -> {
                inWorkerThread {
                    val listFeeInfoUi = if (!useMaxAmount) {
                        getFee(currency, result.data)
                    } else {
                        getFeeForMaxAmount(currency, platform, amount, result.data, isToken)
                    }
                    // An empty list in max mode means no level was affordable or the amount did
                    // not parse; getFee never returns an empty list.
                    if (listFeeInfoUi.isEmpty() && useMaxAmount) {
                        onError?.invoke(FeeInfoHelperError.FeeMoreThanAmountErrorFee)
                    } else {
                        onResult(listFeeInfoUi.toMutableList())
                    }
                }
            }

            is NetworkResult.Failure -> {
                onError?.invoke(FeeInfoHelperError.ServerErrorFee(result.data.message))
            }
        }
    }
}

/**
 * Produces a single Regular option from the fee that getXrpInfo reports. A null amount always ends
 * in FeeMoreThanAmountErrorFee and never in onResult.
 */
fun getFeeRateProcessingModesForXrp(
    amount: BigDecimal? = null,
    useMaxAmount: Boolean = false,
    onError: ((Throwable) -> Unit)? = null,
    onResult: (feeInfoUi: BlockchainFeeInfoUi) -> Unit
) {
    val currency = getTitleCurrency(CoinType.XRP).uppercase()
    XrpRemoteEntryPoint.newInstance().getXrpInfo { result ->
        when (result) {
            is NetworkResult.Success -> {
                inWorkerThread {
                    val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
                    val rate = App.localDbInstance.currenciesDao().getExchangeRateForCode(
                        currency,
                        fiatCurrency?.title ?: ""
                    )?.rate?.toBigDecimal() ?: BigDecimal.ZERO
                    // An unparsable fee string counts as zero, so the option shows a zero fee.
                    val feeAmount = result.data.fee.toBigDecimalOrNull() ?: BigDecimal.ZERO
                    val feeFiatAmount = feeAmount.multiply(rate)
                    amount?.let {
                        var newAmount = it
                        // In max mode the amount to send is balance minus fee minus the reserve,
                        // e.g. 25 − 0.00001 − 10 = 14.99999.
                        if (useMaxAmount) {
                            newAmount = newAmount.subtract(feeAmount).subtract(
                                BigDecimal(
                                    XRP_MIN_AMOUNT_REMINDER
                                )
                            )
                        }
                        // Rejects a zero or negative amount to send, in max mode after the
                        // subtraction and otherwise on the amount as given.
                        if (newAmount.signum() <= 0) {
                            onError?.invoke(FeeInfoHelperError.FeeMoreThanAmountErrorFee)
                            return@inWorkerThread
                        }
                        if (useMaxAmount) {
                            val amountRemainder = it.subtract(newAmount)
                            // At least XRP_MIN_AMOUNT_REMINDER has to stay in the account
                            if (amountRemainder < BigDecimal(XRP_MIN_AMOUNT_REMINDER)) {
                                onError?.invoke(FeeInfoHelperError.FeeMoreThanAmountErrorFee)
                                return@inWorkerThread
                            }
                            // Max mode reports the reduced amount and flags the option
                            // isMaxAmount.
                            onResult(
                                getFeeRate(currency, FeeRateEnum.Regular, feeFiatAmount, feeAmount, useMaxAmount, newAmount)
                            )

                        } else {
                            // Outside max mode the amount passes through unchanged.
                            onResult(
                                getFeeRate(
                                    currency, FeeRateEnum.Regular, feeFiatAmount, feeAmount, useMaxAmount, newAmount
                                )
                            )
                        }
                    } ?: run { onError?.invoke(FeeInfoHelperError.FeeMoreThanAmountErrorFee) }
                }
            }

            is NetworkResult.Failure -> {
                // Network failures are wrapped with the server's message as ServerErrorFee.
                onError?.invoke(FeeInfoHelperError.ServerErrorFee(result.data.message))
            }
        }
    }
}
