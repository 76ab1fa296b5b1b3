/*
 * Drives the wallet-picking step of a crypto sell flow. observeWalletsList stores the crypto
 * currency and default fiat title, sets the screen title and returns the interactor's wallet flow.
 * When a wallet is picked, onSelectWallet asks whether the sell provider supports the default fiat
 * and then emits a single event: open the amount screen, open the fiat chooser or show an error.
 * observeWalletsList should run first, since the check reads the currency and default fiat it
 * stores.
 */
package com.dradavia.wallet.liteui.dialog.wallet_sell

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.dialog.currencies.fiat.DefaultCurrencyBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.select_wallet.IWalletInteractor
import com.dradavia.wallet.liteui.dialog.select_wallet.SelectWalletUi
import com.dradavia.wallet.liteui.dialog.select_wallet.WalletInteractor
import com.dradavia.wallet.liteui.sell.amount.SellAmountFragment
import com.dradavia.wallet.liteui.wallet.interactor.CurrencyInteractor
import com.dradavia.wallet.liteui.wallet.interactor.ICurrencyInteractor
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.payment.provider.OperationCryptoProviderType
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SellWalletVm : ViewModel() {

    /**
     * Set by observeWalletsList; a null value makes the support check return true without asking
     * the provider.
     */
    private var currency: CryptoCurrency? = null

    private val _title = MutableStateFlow("")
    val title = _title.asStateFlow()

    private val _addresses = MutableStateFlow<List<SelectWalletUi>>(emptyList())
    val addresses = _addresses.asStateFlow()

    /**
     * Buffered so sends from onSelectWallet do not suspend while nobody collects, and
     * receiveAsFlow hands each bundle to only one collector.
     */
    private val _openFiatDialogFlow = Channel<Bundle>(Channel.BUFFERED)
    val openFiatDialogFlow = _openFiatDialogFlow.receiveAsFlow()

    private val _openErrorDialogFlow = Channel<Bundle>(Channel.BUFFERED)
    val openErrorDialogFlow = _openErrorDialogFlow.receiveAsFlow()

    /**
     * Stays empty until observeWalletsList runs, and is also empty when no default fiat title is
     * available.
     */
    private var defaultCurrency: String = ""
    private var selectedWalletId: String = ""

    val openSellCryptoAmountScreenEvent = SingleLiveEvent<Bundle>()

    /**
     * Created on first use with no locking, so it should only be touched from one thread.
     */
    private val walletInteractor: IWalletInteractor by lazy(LazyThreadSafetyMode.NONE) {
        WalletInteractor()
    }
    private val currencyInteractor: ICurrencyInteractor by lazy(LazyThreadSafetyMode.NONE) {
        CurrencyInteractor()
    }

    /**
     * Falls back to an empty string when there is no default fiat currency or it has no title.
     */
    private suspend fun getDefaultCurrency(): String =
        FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: ""

    // Without a selected crypto currency the default fiat currency is treated as supported.
    private suspend fun isDefaultCurrencySupported(): Result<Boolean> {
        val crypto = this.currency ?: return Result.success(true)
        return currencyInteractor.isDefaultCurrencySupportedByProvider(
            crypto,
            defaultCurrency,
            OperationCryptoProviderType.Sell
        )
    }

    suspend fun observeWalletsList(currency: CryptoCurrency?): Flow<List<SelectWalletUi>?> {
        this.currency = currency
        this.defaultCurrency = getDefaultCurrency()
        // Joins the crypto code with the localized default wallet name.
        _title.value = "${currency?.code} ${getString(R.string.lbl_wallet_default_name)}"
        return walletInteractor.observeWalletsList(currency)
    }

    /**
     * Returns the launched Job so a caller can await or cancel the check.
     */
    fun onSelectWallet(walletId: String): Job = viewModelScope.launch {
        selectedWalletId = walletId
        val result = isDefaultCurrencySupported()
        result.onSuccess { isSupported ->
            if (isSupported) {
                // Supported fiat: the amount screen is opened with the stored currency and the
                // chosen wallet.
                SellAmountFragment.args(currency, walletId)
                    .also { openSellCryptoAmountScreenEvent.value = it }
            } else {
                // Unsupported fiat: the user is shown the provider's cached sell currencies to
                // choose from, along with the wallet id.
                DefaultCurrencyBottomSheetDialog.getBundle(
                    ArrayList(currencyInteractor.getProviderSellSupportedCurrenciesCache()),
                    walletId,
                    OperationCryptoProviderType.Sell
                ).also {
                    _openFiatDialogFlow.send(it)
                }
            }
        }
        // A failed check shows the error's message, which may be null.
        result.onFailure { error ->
            _openErrorDialogFlow.send(
                ErrorBottomSheetDialog.bundle(
                    ErrorBottomSheetDialog.BundleData(message = error.message)
                )
            )
        }
    }
}
