/*
 * Works out the fee options for a send from one wallet and returns them as a Result, so callers
 * never see a thrown error. getAmountFeeInfo first stores its arguments in the instance fields,
 * and every private helper reads those fields instead of taking parameters, so the fields must be
 * set before any helper runs. The coin type then picks one of three paths: Bitcoin-like coins,
 * Ethereum-like coins and tokens (token fees are paid from a gas tank wallet), or XRP. The
 * Ethereum and XRP lookups report through callbacks, which suspendCancellableCoroutine turns into
 * suspending calls.
 */
package com.dradavia.wallet.model.util

import com.dradavia.wallet.model.getCoinTypeByCurrencyCode
import com.dradavia.wallet.model.helper.getFeeRateProcessingModesForCoin
import com.dradavia.wallet.model.helper.getFeeRateProcessingModesForEthereum
import com.dradavia.wallet.model.helper.getFeeRateProcessingModesForXrp
import com.dradavia.wallet.model.helper.crypto.eth.getInputDataHexFormat
import com.dradavia.wallet.model.helper.getUserGasTankWallet
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi
import com.dradavia.wallet.model.util.crypto.DEFAULT_DECIMAL_PLACES
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toGasTankCoinType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

import java.math.BigDecimal

import kotlin.Result

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine

import wallet.core.jni.CoinType

class FeeInfoHelper {
    /**
     * Reset on every getAmountFeeInfo call to the selected wallet's id, or to an empty string when
     * the wallet has none.
     */
    private var walletId: String = ""
    /**
     * A null value is not rejected: isCurrencyFromEthFamily treats it as Ethereum-like.
     */
    private var coinType: CoinType? = null
    private var selectedWallet: WalletWithAddressesEntity? = null
    private var targetReceiverAddress: String? = null
    private var enteredAmount: BigDecimal? = null
    private var useMaxAmount: Boolean = false
    private var tokenPlatform: TokenPlatform? = null

    /**
     * Gives the amount as a plain decimal string. In max mode it uses the stored wallet balance,
     * so "1.50E+2" becomes "150". A missing or unparseable value becomes "0".
     */
    private fun getBalance(): String {
        return if (useMaxAmount) {
            selectedWallet?.wallet?.balance?.toBigDecimalOrNull()?.toPlainString() ?: "0"
        } else {
            enteredAmount?.toPlainString() ?: "0"
        }
    }

    /**
     * Returns null when no wallet is selected or the wallet has no currency code; otherwise the
     * currency code decides the coin type.
     */
    private fun getCoinType(): CoinType? {
        selectedWallet ?: return null
        val currency = selectedWallet?.wallet?.currency ?: return null
        return getCoinTypeByCurrencyCode(currencyCode = currency)
    }

    /**
     * Return fee info processing mode for BTC family coins
     */
    private suspend fun getFeeInfoForBtc(coinType: CoinType) =
        getFeeRateProcessingModesForCoin(
            coinType = coinType,
            walletEntity = selectedWallet,
            amount = getBalance(),
            targetReceiverAddress = targetReceiverAddress,
            walletId = walletId,
            useMaxAmount = useMaxAmount
        )

