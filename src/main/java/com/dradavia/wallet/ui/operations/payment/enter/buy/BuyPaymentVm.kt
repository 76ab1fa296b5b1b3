/*
 * Drives a buy screen: it holds the chosen crypto currency, fiat currency, wallet and allowed fiat
 * amount range, and publishes titles, icons, a Next-enabled flag and navigation bundles through
 * LiveData. On creation it matches the crypto currency from saved state against the provider's buy
 * list. It then loads the default fiat currency with its min/max range, and only after that picks
 * a wallet, either from the arguments or by looking one up for the currency. Dialog results come
 * back through the onChangeSelected methods, which update the same private state and the
 * saved-state keys. The Next flag is turned off while a wallet or range is being resolved and
 * turned back on once a range is stored.
 */
package com.dradavia.wallet.ui.operations.payment.enter.buy

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Range
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.getFlagFiatFromRawResources
import com.dradavia.wallet.model.helper.getTokenIcon
import com.dradavia.wallet.model.helper.runIn
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.payment.provider.PaymentHandler
import com.dradavia.wallet.model.network.payment.provider.crypto.CryptoPaymentProvider
import com.dradavia.wallet.model.network.payment.provider.crypto.ICryptoPaymentProvider
import com.dradavia.wallet.model.network.payment.provider.fiat.FiatPaymentProvider
import com.dradavia.wallet.model.network.payment.provider.fiat.IFiatPaymentProvider
import com.dradavia.wallet.model.network.wallet.LocalWalletManager
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.PaymentProviderResponse
import com.dradavia.wallet.model.util.payment.Provider
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.currency.CurrencyChooseModeUi
import com.dradavia.wallet.model.util.web.providers.PaymentFiatCurrencyDto
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.model.util.web.wallet.toCryptoCurrency
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.TokenLogo
import com.dradavia.wallet.ui.dialog.providers.crypto.SelectCryptoCurrencyDialog
import com.dradavia.wallet.ui.dialog.providers.fiat.SelectFiatCurrencyDialog
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The saved-state handle supplies the starting currency, wallet id and exit screen, and keeps the
 * user's later picks under the SAVED_ keys.
 */
class BuyPaymentVm(private val savedStateHandle: SavedStateHandle) : BaseViewModel() {

    /**
     * Null until a fiat currency is set; defineDefaultFiatCurrency falls back to the manager's
     * default while it is null or blank.
     */
    private var fiatCurrencyTitle: String? = null
    private var digitalCurrency = ""
    /**
     * Sent to both providers when asking for fiat currencies and ranges; it stays empty when the
     * provider's buy list is empty or has no match.
     */
    private var digitalCurrencyCoingeckoId = ""
    /**
     * A non-null contract means the currency is a token, so wallets are then looked up by contract
     * instead of by code.
     */
    private var digitalCurrencyContract: String? = null

    /**
     * Read once at construction; when it is absent the currency code, coingecko id and platform
     * all start empty or null.
     */
    private val currencyItem = savedStateHandle.get<CryptoCurrency?>(TAG_CURRENCY)

    /**
     * Allowed fiat amount, kept only when the provider gives both a min and a max; onClickSend
     * passes its bounds on as the target min and max.
     */
    internal var fiatCurrencyRange: Range<Double>? = null

    val fiatCurrencyTitleLiveData = MutableLiveData<String>()
    val digitalCurrencyTitleLiveData = MutableLiveData<String>()

    val fiatIconLiveData = MutableLiveData<Drawable>()
    val digitalIconLiveData = MutableLiveData<Drawable?>()

    val handleNextButtonLiveData = SingleLiveEvent<Bundle>()
    val openFiatDialogLiveData = SingleLiveEvent<Bundle>()
    val openCryptoDialogLiveData = SingleLiveEvent<Bundle>()
    val showProgressLiveData = MutableLiveData<Boolean?>()
    /**
     * Turned off while a wallet or fiat range is being resolved and turned on after a range has
     * been stored.
     */
    val nextButtonActivateLiveData = MutableLiveData<Boolean>()

    /**
     * Created on first use, which is the first getDefaultCurrency call during init.
     */
    private val fiatProviderManager: IFiatPaymentProvider by lazy { FiatPaymentProvider() }
    private val cryptoPaymentProvider: ICryptoPaymentProvider = CryptoPaymentProvider

    private var selectedProvider: Provider? = null
    private var currentWallet: WalletWithAddressesEntity? = null

