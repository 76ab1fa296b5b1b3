/*
 * Shows a screen for saving an address and its currency into a contact, with a searchable list of
 * the device's saved contacts that needs READ_CONTACTS permission. The view model supplies the
 * address, the currency and a flow of contacts. The custom save view and the list rows both lead
 * to closeWithResult, which hands the saved address back to the previous screen and navigates up.
 * Contacts are loaded or searched only while the permission is granted; otherwise each attempt
 * launches the permission request again.
 */
package com.dradavia.wallet.liteui.address

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.custom.address_save.SaveAddressView
import com.dradavia.wallet.model.helper.keyboard.hideKeyboard
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.model.util.contact.ContactUi
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SaveAddressLiteFragment : BaseFragment(R.layout.fragment_save_address_lite) {

    companion object {
        /**
         * Builds the navigation arguments, storing both values under the key constants declared
         * below.
         */
        fun args(address: String, currency: String) = Bundle().apply {
            putString(ARGS_ADDRESS, address)
            putString(ARGS_CURRENCY, currency)
        }
        const val ARGS_ADDRESS = "ARGS_ADDRESS"
        const val ARGS_CURRENCY = "ARGS_CURRENCY"
        /**
         * Result key that the previous screen must listen on to receive the saved address string.
         */
        const val TAG_SAVE_ADDRESS_RESULT = "TAG_SAVE_ADDRESS_RESULT"
    }

    private lateinit var ivBackNavSaveAddressAmount: View
    private lateinit var saveAddressViewLite: SaveAddressView
    private lateinit var editTextSearchContactInList: EditText
    private lateinit var recyclerViewSavedContacts: RecyclerView

    private val vm by viewModels<SaveAddressLiteVm>()

    override fun bind(view: View) {
        super.bind(view)

        ivBackNavSaveAddressAmount = view.findViewById(R.id.ivBackNavSaveAddressAmount)
        saveAddressViewLite = view.findViewById(R.id.saveAddressViewLite)
        editTextSearchContactInList = view.findViewById(R.id.editTextSearchContactInList)
        recyclerViewSavedContacts = view.findViewById(R.id.recyclerViewSavedContacts)

        initViews()
    }

    override fun addListeners(view: View) {
        super.addListeners(view)

        ivBackNavSaveAddressAmount.setOnClickListener {
            hideKeyboard(this@SaveAddressLiteFragment)
            findNavController().navigateUp()
        }
    }

    override fun addObservers(view: View) {
        super.addObservers(view)

        // The flow is collected in the view lifecycle scope, so collection is cancelled when the
        // view is destroyed and never reaches released views.
        vm.contacts.onEach {
            updateAdapter(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        vm.closeEvent.observe(viewLifecycleOwner) {
            closeWithResult(it)
        }

        // search contacts listener
        editTextSearchContactInList.textChanged {
            // Every text change without the permission relaunches the request, so typing can
            // prompt repeatedly.
            if (isPermissionPhoneStateGranted()) vm.onContactSearchQuery(it)
            else tryGetPermission()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen becomes visible, so contacts are reloaded or the
        // permission is requested again on every return.
        if(isPermissionPhoneStateGranted()) vm.onGetContactsPermissionGranted()
        else tryGetPermission()
    }

    override fun onDestroyView() {
        // The custom view is notified before the base class tears down the view.
        saveAddressViewLite.onViewDetach()
        super.onDestroyView()
    }

    private fun closeWithResult(savedAddress: String) {
        // The result is sent before navigating up, so the previous destination has it when it
        // resumes.
        sendFragmentResult(TAG_SAVE_ADDRESS_RESULT, savedAddress)
        findNavController().navigateUp()
    }

    private fun initViews() {
        saveAddressViewLite.currency = vm.currency
        saveAddressViewLite.address = vm.address
        saveAddressViewLite.setOnSavedContactHandler {
            hideKeyboard(this@SaveAddressLiteFragment)
            closeWithResult(it)
        }
    }

    /**
     * Registered as a field initializer because the launcher must exist before the fragment
     * starts.
     */
    private val contactsPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            permissionsWarningDialog = null
            vm.onGetContactsPermissionGranted()
        } else {
            // A rationale flag that is false after a denial means the user chose not to be asked
            // again, so a dialog is shown instead of a silent failure.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                showPermissionRationaleDialog(Manifest.permission.READ_CONTACTS)
            }
        }
    }

    private fun isPermissionPhoneStateGranted(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED
    }

    private fun tryGetPermission() {
        contactsPermissionRequest.launch(Manifest.permission.READ_CONTACTS)
    }

    private fun updateAdapter(listContacts: List<ContactUi>) {
        // The adapter is created once, on the first emission, and later lists are submitted to the
        // same instance; tapping a row saves into that contact by its name.
        if (recyclerViewSavedContacts.adapter == null) {
            recyclerViewSavedContacts.adapter = ContactAdapter({
                vm.onClickSaveContact(it.name)
            })
        }
        (recyclerViewSavedContacts.adapter as? ContactAdapter)?.submitList(listContacts)
    }

}
