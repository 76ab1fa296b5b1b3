/*
 * Shows one transaction's details as a page of a transaction view pager, filling its views from
 * InfoTransactionDetailsVm and sending user actions back to it. Taps on the chain view's save
 * handler go to the view model, which answers through saveContactEvent with an address. The
 * fragment then opens the save-address screen and asks the activity-wide SharedEventsViewModels to
 * close the bottom sheet. After contacts change, updateContactsEvent refreshes the chain view and
 * raises refreshContactEvent on the same shared model for other listeners.
 */
package com.dradavia.wallet.liteui.dialog.transaction.adapter.info

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.address.SaveAddressLiteFragment
import com.dradavia.wallet.liteui.base.BaseItemViewPagerTransactionFragment
import com.dradavia.wallet.liteui.databinding.FragmentItemInfoTransactionDetailsLiteBinding
import com.dradavia.wallet.liteui.dialog.transaction.SharedEventsViewModels

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class InfoTransactionDetailsFragment :
    BaseItemViewPagerTransactionFragment(R.layout.fragment_item_info_transaction_details_lite) {

    /**
     * Scoped to this fragment, while eventsVm is shared at activity level so other screens see its
     * events.
     */
    private val vm: InfoTransactionDetailsVm by viewModels()

    private val eventsVm: SharedEventsViewModels by activityViewModels()

    private val binding: FragmentItemInfoTransactionDetailsLiteBinding by viewBinding(FragmentItemInfoTransactionDetailsLiteBinding::bind)

    private suspend fun onSaveContactClicked(address: String) {
        // A null currency is passed on as an empty string.
        val currency = vm.getCurrency()

        findNavController().navigate(
            R.id.saveAddressLiteFragment,
            SaveAddressLiteFragment.args(
                address = address,
                currency = currency.orEmpty(),
            )
        )

        // Set only after navigate has been called, so the bottom sheet closes once the save screen
        // has been requested.
        eventsVm.closeBottomSheetEvent.value = Unit
    }

    /**
     * The fee label and value always share one View visibility constant.
     */
    private fun processFeeVisibilityByTransactionDirection(visibility: Int) {
        binding.tvTransactionDetailsFeeLabelLite.visibility = visibility
        binding.tvFeeTransactionDetailsLite.visibility = visibility
    }

    override fun addListeners() {
        // The handler is not suspending, so the suspend view-model call runs in a coroutine on
        // lifecycleScope.
        binding.chainsViewItemTransaction.onSaveAddressHandler = { member ->
            lifecycleScope.launch {
                vm.onClickActionButton(member)
            }
        }
    }

    override fun addObservers() {
        vm.date.onEach { date ->
            binding.tvDateItemTransactionInfo.text = date
        }.launchIn(lifecycleScope)

        // Each emission re-initializes both the status view and the chain view with the same ids
        // and scope.
        vm.transactionData.onEach { initialData ->
            binding.statusTransactionView.setInitialData(
                scope = lifecycleScope,
                transactionId = initialData.transactionId,
                walletId = initialData.walletId,
            )
            binding.chainsViewItemTransaction.setInitialData(
                scope = lifecycleScope,
                transactionId = initialData.transactionId,
                walletId = initialData.walletId,
            )
        }.launchIn(lifecycleScope)

        // Fee collection runs as a child of this launched coroutine.
        lifecycleScope.launch {
            vm.observeFee().onEach {
                binding.tvFeeTransactionDetailsLite.text = it
            }.launchIn(this)
        }

        // LiveData delivers only while the view lifecycle is active.
        vm.saveContactEvent.observe(viewLifecycleOwner) { address ->
            lifecycleScope.launch {
                onSaveContactClicked(address)
            }
        }

        vm.updateContactsEvent.observe(viewLifecycleOwner, object : Observer<Unit> {
            override fun onChanged(value: Unit) {
                binding.chainsViewItemTransaction.updateContacts()
                eventsVm.refreshContactEvent.value = Unit
            }
        })

        // Unlike the other flows, this one pauses collection whenever the lifecycle drops below
        // STARTED.
        vm.transactionFeeVisibility.flowWithLifecycle(lifecycle).onEach { visibility ->
            processFeeVisibilityByTransactionDirection(visibility)
        }.launchIn(lifecycleScope)
    }
}