    private var paymentProviderResponse: PaymentProviderResponse? = null

    private var targetStateScreen: TargetStateScreen = TargetStateScreen.FromDashboard
    private var tokenPlatform: TokenPlatform? = null

    init {
        viewModelScope.launch {
            initDefaultData()
        }
    }

    /**
     * The currency has to be resolved first, because the fiat lookup reads the coingecko id and
     * token platform it sets. The fiat step suspends until its callback resumes, so
     * fiatCurrencyTitle is normally set before the wallet step reads it.
     */
    private suspend fun initDefaultData() {

        digitalCurrency = resolveInitialDigitalCurrency()

        // Если мы получили валюту, то сразу подставляем её наименование
        // без символа и иконку, если она есть в ресурсах
        showDefaultDigitalCurrency()

        targetStateScreen =
            savedStateHandle.get<TargetStateScreen>(TAG_EXIT_SCREEN) ?: TargetStateScreen.FromDashboard

        viewModelScope.launch {
            defineDefaultFiatCurrency()
            receiveWalletFromArgs()
        }
    }

    // получаем валюту
    private suspend fun resolveInitialDigitalCurrency(): String {
        // With no currency argument the code is empty, and so is the title shown at start.
        val crypto = currencyItem?.code ?: ""
        var digitalCriptoCurrDefault = ""
        val coingeckoId = currencyItem?.coingeckoId ?: ""
        val platform = currencyItem?.platform

        tokenPlatform = platform

        //Получаем список допустимых для покупки валют
        val defaultCurrencies = cryptoPaymentProvider.getBuyDefaultCurrencies()
        // The match needs both the coingecko id and the platform, so the same coin on another
        // platform does not count as a match.
        val targetCriptoCurrency = defaultCurrencies.firstOrNull { it.coinGeckoId == coingeckoId && it.tokenPlatform == platform }

        // An empty buy list keeps the argument's code and platform and leaves the contract and
        // coingecko id unset. A non-empty list with no match also keeps the code, but resets the
        // contract, id and platform to null or empty.
        if (defaultCurrencies.isEmpty()) {
            digitalCriptoCurrDefault = crypto
        } else {
            digitalCriptoCurrDefault = targetCriptoCurrency?.code ?: crypto
            digitalCurrencyContract = targetCriptoCurrency?.contract
            digitalCurrencyCoingeckoId = targetCriptoCurrency?.coinGeckoId ?: ""
            tokenPlatform = targetCriptoCurrency?.tokenPlatform
        }

        return digitalCriptoCurrDefault
    }

    // проверяем, что мы получили из аргументов кошелёк, который пользователь выбрал в предыдущем экране
    // если всё отлично, то обновляем currentWallet, отрисовываем иконки
    internal suspend fun receiveWalletFromArgs() {
        val walletId = savedStateHandle.get<String>(TAG_WALLET) ?: ""

        // With no wallet id a wallet is chosen automatically; the return keeps the blank id away
        // from the database lookup below.
        if (walletId.isBlank()) {
            viewModelScope.launch {
                trySelectOneWallet()
            }
            return
        }

        // An id with no stored wallet leaves currentWallet null, so no wallet icon is posted.
        currentWallet = App.localDbInstance.walletsDao().getWalletById(walletId)
        currentWallet?.let {
            setSelectedWallet(it)
        }
    }

    /**
     * At init fiatCurrencyTitle is still null, so the manager's default is used; if that is also
     * null, no fiat currency or range is loaded and the method returns at once.
     */
    internal suspend fun defineDefaultFiatCurrency() {
        val defaultCurrencyCode =
            if (fiatCurrencyTitle.isNullOrBlank()) {
                FiatCurrencyManager.getDefaultFiatCurrency()?.title
            } else {
                fiatCurrencyTitle
            }

        defaultCurrencyCode?.let { getDefaultCurrency(it) }
    }

