/*
 * Backs the request-funds dialog: it finds the default wallet for the currency passed in saved
 * state and publishes its address, amount labels, exchange rate and QR bitmap as state flows, plus
 * one-shot UI actions through a channel. onInitStartLogic clears the address and asks the
 * interactor for the default wallet id. Its callback launches onWalletUpdated, which loads the
 * wallet entity, applies address and labels, builds a QR code with no amount, then fetches the
 * rate. The copy, share and QR helpers all read currentWalletEntity, so their output stays empty
 * or null until a wallet has loaded.
 */
package com.dradavia.wallet.liteui.dialog.request

import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.dialog.request.datahelpers.QrCodeUriData
import com.dradavia.wallet.liteui.dialog.request.interactors.RequestFundsInteractor
import com.dradavia.wallet.liteui.dialog.request.uistate.ActionsUIState
import com.dradavia.wallet.liteui.dialog.request.uistate.AmountUiState
import com.dradavia.wallet.liteui.wallet.interactor.IUpdateWalletManager
import com.dradavia.wallet.liteui.wallet.interactor.UpdateWalletManager
import com.dradavia.wallet.model.getCoinTypeByCurrencyTitle
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.toGasTankCoinType
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import wallet.core.jni.CoinType

class RequestFundsVm(savedStateHandle: SavedStateHandle) : ViewModel()
{
    private val _addressFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    val addressFlow = this._addressFlow.asStateFlow()

    /**
     * Created with no buffer, so send suspends until a collector receives; each action goes to one
     * collector, and the launching coroutines wait while the UI is not collecting.
     */
    private val _actionsFlow: Channel<ActionsUIState> = Channel()
    val actionsFlow: Flow<ActionsUIState> = this._actionsFlow.receiveAsFlow()

    private val _qrCodeFlow: MutableStateFlow<Bitmap?> = MutableStateFlow(null)
    val qrCodeFlow = this._qrCodeFlow.asStateFlow()

    private val _amountFlow: MutableStateFlow<AmountUiState?> = MutableStateFlow(null)
    val amountFlow = this._amountFlow.asStateFlow()

    private val interactor: RequestFundsInteractor by lazy { RequestFundsInteractor() }

    /**
     * Read from saved state under "currency_code"; if it is absent, getWalletData does nothing and
     * no wallet is ever loaded.
     */
    private var currency: CryptoCurrency? = savedStateHandle["currency_code"]
    /**
     * Set on copy click and never reset here; once true, applyWalletData keeps the displayed
     * address unless that address is null.
     */
    private var isAddressWasCopied = false

    private var currentWalletEntity: WalletWithAddressesEntity? = null

    private val updateWalletManager: IUpdateWalletManager by lazy { UpdateWalletManager() }

    private suspend fun applyWalletData(walletEntity: WalletWithAddressesEntity)
    {
        currentWalletEntity = walletEntity

        // After a copy, a later wallet update only fills the address when none is shown, so the
        // displayed value stays the same.
        if (!isAddressWasCopied || this._addressFlow.value == null)
        {
            val address = getAddressFromWallet()
            if (address != null) this._addressFlow.value = address
        }

        val fiatCurrency = FiatCurrencyManager.getDefaultFiatCurrency()
        // Falls back to an empty symbol when no default fiat currency is available.
        val fiatCurrencySymbol = fiatCurrency?.symbol ?: ""
        currentWalletEntity?.let {
            _amountFlow.value = AmountUiState.CurrenciesLabelsState(
                it, fiatCurrencySymbol
            )
        }
    }

    private fun getAddressFromWallet(): String?
    {
        return currentWalletEntity?.addressEntity?.address
    }

