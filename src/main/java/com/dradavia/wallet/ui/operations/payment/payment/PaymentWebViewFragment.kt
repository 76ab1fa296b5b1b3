/*
 * Shows the payment provider's checkout page in a WebView. The view model posts either a form
 * body, which is sent by POST to the checkout base URL, or a plain URL, and observe() routes each
 * one to the WebView. The WebView is set up again on every load, but one chrome client is kept and
 * reused, and activity results are forwarded to it. The page can close the screen through the
 * JSInterface bridge, which calls close() and navigates up on the main thread.
 */
package com.dradavia.wallet.ui.operations.payment.payment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.BuildConfig
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentSimplexPaymentWebViewBinding
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.base.normalizeScreenScale
import java.lang.ref.WeakReference

class PaymentWebViewFragment: BaseFragment<PaymentWebViewVm>(R.layout.fragment_simplex_payment_web_view),
    ICloseProviderCallback {

    companion object {
        private val BASE_URL = BuildConfig.SIMPLEX_CHECKOUT_URL
        const val TAG_PAYMENT_PROVIDER = "payment_provider_tag"
        const val TAG_WIDGET_URL = "widget_url_tag"
        const val TAG_WALLET_TARGET_ID = "wallet_target_id"
        const val TAG_PAYMENT_ID = "payment_id"
        const val TAG_PARTNER_NAME = "partner_name"
    }

    private var rootView: View? = null

    override val vm: PaymentWebViewVm by viewModels()
    private val binding: FragmentSimplexPaymentWebViewBinding by viewBinding()

    init {
       // Set while the fragment is being constructed, before any view exists; this class never
       // sets it back to false.
       ClosePaymentScreenHolder.isCloseScreenNeeded = true
    }

    private fun closeWindows() {
        findNavController().navigateUp()
    }

    /**
     * Called on every load, so the client, bridge and settings are applied again each time; the
     * chrome client is created once and reused, so the same instance also gets activity results.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun getWebView(): WebView = binding.webViewSimplex.apply {
        webViewClient = WebViewClient()

        // Page scripts reach the bridge as window.JSInterface.closeWindowOnClient().
        addJavascriptInterface(WebAppInterface(this@PaymentWebViewFragment), "JSInterface")

        settings.apply {
            mediaPlaybackRequiresUserGesture = false
            // The bridge can only be called from page scripts, so JavaScript must stay enabled.
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        if (simplexWebChromeClient == null) {
            initChromeClient()
        }

        webChromeClient = simplexWebChromeClient
    }

    private var simplexWebChromeClient: WebViewChromeClient? = null

    private fun initChromeClient(){
        // Weak references, so the client does not keep the fragment or activity alive after they
        // are destroyed.
        simplexWebChromeClient = WebViewChromeClient(WeakReference(this), WeakReference(requireActivity()))
    }

    private fun listener() {
        binding.iconBackButton.setOnClickListener {
            // Uses the activity's back handling rather than going back through the WebView's
            // history.
            requireActivity().onBackPressed()
        }

        binding.ivClose.setOnClickListener {
            close()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun observe() {
        vm.providerLiveData.observe(viewLifecycleOwner) {
            // For example "Simplex" followed by the order preview label; if the fragment is
            // detached, context is null and the text ends in "null".
            binding.tvTradeTextLabel.text = "$it ${context?.getString(R.string.lbl_order_preview)}"
        }
        vm.urlByteArrayLiveData.observe(viewLifecycleOwner) {
            openByteArrayWebUrl(it)
        }
        vm.urlStringLiveData.observe(viewLifecycleOwner) {
            openStringUrlWebUrl(it)
        }
    }

    private fun openByteArrayWebUrl(data: ByteArray) {
        // The POST body is the form-encoded payload built by the view model.
        getWebView().postUrl(BASE_URL, data)
    }

    private fun openStringUrlWebUrl(url: String?) {
        // A null URL is ignored and the WebView is left blank.
        url?.let {
            getWebView().loadUrl(it)
        }
    }

    override fun close() {
        // Bridge methods run on a WebView background thread, so navigation is moved to the main
        // thread.
        inMainThread {
            closeWindows()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The client may not exist yet if no page has loaded in this instance, so it is created
        // here and the result is still delivered.
        if (simplexWebChromeClient == null) {
            initChromeClient()
        }
        simplexWebChromeClient?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The first inflated view is reused, so the WebView keeps its loaded page when the view is
        // created again.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        requireActivity().normalizeScreenScale()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe()
        listener()
    }
}
