package com.dradavia.wallet.ui.dashboard

import androidx.lifecycle.MutableLiveData
import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.symbolByCurrencyTitle
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.wallet.ILocalWalletManager
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.notification.IFcmManager
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.chart.ChartBalanceAmountPoint
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.ui.analytic.market.MarketChartDatasource
import com.dradavia.wallet.ui.base.BaseViewModel

class DashboardVm : BaseViewModel() {

    private val chartLiveData = MutableLiveData<Map<Double, ChartBalanceAmountPoint>>()
    private val marketChartDatasource: MarketChartDatasource by lazy { MarketChartDatasource() }
    val localWalletManager: ILocalWalletManager by lazy {
        ILocalWalletManager()
    }
    private val fcmManager: IFcmManager by lazy {
        IFcmManager()
    }

    private var deletedWalletId: String = ""

    private suspend fun deleteWalletConfirmed() {
        // With no stored wallet for the id, nothing is deleted locally or remotely.
        val wallet = App.localDbInstance.walletsDao().getWalletById(deletedWalletId)?.wallet
            ?: return
        // Token wallets are removed through deleteToken by contract; every other type goes through
        // the remote delete.
        when (wallet.walletType) {
            WalletType.TOKEN -> {
                val contract = wallet.tokenContract ?: ""
                App.localDbInstance.walletsDao().getTokenWalletWithAddressesByContract(contract)
                    ?.let { deleteToken(it) }
            }

            else -> {
                deleteWalletRemote()
            }
        }
    }

    private fun deleteWalletRemote() {
        RemoteWalletEntryPoint.deleteWallet(deletedWalletId) {
            // Cleared before the result is examined, so the id is reset on both success and
            // failure.
            deletedWalletId = ""
            when (it) {
                is NetworkResult.Success -> {
                    execute({ App.localDbInstance.walletsDao().getAllWallets() }, { updateBalanceOfAssets() })
                }

                is NetworkResult.Failure -> {
                    showErrorDialogs(it.data.message)
                }
            }
        }
    }


    private var _balanceChartPageCount = 3

    suspend fun getCryptoBalanceStringForChartBalance(time: Float): String? {
        val a1 = getSourceChart(isFiatPrimary = false, time = time)
        val coinCurrency = App.localDbInstance.currenciesDao().getSelectedCurrency()
        // The selected coin's title is the unit; without one, the selected token's platform
        // gas-tank currency is used, and null means neither exists.
        return if (!coinCurrency?.title.isNullOrEmpty()) {
            "$a1 ${coinCurrency?.title}"
        } else {
            val selectedToken = App.localDbInstance.tokensDao().getSelectedToken()
            val currency = selectedToken?.platform?.let {
                val tokensEntity = App.localDbInstance.tokensDao().getTokens(it)
                tokensEntity?.platform?.toGasTankCurrencyString()
            }
            if (currency != null) {
                "$a1 $currency"
            } else
                null
        }

    }

    suspend fun getFiatBalanceStringForChartBalance(
        fiatCurrency: FiatCurrency?, time: Float
    ): String {
        val a1 = getSourceChart(isFiatPrimary = true, time = time)
        val coinCurrency = App.localDbInstance.currenciesDao().getSelectedCurrency()
        return if (coinCurrency?.title != null) fiatCurrency?.symbol + a1
        else {
            val selectedToken = App.localDbInstance.tokensDao().getSelectedToken()
            if (selectedToken?.isSelect == true) {
                val tempList = App.localDbInstance.tokensDao().getAllTokensList()
                // Takes the symbol of the first token with a non-blank fiat currency, or no prefix
                // if none has one.
                val symbol = tempList.firstOrNull {
                        !it.fiatCurrency.isBlank() }?.fiatCurrency?.symbolByCurrencyTitle()
                (symbol ?: "") + a1
            } else {
                ""
            }
        }

    }

    private fun getBalanceChartPageCount() = _balanceChartPageCount

    private fun getSourceChart(isFiatPrimary: Boolean, time: Float): String? {
        val chart = chartLiveData.value ?: return ""
        // Matches only when the Double key, narrowed to Float, equals time exactly, so time must
        // come from the same chart keys. Yields null when no point matches, while an unloaded
        // chart gives an empty string.
        return chart.entries.firstOrNull {
            it.key.toFloat() == time
        }.run {
            if (isFiatPrimary) {
                this?.value?.fiatBalance?.toFiatAmountString()
            } else {
                this?.value?.cryptoBalance?.toCryptoAmountString()
            }
        }

    }


    internal suspend fun incrementCountOfWalletsForCoin(currency: Currency) {
        // The count is changed on the passed object itself as well as in the stored row.
        currency.numWallet += 1
        App.localDbInstance.currenciesDao().updateCurrency(currency)

        inMainThread { updateBalanceOfAssets() }
    }

}
