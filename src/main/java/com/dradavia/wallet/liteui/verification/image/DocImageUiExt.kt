package com.dradavia.wallet.liteui.verification.image

import android.content.Context
import androidx.core.content.ContextCompat
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.FragmentDocImageBinding
import com.google.android.material.tabs.TabLayout

/**
 * Restyles the header and tabs for the camera state: when isCameraOpen is true the title, selected
 * tab text and indicator use white and the lite icons, otherwise they use dark green, black and
 * the grey or black icon variants.
 */
fun FragmentDocImageBinding.applyDynamicStyles(context: Context, isCameraOpen: Boolean) {
    val backIcon = if (isCameraOpen) R.drawable.arrow_back_white else R.drawable.arrow_back
    ivBack.setImageResource(backIcon)

    val white = R.color.white

    val titleColor = ContextCompat.getColor(context, if (isCameraOpen) white else R.color.dark_jungle_green)
    tvTitleScreen.setTextColor(titleColor)

    val selectedTextRes = if (isCameraOpen) white else R.color.black
    val unselectedTextColor = ContextCompat.getColor(context, R.color.lavender_gray)
    val selectedTextColor = ContextCompat.getColor(context, selectedTextRes)
    // The first argument is the colour for unselected tabs, which stays lavender gray in both
    // states; only the selected colour changes.
    tabLayout.setTabTextColors(unselectedTextColor, selectedTextColor)

    val cameraIcon = if (isCameraOpen) R.drawable.camera_icon_lite else R.drawable.camera_icon_grey_lite
    // Tabs are addressed by the fixed indices 0 and 1, and the safe call skips a tab that does not
    // exist.
    tabLayout.getTabAt(0)?.icon = ContextCompat.getDrawable(context, cameraIcon)

    val galleryIcon = if (isCameraOpen) R.drawable.gallery_icon_lite else R.drawable.gallery_icon_black_lite
    tabLayout.getTabAt(1)?.icon = ContextCompat.getDrawable(context, galleryIcon)

    val indicatorColorRes = if (isCameraOpen) white else R.color.black
    tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, indicatorColorRes))
}

fun TabLayout.applyVerificationViewStyle() {
    // Each tab is passed its own index, so that index decides which label and icon it gets.
    getTabAt(ViewPagerPosition.Camera.index)?.applyViewPagerStyle(context, ViewPagerPosition.Camera.index)
    getTabAt(ViewPagerPosition.Gallery.index)?.applyViewPagerStyle(context, ViewPagerPosition.Gallery.index)
}

fun TabLayout.Tab.applyViewPagerStyle(context: Context, position: Int) {
    // Labels live in the main app module's resources
    text = if (position == 0) {
        context.getString(com.dradavia.wallet.R.string.lbl_camera)
    } else {
        context.getString(com.dradavia.wallet.R.string.lbl_gallery)
    }
    // The icons are the lite variants, the same ones applyDynamicStyles picks when the camera is
    // open.
    icon = if (position == 0) {
        ContextCompat.getDrawable(context, R.drawable.camera_icon_lite)
    } else {
        ContextCompat.getDrawable(context, R.drawable.gallery_icon_lite)
    }
}
