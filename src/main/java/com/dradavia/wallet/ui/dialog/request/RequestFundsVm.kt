/*
 * Backs a request-funds dialog. It loads a wallet by id, from the local database first and the
 * remote API as a fallback, then publishes the wallet's receive address and a payment-request QR
 * code. The QR payload is built from the coin type, address, optional token contract and typed
 * amount. Amount entry and currency switching are handled by AmountLogicHelper, whose callbacks
 * feed the amount LiveData fields, and amount or exchange-rate changes regenerate the QR.
 * initWallet must run first because every other path reads currentWalletEntity, which stays null
 * until a wallet is applied.
 */
package com.dradavia.wallet.ui.dialog.request

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.text.format.DateUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getCoinTypeByCurrencyTitle
import com.dradavia.wallet.model.helper.AmountLogicHelper
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.QrCodeHelper
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.getTokenIcon
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.runIn
import com.dradavia.wallet.model.helper.shareAddress
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.util.ExchangeRateEntity
import com.dradavia.wallet.model.util.qr.createUriByCurrencyType
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toGasTankCoinType
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.CurrencyRoundDrawable
import com.dradavia.wallet.ui.custom.TokenLogo
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import wallet.core.jni.CoinType

class RequestFundsVm : BaseViewModel() {

    val qrCodeLiveData = MutableLiveData<Bitmap>()
    val addressLiveData = MutableLiveData<String>()
    val editedAmountHintLiveData = MutableLiveData<String>()
    val indicativeAmountHintLiveData = MutableLiveData<String>()
    val indicativeAmountLiveData = MutableLiveData<String>()
    val editedAmountLiveData = MutableLiveData<String>()
    /**
     * Holds the label text paired with the flag, passed through from currencyLabelCallback,
     * telling whether the indicative currency title is a crypto one.
     */
    val currencyLabelLiveData = MutableLiveData<Pair<String?, Boolean>>()
    /**
     * Receives through dispatch the database-backed rate LiveData built in
     * getExchangeRateLiveData, once the wallet is known.
     */
    val exchangeRateLiveData = DispatcherLiveData<ExchangeRateEntity?>()
    val showAmountEditStateLiveData = MutableLiveData<Boolean>()
    val showAmountTextStateLiveData = MutableLiveData<Boolean>()
    val showEnterAmountStateLiveData = MutableLiveData<Boolean>()
    val requestFocusOnAmountLiveData = SingleLiveEvent<Boolean>()
    val qrCodeImageBigSizesLiveData = MutableLiveData<Boolean>()
    val activateAmountEditTextLiveData = MutableLiveData<Boolean>()
    val setAmountValueLivedata = MutableLiveData<String>()
    /**
     * True while the clipboard message occupies the address field; it blocks repeated copies and
     * stops applyWalletData from overwriting the message.
     */
    var isAddressWasCopied = false

    private val qrCodeHelper: QrCodeHelper = QrCodeHelper()
    private var currentWalletEntity: WalletWithAddressesEntity? = null
    /**
     * Payload of the last QR actually posted; it is only written on the main thread after
     * rendering, so a cancelled job leaves it unchanged and the next call rebuilds.
     */
    private var lastGeneratedQrMessage: String? = null
    private var qrCodeJob: Job? = null

    private suspend fun applyWalletData(walletEntity: WalletWithAddressesEntity) {
        currentWalletEntity = walletEntity
        // Leaves the "copied" message in place; the delayed restore in copyData re-reads the
        // address afterwards.
        if (!isAddressWasCopied) {
            addressLiveData.postValue(getAddressFromWallet())
        }
        // Awaited, so the labels are set before initWallet posts a prefilled amount, which the
        // helper would drop without them.
        withContext(Dispatchers.IO) { FiatCurrencyManager.getDefaultFiatCurrency()?.symbol }.let {
            // An empty symbol is passed when no default fiat currency exists.
            amountLogicHelper.setCurrenciesLabels(
                currentWalletEntity,
                it ?: "",
            )
            // Launched, not awaited, so initWallet continues while the QR renders on the default
            // dispatcher.
            updateQrCode()
        }
    }

    /**
     * Each callback uses LiveData.value, which is only legal on the main thread, so the helper
     * must invoke them there.
     */
    private val amountLogicHelper = AmountLogicHelper().apply {
        typedAmountHintCallback = {
            editedAmountHintLiveData.value = it
        }
        indicativeHintCallback = {
            indicativeAmountHintLiveData.value = it
        }
        typedAmountCallback = {
            editedAmountLiveData.value = it
        }
        indicativeAmountCallback = {
            indicativeAmountLiveData.value = it
        }
        currencyLabelCallback = { text, indicativeCurrencyTitleIsCrypto ->
            currencyLabelLiveData.value = text to indicativeCurrencyTitleIsCrypto
        }
    }

