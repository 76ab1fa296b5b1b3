/*
 * Base for bottom sheet dialog fragments that inflate a given layout under a fixed sheet style.
 * Subclasses fill three no-op hooks, called in order: bind while the view is inflated, then
 * addListeners and addObservers once it is created. All dialogs of one activity share the event
 * view model. Helpers open the confirmation or error sheet by navigation destination, or add this
 * dialog without a state check.
 */
package com.dradavia.wallet.liteui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.dialog.confirm.ConfirmationBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.error.ErrorBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.transaction.SharedEventsViewModels
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.ui.pin.check.UserInteractionAwareCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Some utils functions that is necessary to handle
 * custom bottomsheet dialogs.
 */
abstract class BaseBottomSheetDialog(
    @LayoutRes
    private val layoutResId: Int
) : BottomSheetDialogFragment() {

    /**
     * Scoped to the host activity, so every fragment there that asks for it by activityViewModels
     * gets the same instance; it is created lazily on first access.
     */
    val eventVm: SharedEventsViewModels by activityViewModels()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        if (window != null) {
            // The current callback is passed in to be wrapped rather than dropped; if the dialog
            // or its window does not exist yet, nothing is wrapped.
            window.callback = UserInteractionAwareCallback(
                window.callback,
                requireActivity()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be in place before the dialog itself is built.
        setStyle(STYLE_NORMAL, R.style.DialogBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container, since the fragment manager adds the returned view itself.
        val view = inflater.inflate(layoutResId, container, false)
        bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addListeners()
        addObservers()
    }

    open fun addListeners() = Unit
    open fun addObservers() = Unit
    open fun bind(view: View) = Unit

    /**
     * Opens the [ConfirmationBottomSheetDialog] with a custom [bundleData]
     */
    open fun openConfirmationDialog(
        bundleData: ConfirmationBottomSheetDialog.BundleData,
    ) {
        navigateSingleDialog(
            R.id.simpleConfirmationBottomSheetDialog,
            ConfirmationBottomSheetDialog.bundle(bundleData)
        )
    }

    /**
     * Opens the [ErrorBottomSheetDialog] with a custom [bundleData]
     */
    open fun openErrorDialog(
        bundleData: ErrorBottomSheetDialog.BundleData,
    ) {
        navigateSingleDialog(
            R.id.simpleErrorBottomSheetDialog,
            ErrorBottomSheetDialog.bundle(bundleData)
        )
    }

    /**
     * Show dialog fragment
     */
    open fun showAllowingStateLoss(
        manager: FragmentManager?,
        tag: String?
    ) {
        // A null manager makes this a no-op; committing with state loss allowed lets it run after
        // state is saved, but the add may then be lost on restore.
        manager
            ?.beginTransaction()
            ?.apply {
                add(this@BaseBottomSheetDialog, tag)
            }
            ?.commitAllowingStateLoss()
    }

}
