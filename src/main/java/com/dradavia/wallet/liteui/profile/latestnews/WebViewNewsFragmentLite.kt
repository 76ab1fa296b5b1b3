/*
 * Shows a news page in a WebView and marks it as read. The view model reads the url, title and
 * reference from the navigation arguments and posts each as a one-shot event. This fragment
 * observes those events to load the page, set the toolbar title and pass the reference to
 * SpModule.setReadNew. The root view is cached, so later view creations reuse the same WebView and
 * its loaded page.
 */
package com.dradavia.wallet.liteui.profile.latestnews

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentWebviewLiteBinding
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.ui.base.normalizeScreenScale

class WebViewNewsFragmentLite : BaseFragment(R.layout.fragment_webview_lite) {

    private var rootView: View? = null

    private val binding by viewBinding(FragmentWebviewLiteBinding::bind)

    val vm: WebViewNewsLiteViewModel by viewModels()

    override fun addListeners(view: View) {
        with(binding) {
            viewCustomToolbar.ivBack.setOnClickListener {
                // Back first steps through the WebView's own page history and leaves the screen
                // only when there is none. Close always leaves at once.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    findNavController().navigateUp()
                }
            }
            viewCustomToolbar.ivClose.setOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    override fun addObservers(view: View) {
        vm.openUrlLiveData.observe(viewLifecycleOwner) { uri ->
            initWebView(uri)
        }

        vm.titleLiveData.observe(viewLifecycleOwner) {
            binding.viewCustomToolbar.tvToolbarTitle.setText(it)
        }

        vm.referenceLiveData.observe(viewLifecycleOwner) {
            // A missing reference argument arrives as null and nothing is marked.
            it?.let { reference -> SpModule.setReadNew(reference) }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(targetUrl: String) {
        binding.webView.apply {
            // Setting a plain WebViewClient keeps followed links inside this WebView instead of
            // handing them to an external browser.
            webViewClient = WebViewClient()
            webChromeClient = WebChromeClient()

            settings.apply {
                // Pages that rely on scripts or localStorage would not work without these two
                // settings.
                javaScriptEnabled = true
                domStorageEnabled = true
            }

            loadUrl(targetUrl)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated only on the first call and returned as-is afterwards, so coming
        // back from the back stack keeps the current page.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()
        requireActivity().normalizeScreenScale()
    }

    companion object {
        const val TAG_URL = "tag_url"
        const val TAG_TITLE = "tag_title"
        const val TAG_REFERENCE = "tag_reference"

        /**
         * When url is left null, the view model loads an empty string.
         */
        fun getNewsBundle(title: String, url: String? = null, reference: String) =
            bundleOf(TAG_TITLE to title, TAG_URL to url, TAG_REFERENCE to reference)
    }
}
