/*
 * Shows a bottom sheet that lists a contact's addresses under a title, with both fed by view model
 * flows. Tapping a row sends its address back to the target fragment through onActivityResult with
 * REQUEST_RESULT and RESULT_OK, then dismisses the sheet. The close button only dismisses. The
 * lateinit views are assigned in bind and must be set before either flow emits.
 */
package com.dradavia.wallet.liteui.dialog.wallets_contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.dialog.BaseBottomSheetDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class WalletsContactBottomSheetDialog :
    BaseBottomSheetDialog(R.layout.bottom_sheet_wallets_contact) {

    private lateinit var rvWalletsList: RecyclerView
    private lateinit var ivCloseWalletList: View
    private lateinit var tvTitleSelectWallet: TextView
    /**
     * The view model is scoped to this dialog through viewModels().
     */
    private val vm: WalletsContactBottomSheetDialogVm by viewModels()

    override fun bind(view: View) {
        ivCloseWalletList = view.findViewById(R.id.ivCloseWalletList)
        tvTitleSelectWallet = view.findViewById(R.id.tvTitleSelectWallet)
        rvWalletsList = view.findViewById(R.id.rvWalletsList)
    }

    /**
     * Метод для отправки результата обратно на запросивший фрагмент.
     * @param address адрес.
     * */
    private fun sendResult(address: String) {
        // With no target fragment nothing is sent, but the tap still dismisses the sheet.
        this.targetFragment?.let {
            val intent = Intent()
            intent.putExtra(TAG_RESULT, address)
            it.onActivityResult(REQUEST_RESULT, Activity.RESULT_OK, intent)
        }
    }

    /**
     * Метод для обновления данных в адаптере.
     * @param listSource - список моделей для отображения в списке.
     **/
    private fun updateAdapter(listSource: List<ContactWalletUi>) {
        // The adapter is created on the first emission only. Later emissions just submit a new
        // list to that same adapter.
        if (rvWalletsList.adapter == null) {
            rvWalletsList.adapter = WalletContactAdapter {
                sendResult(it)
                dismiss()
            }
        }
        (rvWalletsList.adapter as? WalletContactAdapter)?.submitList(listSource)
    }

    override fun addListeners() {
        with(ivCloseWalletList) {
            setOnClickListener {
                dismiss()
            }
        }
    }

    override fun addObservers() {
        super.addObservers()
        // Both collectors run in the fragment's lifecycleScope, so they are cancelled when the
        // fragment itself is destroyed.
        vm.addresses.onEach {
            updateAdapter(it)
        }.launchIn(lifecycleScope)
        vm.title.onEach {
            tvTitleSelectWallet.text = it
        }.launchIn(lifecycleScope)
    }

    companion object {
        /**
         * This is the extra key that holds the chosen address in the result Intent.
         */
        const val TAG_RESULT = "TAG_RESULT"
        const val REQUEST_RESULT = 0
        const val ARGS_CONTACT_NAME = "ARGS_CONTACT_NAME"
        const val ARGS_CURRENCY = "ARGS_CURRENCY"
        const val ARGS_SELECTED_ADDRESS = "ARGS_SELECTED_ADDRESS"
        const val ARGS_IS_TOKEN = "ARGS_IS_TOKEN"

        /**
         * Returns a new Bundle with the four values stored under the matching ARGS_ keys.
         */
        fun args(
            contactName: String, currency: String, selectedAddress: String, isToken: Boolean
        ): Bundle {
            val args = Bundle()
            args.putString(ARGS_CONTACT_NAME, contactName)
            args.putString(ARGS_CURRENCY, currency)
            args.putString(ARGS_SELECTED_ADDRESS, selectedAddress)
            args.putBoolean(ARGS_IS_TOKEN, isToken)
            return args
        }
    }
}
