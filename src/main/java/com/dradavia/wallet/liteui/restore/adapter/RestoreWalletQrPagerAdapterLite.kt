/*
 * Supplies the two pages of the QR restore pager. Page 0 inflates the camera scanner and an
 * enter-mnemonic button, and any other position inflates the gallery list. The scanner instance
 * and button clicks are handed to host callbacks, and gallery clicks go through
 * GalleryAdapterLite. Gallery items and the tab layout may be assigned before or after the gallery
 * page exists. Both setters and the gallery inflation therefore call the same apply methods, and
 * whichever runs last completes the wiring.
 */
package com.dradavia.wallet.liteui.restore.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.scanner.QrCodeScannerViewLite
import com.dradavia.wallet.liteui.databinding.FragmentRestoreWalletGalleryLiteBinding
import com.dradavia.wallet.liteui.databinding.FragmentRestoreWalletQrCameraLiteBinding
import com.dradavia.wallet.liteui.restore.gallery.GalleryAdapterLite
import com.dradavia.wallet.liteui.restore.gallery.SpaceItemDecorationLite
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.GalleryItem
import com.google.android.material.tabs.TabLayout

class RestoreWalletQrPagerAdapterLite(
    private val onScannerViewInflated: (instance: QrCodeScannerViewLite) -> Unit,
    private val onEnterMnemonicClicked: () -> Unit,
    private val onItemClicked: (galleryItem: GalleryItem, position: Int) -> Unit
) : PagerAdapter() {

    /**
     * Stored even before the gallery page exists, and instantiateGalleryView replays it into the
     * new adapter.
     */
    var galleryItems: List<GalleryItem>? = null
        set(value) {
            field = value
            applyGalleryItems(value)
        }
    var tabLayout: TabLayout? = null
        set(value) {
            field = value
            applyTabLayout(value)
        }
    private var enterMnemonicButton: Button? = null
    private var galleryRecyclerView: RecyclerView? = null
    private var galleryAdapter: GalleryAdapterLite? = null

    /**
     * Does nothing until the gallery page has created its adapter. A null list leaves the
     * adapter's current items in place.
     */
    private fun applyGalleryItems(galleryItems: List<GalleryItem>?) {
        if (galleryAdapter != null && galleryItems != null) {
            galleryAdapter?.setGalleryItems(galleryItems)
        }
    }

    /**
     * Runs only once both the gallery list and the tab layout are known.
     */
    private fun applyTabLayout(tabLayout: TabLayout?) {
        val recyclerView = galleryRecyclerView
        if (recyclerView != null && tabLayout != null) {
            // keep the gallery list below the tab layout
            tabLayout.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, _ ->
                (recyclerView.layoutParams as ViewGroup.MarginLayoutParams).let {
                    // Assigning layoutParams requests another layout, so the margin is reassigned
                    // only when the tab layout's bottom edge has moved. A bottom of 168 px yields
                    // a top margin of 168.
                    if (it.topMargin != bottom) {
                        it.topMargin = bottom
                        recyclerView.layoutParams = it
                    }
                }
            }
        }
    }

    private fun instantiateCameraView(container: ViewGroup): View {
        val view = LayoutInflater.from(container.context).inflate(R.layout.fragment_restore_wallet_qr_camera_lite, container, false)

        val binding = FragmentRestoreWalletQrCameraLiteBinding.bind(view)
        // Called on every camera-page inflation, so the host receives each new scanner view.
        onScannerViewInflated(binding.codeScanner)

        enterMnemonicButton = binding.btnEnterMnemonic.apply {
            setOnClickListener {
                onEnterMnemonicClicked()
            }
        }

        return view
    }

    private fun instantiateGalleryView(container: ViewGroup): View {
        val view = LayoutInflater.from(container.context).inflate(R.layout.fragment_restore_wallet_gallery_lite, container, false)

        FragmentRestoreWalletGalleryLiteBinding.bind(view).apply {

            galleryAdapter = GalleryAdapterLite(onItemClicked)
            rvGallery.adapter = galleryAdapter
            rvGallery.addItemDecoration(
                SpaceItemDecorationLite(
                    view.resources.getDimensionPixelOffset(com.dradavia.wallet.R.dimen.space_gallery_items)
                )
            )
            // Turning off change animations makes updated items rebind in place instead of
            // cross-fading.
            rvGallery.itemAnimator = DefaultItemAnimator().apply {
                supportsChangeAnimations = false
            }

            this@RestoreWalletQrPagerAdapterLite.galleryItems?.let {
                applyGalleryItems(it)
            }

            // Assigned before applyTabLayout, which reads this field to attach the margin
            // listener.
            galleryRecyclerView = rvGallery
            applyTabLayout(tabLayout)
        }

        return view
    }

    override fun getCount(): Int {
        return 2
    }

    override fun isViewFromObject(view: View, tab: Any): Boolean {
        // instantiateItem returns the page view itself as its key, so a view matches only its own
        // key.
        return view == tab
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return  when (position) {
            // Null if App.instance is not set.
            0 -> App.instance?.getString(com.dradavia.wallet.R.string.lbl_camera)
            1 -> App.instance?.getString(com.dradavia.wallet.R.string.lbl_gallery)
            else -> ""
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = when (position) {
            0 -> instantiateCameraView(container)
            else -> instantiateGalleryView(container)
        }
        // The pager adapter contract requires the page to be added to the container here, and the
        // same view is returned as its key.
        container.addView(view)
        return view
    }

    /**
     * Affects the button only once the camera page has been inflated; before that, only
     * notifyDataSetChanged runs.
     */
    fun setVisibleSecretPhraseButton(isVisible: Boolean) {
        enterMnemonicButton?.let {
            it.visible(isVisible)
        }
        notifyDataSetChanged()
    }
}
