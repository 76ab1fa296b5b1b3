package com.dradavia.wallet.ui.dashboard

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.model.getCoinTypeByCurrencyTitle
import com.dradavia.wallet.model.getTokenPlatform
import com.dradavia.wallet.model.helper.checkLatestNews
import com.dradavia.wallet.model.helper.checkNotCompletedTransaction
import com.dradavia.wallet.model.helper.getSelectedWalletCurrency
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.wallet.HdWalletManager
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toGasTankCoinType
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import wallet.core.jni.CoinType
import kotlin.coroutines.resume

class DashboardVm : BaseViewModel() {

    private var selectedPlatform: TokenPlatform? = null

    private var selectedCurrency: Currency? = null

    private suspend fun changeSelectedCurrency(currency: Currency) {
        withContext(Dispatchers.IO) {
            updateChartParams(false)
            selectedPlatform = null
            selectedCurrency = currency
            // The new currency is saved last, so it stays selected even if the query below returns
            // the same row.
            currency.select = true
            App.localDbInstance.currenciesDao().getSelectedCurrency()?.apply {
                select = false
                App.localDbInstance.currenciesDao().updateCurrency(this)
            }
            App.localDbInstance.currenciesDao().updateCurrency(currency)
            // Every token is deselected, which matches clearing selectedPlatform.
            App.localDbInstance.tokensDao().let { tokensDao ->
                tokensDao.getTokens()?.forEach {
                    it.select = false
                    tokensDao.saveTokens(it)
                }
            }
            refresh()
        }
    }

    private fun checkLatestNews() {
        checkLatestNews {
            // Runs in viewModelScope, so it is cancelled when the view model is cleared.
            viewModelScope.launch {
                handleLatestNews(it)
            }
        }
    }

    fun checkNotCompleteTransaction() {
        checkNotCompletedTransaction { needToShowDialog, it ->
            if (needToShowDialog) {
                // Assigning value rather than posting it requires this callback to run on the main
                // thread.
                incompleteTransactionDialogLiveData.value = it
            }
        }
    }

    private suspend fun createWallet(currency: Currency?, onResult: (Boolean) -> Unit) {
        // Falls back to the selected wallet currency. If neither gives a coin, it returns without
        // calling onResult.
        val coinType: CoinType = (currency?.title?.lowercase())?.getCoinTypeByCurrencyTitle()
            ?: getSelectedWalletCurrency()
            ?: return
        val callback: (String?, NetworkError?) -> Unit = { _, error -> onResult(error == null) }
        createWalletForCoin(coinType, callback)
    }

    private suspend fun createWalletForCoin(
        targetCoin: CoinType,
        result: (String?, NetworkError?) -> Unit
    ) {
        // A token coin with no local gas tank gets a gas tank wallet instead of its own HD wallet.
        // Otherwise the target coin wallet is created.
        val tokenPlatform: TokenPlatform? = targetCoin.getTokenPlatform()
        val wallet: WalletWithAddressesEntity? =
            createGasTankWalletIfNeeded(
                tokenPlatform,
                tokenPlatform?.toGasTankCurrencyString()?.let {
                    App.localDbInstance.walletsDao().getGasTank(it)
                })?.toWalletEntity()
        if (wallet == null) {
            HdWalletManager.newInstance().createWallet(targetCoin) { currency, error ->
                result(currency, error)
            }
        } else {
            val walletDao = App.localDbInstance.walletsDao()
            // The new wallet is stored as type GAS, and the result reports the gas tank currency
            // rather than targetCoin.
            wallet.wallet.walletType = WalletType.GAS
            walletDao.updateWalletWithAddresses(wallet, false)
            result(wallet.wallet.currency, null)
        }
    }

    private fun deleteToken(wallet: WalletWithAddressesEntity) {
        // Without a platform and contract there is nothing to unbind, so it returns silently and
        // no error dialog is shown.
        val platform = wallet.token?.platform ?: return
        val contract = wallet.token?.contract ?: return
        TokenManager.unbindToken(platform, contract) {
            when (it) {
                is NetworkResult.Success -> {
                    inWorkerThread {
                        refresh()
                    }
                }
                is NetworkResult.Failure -> {
                    showErrorDialogs(it.data.message)
                }
            }
        }
    }

    /**
     * Resumes exactly once on every branch. Null means no new gas tank was made: either the coin
     * has no token platform or a gas tank already exists. The creation error is ignored, so the
     * caller sees only the returned wallet or null.
     */
    private suspend fun createGasTankWalletIfNeeded(
        platform: TokenPlatform?,
        gasTank: WalletWithAddressesEntity?
    ): WalletDto? = suspendCancellableCoroutine {
        when {
            platform == null -> it.resume(null)
            gasTank == null -> {
                HdWalletManager.newInstance()
                    .createGasTank(platform.toGasTankCoinType()) { gasTankWallet, _ ->
                        it.resume(gasTankWallet)
                    }
            }
            else -> it.resume(null)
        }
    }
}
