/*
 * Shows a screen for picking a contact (people or companies pages) and naming an address to save,
 * then returns an address to the previous screen as a fragment result under
 * TAG_ADDRESS_SAVE_ADDRESS. onStart passes the address and currency arguments to SaveAddressVm
 * and, once READ_CONTACTS is granted, asks it to load contacts. The two contact lists arrive
 * through LiveData and feed one ContactsPagerAdapter. Contact clicks and save clicks go to the
 * view model, while search text filters the adapter directly.
 */
package com.dradavia.wallet.ui.contact.address.save

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentSaveAddressBinding
import com.dradavia.wallet.model.helper.keyboard.hideKeyboard
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.sendFragmentResult
import com.dradavia.wallet.model.util.contact.Company
import com.dradavia.wallet.model.util.contact.People
import com.dradavia.wallet.ui.base.BaseNavigationFragment
import com.dradavia.wallet.ui.contact.address.save.pager.ContactsPagerAdapter

class SaveAddressFragment : BaseNavigationFragment(R.layout.fragment_save_address) {

    companion object {
        /**
         * Argument keys read in onStart; the address key is also the key for the returned result.
         */
        const val TAG_ADDRESS_SAVE_ADDRESS = "tag_address"
        const val TAG_CURRENCY_SAVE_ADDRESS = "tag_currency"
    }

    private val binding: FragmentSaveAddressBinding by viewBinding(FragmentSaveAddressBinding::bind)
    override val vm: SaveAddressVm by viewModels()
    /**
     * Nullable and created only once, so a recreated view reuses the same adapter and the lists it
     * already holds.
     */
    private var pagerAdapter: ContactsPagerAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        initObservers()
        manageToolbar()
    }

    private fun initObservers() {
        vm.run {
            peopleListLiveData.observe(viewLifecycleOwner, ::updatePeopleAdapter)
            companiesListLiveData.observe(viewLifecycleOwner, ::updateCompanyAdapter)
            sendResultAddressLiveData.observe(viewLifecycleOwner, ::sendResult)
        }
        // Back navigation returns the current selection, or an empty string when nothing is
        // selected, and then navigates up.
        onBackNavCallback = {
            sendResult(vm.selectedAddress ?: "")
        }
        // The root view must be focusable and focused, or its key listener never receives hardware
        // key events.
        view?.run {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, event ->
                // Back key released
                if (keyCode == 4) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        sendFragmentResult(TAG_ADDRESS_SAVE_ADDRESS, vm.selectedAddress ?: "")
                    }
                }
                // Returning false leaves the key event unconsumed, so normal back handling still
                // runs after the result is sent.
                false
            }
        }
    }

    private fun initUi() {
        if (pagerAdapter == null) {
            pagerAdapter =
                ContactsPagerAdapter(arrayListOf(), arrayListOf()) { contact -> vm.onClickContact(contact) }
        }
        binding.viewPagerContacts.adapter = pagerAdapter
        binding.etSearchName.textChanged {
            pagerAdapter?.filterList(it)
        }
        // The current pager page index goes along with the entered name so the view model can tell
        // which page the save came from.
        binding.contactNameLayout.onClickHandler = { name ->
            hideKeyboard(this)
            vm.onClickSave(name, binding.viewPagerContacts.currentItem)
        }
    }

    /**
     * Also called when sendResultAddressLiveData emits.
     */
    private fun sendResult(savedAddress: String?) {
        sendFragmentResult(TAG_ADDRESS_SAVE_ADDRESS, savedAddress)
        findNavController().navigateUp()
    }

    override fun onStart() {
        super.onStart()
        val address = arguments?.getString(TAG_ADDRESS_SAVE_ADDRESS)
        val currency = arguments?.getString(TAG_CURRENCY_SAVE_ADDRESS)
        // Runs on every start, so the view model is initialised again and permission is checked
        // again each time the fragment returns to the foreground.
        vm.initLifecycleDependencyLogic(address, currency)
        if (isPermissionPhoneStateGranted()) {
            vm.onGetContactsPermissionGranted()
        } else {
            tryGetPermission()
        }
    }

    private fun manageToolbar() {
        setTitleOnToolbar(R.string.lbl_save_address)
        enableNavigateBackButton()
        manageOptionsMenu()
    }

    private fun manageOptionsMenu() {
        addToolbarMenuItem(null) { }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideKeyboard(this)
    }

    private fun updateCompanyAdapter(list: List<Company>) {
        pagerAdapter?.setListCompanies(list)
        // The lists are stored first, then the adapter is notified, and only then does it receive
        // the update call, so that call works on the stored lists.
        binding.viewPagerContacts.adapter?.notifyDataSetChanged()
        pagerAdapter?.updateCompanyList(list)
    }

    private fun updatePeopleAdapter(list: List<People>) {
        pagerAdapter?.setListPeoples(list)
        binding.viewPagerContacts.adapter?.notifyDataSetChanged()
        pagerAdapter?.updatePeopleList(list)
    }

    /**
     * Registered as a property so the launcher exists before the fragment starts, as the Activity
     * Result API requires.
     */
    private val contactsPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            when {
                granted -> vm.onGetContactsPermissionGranted()
                // A denial without a rationale to show leads to the rationale dialog, and a denial
                // that has one does nothing.
                shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS).not() ->
                    showPermissionRationaleDialog(Manifest.permission.READ_CONTACTS)
                else -> Unit
            }
        }

    private fun tryGetPermission() =
        contactsPermissionRequest.launch(Manifest.permission.READ_CONTACTS)

    /**
     * Checks READ_CONTACTS and nothing else.
     */
    private fun isPermissionPhoneStateGranted() =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED
}