    private suspend fun getDefaultCurrency(defaultCurrencyCode: String) {
        // Turns the provider's callbacks into a suspend call. Each branch must resume exactly
        // once: a missed resume leaves the caller suspended, and a second resume throws. In the
        // found branch the resume is left to setFiatCurrency's onComplete.
        suspendCoroutine<Unit> { continuation ->
            fiatProviderManager.getDefaultFiatCurrencies(
                digitalCurrencyCoingeckoId = digitalCurrencyCoingeckoId,
                tokenPlatform = tokenPlatform,
                listFiatCurrencies = { currenciesList ->
                    val targetCurrency = currenciesList
                        .firstOrNull { it.code == defaultCurrencyCode }

                    targetCurrency?.let { fiatCurrency ->
                        fiatCurrencyRange = fiatCurrency.minAmount?.let { minValue ->
                            fiatCurrency.maxAmount?.let { maxValue ->
                                Range(minValue.toDouble(), maxValue.toDouble())
                            }
                        }
                        // Runs on Main because setFiatCurrency assigns LiveData.value, which must
                        // happen on the main thread.
                        viewModelScope.launch(Dispatchers.Main) {
                            setFiatCurrency(
                                fiatCurrencyCode = fiatCurrency.code ?: defaultCurrencyCode,
                                fiatCurrencies = currenciesList,
                                onComplete = { continuation.resume(Unit) },
                            )
                        }
                    } ?: run {
                        continuation.resume(Unit)
                    }
                },
                onError = {
                    continuation.resume(Unit)
                }
            )
        }
    }

    /**
     * Calls onResult only when the provider lists this fiat code with both a min and a max; a miss
     * or an error calls nothing, so the Next flag is not turned back on.
     */
    private fun updateFiatCurrencyRange(fiatCurrencyTitle: String?, onResult: (Range<Double>) -> Unit) {
        FiatPaymentProvider().getDefaultFiatCurrencies(
            digitalCurrencyCoingeckoId = digitalCurrencyCoingeckoId,
            tokenPlatform = tokenPlatform,
            listFiatCurrencies = { currenciesList ->
                val targetCurrency = currenciesList.firstOrNull { it.code == fiatCurrencyTitle }

                val range = targetCurrency?.let { fiatCurrency ->
                    fiatCurrency.minAmount?.let { minAmount ->
                        fiatCurrency.maxAmount?.let { maxAmount ->
                            Range(
                                minAmount,
                                maxAmount
                            )
                        }
                    }
                }
                range?.let {
                    onResult(it)
                }
            },
            onError = {
            }
        )
    }

    /**
     * Builds the icon from currentWallet. A token wallet with a platform gets a TokenLogo made
     * from its contract's icon, or an empty logo for that platform. Any other wallet gets the
     * resource drawable for its currency title, and the result is null when there is no wallet.
     */
    private fun getImageDrawableDigitalCurrency(): Drawable? {
        val tokenPlatform = currentWallet?.token?.platform
        val walletType = currentWallet?.wallet?.walletType

        return if (walletType == WalletType.TOKEN && tokenPlatform != null) {
            val drawableSize = context().resources.getDimension(R.dimen.size_token_provider_logo)
                .toInt()
            val drawableAddres = currentWallet?.wallet?.tokenContract
            val tokenIcon = getTokenIcon(drawableAddres ?: "")
            val tokenLogoBuilder = TokenLogo.create(context())
            val drawable: Drawable?
            if (tokenIcon != null) {
                tokenLogoBuilder.setTokenIcon(tokenIcon, tokenPlatform)
                drawable = tokenLogoBuilder.toDrawable(drawableSize)
            } else {
                tokenLogoBuilder.setEmptyTokenIcon(tokenPlatform)
                drawable = tokenLogoBuilder.toDrawable(drawableSize)
            }
            drawable
        } else {
            currentWallet?.wallet?.currency?.let {
                val drawableIdItem = it.getIconByTitleCurrency()
                val drawable =
                    ContextCompat.getDrawable(
                        context(),
                        drawableIdItem
                    )
                drawable
            }
        }
    }

