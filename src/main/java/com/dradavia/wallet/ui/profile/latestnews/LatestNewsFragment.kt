/*
 * Shows the latest news in a list and opens a tapped item's link in a web view screen.
 * onViewCreated first sets up the toolbar, then subscribes to the view model's news flow. Each
 * non-null list goes to the RecyclerView adapter, which is created on the first list and reused
 * after that.
 */
package com.dradavia.wallet.ui.profile.latestnews

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentLatestNewsBinding
import com.dradavia.wallet.model.network.news.dto.NewsDto
import com.dradavia.wallet.ui.base.BaseFragment

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LatestNewsFragment() : BaseFragment<LatestNewsViewModel>(R.layout.fragment_latest_news) {

    override val vm by viewModels<LatestNewsViewModel>()
    private val binding by viewBinding(FragmentLatestNewsBinding::bind)

    private fun initListeners() {
        binding.viewCustomToolbar.apply {
            tvToolbarTitle.text = getString(R.string.lbl_latest_news)
            ivBack.setOnClickListener { findNavController().navigateUp() }
            ivClose.visibility = View.INVISIBLE
        }
    }

    private fun initObservers() {
        // flowWithLifecycle collects only while the view is at least STARTED and restarts when it
        // returns; because the source is a StateFlow, the current list is sent again on restart.
        // filterNotNull skips the initial null before any news has loaded.
        vm.newsFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .filterNotNull()
            .onEach { updateAdapter(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun updateAdapter(newsList: List<NewsDto>) {
        binding.rvLatestNews.apply {
            // The adapter is built only once, so later lists reach the same instance through
            // submitList. Items whose link is null do nothing when tapped.
            if (adapter == null) adapter = NewsAdapter {
                it.link?.let { link ->
                    findNavController().navigate(
                        R.id.webViewNewsFragment,
                        WebViewNewsFragment.getNewsBundle(it.title, link, it.reference)
                    )
                }
            }
            (adapter as? NewsAdapter)?.submitList(newsList)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        initObservers()
    }
}
