/*
 * Shows a fixed list of contacts. Each row is inflated from item_contact and bound by
 * PaymentContactsViewHolder, and every row forwards taps to the one click handler given here.
 */
package com.dradavia.wallet.ui.operations.payments.adapter.contact

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.contact.Contact

class PaymentsContactAdapter(
    private val listContacts: List<Contact>,
    private val clickHandler: (Contact, View) -> Unit,
) : RecyclerView.Adapter<PaymentContactsViewHolder>() {

    override fun getItemCount(): Int = listContacts.size

    override fun onBindViewHolder(
        holderPayment: PaymentContactsViewHolder,
        position: Int,
    ) {
        holderPayment.bind(listContacts[position], clickHandler)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentContactsViewHolder =
        PaymentContactsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false))
}
