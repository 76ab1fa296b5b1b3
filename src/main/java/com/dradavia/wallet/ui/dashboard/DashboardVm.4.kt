package com.dradavia.wallet.ui.dashboard

import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.DashboardEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.isChartPointsTreatAsEmpty
import com.dradavia.wallet.model.helper.toPointsMap
import com.dradavia.wallet.model.network.currency.CurrencyManager
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.wallet.MnemonicHashManager
import com.dradavia.wallet.model.util.Currency
import com.dradavia.wallet.model.util.Period
import com.dradavia.wallet.model.util.analytic.AnalyticsBalanceDto
import com.dradavia.wallet.model.util.analytic.TimeInterval
import com.dradavia.wallet.model.util.chart.ChartBundleUi
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.ui.analytic.market.ChartType
import com.dradavia.wallet.ui.base.BaseViewModel
import java.math.BigDecimal
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DashboardVm : BaseViewModel() {

	private var selectedCurrency: Currency? = null
	private var selectedPlatform: TokenPlatform? = null
	
	internal val requestScreenLiveData = SingleLiveEvent<String>()

	/**
	 * Increments the active tokens count of the selected token's platform and refreshes the UI.
	 */
	private suspend fun incrementCountOfWalletsForToken() {
		// With no selected token this returns without refreshing the UI.
		val selectedToken = App.localDbInstance.tokensDao().getSelectedToken()?.platform ?: return
		val tokensEntityById = App.localDbInstance.tokensDao().getTokens(selectedToken)
		if (tokensEntityById != null) {
			tokensEntityById.activeTokensCount ++
			App.localDbInstance.tokensDao().saveTokens(tokensEntityById)
		}
		refreshUi()
	}

	private var needScrollCurrenciesToSelected = true
	
	private fun initDatabaseCachedData(onFinished: (() -> Unit)?) {
		updateCurrencyListFromDb(needScrollCurrenciesToSelected) {
			// Scrolling to the selected currency happens only on the first cached load.
			needScrollCurrenciesToSelected = false
			updateCurrenciesPairsData(false)
			updateBalancesData(false)

			// onFinished does not wait for this coroutine.
			viewModelScope.launch {
				loadCachedCurrencyData()
			}

			onFinished?.invoke()
		}
	}

	private var currentTimeInterval: TimeInterval = TimeInterval.defaultTimeInterval

	private fun initNotCurrencySpecificData() {
		updateNetworkState()
		updateDashboardUpdatedTime()
		updateTimeIntervals(currentTimeInterval)
		fcmManager.refreshToken()
	}
	
	private fun initRemoteSynchronizedData(onFinished: (() -> Unit)?) {
		// onFinished runs on success and on failure; only success reloads the token list first.
		synchronizeWalletsData { result ->
			when (result) {
				is NetworkResult.Success -> {
					updateTokenListFromDb {
						onFinished?.invoke()
					}
				}
				else -> {
					onFinished?.invoke()
				}
			}
		}
	}
	
	private fun isUserHaveRemoteMnemonic(onResult: (Boolean) -> Unit) {
		MnemonicHashManager.newInstance().checkIfAnyMnemonicHashExistOnRemote(object : RemoteMnemonicCheckCallback {
			override fun onResult(isMnemonicHashExist: Boolean) = onResult(isMnemonicHashExist)
		})
	}
	
	private suspend fun observeSelectedCurrency() {
		App.localDbInstance.balanceDao().getBalanceFlow(selectedCurrency?.title ?: "", selectedPlatform.toString())
			.onEach {
				cancellableUpdateChartBalance(
					selectedCurrency,
					selectedPlatform,
					currentTimeInterval
				)
			}.launchIn(viewModelScope)

		FiatCurrencyManager.getDefaultFiatCurrencyFlow()
			.filterNotNull()
			.distinctUntilChanged()
			.onEach {
				cancellableUpdateChartBalance(
					selectedCurrency,
					selectedPlatform,
					currentTimeInterval
				)
				// The market chart needs a selected currency, so it is skipped until one is known.
				if (selectedCurrency != null) {
					updateMarketPriceChart(isLoading = false)
				}
			}.launchIn(viewModelScope)

		selectedCurrency = App.localDbInstance.currenciesDao().getSelectedCurrency()
		App.localDbInstance.currenciesDao().selectedCurrencyFlow()
			.filterNotNull()
			.onEach {
				selectedCurrency = it
				updateMarketPriceChart(isLoading = true)
			}.launchIn(viewModelScope)

		App.localDbInstance.tokensDao().getSelectedTokenFlow()
			.filterNotNull()
			.onEach {
				selectedPlatform = it.platform
				updateMarketPriceChart(isLoading = true)
			}.launchIn(viewModelScope)
	}

	private var selectedChartType = ChartType.MARKET

	private fun onChartRetrieved(period: Period, chart: AnalyticsBalanceDto?, isLoading: Boolean) {
		// Results for a period other than the currently selected one are dropped, so a late
		// response never overwrites the chart for a newer interval.
		if (period != currentTimeInterval.period) return
		// The LiveData values are assigned with .value, which must happen on the main thread.
		inMainThread {
			val isTotal = selectedChartType == ChartType.TOTAL
			val points = chart?.points?.toPointsMap(isTotal = isTotal)
			if (isChartPointsTreatAsEmpty(points)) {
				showEmptyChartLiveData.value =
					ChartBundleUi(
						true,
						if (isLoading) R.string.lbl_loading else R.string.lbl_no_fund_flows_yet
					)
			} else {
				showEmptyChartLiveData.value = ChartBundleUi(false)
				chartLiveData.value = points ?: emptyMap()
				// Fiat percent change drives the direction when fiat is primary or the chart is
				// TOTAL. A missing or unparsable change counts as zero, which reads as upward
				// because of >=.
				chartDirectionLiveData.value =
					if (CurrencyManager.newInstance().isFiatBalancePrimary || isTotal)
						(chart?.fiatPercentChange?.toBigDecimalOrNull()
							?: BigDecimal.ZERO) >= BigDecimal.ZERO
					else
						(chart?.percentChange?.toBigDecimalOrNull()
							?: BigDecimal.ZERO) >= BigDecimal.ZERO
			}
		}
	}

	private fun onSuccessRegistrationConfirmed() {
		isUserHaveRemoteMnemonic {
			if (!it && SpModule.isSuggestionMustBeShow) {
				// The flag is cleared before showing, so the suggestion appears at most once.
				SpModule.disableShowSuggestionAfterFirstLogin()
				showSuggestionScreen()
			}
		}
	}
	
	private fun openRequestScreen(walletId: String) {
		trackAnalyticsEvent(DashboardEvents.REQUEST_BUTTON_FOR_SPECIFIC_WALLET_PRESSED.value)
		// postValue allows calls from any thread.
		requestScreenLiveData.postValue(walletId)
	}

}
