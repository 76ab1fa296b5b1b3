/*
 * Shows the permission-denial message from the view model with two buttons: one opens the app's
 * settings page and closes the dialog, the other only closes it. In onCreateView the views are
 * bound before the listeners and the observer are attached, because both use the lateinit fields.
 * onViewCreated then hands the fragment arguments to the view model. The companion keeps one
 * dialog object and returns it on every call.
 */
package com.dradavia.wallet.ui.dialog.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.dradavia.wallet.R
import com.dradavia.wallet.ui.base.BaseDialogFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PermissionWarningDialog : BaseDialogFragment() {
    private val viewModel: PermissionDialogViewModel by viewModels()

    private lateinit var messageTextView: TextView
    private lateinit var settingsButton: Button
    private lateinit var cancelButton: Button

    private fun addListeners() {
        settingsButton.setOnClickListener {
            startActivity(viewModel.settingsIntent)
            dismiss()
        }
        cancelButton.setOnClickListener {
            dismiss()
        }
    }

    private fun addObservers() {
        // The view model starts with null, so filtering keeps the text from being set until a
        // message exists. flowWithLifecycle pauses collection while the fragment lifecycle is
        // below STARTED.
        viewModel.messageFlow.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            messageTextView.text = it
        }.launchIn(lifecycleScope)
    }

    private fun bind(rootView: View) {
        messageTextView = rootView.findViewById(R.id.tvMessagePermissions)
        settingsButton = rootView.findViewById(R.id.btnSettingsPermission)
        cancelButton = rootView.findViewById(R.id.btcCancelPermissions)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.dialog_permission_warning, container, false)
        // Must run before addListeners and addObservers, which read the lateinit views.
        bind(rootView)
        addListeners()
        addObservers()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the observer is attached, so a message built from these arguments reaches the
        // text view.
        viewModel.setCurrentArguments(arguments)
    }

    companion object {
        /**
         * Created on the first instance() call and returned unchanged on every later call.
         */
        private var instance: DialogFragment? = null

        fun instance(): PermissionWarningDialog {
            if (instance == null) {
                instance = PermissionWarningDialog()
            }
            return instance as PermissionWarningDialog
        }
    }
}