    /**
     * Return fee info processing mode for ETH family coins
     */
    private suspend fun getFeeInfoForEth(gasTankWalletId: String?) = suspendCancellableCoroutine<List<BlockchainFeeInfoUi>> { continuation ->

        // Resume with the error
        val onFailure: (error: Throwable) -> Unit = {
            continuation.resumeWithException(it)
        }
        // Return fee info
        val onSuccess: (feeInfoList: List<BlockchainFeeInfoUi>) -> Unit = {
            continuation.resume(it)
        }
        // Coin type of the selected wallet
        val coinType = getCoinType()
        // Check if selected wallet is ether wallet
        if (coinType != null && selectedWallet?.token == null) {
            // Get Ether wallet fee
            getFeeRateProcessingModesForEthereum(
                coinType = coinType,
                walletId = walletId,
                to = targetReceiverAddress ?: selectedWallet?.addressEntity?.address,
                amount = getBalance(),
                inputData = null,
                useMaxAmount = useMaxAmount,
                onError = onFailure,
                onResult = onSuccess
            )
            // Returning here stops the token branch below from also running. The continuation
            // resumes later, from inside onSuccess or onFailure.
            return@suspendCancellableCoroutine
        }
        // Check for gas tank wallet id
        if (gasTankWalletId != null) {
            // Input data format of encoded recipient+ amount
            val inputDataFormat = getInputDataHexFormat(
                receiverAddress = targetReceiverAddress ?: selectedWallet?.addressEntity?.address.orEmpty(),
                amount = getBalance(),
                decimalPlaces = selectedWallet?.token?.decimalPlaces ?: DEFAULT_DECIMAL_PLACES
            )
            // A token fee is estimated as a contract call. It is paid from the gas tank wallet,
            // sent to the token contract, and carries the receiver and the amount encoded in
            // inputData. The chain comes from the token platform and defaults to ETHEREUM.
            getFeeRateProcessingModesForEthereum(
                coinType = tokenPlatform?.toGasTankCoinType() ?: CoinType.ETHEREUM,
                platform = tokenPlatform,
                walletId = gasTankWalletId,
                to = selectedWallet?.token?.contract.orEmpty(),
                amount = getBalance(),
                inputData = inputDataFormat,
                useMaxAmount = useMaxAmount,
                onError = onFailure,
                onResult = onSuccess
            )
        } else {
            // Reached when the wallet has a token (or no coin type) but no gas tank id was found,
            // so the suspended caller receives this error.
            onFailure(FeeInfoHelperError.UnexpectedClientErrorFee)
        }
    }

    /**
     * Return fee info processing mode for XRP family coins
     */
    private suspend fun getFeeInfoForXrp() = suspendCancellableCoroutine<List<BlockchainFeeInfoUi>> { continuation ->
        val balance = getBalance().toBigDecimalOrNull()
        // Check account balance if valid
        if (balance == null) {
            // Rejects an amount string that does not parse as a number.
            continuation.resumeWithException(FeeInfoHelperError.UnexpectedClientErrorFee)
            return@suspendCancellableCoroutine
        }
        // Rejects a zero or negative amount before any fee lookup. For example, max mode on a
        // wallet whose balance is "0" fails here.
        if (balance <= BigDecimal.ZERO) {
            continuation.resumeWithException(FeeInfoHelperError.UnexpectedClientErrorFee)
            return@suspendCancellableCoroutine
        }
        // Return fee info for provided xrp coin type
        getFeeRateProcessingModesForXrp(
            amount = balance,
            useMaxAmount = useMaxAmount,
            onError = {
                continuation.resumeWithException(it)
            },
            onResult = {
                continuation.resume(mutableListOf(it))
            }
        )
    }

    /**
     * Get gas tank wallet id, updating gas tanks from remote when none is stored
     */
    private suspend fun getGasTankWalletId(): String? {
        // Get the gas tank wallet for the token platform
        val gasTankWallet = getUserGasTankWallet(tokenPlatform)

        // When no gas tank is stored locally, it refreshes the gas tanks from remote and then
        // reads them again. This also happens for plain coin wallets, whose null result is ignored
        // later.
        return if (gasTankWallet == null) {
            // Wallets without a token platform refresh the ERC20 gas tanks.
            val platform = tokenPlatform ?: TokenPlatform.ERC20

            // A failed refresh returns null without reading the store again.
            when (TokenManager.updateGasTankFromRemoteSuspended(platform = platform)) {
                is NetworkResult.Success<*> -> {}
                is NetworkResult.Failure -> return null
            }
            // The second lookup uses tokenPlatform as given, which may be null, not the ERC20
            // default used for the refresh.
            return getUserGasTankWallet(tokenPlatform)?.wallet?.walletId
        } else {
            gasTankWallet.wallet?.walletId
        }
    }

    /**
     * Coins listed here go to the Bitcoin-style fee lookup.
     */
    private fun isCurrencyFromBTCFamily() = coinType in listOf(
        CoinType.BITCOIN,
        CoinType.DOGECOIN,
        CoinType.BITCOINCASH,
        CoinType.DASH,
        CoinType.LITECOIN
    )

