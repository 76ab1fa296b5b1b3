package com.dradavia.wallet.liteui.restore.gallery

import android.content.Context
import android.util.AttributeSet
import com.dradavia.wallet.ui.wallet.imp.qr.adapter.GridImageView

/**
 * A gallery cell: the image fills it, cropped around the centre.
 */
class GridImageViewLite(context: Context, attrs: AttributeSet?) : GridImageView(context, attrs)
