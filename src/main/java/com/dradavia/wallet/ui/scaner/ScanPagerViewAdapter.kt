/*
 * Serves as a two-page pager adapter: position 0 inflates a camera page and hands its QR scanner
 * view to a callback, and any other position inflates a gallery grid. Views from each page are
 * cached in fields when that page is instantiated. The galleryItems and tabLayout setters push
 * their values into those cached views, and building the gallery page replays the stored values,
 * so either may be set before or after the page exists. The public visibility methods do nothing
 * until the matching page has been inflated.
 */
package com.dradavia.wallet.ui.scaner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.GalleryItem
import com.dradavia.wallet.ui.custom.QrCodeScannerView
import com.dradavia.wallet.ui.wallet.imp.qr.adapter.GalleryAdapter
import com.dradavia.wallet.ui.wallet.imp.qr.adapter.SpaceItemDecoration
import com.google.android.material.tabs.TabLayout

/**
 * Pager adapter with a camera page and a gallery page for scanning QR codes.
 */
class ScanPagerViewAdapter(
    private val onScannerViewInflated: (QrCodeScannerView) -> Unit,
    private val onEnterMnemonicClicked: () -> Unit,
    private val onItemClicked: (GalleryItem, Int) -> Unit,
    ) : PagerAdapter() {

    /**
     * Submitted to the gallery grid at once if that page exists, otherwise stored and applied when
     * it is inflated.
     */
    var galleryItems: List<GalleryItem>? = null
        set(value) {
            field = value
            applyGalleryItems(value)
        }

    /**
     * Stored so the top-margin listener can be attached once the gallery list exists.
     */
    var tabLayout: TabLayout? = null
        set(value) {
            field = value
            applyTabLayout(value)
        }

    private var galleryRecyclerView: RecyclerView? = null
    private var enterMnemonicButton: Button? = null

    private var ivNotHavePermission: View? = null
    private var tvNotHaveGalleryPermission: View? = null
    private var emptyListGalleryAdapter: View? = null

    private fun applyGalleryItems(galleryItems: List<GalleryItem>?) {
        // The adapter is created once and reused, so later submissions diff against the previous
        // list; a null list is submitted as empty.
        if (galleryRecyclerView?.adapter == null) {
            galleryRecyclerView?.adapter = GalleryAdapter(onItemClicked)
        }
        galleryRecyclerView?.setHasFixedSize(true)
        (galleryRecyclerView?.adapter as? GalleryAdapter)
            ?.submitList(galleryItems.orEmpty())
    }

    private fun applyTabLayout(tabLayout: TabLayout?) {
        val recyclerView = galleryRecyclerView
        if (recyclerView != null && tabLayout != null) {
            // The tab layout's bottom edge becomes the list's top margin, so the grid starts below
            // the tabs; tabs ending at 144 px give a 144 px margin.
            tabLayout.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, _ ->
                val lp = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
                // Reassigning layoutParams requests a new layout, so it is done only when the
                // margin actually changes.
                if (lp.topMargin != bottom) {
                    lp.topMargin = bottom
                    recyclerView.layoutParams = lp
                }
            }
        }
    }

    override fun getCount(): Int = 2

    /**
     * Pages are returned from instantiateItem as the views themselves, so identity with the view
     * is the match.
     */
    override fun isViewFromObject(view: View, tab: Any): Boolean = view == tab

    /**
     * Position 0 gives the camera page and every other position the gallery page; the page is
     * added to the container before it is returned.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = when (position) {
            0 -> instantiateCameraView(container)
            else -> instantiateGalleryView(container)
        }
        container.addView(page)
        return page
    }

    /**
     * Returns the title appropriate for the tab at a given [position].
     */
    override fun getPageTitle(position: Int): CharSequence = when (position) {
        // Uses App.instance with !!, so it throws if the application instance is not yet set.
        0 -> App.instance!!.getString(R.string.lbl_camera)
        1 -> App.instance!!.getString(R.string.lbl_gallery)
        else -> ""
    }

    private fun instantiateCameraView(container: ViewGroup): View {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.fragment_restore_wallet_qr_camera, container, false)
        // The scanner view is handed out before the page is attached to the container.
        onScannerViewInflated(view.findViewById<QrCodeScannerView>(R.id.codeScanner))
        enterMnemonicButton =
            view.findViewById<Button>(R.id.btnEnterMnemonic).also { button ->
                button.setOnClickListener { onEnterMnemonicClicked() }
            }
        return view
    }

    private fun instantiateGalleryView(container: ViewGroup): View {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.fragment_restore_wallet_qr_gallery, container, false)

        // These fields are overwritten each time the gallery page is inflated again.
        galleryRecyclerView = view.findViewById(R.id.rvGallery)

        ivNotHavePermission = view.findViewById(R.id.ivNotHavePermission)
        tvNotHaveGalleryPermission = view.findViewById(R.id.tvNotHaveGalleryPermission)
        emptyListGalleryAdapter = view.findViewById(R.id.tvGalleryEmpty)

        view.findViewById<RecyclerView>(R.id.rvGallery)
            .addItemDecoration(SpaceItemDecoration(
                view.resources.getDimensionPixelOffset(R.dimen.space_gallery_items)))

        galleryRecyclerView?.itemAnimator = DefaultItemAnimator().apply {
            // Change animations are off so that updated items are not cross-faded when rebound.
            supportsChangeAnimations = false
        }

        // Replays values that were set before this page existed.
        applyGalleryItems(galleryItems)
        applyTabLayout(tabLayout)

        return view
    }

    /**
     * Does nothing until the gallery page has been inflated.
     */
    fun setVisibleEmptyListStub(isEmptyList: Boolean) {
        emptyListGalleryAdapter?.let { stub ->
            stub.visible(isEmptyList)
        }
    }

    fun setVisibleSecretPhraseButton(isVisible: Boolean) {
        enterMnemonicButton?.let { button ->
            button.visible(isVisible)
        }
        notifyDataSetChanged()
    }

    fun showNotHavePermissionLabels() {
        // Acts only when both permission views were found; it also hides the empty-list stub so it
        // does not show alongside them.
        if (ivNotHavePermission != null && tvNotHaveGalleryPermission != null) {
            ivNotHavePermission?.visibility = View.VISIBLE
            tvNotHaveGalleryPermission?.visibility = View.VISIBLE
            emptyListGalleryAdapter?.let { stub ->
                stub.visible(false)
            }
        }
    }

    fun dismissNotHavePermissionLabels() {
        if (ivNotHavePermission != null && tvNotHaveGalleryPermission != null) {
            ivNotHavePermission?.visibility = View.GONE
            tvNotHaveGalleryPermission?.visibility = View.GONE
        }
    }
}