    /**
     * Takes one of two routes to the range. With no list given it fetches the currencies and sets
     * the range in a callback. With a list it works the range out straight away through
     * PaymentHandler.
     */
    internal fun setFiatCurrency(
        fiatCurrencyCode: String?,
        fiatCurrencies: List<PaymentFiatCurrencyDto>?,
        onComplete: () -> Unit,
    ) {
        fiatCurrencyTitle = fiatCurrencyCode
        // Assigned with .value, so callers must be on the main thread; getDefaultCurrency switches
        // to Main before calling.
        fiatCurrencyTitleLiveData.value = fiatCurrencyCode ?: ""

        // The icon is loaded off the main thread and posted. A drawable resource for the code is
        // tried first, and the flag bitmap from raw resources is used only when there is none.
        Dispatchers.IO.runIn {
            val drawableIdItem = FiatCurrencyManager.getFiatCurrencyIconByCode(fiatCurrencyTitle ?: "")
            val drawable = if (drawableIdItem != null) {
                ContextCompat.getDrawable(context(), drawableIdItem)
            } else {
                val iconBitmap = getFlagFiatFromRawResources(fiatCurrencyTitle ?: "")
                BitmapDrawable(context().resources, iconBitmap)
            }
            drawable?.let(fiatIconLiveData::postValue)
        }
        if (fiatCurrencies == null) {
            this@BuyPaymentVm.updateFiatCurrencyRange(fiatCurrencyCode) { range ->
                fiatCurrencyRange = range
                nextButtonActivateLiveData.postValue(true)
                onComplete()
            }
        } else {
            // A blank code completes without a range and leaves the Next flag as it was.
            if (fiatCurrencyTitle.isNullOrBlank()) {
                onComplete()
                return
            }

            fiatCurrencyRange = PaymentHandler().getRangeForCurrency(fiatCurrencyCode.orEmpty(), fiatCurrencies)
            nextButtonActivateLiveData.postValue(true)
            onComplete()
        }
    }

    /**
     * Also called from the IO dispatcher in updateSelectedWallet, which is why the icon is posted
     * instead of set.
     */
    private fun setSelectedWallet(wallet: WalletWithAddressesEntity?) {
        currentWallet = wallet
        val cryptoCurrency = wallet.toCryptoCurrency()
        tokenPlatform = cryptoCurrency?.platform
        digitalIconLiveData.postValue(getImageDrawableDigitalCurrency())
    }

    /**
     * Works like getImageDrawableDigitalCurrency, but takes the currency, contract and platform
     * from a dialog pick instead of from the wallet.
     */
    private fun getDigitalIcon(currency: String, contract: String?, selectedTokenProvider: TokenPlatform?): Drawable? {
        return if (null != selectedTokenProvider) {
            val drawableSize = context().resources.getDimension(R.dimen.size_token_provider_logo)
                .toInt()
            val tokenIcon = getTokenIcon(contract ?: "")
            val tokenLogoBuilder = TokenLogo.create(context())
            if (tokenIcon != null) {
                tokenLogoBuilder.setTokenIcon(tokenIcon, selectedTokenProvider)
            } else {
                tokenLogoBuilder.setEmptyTokenIcon(selectedTokenProvider)
            }
            tokenLogoBuilder.toDrawable(drawableSize)
        } else {
            val drawableIdItem = currency.getIconByTitleCurrency()
            val drawable =
                ContextCompat
                    .getDrawable(
                        context(),
                        drawableIdItem
                    )
            drawable
        }
    }

    fun getTargetDigitalCurrency() = digitalCurrency

    /**
     * Unless a wallet has already been set, currentWallet is null here and a null icon is posted;
     * the wallet icon arrives later through setSelectedWallet.
     */
    private fun showDefaultDigitalCurrency() {
        digitalCurrencyTitleLiveData.postValue(digitalCurrency)
        digitalIconLiveData.postValue(this.getImageDrawableDigitalCurrency())
    }

    /**
     * The local database is checked first, and a token wallet found by contract wins over coin
     * wallets. When neither exists the coin wallets are refreshed through LocalWalletManager, and
     * getUpdatedWalletsList resumes the continuation.
     */
    private suspend fun tryGetWalletsForDigitalCurrency(): List<WalletWithAddressesEntity> = suspendCoroutine { continuation ->
        viewModelScope.launch {
            val walletsDao = App.localDbInstance.walletsDao()
            val coinWallets = walletsDao.getCoinWalletsWithAddressesByCode(digitalCurrency)
            val tokenWallet = digitalCurrencyContract?.let {
                walletsDao.getTokenWalletWithAddressesByContract(it)
            }

            when {
                // Both lookups are empty, so the database is refreshed before reading again.
                coinWallets.isNullOrEmpty() && tokenWallet == null -> {
                    // кошельков нет: обновляем базу и перечитываем список
                    LocalWalletManager.updateCoinWalletsInDatabase(digitalCurrency) {
                        viewModelScope.launch {
                            getUpdatedWalletsList(continuation)
                        }
                    }
                }
                tokenWallet != null -> {
                    continuation.resume(listOf(tokenWallet))
                }
                else -> {
                    continuation.resume(coinWallets)
                }
            }
        }
    }

