/*
 * Replaces the scanner's default viewfinder with a square one that has a rounded white border and
 * a mask color read from app resources, built in the overridden createViewFinderView.
 */
package com.dradavia.wallet.liteui.custom.scanner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.dradavia.wallet.R
import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.core.ViewFinderView
import me.dm7.barcodescanner.zxing.ZXingScannerView

class QrCodeScannerViewLite : ZXingScannerView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet)

    companion object {
        private const val BORDER_CORNER_RADIUS = 20
    }

    override fun createViewFinderView(context: Context?): IViewFinder {
        val viewfinderView = ViewFinderView(context)
        viewfinderView.setSquareViewFinder(true)
        viewfinderView.setBorderCornerRadius(BORDER_CORNER_RADIUS)
        viewfinderView.setBorderColor(Color.WHITE)
        // With a null context no resource can be read, so the mask color falls back to 0, which
        // Android treats as fully transparent.
        viewfinderView.setMaskColor(context?.getColor(R.color.qr_code_background)?:0)
        return viewfinderView
    }
}
