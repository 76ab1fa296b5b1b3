/*
 * Shows document images in a paged list once the view pager reports the gallery position, and
 * hands a tapped image back through a fragment result. onViewCreated watches
 * DocImageFragment.viewPagerFlow; on the gallery index, updateGalleryItems installs the adapter
 * and streams paging data from the view model into it.
 */
package com.dradavia.wallet.liteui.verification.image.gallery

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.FragmentGalleryDocBinding
import com.dradavia.wallet.liteui.verification.image.DocImageFragment
import com.dradavia.wallet.liteui.verification.image.ViewPagerPosition
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class GalleryDocFragment : Fragment(R.layout.fragment_gallery_doc) {

    private val viewModel by viewModels<GalleryDocViewModel>()
    private val viewBinding by viewBinding(FragmentGalleryDocBinding::bind)

    private fun updateGalleryItems() {
        // Setup runs once per view, so later gallery-index emissions add no second adapter or
        // collector.
        if (viewBinding.rvList.adapter != null) return
        viewBinding.rvList.adapter = DocImagedAdapter{
            val result = Bundle().apply {
                putParcelable("KEY_RETURN_RESULTS_VALUE", it)
            }
            // The tapped item travels in the bundle to whichever listener is registered for this
            // result key.
            setFragmentResult("KEY_RETURN_RESULTS", result)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Repeated equal PagingData is dropped, and collectLatest abandons the previous
            // submission when a new one arrives.
            viewModel.fetchDocImages().distinctUntilChanged().collectLatest { pagingData ->
                (viewBinding.rvList.adapter as? DocImagedAdapter)?.submitData(viewLifecycleOwner.lifecycle, pagingData)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection pauses whenever the view lifecycle falls below STARTED.
        DocImageFragment.viewPagerFlow
            .filterNotNull()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                when(it) {
                    ViewPagerPosition.Gallery.index -> {
                        updateGalleryItems()
                    }
                    else -> {
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

}