    /**
     * Tries the wallet's currency title in lowercase first; only if that gives null and the wallet
     * has a token does it use the token platform's gas-tank coin type, else it returns null.
     */
    private fun getCoinTypeFromWallet(): CoinType?
    {
        var coinType =
            currentWalletEntity?.wallet?.currency?.lowercase()?.let { getCoinTypeByCurrencyTitle(it) }

        if (coinType == null)
        {
            if (currentWalletEntity?.token != null)
            {
                coinType = currentWalletEntity?.token?.platform?.toGasTankCoinType()
            }
        }

        return coinType
    }

    private suspend fun getExchangeRate()
    {
        val rate = interactor.getExchangeRate(currentWalletEntity)
        // The amount flow holds one state at a time, so this replaces the labels state set by
        // applyWalletData; a slow collector may only see the rate.
        _amountFlow.value = AmountUiState.CurrencyExchangeRateState(rate)
    }

    private fun getTokenContract(): String?
    {
        return currentWalletEntity?.token?.contract
    }

    private suspend fun getWalletData()
    {
        currency?.let {
            // The callback is not suspending, so it launches a coroutine to run onWalletUpdated.
            interactor.getDefaultWalletIdByCurrencyCode(
                updateWalletManager = updateWalletManager, currency = it
            ) { walletId ->
                viewModelScope.launch { onWalletUpdated(walletId) }
            }

        }
    }

    private fun getWalletType(): WalletType
    {
        // Defaults to COIN while no wallet is loaded.
        return currentWalletEntity?.wallet?.walletType ?: WalletType.COIN
    }

    private fun invalidateStates()
    {
        _addressFlow.value = null
    }

    internal suspend fun onWalletUpdated(defaultWalletId: String?)
    {
        // Null or blank ids are ignored, leaving the current state untouched.
        if (defaultWalletId.isNullOrBlank()) return

        // Overwrites the entity even with null, in which case nothing below is published.
        currentWalletEntity = interactor.processWalletData(defaultWalletId)

        currentWalletEntity?.let {
            applyWalletData(it)
            // Runs after applyWalletData so the QR code uses the freshly loaded wallet's address,
            // token and coin type.
            updateQrCode(amount = null)
            getExchangeRate()
        }
    }

    fun onAddressCopyClicked()
    {
        isAddressWasCopied = true
        // Sends an empty address when no wallet is loaded yet.
        viewModelScope.launch {
            _actionsFlow.send(
                ActionsUIState.ActionsCopied(
                    stringResId = R.string.msg_copied_to_clipboard,
                    walletAddress = getAddressFromWallet() ?: ""
                )
            )
        }
    }

    fun onAddressShareClicked()
    {
        viewModelScope.launch {
            // The share action is only sent when an address exists.
            getAddressFromWallet()?.let {
                _actionsFlow.send(
                    ActionsUIState.ActionsShare(address = it)
                )
            }
        }
    }

    fun onInitStartLogic()
    {
        viewModelScope.launch {
            // Clears the address first so a repeated init does not show the previous wallet's
            // address; since it is then null, applyWalletData refills it even after a copy.
            invalidateStates()
            getWalletData()
        }
    }

    fun onQrItemClicked()
    {
        viewModelScope.launch {
            // The second send waits until the first action has been received.
            _actionsFlow.send(ActionsUIState.QrCodeActionCopy(address = getAddressFromWallet() ?: ""))

            _actionsFlow.send(
                ActionsUIState.ActionsCopied(
                    stringResId = R.string.msg_copied_to_clipboard,
                    walletAddress = getAddressFromWallet() ?: ""
                )
            )
        }
    }

    fun updateQrCode(amount: String? = null)
    {
        // Before a wallet loads, address, contract and coin type are null, wallet type is COIN and
        // the coingecko id falls back to an empty string if no currency is set.
        _qrCodeFlow.value = interactor.generateQrCode(
            QrCodeUriData(
                currencyCoingeckoId = currency?.coingeckoId ?: "",
                address = getAddressFromWallet(),
                tokenContract = getTokenContract(),
                tokenPlatform = currency?.platform,
                amount = amount,
                walletType = getWalletType(),
                coinType = getCoinTypeFromWallet()

            )
        )
    }
}
