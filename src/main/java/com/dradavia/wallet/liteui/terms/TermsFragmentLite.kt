/*
 * Shows the terms page in an in-app WebView. The WebView is configured when the view is created.
 * The URL from TermsLiteVm's state flow is loaded whenever the fragment's lifecycle reaches
 * started, and the back icon navigates up.
 */
package com.dradavia.wallet.liteui.terms

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentTermsLiteBinding
import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.ui.base.normalizeScreenScale
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TermsFragmentLite : BaseFragment(R.layout.fragment_terms_lite) {

    private val viewModel by viewModels<TermsLiteVm>()

    private val viewBinding by viewBinding(FragmentTermsLiteBinding::bind)

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        viewBinding.webViewTerms.apply {
            val webSettings: WebSettings = getSettings()
            webSettings.setJavaScriptEnabled(true)
            webSettings.setDomStorageEnabled(true)
            // A plain WebViewClient keeps link navigation inside this WebView rather than handing
            // it to an external browser.
            setWebViewClient(WebViewClient())
        }
    }

    private fun openUrl(url : String) {
        viewBinding.webViewTerms.apply {
            loadUrl(url)
        }
    }

    override fun addListeners(view: View) {
        viewBinding.ivBackTerms.setOnDelegateClickListener {
            findNavController().navigateUp()
        }
    }

    override fun addObservers(view: View) {
        // flowWithLifecycle restarts collection each time the fragment returns to STARTED, and the
        // StateFlow replays its current value, so the page is reloaded on every such return; null
        // URLs are skipped.
        viewModel.urlFlow.flowWithLifecycle(lifecycle).filterNotNull().onEach {
            openUrl(it)
        }.launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().normalizeScreenScale()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Settings are applied before the base call so they are already in place for whatever that
        // call sets up.
        initWebView()
        super.onViewCreated(view, savedInstanceState)
        trackAnalyticsEvent(ProfileEvents.TERMS_AND_CONDITIONS_OPENED.value)
    }
}
