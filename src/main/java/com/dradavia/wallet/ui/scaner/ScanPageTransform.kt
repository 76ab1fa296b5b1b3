package com.dradavia.wallet.ui.scaner

import android.view.View

import androidx.viewpager.widget.ViewPager

internal class ScanPageTransform : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Shifting by -position * width cancels the pager's own movement, so the left page stays
        // pinned. At -0.5 it moves half a page right. Positions past 1 are untouched.
        if (position <= 0f) {
            // Page is to the left of current
            page.translationX = -position * page.width
        } else if (position <= 1f) {
            // Page is to the right of current
            page.translationX = 0f
        }
    }
}
