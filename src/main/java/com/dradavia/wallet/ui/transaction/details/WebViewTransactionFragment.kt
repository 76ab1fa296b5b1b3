/*
 * Shows a transaction page in a WebView, loading the URL that WebViewTransactionViewModel posts to
 * openUrlLiveData. onViewCreated subscribes with the view lifecycle owner, and each posted URL
 * sets up the WebView and loads it. onCreateView caches the inflated root, so the same view comes
 * back when the fragment returns from the back stack. onStart sets the toolbar's back button and
 * title, and onResume calls normalizeScreenScale on the host activity.
 */
package com.dradavia.wallet.ui.transaction.details

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentWebViewTransactionBinding
import com.dradavia.wallet.ui.base.BaseNavigationFragment
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.base.normalizeScreenScale

/**
 * Shows the details of a testnet transaction in a block explorer page.
 */
class WebViewTransactionFragment : BaseNavigationFragment(R.layout.fragment_web_view_transaction) {
    
    /**
     * Once inflated, this stays non-null for the life of the fragment instance, so later
     * onCreateView calls return this same view.
     */
    private var rootView: View? = null

    private val viewModel: WebViewTransactionViewModel by viewModels()

    private val binding by viewBinding(FragmentWebViewTransactionBinding::bind)

    /**
     * Hands the fragment's own view model to the base class under the BaseViewModel type.
     */
    override val vm: BaseViewModel
        get() = viewModel
    
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(targetUrl: String) {
        binding.webViewTransaction.apply {
            // With a plain WebViewClient, links the page opens load inside this WebView and not in
            // an outside browser.
            webViewClient = WebViewClient()
            webChromeClient = WebChromeClient()
            // Both settings are set before loadUrl, so the first load already runs with them.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            loadUrl(targetUrl)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated once and reused when the fragment comes back from the back stack
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        requireActivity().normalizeScreenScale()
    }

    override fun onStart() {
        super.onStart()
        enableNavigateBackButton()
        setTitleOnToolbar(R.string.lbl_transaction_details)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.openUrlLiveData.observe(viewLifecycleOwner) {
            initWebView(it)
        }
    }

    companion object {

        /**
         * Keys the view model reads from its SavedStateHandle.
         */
        const val TAG_TXID = "tag_target_txid"
        const val TAG_CURRENCY = "tag_target_currency"
        
    }
}
