/*
 * Buy button view that inflates layout_buy_button into itself from every constructor. This means
 * it has its children whether it is created in code or from XML.
 */
package com.dradavia.wallet.ui.custom.swipe

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradavia.wallet.R

class SwipeMenuButton : ConstraintLayout {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_buy_button, this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(context, R.layout.layout_buy_button, this)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        inflate(context, R.layout.layout_buy_button, this)
    }


}
