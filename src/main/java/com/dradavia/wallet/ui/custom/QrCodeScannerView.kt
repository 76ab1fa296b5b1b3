/*
 * Replaces the scanner's default viewfinder with a square one that has a white border. Its mask
 * uses the qr_code_background color, or transparent when no context is passed.
 */
package com.dradavia.wallet.ui.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.dradavia.wallet.R
import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.core.ViewFinderView
import me.dm7.barcodescanner.zxing.ZXingScannerView

class QrCodeScannerView : ZXingScannerView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun createViewFinderView(context: Context?): IViewFinder {
        return ViewFinderView(context).apply {
            setSquareViewFinder(true)
            setBorderColor(Color.WHITE)
            setMaskColor(context?.getColor(R.color.qr_code_background) ?: Color.TRANSPARENT)
        }
    }

}
