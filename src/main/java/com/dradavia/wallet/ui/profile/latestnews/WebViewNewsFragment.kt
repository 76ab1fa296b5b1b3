/*
 * Displays one news item in a WebView. The view model reads a title, URL and reference from saved
 * state and posts each once. The fragment's observers then set the toolbar title, record the
 * reference as read through SpModule, and load the URL with JavaScript and DOM storage enabled.
 * getNewsBundle writes those values under the TAG keys, and the view model reads them back with
 * literal strings, so the two must stay identical.
 */
package com.dradavia.wallet.ui.profile.latestnews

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
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentWebviewBinding
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.ui.base.BaseFragment
import com.dradavia.wallet.ui.base.normalizeScreenScale

class WebViewNewsFragment : BaseFragment<WebViewNewsViewModel>(R.layout.fragment_webview) {

    private val binding: FragmentWebviewBinding by viewBinding(FragmentWebviewBinding::bind)

    override val vm: WebViewNewsViewModel by viewModels()

    /**
     * Cached across onCreateView calls so that returning to this fragment reuses the same view
     * tree, including the WebView with the page it already loaded, instead of inflating a new one.
     */
    private var rootView: View? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(url: String) {
        binding.webView.apply {
            webViewClient = WebViewClient()
            webChromeClient = WebChromeClient()
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            loadUrl(url)
        }
    }

    private fun setListeners() {
        with(binding) {
            viewCustomToolbar.ivBack.setOnClickListener {
                // Back first walks the WebView's own page history; only when no earlier page
                // exists does it pop this screen, while the close button always pops.
                if(webView.canGoBack())
                    webView.goBack()
                else findNavController().navigateUp()
            }

            viewCustomToolbar.ivClose.setOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    private fun setObservers() {
        vm.titleLiveData.observe(viewLifecycleOwner) { title ->
            title?.let {
                binding.viewCustomToolbar.tvToolbarTitle.text = title
            }
        }

        // Marking the item read happens as soon as the reference arrives, before or regardless of
        // the page finishing loading.
        vm.referenceLiveData.observe(viewLifecycleOwner) { referenceId ->
            referenceId?.let {
                SpModule.setReadNew(referenceId)
            }
        }

        vm.openUrlLiveData.observe(viewLifecycleOwner) { url ->
            initWebView(url)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate once and reuse the same view afterwards
        if (rootView == null)
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        requireActivity().normalizeScreenScale()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached here, once per created view, and bound to viewLifecycleOwner so
        // they detach when the view is destroyed.
        setObservers()
        setListeners()
    }

    companion object {
        const val TAG_TITLE = "tag_title"
        const val TAG_URL = "tag_url"
        const val TAG_REFERENCE = "tag_reference"

        /**
         * url defaults to null, which is stored in the bundle as is; the view model then
         * substitutes its fallback for a missing URL.
         */
        fun getNewsBundle(
            title: String,
            url: String? = null,
            reference: String
        ) = bundleOf(
            TAG_TITLE to title,
            TAG_URL to url,
            TAG_REFERENCE to reference
        )
    }
}
