/*
 * Shows a payment provider's checkout page inside a WebView and lets the view model decide what
 * happens around it. Three view model flows drive the screen: one sets the header title, one picks
 * the provider and loads its page, and one tells the fragment where to navigate when it closes.
 * Moonpay pages are loaded by URL, while Simplex data is sent as a POST body to a build-configured
 * checkout address. A single chrome client is created on first need and shared between WebView
 * setup and activity-result forwarding.
 */
package com.dradavia.wallet.liteui.providers

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.BuildConfig
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentProvidersWebViewLiteBinding
import com.dradavia.wallet.model.analyticstrack.BuyCryptoLiteAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.util.TargetScreen
import com.dradavia.wallet.ui.base.normalizeScreenScale
import com.dradavia.wallet.ui.operations.payment.payment.ICloseProviderCallback
import com.dradavia.wallet.ui.operations.payment.payment.WebAppInterface
import com.dradavia.wallet.ui.operations.payment.payment.WebViewChromeClient
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.lang.ref.WeakReference

/**
 * Besides the close button, the page itself can close the screen through ICloseProviderCallback,
 * which ends in the same view model call.
 */
class ProviderWebViewFragment : BaseFragment(R.layout.fragment_providers_web_view_lite),
    ICloseProviderCallback {

    private val viewBinding by viewBinding(FragmentProvidersWebViewLiteBinding::bind)
    private val viewModel: ProviderWebViewVm by viewModels()

    /**
     * Null until initChromeClient runs, which happens either when a page is first loaded or when
     * an activity result arrives first; it holds only weak references to this fragment and its
     * activity.
     */
    private var providersChromeClient: WebViewChromeClient? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initObservers()
        initListeners()
        trackAnalyticsEvent(BuyCryptoLiteAssetsEvents.OPEN_WEB_VIEW_SCREEN.value)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An activity result can arrive before any page was loaded, for example after the fragment
        // is recreated, so the client is built here to still receive it.
        if (providersChromeClient == null) {
            initChromeClient()
        }
        providersChromeClient?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

        requireActivity().normalizeScreenScale()
    }

    override fun close() {
        closeWindows()
    }

    private fun closeWindows() {
        viewModel.onCloseButtonClicked()
    }

    private fun initChromeClient() {
        this.providersChromeClient = WebViewChromeClient(WeakReference(this), WeakReference(requireActivity()))
    }

    /**
     * Runs on every page load and each time sets a new WebViewClient and registers a
     * WebAppInterface bound to this fragment under the name "JSInterface".
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun getWebView(): WebView {
        val webView = viewBinding.webViewSimplex
        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(WebAppInterface(this), "JSInterface")
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
        }

        if (providersChromeClient == null) {
            initChromeClient()
        }
        // The same client instance is reused, so results forwarded in onActivityResult reach the
        // client attached to the page.
        webView.webChromeClient = providersChromeClient
        return webView
    }


    private fun initListeners() {
        with(viewBinding) {
            ivBack.setOnClickListener {
                // Back only pops the navigation stack, while close asks the view model, which
                // supplies the target screen.
                findNavController().navigateUp()
            }
            ivClose.setOnClickListener {
                viewModel.onCloseButtonClicked()
            }
        }
    }

    /**
     * Each flow is collected in lifecycleScope only while the lifecycle is at least STARTED, the
     * default state for flowWithLifecycle.
     */
    private fun initObservers() {
        viewModel.titleFlow
            .flowWithLifecycle(lifecycle)
            .onEach(::setTitle)
            .launchIn(lifecycleScope)

        viewModel.providerFlow
            .flowWithLifecycle(lifecycle)
            .onEach(::selectProvider)
            .launchIn(lifecycleScope)

        viewModel.closeFragmentEvent
            .flowWithLifecycle(lifecycle)
            .onEach(::navigateToTargetScreen)
            .launchIn(lifecycleScope)
    }

    /**
     * Each TargetScreen value maps to one navigation action out of this screen.
     */
    private fun navigateToTargetScreen(target: TargetScreen) {
        when (target) {
            TargetScreen.Dashboard -> {
                findNavController().navigate(R.id.action_providerWebViewLite_to_dashboardFragmentLite)
            }

            TargetScreen.Wallet -> {
                findNavController().navigate(R.id.action_providerWebViewLite_to_walletFragmentLite)
            }
        }
    }

    private fun openByteArrayWebUrl(data: ByteArray) {
        // The byte data is the POST body, sent to BASE_URL rather than to a URL carried by the
        // provider.
        getWebView().postUrl(BASE_URL, data)
    }

    private fun openStringUrlWebUrl(url: String) {
        getWebView().loadUrl(url)
    }

    private fun selectProvider(providerData: ProviderDataUi) {
        when (providerData) {
            is ProviderDataUi.MoonpayProvider -> { openStringUrlWebUrl(providerData.url) }
            is ProviderDataUi.SimplexProvider -> { openByteArrayWebUrl(providerData.url) }
        }
    }


    /**
     * A null title leaves the label unchanged; for the title "BTC" the label becomes "BTC" plus a
     * space and the order-preview string.
     */
    @SuppressLint("SetTextI18n")
    private fun setTitle(title: String?) {
        title?.let {
            viewBinding.tvOverviewLabel.text =
                "$it ${context?.getString(com.dradavia.wallet.R.string.lbl_order_preview)}"
        }
    }

    companion object {
        /**
         * Simplex checkout address taken from the build configuration and used only by
         * openByteArrayWebUrl.
         */
        private val BASE_URL = BuildConfig.SIMPLEX_CHECKOUT_URL
        const val TAG_PAYMENT_PROVIDER = "payment_provider_tag"
    }
}