    private fun copyData(data: String?) {
        // A second tap during the two-second message window does nothing.
        if (isAddressWasCopied) return
        isAddressWasCopied = true
        (context().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
            ClipData.newPlainText(null, data),
        )
        // Replaces the address text, so onCopyButtonClicked copies the real address only while
        // this message is not shown.
        addressLiveData.value = getString(R.string.msg_copied_to_clipboard)
        // Show the address again after the "copied" message has been visible for a moment
        Dispatchers.IO.runIn {
            delay(DateUtils.SECOND_IN_MILLIS * 2)
            // Restores on the main thread because setValue requires it; clearing the flag here
            // re-enables copying.
            inMainThread {
                addressLiveData.value = getAddressFromWallet()
                isAddressWasCopied = false
            }
        }
    }

    /**
     * Null until processWalletData has applied a wallet.
     */
    fun getAddressFromWallet(): String? {
        return currentWalletEntity?.addressEntity?.address
    }

    /**
     * Native wallets map their lowercased currency title to a coin type, while token wallets use
     * the gas coin of the token's platform, so a token request is encoded against its platform's
     * chain.
     */
    private fun getCoinFromWallet(): CoinType? {
        return if (currentWalletEntity?.token == null) {
            currentWalletEntity?.wallet?.currency?.lowercase()?.getCoinTypeByCurrencyTitle()
        } else {
            currentWalletEntity?.token?.platform?.toGasTankCoinType()
        }
    }

    private suspend fun getWalletRemotely(walletId: String): WalletDto {
        // Any non-success result resumes with a plain Exception, which runCatching in
        // processWalletData turns into null.
        return suspendCancellableCoroutine { cont ->
            RemoteWalletEntryPoint.getWallet(walletId) {
                when (it) {
                    is NetworkResult.Success -> {
                        cont.resume(it.data)
                    }

                    else -> cont.resumeWithException(Exception())
                }
            }
        }
    }

    /**
     * The order matters: the rate lookup reads the applied wallet's currency, and the prefilled
     * amount must come after applyWalletData has set the currency labels.
     */
    fun initWallet(walletId: String, amount: Double? = null, currencyCode: String? = null) {
        viewModelScope.launch {
            processWalletData(walletId)
            getExchangeRateLiveData()?.let {
                exchangeRateLiveData.dispatch(it)
            }
            processAmountData(amount, currencyCode)
        }
    }

    /**
     * Only ever sets one of the two states to true; a blank or null typed amount selects the
     * enter-amount prompt.
     */
    private fun manageAmountViewState() {
        if (amountLogicHelper.typedAmount.isNullOrBlank()) {
            showEnterAmountStateLiveData.value = true
        } else {
            showAmountTextStateLiveData.value = true
        }
    }

    private suspend fun processAmountData(amount: Double?, currencyCode: String?) {
        withContext(Dispatchers.IO) {
            // Both an amount and a non-blank currency code are required, otherwise nothing is
            // prefilled.
            if (amount != null && !currencyCode.isNullOrBlank()) {
                activateAmountEditTextLiveData.postValue(true)
                val amountText = amount.toFiatAmountString()
                // The posted text is the fiat symbol followed by the formatted amount; an unknown
                // currency code gives the amount with no prefix.
                setAmountValueLivedata.postValue(
                    "${FiatCurrencyManager.getFiatCurrencyByTitle(currencyCode)?.symbol ?: ""}$amountText",
                )
            }
        }
    }

    /**
     * If the local row is missing and the remote call fails or cannot be converted, no wallet is
     * applied, so no address, QR or rate is ever produced.
     */
    private suspend fun processWalletData(walletId: String) {
        val walletFromLocalDb =
            App.localDbInstance.walletsDao().getWalletById(walletId)
        if (walletFromLocalDb != null) {
            applyWalletData(walletFromLocalDb)
        } else {
            runCatching {
                getWalletRemotely(walletId)
            }.getOrNull()?.let {
                val walletEntity = it.toWalletEntity()
                if (walletEntity != null) {
                    applyWalletData(walletEntity)
                }
            }
        }
    }

