/*
 * Backs a two-page pager that always returns the same camera fragment at index 0 and gallery
 * fragment at index 1, as set by ViewPagerPosition. The adapter is created with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed. The caller's
 * callback runs once the camera fragment reaches the created state.
 */
package com.dradavia.wallet.liteui.verification.image

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.verification.image.camera.FragmentCameraDoc
import com.dradavia.wallet.liteui.verification.image.gallery.GalleryDocFragment
import com.dradavia.wallet.model.helper.context
import kotlinx.coroutines.launch

class ImageDocAdapter(fr: FragmentManager, private val onAdapterPrepared: () -> Unit) :
    FragmentStatePagerAdapter(fr, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val camera = FragmentCameraDoc()
    private val gallery = GalleryDocFragment()

    init {
        // whenCreated suspends until the camera fragment's lifecycle reaches CREATED, and running
        // it in that fragment's own scope cancels the wait if the fragment is destroyed first.
        camera.lifecycleScope.launch {
            camera.whenCreated {
                onAdapterPrepared()
            }
        }
    }

    override fun getItem(position: Int): Fragment = when (position) {
        ViewPagerPosition.Camera.index -> {
            camera
        }
        ViewPagerPosition.Gallery.index -> {
            gallery
        }
        else -> {
            // getCount reports 2, so only indices 0 and 1 are expected here.
            throw RuntimeException("Unknown type of screen.")
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            ViewPagerPosition.Camera.index -> {
                context().getString(R.string.lbl_camera)
            }
            else -> {
                context().getString(R.string.lbl_gallery)
            }
        }
    }

    override fun getCount(): Int = 2
}
