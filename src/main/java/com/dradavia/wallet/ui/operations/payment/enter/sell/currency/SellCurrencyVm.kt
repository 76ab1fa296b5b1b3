/*
 * Backs a sell screen where the user picks a crypto to sell and a fiat currency to receive. On
 * creation it reads the wallet id, exit screen, crypto and fiat from the saved state, or falls
 * back to defaults from the managers. It then pushes titles and icons to LiveData. Every crypto or
 * fiat change is fed to the validator, whose callback enables or disables the next button. Click
 * handlers emit one-shot bundles that open the selection dialogs or move on to the amount screen
 * with the validator's range.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.currency

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.helper.getTokenIcon
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.Token
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.TokenLogo
import com.dradavia.wallet.ui.dialog.providers.crypto.SelectCryptoCurrencyDialog.SelectCryptoCurrencyResult
import com.dradavia.wallet.ui.dialog.providers.crypto.toCryptoCurrency
import com.dradavia.wallet.ui.dialog.providers.crypto.toSelectedCryptoCurrencyResult
import com.dradavia.wallet.ui.dialog.providers.fiat.receive.SellFiatDialog
import com.dradavia.wallet.ui.dialog.providers.fiat.sell.SellCryptoDialog
import com.dradavia.wallet.ui.operations.payment.enter.sell.amount.SellAmountFragment
import com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager.CryptoManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager.CurrenciesValidator
import com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager.FiatManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager.ICryptoManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager.ICurrenciesValidator
import com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager.IFiatManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager.IRemoteCryptoManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager.IRemoteFiatManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager.RemoteCryptoManager
import com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager.RemoteFiatManager
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import kotlinx.coroutines.launch

class SellCurrencyVm(
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    companion object {
        /**
         * Saved-state key for the fiat code the screen starts with; read in init and handed to the
         * fiat manager as the preferred default.
         */
        const val TAG_INITIAL_FIAT = "TAG_INITIAL_FIAT"
    }

    /**
     * Assigned only in init, from the local token table, when the initial crypto is a token.
     */
    private var selectedToken: Token? = null

    val iconSellLiveData = MutableLiveData<Int>()
    val iconTokenLiveData = MutableLiveData<Drawable>()
    val titleSellLiveData = MutableLiveData<SelectCryptoCurrencyResult>()
    val iconReceiveLiveData = MutableLiveData<Bitmap>()
    val titleReceiveLiveData = MutableLiveData<String>()
    val nextButtonLiveData = MutableLiveData<Boolean>()

    /**
     * One-shot events, so the fragment navigates or opens a dialog once per emission rather than
     * again after a configuration change.
     */
    val clickNextLiveData = SingleLiveEvent<Bundle>()

    val sellDialogLiveData = SingleLiveEvent<Bundle>()
    val receiveDialogLiveData = SingleLiveEvent<Bundle>()

    /**
     * The managers are created lazily on first use. The two remote managers are passed both to the
     * default lookups and to the validator's observer.
     */
    private val cryptoManager: ICryptoManager by lazy { CryptoManager() }
    private val fiatManager: IFiatManager by lazy { FiatManager() }
    internal val currencyValidator: ICurrenciesValidator by lazy { CurrenciesValidator() }
    private val remoteCryptoManager: IRemoteCryptoManager by lazy { RemoteCryptoManager() }
    private val remoteFiatManager: IRemoteFiatManager by lazy { RemoteFiatManager() }

    private var targetScreen: TargetStateScreen = TargetStateScreen.FromDashboard
    /**
     * An empty string means no wallet was supplied; onCryptoChanged also resets it to empty when a
     * different crypto is picked.
     */
    private var walletIdFromBundles: String = ""

    private var selectedCrypto: CryptoCurrency? = null
    private var selectedFiat: String? = null

    init {
        walletIdFromBundles = savedStateHandle.get<String>("tag_wallet") ?: ""
        targetScreen = savedStateHandle.get<TargetStateScreen>("TAG_EXIT_SCREEN") ?: TargetStateScreen.FromDashboard
        selectedCrypto = savedStateHandle.get<CryptoCurrency>("tag_currency")
        selectedFiat = savedStateHandle.get<String>(TAG_INITIAL_FIAT)

        // The initial crypto is resolved first, then the default fiat, and only then is the
        // validator observer attached.
        viewModelScope.launch {
            selectedCrypto?.let { crypto ->
                if (crypto.isToken) {
                    selectedToken =
                        App.localDbInstance.tokensDao()
                            .getTokenByContract((crypto.item as CryptoCurrency.Token).tokenContract)
                }
            }
            selectedCrypto?.let { crypto ->
                updateCrypto(crypto)
                currencyValidator.onCryptoChanged(crypto)
            } ?: run {
                // With no crypto in the saved state, a default coin arrives through a plain
                // callback. A new coroutine is launched inside it because updateCrypto is a
                // suspend function.
                getDefaultCrypto {
                    viewModelScope.launch {
                        updateCrypto(it)
                        currencyValidator.onCryptoChanged(it)
                    }
                }
            }

            getDefaultFiat {
                updateFiat(it)
                currencyValidator.onFiatChanged(it)
            }

            // Each validation result is posted, not set, since the callback's thread is not fixed
            // by this code.
            currencyValidator.observeOnCurrencyValidator(remoteCryptoManager, remoteFiatManager) {
                nextButtonLiveData.postValue(it)
            }
        }
    }

    private fun getDefaultCrypto(crypto: (CryptoCurrency.Coin) -> Unit) {
        cryptoManager.getDefaultCrypto(remoteCryptoManager, crypto)
    }

    private fun getDefaultFiat(fiat: (String) -> Unit) {
        fiatManager.getDefaultFiat(selectedFiat, remoteFiatManager, fiat)
    }

    private suspend fun getIconReceive(fiat: String): Bitmap? {
        return fiatManager.getFiatIcon(fiat)
    }

    private suspend fun getIconSell(crypto: String): Int? {
        return cryptoManager.getCryptoIcon(crypto)
    }

    /**
     * A non-token crypto gets a resource icon id. A token with a platform gets a drawable built
     * from its icon, or an empty logo if no icon is found. A token without a platform updates no
     * icon. Null leaves both icons untouched but clears the title. Setting value directly requires
     * the main thread.
     */
    internal suspend fun updateCrypto(crypto: CryptoCurrency?) {
        selectedCrypto = crypto
        if (crypto != null && !crypto.isToken) {
            iconSellLiveData.value = getIconSell(crypto.code)
        } else {
            if (crypto != null) {
                val blockchain = crypto.platform
                if (blockchain != null) {
                    // The dimension resource is converted to whole pixels by truncation, e.g. 40.7
                    // becomes 40.
                    val size = context().resources.getDimension(R.dimen.size_token_provider_logo).toInt()
                    val builder = TokenLogo.create(context())
                    // An empty contract is used when the crypto flagged as a token is not the
                    // Token subclass.
                    val tokenContract = (crypto as? CryptoCurrency.Token)?.tokenContract ?: ""
                    getTokenIcon(tokenContract)?.let {
                        builder.setTokenIcon(it, blockchain)
                    } ?: run {
                        builder.setEmptyTokenIcon(blockchain)
                    }
                    val drawable = builder.toDrawable(size)
                    iconTokenLiveData.postValue(drawable)
                }
            }
        }
        titleSellLiveData.value = if (crypto != null) crypto.toSelectedCryptoCurrencyResult() else null
    }

    /**
     * The title is posted at once, while the bitmap is loaded in the worker block and assigned in
     * the UI block. The title can therefore appear before its icon.
     */
    internal fun updateFiat(fiat: String) {
        titleReceiveLiveData.postValue(fiat)
        execute(blockWorker = { getIconReceive(fiat) }, blockUi = { bitmap ->
            iconReceiveLiveData.value = bitmap
        })
    }

    /**
     * Both strings only gate the action. The bundle carries selectedCrypto and the validator's
     * current min and max range, not the crypto string passed in. If either string is null, no
     * event is emitted.
     */
    fun onClickNext(crypto: String?, fiat: String?) {
        when (crypto != null && fiat != null) {
            true -> {
                clickNextLiveData.value =
                    SellAmountFragment.bundles(
                        fiat,
                        selectedCrypto,
                        targetScreen,
                        walletIdFromBundles,
                        currencyValidator.minRange,
                        currencyValidator.maxRange
                    )
            }
            else -> null
        }
    }

    /**
     * A null fiat opens no dialog. The current crypto is passed along, possibly null.
     */
    fun onClickReceive(selectedFiat: String?) {
        selectedFiat ?: return
        val bundle = SellFiatDialog.getCurrencyChooseBundle(selectedFiat, selectedCrypto)
        receiveDialogLiveData.value = bundle
    }

    fun onClickSell() {
        val crypto = selectedCrypto ?: return
        val bundle = SellCryptoDialog.getSelectWalletBundle(crypto)
        sellDialogLiveData.value = bundle
    }

    /**
     * A null result is ignored.
     */
    fun onCryptoChanged(result: SelectCryptoCurrencyResult?) {
        result ?: return
        // A different crypto invalidates the wallet passed in from the caller
        if (result != titleSellLiveData.value) walletIdFromBundles = ""
        // The next button stays disabled until the validator reports on the new crypto.
        nextButtonLiveData.value = false
        currencyValidator.onCryptoChanged(result.toCryptoCurrency())
        viewModelScope.launch {
            updateCrypto(result.toCryptoCurrency())
        }
    }

    /**
     * The same reset as for crypto applies here, but the wallet id is kept because it is tied to
     * the crypto only.
     */
    fun onFiatChanged(selectedFiat: String?) {
        selectedFiat ?: return
        nextButtonLiveData.value = false
        currencyValidator.onFiatChanged(selectedFiat)
        updateFiat(selectedFiat)
    }
}
