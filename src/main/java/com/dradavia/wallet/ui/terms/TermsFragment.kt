/*
 * Shows a terms page in a WebView with a back button, loading the URL published by the view model.
 * Each time the view is created, it also records an analytics event. The WebView is configured
 * before the observer that loads the page is attached.
 */
package com.dradavia.wallet.ui.terms

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentTermsBinding
import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.base.normalizeScreenScale

class TermsFragment : BaseFragment<TermsVm>(R.layout.fragment_terms) {

    private val binding by viewBinding<FragmentTermsBinding>()
    /**
     * Caches the inflated view so later onCreateView calls reuse it instead of inflating again.
     */
    private var rootView: View? = null

    override val vm: TermsVm by viewModels()

    private fun addListeners() {
        binding.ivBackTerms.setOnDelegateClickListener {
            findNavController().navigateUp()
        }
    }

    private fun addObservers() {
        // Tied to the view lifecycle, so updates stop once the view is destroyed. The value is
        // already set, so the page loads as soon as this is attached.
        vm.urlLiveData.observe(viewLifecycleOwner) { url ->
            binding.webViewTerms.loadUrl(url)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // JavaScript and DOM storage must be on before the observer loads the page.
        binding.webViewTerms.settings.javaScriptEnabled = true
        binding.webViewTerms.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link loads inside this WebView instead of an external
        // browser.
        binding.webViewTerms.webViewClient = WebViewClient()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before addObservers, because observing triggers the load at once.
        initWebView()
        addListeners()
        addObservers()
        trackAnalyticsEvent(ProfileEvents.TERMS_AND_CONDITIONS_OPENED.value)
    }
}
