/*
 * Shows a sell flow's web page: each URL the view model emits is loaded into a WebView with
 * JavaScript, DOM storage and a "JSInterface" bridge, and each bundle it emits opens the waiting
 * screen. The system back button and the back icon both go through handleBackPressed. That method
 * notifies the view model and pops the screen only when no order id was passed. The chrome client
 * is created on first need by getWebView or onActivityResult and then shared, so file-chooser
 * style results reach the same instance. close() only reports the finished flow to the view model.
 */
package com.dradavia.wallet.liteui.sell.web

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentSellWebLiteBinding
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.operations.payment.payment.ICloseProviderCallback
import com.dradavia.wallet.ui.operations.payment.payment.WebAppInterface
import com.dradavia.wallet.ui.operations.payment.payment.WebViewChromeClient
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SellWebViewFragmentLite : BaseFragment(R.layout.fragment_sell_web_lite), ICloseProviderCallback {

    companion object {
        const val TAG_SELL_URL = "TAG_SELL_URL"
        const val TAG_CRYPTO = "TAG_CRYPTO"
        const val TAG_SELL_WALLET_ID = "TAG_SELL_WALLET_ID"
        const val TAG_SELL_ORDER_ID = "TAG_SELL_ORDER_ID"
        const val TAG_SELL_PROVIDER_CODE = "TAG_SELL_PROVIDER_CODE"

        /**
         * Builds the arguments this screen expects. crypto and orderId may be null, and
         * handleBackPressed reads TAG_SELL_ORDER_ID back from them.
         */
        fun args(
            url: String,
            crypto: CryptoCurrency?,
            targetWalletId: String,
            orderId: String?,
            providerCode: String,
        ) = Bundle().apply {
            putString(TAG_SELL_URL, url)
            putParcelable(TAG_CRYPTO, crypto)
            putString(TAG_SELL_WALLET_ID, targetWalletId)
            putString(TAG_SELL_ORDER_ID, orderId)
            putString(TAG_SELL_PROVIDER_CODE, providerCode)
        }
    }

    private val vm: SellWebViewVm by viewModels()

    private val binding: FragmentSellWebLiteBinding by viewBinding(FragmentSellWebLiteBinding::bind)

    /**
     * Kept as a field so that repeated page loads and onActivityResult use one client instead of
     * each creating its own.
     */
    private var providersWebChromeClient: WebViewChromeClient? = null

    private var rootView: View? = null

    //region Lifecycle methods
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view inflated the first time is kept and returned again
        if (rootView == null) {
            rootView = super.onCreateView(
                inflater,
                container,
                savedInstanceState
            )
        }
        return rootView
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // Both are tied to viewLifecycleOwner, so registering them again when a cached rootView is
        // reused does not leave the previous view's callbacks or collectors running.
        addListeners()
        addObservers()
    }
    //endregion

    //region Private methods

    private fun addListeners() {
        // Bound to viewLifecycleOwner, so the callback goes away with the view. Because it is
        // always enabled, system back never pops this screen directly and is routed through
        // handleBackPressed instead.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPressed()
                }
            }
        )

        binding.ivBack.setOnDelegateClickListener {
            handleBackPressed()
        }
    }

    private fun addObservers() {
        // flowWithLifecycle collects only while the view is at least STARTED and restarts
        // collection each time it gets back there.
        vm.urlFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                loadUrl(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Each emitted bundle becomes the navigation arguments of the waiting screen.
        vm.openWaitingScreenFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                navigateToWaitingSellFragment(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun getWebView() = binding.wvSell.apply {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webViewClient = WebViewClient()
        addJavascriptInterface(WebAppInterface(this@SellWebViewFragmentLite), "JSInterface")
        settings.mediaPlaybackRequiresUserGesture = false
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        if (providersWebChromeClient == null) initChromeClient()
        webChromeClient = providersWebChromeClient
    }

    private fun handleBackPressed() {
        // The view model is told on every back press, whether or not this method navigates.
        vm.onClickClose()
        // Without an order there is no waiting screen to open, so back returns to the preview.
        if (arguments?.getString(TAG_SELL_ORDER_ID).isNullOrBlank()) findNavController().navigateUp()
    }

    private fun initChromeClient() {
        // Weak references let the fragment and activity be collected after they are destroyed,
        // even while the WebView still holds this client.
        providersWebChromeClient = WebViewChromeClient(
            WeakReference(this),
            WeakReference(requireActivity())
        )
    }

    private fun loadUrl(url: String) {
        getWebView().loadUrl(url)
    }

    private fun navigateToWaitingSellFragment(args: Bundle) =
        findNavController().navigate(
            R.id.fragmentWaitingSellLite,
            args
        )
    //endregion

    //region Override methods
    override fun close() {
        // Only informs the view model; no navigation happens here.
        vm.onFlowFinished()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // A result can arrive before any URL has been loaded, so the client is created here if
        // missing rather than the result being dropped.
        if (providersWebChromeClient == null) initChromeClient()

        providersWebChromeClient?.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }
    //endregion

}
