/*
 * Loads the fee processing modes for a pending transfer and passes the chosen mode back. On
 * creation it reads the transfer details from the SavedStateHandle. Based on the TAG_TOKEN flag,
 * it fetches fee modes either for a plain coin or for a token contract. Both paths publish the
 * mode list paired with the earlier FeeRateEnum to processingModesListLiveData. Picking a mode
 * posts it to closeWithResultLiveData.
 */
package com.dradavia.wallet.liteui.dialog.processing

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.model.getCoinTypeByCurrencyTitle
import com.dradavia.wallet.model.getCoinTypeByCurrencyCode
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.FeeRateEnum
import com.dradavia.wallet.model.helper.getFeeRateProcessingModesForCoin
import com.dradavia.wallet.model.helper.getFeeRateProcessingModesForEthereum
import com.dradavia.wallet.model.helper.getUniversalAmountCryptoFormat
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.crypto.eth.getInputDataHexFormat
import com.dradavia.wallet.model.util.CoinFamily
import com.dradavia.wallet.model.util.getCoinFamily
import com.dradavia.wallet.model.util.crypto.BlockchainFeeInfoUi
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import kotlinx.coroutines.launch
import wallet.core.jni.CoinType

class ProcessingFeeVm(private val savedStateHandle: SavedStateHandle): ViewModel() {

    /**
     * The second element comes from TAG_RATE_ENUM and may be null, so observers must handle the
     * case with no earlier rate.
     */
    val processingModesListLiveData = MutableLiveData<Pair<List<BlockchainFeeInfoUi>, FeeRateEnum?>>()
    /**
     * Receives the picked mode from onClickModeItem.
     */
    val closeWithResultLiveData = SingleLiveEvent<BlockchainFeeInfoUi>()

    init {
        // A missing flag counts as false, so the coin path runs.
        val isToken = savedStateHandle.get<Boolean>("TAG_TOKEN") ?: false
        if (isToken) {
            // A missing contract becomes an empty string; if no token matches it,
            // getFeeRatesForTokens returns without publishing anything.
            val tokenContract = savedStateHandle.get<String>("TAG_TOKEN_CONTRACT") ?: ""
            inWorkerThread {
                getFeeRatesForTokens(tokenContract)
            }
        } else {
            // Work launched in viewModelScope is cancelled when the view model is cleared.
            viewModelScope.launch {
                getFeeRatesForCoin()
            }
        }
    }

    /**
     * Returns without publishing if the currency or its coin type is missing. A coin in neither
     * the Bitcoin family nor the ETH family also gets no list.
     */
    private suspend fun getFeeRatesForCoin() {
        val rateEnum = savedStateHandle.get<FeeRateEnum>("TAG_RATE_ENUM")

        val currency = savedStateHandle.get<String>("TAG_PROCESSING_CURRENCY") ?: return

        val type = getCoinTypeByCurrencyTitle(currency.lowercase()) ?: return

        val walletId = savedStateHandle.get<String>("TAG_WALLET_ID")
        val toAddress = savedStateHandle.get<String>("TAG_TO")
        val amount = savedStateHandle.get<String>("TAG_AMOUNT")

        // Failures from getFeeRateProcessingModesForCoin are caught by runCatching and dropped, so
        // the list stays unset. Assigning value directly relies on viewModelScope running on the
        // main dispatcher.
        if (getCoinFamily(type) == CoinFamily.BITCOIN_FAMILY) {
            // A null wallet id is looked up as an empty string.
            val fromWallet = App.localDbInstance.walletsDao().getWalletById(walletId ?: "")
            kotlin.runCatching { getFeeRateProcessingModesForCoin(type, fromWallet, amount, toAddress, walletId) }.onSuccess {
                processingModesListLiveData.value = it to rateEnum
            }
        }

        // Unlike the Bitcoin branch, this branch needs the wallet id, address and amount to be
        // non-null before it runs.
        if (getCoinFamily(type) == CoinFamily.ETH_FAMILY &&
            walletId != null && toAddress != null && amount != null) {
            getFeeRateProcessingModesForEthereum(coinType = type,
                walletId = walletId, to = toAddress, amount = amount, inputData = null,
                onError = { Log.e(this.javaClass.canonicalName, it.message.orEmpty()) },
                onResult = { list -> inMainThread { processingModesListLiveData.postValue(list to rateEnum) } })
        }
    }

    private suspend fun getFeeRatesForTokens(tokenContract: String) {
        val rateEnum = savedStateHandle.get<FeeRateEnum>("TAG_RATE_ENUM")
        val fromWalletId = savedStateHandle.get<String>("TAG_WALLET_ID")
        val toAddress = savedStateHandle.get<String>("TAG_TO")
        val tokenAmount = savedStateHandle.get<String>("TAG_AMOUNT")

        if (fromWalletId == null || toAddress == null || tokenAmount == null) {
            return
        }
        val token: Token = App.localDbInstance.tokensDao().getTokenByContract(tokenContract) ?: return
        val platform = token.platform ?: return
        val gasTankCurrencyString = platform.toGasTankCurrencyString()
        val gasTankWallet = App.localDbInstance.walletsDao().getGasTank(gasTankCurrencyString) ?: return
        // Encodes a token transfer to the receiver, scaled by the token's decimal places, as
        // contract call data.
        val contractData = getInputDataHexFormat(receiverAddress = toAddress, amount = tokenAmount, decimalPlaces = token.decimalPlaces)

        val type: CoinType = getCoinTypeByCurrencyCode(token.currency) ?: return

        // The transaction targets the token contract with a zero native amount and carries the
        // token amount in inputData. Gas is charged to the gas tank wallet for the token's
        // platform.
        getFeeRateProcessingModesForEthereum(coinType = type, platform = platform,
            walletId = gasTankWallet.wallet.walletId, to = tokenContract,
            amount = getUniversalAmountCryptoFormat().format(0.0),
            inputData = contractData,
            onError = { Log.e(this.javaClass.canonicalName, it.message.orEmpty()) },
            onResult = { list -> inMainThread { processingModesListLiveData.postValue(list to rateEnum) } })
    }

    fun onClickModeItem(mode: BlockchainFeeInfoUi) {
        closeWithResultLiveData.postValue(mode)
    }
}