    /**
     * Resumes the continuation given by tryGetWalletsForDigitalCurrency. Without a contract it
     * returns the coin wallets; with one it returns only the token wallet, or an empty list.
     */
    internal suspend fun getUpdatedWalletsList(continuation: Continuation<List<WalletWithAddressesEntity>>) {
        val contract = digitalCurrencyContract
        if (contract == null) {
            val coinWallets = App.localDbInstance.walletsDao().getCoinWalletsWithAddressesByCode(digitalCurrency)
            continuation.resume(coinWallets)
            return
        }
        val tokenWallet = App.localDbInstance.walletsDao().getTokenWalletWithAddressesByContract(contract)
        if (tokenWallet == null) {
            continuation.resume(emptyList())
        } else {
            continuation.resume(listOf(tokenWallet))
        }
    }

    /**
     * Keeps the Next flag off while the wallet is resolved. When the list is empty it falls back
     * to the gas-tank wallet for the currency code, which may be null; otherwise it takes the
     * first wallet.
     */
    private fun trySelectOneWallet() {
        viewModelScope.launch {
            nextButtonActivateLiveData.value = false
            val wallets = tryGetWalletsForDigitalCurrency()

            val wallet: WalletWithAddressesEntity?
            val currencyTitle: String

            if (wallets.isEmpty()) {
                wallet = App.localDbInstance.walletsDao().getGasTank(digitalCurrency)
                currencyTitle = digitalCurrency
            } else {
                wallet = wallets.first()
                currencyTitle = wallet.wallet?.currency ?: ""
            }

            updateSelectedWallet(wallet, currencyTitle)
            // The range is refetched only when a fiat currency is already set; with none, the Next
            // flag stays off until one is chosen.
            fiatCurrencyTitle?.let {
                updateFiatCurrencyRange(it) { range ->
                    fiatCurrencyRange = range
                    nextButtonActivateLiveData.postValue(true)
                }
            }
        }
    }

    /**
     * Works out the wallet's fiat balance as rate times balance: a missing rate counts as 1 and a
     * balance that does not parse counts as 0. For example, a balance of 0.5 at a rate of 60000
     * gives 30000.
     */
    private suspend fun updateSelectedWallet(wallet: WalletWithAddressesEntity?, currencyTitle: String) {
        withContext(Dispatchers.IO) {
            val currencyFiatValue = this@BuyPaymentVm.fiatCurrencyTitle
                ?: FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: ""

            val exchangeRateEntity = App.localDbInstance.currenciesDao()
                .getExchangeRateForCode(currencyTitle, currencyFiatValue)
            val exchangeRateInFiat = exchangeRateEntity?.rate?.toBigDecimal() ?: BigDecimal.ONE

            val balance = wallet?.wallet?.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO

            // Writes the fiat code and balance onto the in-memory wallet object before it becomes
            // currentWallet.
            wallet?.wallet?.fiatCurrency = currencyFiatValue
            wallet?.wallet?.fiatBalance = exchangeRateInFiat.multiply(balance).toPlainString()

            setSelectedWallet(wallet)
        }
    }

    /**
     * Returns early only when both the currency title and the platform are unchanged; the contract
     * and coingecko id are not compared.
     */
    fun onChangeSelectedCryptoCurrency(selectCryptoCurrencyResult: SelectCryptoCurrencyDialog.SelectCryptoCurrencyResult) {
        // проверяем совпадение валюты и платформы токена
        val newCurrency = selectCryptoCurrencyResult.currencyTitle
        val newCoingeckoId = selectCryptoCurrencyResult.coingeckoId
        val newContract = selectCryptoCurrencyResult.tokenContract
        val newProvider = selectCryptoCurrencyResult.tokenPlatform
        val currentCurrency = digitalCurrency
        val currentProvider = tokenPlatform

        if (currentCurrency == newCurrency && currentProvider == newProvider) {
            return
        }
        digitalCurrency = newCurrency
        digitalCurrencyCoingeckoId = newCoingeckoId
        digitalCurrencyContract = newContract

        digitalCurrencyTitleLiveData.setValue(newCurrency)
        // Saves the pick so it is kept across process recreation.
        savedStateHandle[SAVED_SELECTED_CRYPTO_CURRENCY_KEY] = newCurrency
        savedStateHandle[SAVED_SELECTED_TOKEN_CONTRACT_KEY] = newContract
        savedStateHandle[SAVED_SELECTED_TOKEN_PLATFORM_KEY] = newProvider

        // The new icon is built from the dialog's values, and then a wallet for the new currency
        // is chosen, which also refreshes the range.
        viewModelScope.launch {
            digitalIconLiveData.postValue(getDigitalIcon(newCurrency, newContract, newProvider))
            trySelectOneWallet()
        }
    }

