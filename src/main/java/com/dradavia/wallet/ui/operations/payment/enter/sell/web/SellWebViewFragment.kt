/*
 * Shows a sell provider's page in a WebView and routes closing it either to a waiting screen or
 * back up the navigation stack. The view model supplies the URL, and the fragment loads it after
 * setting JavaScript, DOM storage and a shared chrome client. System back and the back icon both
 * call handleBackPressed, which asks the view model to close; the view model may then emit a
 * bundle that opens the waiting screen. Without an order ID the fragment navigates up instead. The
 * root view is cached, so the same view and WebView are returned whenever the fragment's view is
 * created again.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.web

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentSellWebViewBinding
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.base.normalizeScreenScale
import com.dradavia.wallet.ui.operations.payment.payment.WebViewChromeClient
import java.lang.ref.WeakReference

class SellWebViewFragment : BaseFragment<SellWebViewVm>(R.layout.fragment_sell_web_view) {
	override val vm: SellWebViewVm by viewModels()

	private val binding by viewBinding(FragmentSellWebViewBinding::bind)
	/**
	 * Created lazily by initChromeClient; getWebView and onActivityResult both use this one
	 * instance.
	 */
	private var providersWebChromeClient: WebViewChromeClient? = null
	/**
	 * Holds the first inflated view; onCreateView returns it on later calls instead of inflating
	 * again.
	 */
	private var rootView: View? = null

	companion object {
		const val TAG_SELL_URL = "TAG_SELL_URL"
		const val TAG_SELL_TARGET_SCREEN = "TAG_SELL_TARGET_SCREEN"
		const val TAG_SELL_WALLET_ID = "TAG_SELL_WALLET_ID"
		/**
		 * The key's string value differs from the constant name; the fragment and the view model
		 * both read it through this constant.
		 */
		const val TAG_SELL_ORDER_ID = "TAG_SELL_TRANSACTION_NUMBER"
		const val TAG_SELL_PROVIDER_CODE = "TAG_SELL_PROVIDER_CODE"
	}

	private fun addListeners() {
		// Bound to the view lifecycle, so the callback is removed with the view. It stays enabled,
		// so system back always goes through handleBackPressed instead of popping this fragment.
		requireActivity().onBackPressedDispatcher.addCallback(
			viewLifecycleOwner,
			object : OnBackPressedCallback(true) {
				override fun handleOnBackPressed() {
					handleBackPressed()
				}
			},
		)
		binding.ivSellBack.setOnDelegateClickListener {
			handleBackPressed()
		}
	}

	private fun addObservers() {
		vm.urlLiveData.observe(viewLifecycleOwner) {
			// getWebView applies its clients and settings on every call, so they are in place
			// before the page loads.
			getWebView().loadUrl(it)
		}
		vm.openWaitingScreenLiveData.observe(viewLifecycleOwner) {
			// The bundle comes from the view model's onClickClose and carries the wallet ID, order
			// ID, target screen and provider code.
			findNavController().navigate(R.id.action_sellWebViewFragment_to_sellWaitingFragment, it)
		}
	}

	// Configures the web view's clients and settings before returning it
	@SuppressLint("SetJavaScriptEnabled")
	private fun getWebView(): WebView {
		val webView = binding.wvSell

		webView.webViewClient = WebViewClient()

		webView.settings.javaScriptEnabled = true
		webView.settings.domStorageEnabled = true

		// Reuses a client that onActivityResult may already have created.
		if (providersWebChromeClient == null) initChromeClient()

		webView.webChromeClient = providersWebChromeClient

		return webView
	}

	private fun handleBackPressed() {
		vm.onClickClose()
		// Without an order there is no waiting screen to open, so back returns to the overview.
		if (arguments?.getString(TAG_SELL_ORDER_ID).isNullOrBlank()) findNavController().navigateUp()
	}

	private fun initChromeClient() {
		providersWebChromeClient = WebViewChromeClient(
			WeakReference(this),
			WeakReference(requireActivity()),
		)
	}

	@Deprecated("Deprecated in Java")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// A result can arrive before any URL has loaded, so the client is created here if needed
		// to receive it.
		if (providersWebChromeClient == null) {
			initChromeClient()
		}
		providersWebChromeClient?.onActivityResult(requestCode, resultCode, data)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		if (rootView == null) {
			rootView = super.onCreateView(inflater, container, savedInstanceState)
		}
		return rootView
	}

	override fun onResume() {
		super.onResume()
		requireActivity().normalizeScreenScale()
	}

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?,
	) {
		super.onViewCreated(view, savedInstanceState)

		// Both sets register against viewLifecycleOwner, so each set is tied to the current view.
		addListeners()
		addObservers()
	}
}
