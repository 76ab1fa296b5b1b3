/*
 * Runs normalizeScreenScale and detectScreenSizeInches before super.onCreate, so both happen
 * before ComponentActivity inflates the layout given as contentLayoutId.
 */
package com.dradavia.wallet.ui.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.dradavia.wallet.model.helper.device.detectScreenSizeInches

open class BaseNormalizeScaleActivity : AppCompatActivity {
    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    override fun onCreate(savedInstanceState: Bundle?) {
        normalizeScreenScale()
        detectScreenSizeInches(this)
        super.onCreate(savedInstanceState)
    }
}