    /**
     * A null coin type also counts as Ethereum-like. In that case getFeeInfoForEth skips the
     * plain-ether branch and needs a gas tank id.
     */
    private fun isCurrencyFromEthFamily() = (
            coinType in listOf(
                CoinType.ETHEREUM,
                CoinType.ETHEREUMCLASSIC,
                CoinType.SMARTCHAIN,
                CoinType.POLYGON
            )) || (coinType == null)

    /**
     * XRP is matched by exact coin type only.
     */
    private fun isXrpCurrency() = coinType == CoinType.XRP

    /**
     * Bitcoin-style fee errors are caught below and returned as failures. Because the results are
     * kept in shared fields, two overlapping calls on one instance would overwrite each other's
     * inputs.
     */
    suspend fun getAmountFeeInfo(
        enteredAmount: BigDecimal?,
        useMaxAmount: Boolean,
        wallet: WalletWithAddressesEntity?,
        targetReceiverAddress: String?
    ): Result<List<BlockchainFeeInfoUi>> = withContext(Dispatchers.IO) {
        // These assignments must come before getCoinType and getGasTankWalletId, which read
        // selectedWallet and tokenPlatform.
        this@FeeInfoHelper.useMaxAmount = useMaxAmount
        this@FeeInfoHelper.selectedWallet = wallet
        // Initialize with wallet id of selected currency
        walletId = selectedWallet?.wallet?.walletId.orEmpty()
        this@FeeInfoHelper.coinType = getCoinType()
        this@FeeInfoHelper.targetReceiverAddress = targetReceiverAddress
        this@FeeInfoHelper.enteredAmount = enteredAmount
        this@FeeInfoHelper.tokenPlatform = wallet?.token?.platform
        // Get the gas tank wallet id for the token platform
        val gasTankWalletId = getGasTankWalletId()
        // Fail if a token wallet has no gas tank wallet id
        if (gasTankWalletId.isNullOrBlank() && wallet?.token?.platform != null) {
            return@withContext Result.failure(FeeInfoHelperError.UnexpectedClientErrorFee)
        }
        if (isCurrencyFromBTCFamily()) {
            // isCurrencyFromBTCFamily already rules out a null coinType, so the let body always
            // runs here.
            return@withContext coinType?.let {
                val feeInfo = try {
                    getFeeInfoForBtc(coinType = it)
                } catch (error: Throwable) {
                    return@withContext Result.failure(error)
                }
                // An empty list of fee options is reported as a failure rather than a success with
                // no choices.
                if (feeInfo.isEmpty()) {
                    Result.failure(FeeInfoHelperError.UnexpectedClientErrorFee)
                } else {
                    Result.success(feeInfo)
                }
            } ?: Result.failure(FeeInfoHelperError.UnexpectedClientErrorFee)
        } else if (isCurrencyFromEthFamily()) {
            // Any exception passed to resumeWithException is rethrown at this suspension point and
            // comes back as a failed Result.
            val feeInfo = try {
                getFeeInfoForEth(gasTankWalletId = gasTankWalletId)
            } catch (error: Throwable) {
                return@withContext Result.failure(error)
            }
            if (feeInfo.isEmpty()) {
                return@withContext Result.failure(FeeInfoHelperError.UnexpectedClientErrorFee)
            } else {
                return@withContext Result.success(feeInfo)
            }
        } else if (isXrpCurrency()) {
            // Errors and invalid amounts inside getFeeInfoForXrp come back here as thrown
            // exceptions. A successful lookup yields a one-element list.
            val feeInfo = try {
                getFeeInfoForXrp()
            } catch (error: Throwable) {
                return@withContext Result.failure(error)
            }
            if (feeInfo.isEmpty()) {
                return@withContext Result.failure(FeeInfoHelperError.UnexpectedClientErrorFee)
            } else {
                return@withContext Result.success(feeInfo)
            }
        } else {
            // Coin types outside the three families have no fee lookup and always fail.
            return@withContext Result.failure(FeeInfoHelperError.UnexpectedClientErrorFee)
        }
    }
}
