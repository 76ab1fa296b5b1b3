/*
 * Keeps an outgoing page fixed while the next one slides over it: position -0.5 on a 1000-pixel
 * page gives translationX 500.
 */
package com.dradavia.wallet.liteui.restore.adapter

import android.view.View
import androidx.viewpager.widget.ViewPager

class RestoreWalletPageTransformLite : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        if (position <= 0.0f )
            page.translationX = page.width * -position

        else if (position <= 1.0f)
            page.translationX = 0.0f
    }
}