    fun onChangeSelectedFiatCurrency(currency: CurrencyChooseModeUi) {
        // Picking the current fiat again leaves the button as it is. Otherwise it is turned off
        // and turned back on when the new range is set.
        if (fiatCurrencyTitle == currency.currencyTitle) {
            return
        }
        nextButtonActivateLiveData.postValue(false)
        // onComplete runs only once the new range has been stored, so the saved choice and the
        // response's fiat code change only after a successful range load.
        setFiatCurrency(fiatCurrencyCode = currency.currencyTitle, fiatCurrencies = null) {
            savedStateHandle[SAVED_SELECTED_FIAT_CURRENCY_KEY] = currency
            paymentProviderResponse?.fiatCurrency = currency.currencyTitle
        }
    }

    /**
     * Packs the current fiat, crypto, platform name and provider title for the crypto dialog; the
     * provider title is empty when none is selected.
     */
    fun onClickSelectCrypto(crypto: String, fiat: String) {
        val bundle = bundleOf(
            ARG_FIAT to fiat,
            ARG_CRYPTO to crypto,
            ARG_PLATFORM to tokenPlatform?.name,
            ARG_PROVIDER to (selectedProvider?.title ?: ""),
        )

        openCryptoDialogLiveData.value = bundle
    }

    /**
     * The fiat dialog gets the same context through the bundle built by SelectFiatCurrencyDialog.
     */
    fun onClickSelectFiat(fiat: String, crypto: String) {
        val bundle = SelectFiatCurrencyDialog.getCurrencyChooseBundle(
            selectedCurrency = fiat,
            selectedCryptoCurrency = crypto,
            selectedProvider = selectedProvider?.title ?: "",
            tokenPlatform = tokenPlatform,
        )
        openFiatDialogLiveData.value = bundle
    }

    /**
     * The next step receives the wallet id, currency, fiat code and range bounds; any of these is
     * null when no wallet, fiat currency or range has been set.
     */
    fun onClickSend() {
        handleNextButtonLiveData.value = bundleOf(
            "AMOUNT_WALLET_ID_TAG" to currentWallet?.wallet?.walletId,
            "CURRENCY_WALLET_TAG" to digitalCurrency,
            "TARGET_FIAT_CURRENCY" to fiatCurrencyTitle,
            "TARGET_FIAT_MIN_AMOUNT" to fiatCurrencyRange?.lower,
            "TARGET_FIAT_MAX_AMOUNT" to fiatCurrencyRange?.upper,
        )
    }

    /**
     * Keys shared with the screen and its dialogs for arguments, dialog bundles and saved state.
     */
    companion object {
        const val ARG_PROVIDER = "ARG_PROVIDER"
        const val ARG_PLATFORM = "ARG_PLATFORM"
        const val SAVED_SELECTED_FIAT_CURRENCY_KEY = "SAVED_SELECTED_FIAT_CURRENCY_KEY"
        const val SAVED_SELECTED_CRYPTO_CURRENCY_KEY = "SAVED_SELECTED_CRYPTO_CURRENCY_KEY"
        const val SAVED_SELECTED_TOKEN_CONTRACT_KEY = "SAVED_SELECTED_TOKEN_CONTRACT_KEY"
        const val SAVED_SELECTED_TOKEN_PLATFORM_KEY = "SAVED_SELECTED_TOKEN_PLATFORM_KEY"
        const val TAG_CURRENCY = "tag_currency"
        const val TAG_WALLET = "tag_wallet"
        const val TAG_EXIT_SCREEN = "TAG_EXIT_SCREEN"
        const val TAG_PAYMENT_PROVIDER = "TAG_PAYMENT_PROVIDER"
        const val TAG_TOKEN_CONTRACT = "tag_token_contract"
        const val TAG_ERC20 = "tag_erc20"

        const val ARG_FIAT = "ARG_FIAT"
        const val ARG_CRYPTO = "ARG_CRYPTO"
        const val ARG_IS_SELECTED_TOKEN = "ARG_IS_SELECTED_TOKEN"
    }
}
