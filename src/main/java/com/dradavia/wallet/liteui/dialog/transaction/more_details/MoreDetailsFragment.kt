/*
 * Shows more details of a transaction in a WebView whose URL comes from the view model. Each URL
 * from urlEvent sets up the WebView again and loads the page. The fragment keeps the view it
 * inflated on the first call and hands it back when its view is recreated. The back arrow steps
 * through the WebView history before leaving the screen.
 */
package com.dradavia.wallet.liteui.dialog.transaction.more_details

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient

import androidx.fragment.app.viewModels

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentMoreDetailsLiteBinding
import com.dradavia.wallet.ui.base.normalizeScreenScale

internal class MoreDetailsFragment : BaseFragment(R.layout.fragment_more_details_lite) {

    companion object {

        const val TAG_TRANSACTION_ID = "TAG_TRANSACTION_ID"
        const val TAG_TRANSACTION_EXTERNAL_ID = "TAG_TRANSACTION_EXTERNAL_ID"

        /**
         * Both ids are stored as strings under the companion keys, so anything reading these
         * arguments must use the same keys.
         */
        fun args(transactionId: String, transactionExternalId: String) =
            Bundle().apply {
                putString(TAG_TRANSACTION_ID, transactionId)
                putString(TAG_TRANSACTION_EXTERNAL_ID, transactionExternalId)
            }
    }

    private val vm: MoreDetailsVm by viewModels()

    // view created on the first call, reused afterwards
    private var rootView: View? = null

    private val binding: FragmentMoreDetailsLiteBinding by viewBinding(FragmentMoreDetailsLiteBinding::bind)

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(url: String) {
        // Every call sets new clients and settings and then loads the URL, so a second URL event
        // replaces the page shown. A plain WebViewClient keeps link navigation inside this
        // WebView.
        binding.webViewMoreDetailsLite.apply {
            webViewClient = WebViewClient()
            webChromeClient = WebChromeClient()
            val webSettings: WebSettings = settings
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true

            loadUrl(url)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the first call inflates a view. Later calls return the same instance, so the
        // WebView and its loaded page survive when the view is recreated.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }

        return rootView
    }

    override fun addListeners(view: View) {
        super.addListeners(view)
        binding.apply {
            ivBackNavMoreDetails.setOnClickListener {
                // Back goes to the previous page while the WebView has history. Once none is left,
                // the activity's back handling runs.
                if (binding.webViewMoreDetailsLite.canGoBack()) {
                    binding.webViewMoreDetailsLite.goBack()
                } else {
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    override fun addObservers(view: View) {
        super.addObservers(view)

        // Tied to the view lifecycle, so URLs arrive only while the view exists, and each one
        // reloads the WebView.
        vm.urlEvent.observe(viewLifecycleOwner) { initWebView(it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from other screens, not only on the first
        // display.
        requireActivity().normalizeScreenScale()
    }
}
