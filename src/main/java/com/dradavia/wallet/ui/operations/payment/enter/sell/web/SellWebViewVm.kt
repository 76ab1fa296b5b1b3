/*
 * Reads the sell URL and order details from saved state, emits the URL for the fragment to load
 * and records an analytics event when created. On close it records another event, and when both
 * wallet and order IDs are present it builds the waiting screen's arguments and emits them for the
 * fragment to navigate with. Any missing key leaves its default: the dashboard target or an empty
 * string.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.web

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.dradavia.wallet.model.analyticstrack.SellProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.operations.payment.enter.sell.waiting.SellWaitingFragment
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen

class SellWebViewVm(savedStateHandle: SavedStateHandle) : BaseViewModel() {

	val urlLiveData = SingleLiveEvent<String>()
	val openWaitingScreenLiveData = SingleLiveEvent<Bundle>()

	private var targetScreen: TargetStateScreen = TargetStateScreen.FromDashboard
	private var walletId: String = ""
	private var orderId: String = ""
	private var providerCode: String = ""

	init {
		// A missing URL becomes an empty string, which is still emitted to the fragment.
		val url = savedStateHandle.get<String>(SellWebViewFragment.TAG_SELL_URL) ?: ""
		targetScreen = savedStateHandle.get<TargetStateScreen>(SellWebViewFragment.TAG_SELL_TARGET_SCREEN) ?: targetScreen
		walletId = savedStateHandle.get<String>(SellWebViewFragment.TAG_SELL_WALLET_ID) ?: walletId
		orderId = savedStateHandle.get<String>(SellWebViewFragment.TAG_SELL_ORDER_ID) ?: orderId
		providerCode = savedStateHandle.get<String>(SellWebViewFragment.TAG_SELL_PROVIDER_CODE) ?: providerCode

		// Set during init, so the value is already waiting when the fragment starts observing.
		urlLiveData.value = url

		trackAnalyticsEvent(SellProCryptoAssetsEvents.OPEN_WEB_VIEW_SCREEN.value)
	}

	fun onClickClose() {
		trackAnalyticsEvent(SellProCryptoAssetsEvents.RETURN_TO_ORDER_PREVIEW_SCREEN.value)
		// Without both IDs, closing only records the analytics event and opens no waiting screen.
		if (walletId.isNotBlank() && orderId.isNotBlank()) {
			// providerCode may still be empty here; only the two IDs are checked.
			val bundle = SellWaitingFragment.bundle(
				walletId,
				orderId,
				targetScreen,
				providerCode,
			)
			openWaitingScreenLiveData.value = bundle
		}
	}
}