    /**
     * This runs on the default dispatcher and shows its QR on the main thread. Each call cancels
     * the earlier job, so the QR of an older message never lands over a newer one.
     */
    private fun updateQrCode(): Job = viewModelScope.launch(Dispatchers.Default) {
        // Without an address or a resolvable coin type the job ends and the previous QR stays.
        val address = getAddressFromWallet() ?: return@launch
        val coinType = getCoinFromWallet() ?: return@launch
        // The amount comes from the helper in atomic units, so the URI never carries a decimal
        // display string.
        val amount = amountLogicHelper.getFormattedCryptoAmountInAtomicUnit()
        val tokenContract: String? = currentWalletEntity?.wallet?.tokenContract
        val message =
            createUriByCurrencyType(coinType, address, tokenContract, amount) ?: ""
        // An unchanged payload skips the costly render, for example when a rate update leaves the
        // crypto amount the same.
        if (message != lastGeneratedQrMessage) {
            val qrImage = qrCodeHelper.generateQrCode(message, true)
            // Token wallets get a token icon or a platform drawable in the centre, and native
            // wallets get their coin's round drawable when one is known; otherwise the QR stays
            // plain.
            if (currentWalletEntity?.wallet?.walletType == WalletType.TOKEN) {
                val size = context().resources.getDimension(R.dimen.size_token_qr_logo).toInt()
                val logoImage = TokenLogo.create(context())
                // A token wallet without a contract ends the job here, and no QR is posted.
                val tokenContract = currentWalletEntity?.wallet?.tokenContract ?: return@launch
                val tokenIcon = getTokenIcon(tokenContract)
                // Falls back to ERC20 when the entity carries no token record.
                val tokenPlatform = currentWalletEntity?.token?.platform ?: TokenPlatform.ERC20
                if (tokenIcon != null) {
                    logoImage.setTokenIcon(
                        tokenIcon,
                        tokenPlatform,
                    )
                    qrCodeHelper.combineQrCodeWithCurrencyLogo(
                        qrImage,
                        logoImage.toDrawable(size),
                    )
                } else {
                    qrCodeHelper.combineQrCodeWithCurrencyLogo(
                        qrImage,
                        CurrencyRoundDrawable(
                            CurrencyRoundDrawable.CurrencyToDraw
                                .getByTokenPlatform(tokenPlatform),
                        ),
                    )
                }
            } else {
                val currencyToDraw = currentWalletEntity?.wallet?.currency?.lowercase()
                    ?.getCoinTypeByCurrencyTitle()
                    ?.let { CurrencyRoundDrawable.CurrencyToDraw.getByCoinType(it) }
                if (currencyToDraw != null) {
                    qrCodeHelper.combineQrCodeWithCurrencyLogo(
                        qrImage,
                        CurrencyRoundDrawable(currencyToDraw),
                    )
                }
            }
            // Updating the marker and the LiveData together on the main thread keeps the two
            // consistent with what is displayed.
            withContext(Dispatchers.Main) {
                lastGeneratedQrMessage = message
                qrCodeLiveData.value = qrImage
            }
        }
    }.also { qrCodeJob?.cancel(); qrCodeJob = it }

    fun onAmountChanged(amount: String) {
        // The helper returns true only when the change affects the request, and only then is the
        // QR rebuilt.
        if (amountLogicHelper.handleAmountChanged(amount)) {
            updateQrCode()
        }
    }

    fun onAmountFieldActivated() {
        showAmountEditStateLiveData.value = true
        requestFocusOnAmountLiveData.value = true
        // Shrinks the QR while the amount field is being edited; onAmountFieldUnactivated restores
        // the large size.
        qrCodeImageBigSizesLiveData.value = false
    }

    fun onAmountFieldUnactivated() {
        manageAmountViewState()
        qrCodeImageBigSizesLiveData.value = true
    }

    fun onChangeCurrencyClicked() {
        amountLogicHelper.switchCurrencies()
    }

    fun onCopyButtonClicked() {
        // Passes whatever the address field shows, which is the wallet address whenever copying is
        // allowed.
        copyData(addressLiveData.value)
    }

    fun onExchangeRateChanged(exchangeRateEntity: ExchangeRateEntity?) {
        // A null rate or an unparsable rate string reaches the helper as null.
        amountLogicHelper.setExchangeRate(exchangeRateEntity?.rate?.toBigDecimalOrNull())
        // When fiat is the edited side, the crypto amount in the payload is derived from the rate,
        // so the QR must follow the rate; when crypto is edited, the rate does not change the
        // payload.
        if (!amountLogicHelper.isCryptoAmountEditableNow) {
            updateQrCode()
        }
    }

    fun onShareButtonClicked() {
        // Does nothing before a wallet is loaded.
        getAddressFromWallet()?.let { shareAddress(it) }
    }

    private suspend fun getExchangeRateLiveData(): LiveData<ExchangeRateEntity?>? {
        return withContext(Dispatchers.IO) {
            // Returns null, and no rate is dispatched, when there is no wallet or no default fiat
            // currency.
            val currencyCode = currentWalletEntity?.wallet?.currency ?: return@withContext null
            val currencyTitleTo = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: return@withContext null
            // The DAO flow is wrapped with asLiveData, so it is only collected while the returned
            // LiveData has active observers.
            App.localDbInstance.currenciesDao().getExchangeRateForCodeFlow(
                currencyCode,
                currencyTitleTo,
            ).asLiveData()
        }
    }
}
