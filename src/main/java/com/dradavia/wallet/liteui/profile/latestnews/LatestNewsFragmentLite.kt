/*
 * Shows a list of news items and opens a tapped item's link on a web view screen. The view model's
 * nullable list flow is collected only while this view is started, and null values are skipped.
 * The first non-null list creates the adapter, and each later list is submitted to that same
 * adapter. The tap handler passes the item's title, link and reference through
 * `WebViewNewsFragmentLite.getNewsBundle`.
 */
package com.dradavia.wallet.liteui.profile.latestnews

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentLatestNewsLiteBinding
import com.dradavia.wallet.model.network.news.dto.NewsDto
import com.dradavia.wallet.ui.profile.latestnews.NewsAdapter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LatestNewsFragmentLite :
    BaseFragment(R.layout.fragment_latest_news_lite) {

    private val binding by viewBinding(FragmentLatestNewsLiteBinding::bind)

    private val vm: LatestNewsFragmentLiteViewModel by viewModels()

    private fun initListeners() {
        binding.viewCustomToolbar.tvToolbarTitle.text = resources.getText(
            com.dradavia.wallet.R.string.lbl_latest_news
        )
        binding.viewCustomToolbar.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }
        // INVISIBLE hides the close icon but keeps its space, so the toolbar layout does not
        // shift.
        binding.viewCustomToolbar.ivClose.visibility = View.INVISIBLE
    }

    private fun initObservers() {
        // Collection stops when the view drops below STARTED and restarts on return, which
        // re-delivers the current StateFlow value.
        vm.newsFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .filterNotNull()
            .onEach { listItem ->
                updateAdapter(listItem)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun updateAdapter(items: List<NewsDto>) {
        val rvLatestNews: RecyclerView = binding.rvLatestNews
        // The adapter is built once per view, so later emissions only call submitList and keep the
        // same click handler.
        if (rvLatestNews.adapter == null) {
            rvLatestNews.adapter = NewsAdapter {
                // Items with a null link do nothing when tapped.
                if (it.link != null) {
                    findNavController().navigate(
                        R.id.webViewNewsFragmentLite, WebViewNewsFragmentLite.getNewsBundle(
                            it.title,
                            it.link,
                            it.reference
                        )
                    )
                }
            }
        }
        (rvLatestNews.adapter as? NewsAdapter)?.submitList(items)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListeners()
        initObservers()
    }
}
