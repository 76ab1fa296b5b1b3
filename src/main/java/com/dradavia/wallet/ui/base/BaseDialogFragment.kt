package com.dradavia.wallet.ui.base

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.dradavia.wallet.R
import com.dradavia.wallet.ui.pin.check.UserInteractionAwareCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the Pro dialogs: the dialog style, touches inside the dialog count as user interaction
 * for the PIN timer, and the content is padded by the system bars unless a subclass turns
 * [includeVerticalInsets] off before onViewCreated.
 */
abstract class BaseDialogFragment : BottomSheetDialogFragment() {

    @set:JvmName("updateIncludeVerticalInsets")
    var includeVerticalInsets = true

    fun setIncludeVerticalInsets(include: Boolean) {
        includeVerticalInsets = include
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let { window ->
            if (window.callback !is UserInteractionAwareCallback) {
                window.callback = UserInteractionAwareCallback(window.callback, requireActivity())
            }
        }
        if (includeVerticalInsets) {
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(top = bars.top, bottom = bars.bottom)
                insets
            }
        }
    }
}
