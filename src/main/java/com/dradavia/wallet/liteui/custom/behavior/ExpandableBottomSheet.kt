/*
 * Subclasses pass their layout to the base dialog and get a sheet whose behavior is set once, when
 * the dialog is built.
 */
package com.dradavia.wallet.liteui.custom.behavior

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.LayoutRes
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Opens fully expanded and skips the collapsed state, so dragging down dismisses it.
 */
abstract class ExpandableBottomSheet(@LayoutRes layoutResId: Int) : BaseBottomSheetDialog(layoutResId) {

    /**
     * The base dialog must be a BottomSheetDialog; any other type fails this cast with
     * ClassCastException.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
}
