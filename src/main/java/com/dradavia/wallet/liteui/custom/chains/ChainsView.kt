/*
 * Shows the members of one wallet transaction in a RecyclerView inside this FrameLayout.
 * setInitialData starts a load in the caller's scope, and updateContacts repeats the last load on
 * the application scope. loadData stores the ids and fetches the transaction through the
 * interactor on Dispatchers.Default. It then turns the transaction into member rows with
 * getMemberTransactionList and passes them to updateMemberList. A tap on a row's action button
 * reaches onSaveAddressHandler.
 */
package com.dradavia.wallet.liteui.custom.chains

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.custom.chains.interactor.ChainsViewInteractor
import com.dradavia.wallet.liteui.custom.chains.interactor.ChainsViewInteractorContract
import com.dradavia.wallet.liteui.databinding.ViewChainsTransactionMembersBinding
import com.dradavia.wallet.model.helper.getMemberTransactionList
import com.dradavia.wallet.model.util.MemberTransactionUi
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import com.dradavia.wallet.ui.transaction.single.adapter.MemberTransactionAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChainsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the member row whose add or clear button was tapped. While this is null, taps do
     * nothing.
     */
    var onSaveAddressHandler: ((MemberTransactionUi) -> Unit)? = null

    private val binding: ViewChainsTransactionMembersBinding by viewBinding(ViewChainsTransactionMembersBinding::bind)

    private val interactor: ChainsViewInteractorContract by lazy {
        ChainsViewInteractor()
    }

    /**
     * These stay empty until loadData runs, so calling updateContacts before setInitialData
     * queries with empty ids.
     */
    private var transactionId: String = ""
    private var walletId: String = ""

    init {
        View.inflate(context, R.layout.view_chains_transaction_members, this)
    }

    /**
     * The ids are stored before the fetch, so a later updateContacts repeats this query even when
     * it finds nothing. A null transaction ends the load and leaves the current list as it is.
     */
    private suspend fun loadData(transactionId: String, walletId: String) {
        withContext(Dispatchers.Default) {
            this@ChainsView.transactionId = transactionId
            this@ChainsView.walletId = walletId
            val transaction: TransactionDtoEntity =
                interactor.getTransaction(walletId, transactionId) ?: return@withContext
            getMemberTransactionList(transaction.transaction) {
                updateMemberList(it)
            }
        }
    }

    private fun updateMemberList(list: List<MemberTransactionUi>) {
        // The adapter is built only on the first load. Each later load just submits a new list to
        // that same adapter.
        if (binding.rvChainsTransactionMembersLite.adapter == null) {
            // The click lambda reads onSaveAddressHandler at tap time, so a handler assigned after
            // the adapter exists still receives clicks.
            binding.rvChainsTransactionMembersLite.adapter =
                MemberTransactionAdapter(
                    onInflate = { parent ->
                        MemberTransactionHolderLite(
                            LayoutInflater.from(parent.context)
                                .inflate(
                                    R.layout.item_member_transaction_lite,
                                    parent,
                                    false
                                )
                        )
                    },
                    onClick = { onSaveAddressHandler?.invoke(it) }
                )
        }

        (binding.rvChainsTransactionMembersLite.adapter as? MemberTransactionAdapter)?.submitList(
            list
        )
    }

    /**
     * The load is tied to the caller's scope, so cancelling that scope also cancels it.
     */
    fun setInitialData(scope: CoroutineScope, transactionId: String, walletId: String) {
        scope.launch {
            loadData(transactionId, walletId)
        }
    }

    /**
     * This runs on App.applicationScope, so the reload does not depend on any screen's scope.
     */
    fun updateContacts() {
        App.applicationScope.launch {
            withContext(Dispatchers.Default) {
                loadData(transactionId, walletId)
            }
        }
    }
}
