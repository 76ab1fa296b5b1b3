/*
 * Gives the adapter one bind entry point, taking the item and click listener, for both regular and
 * footer rows.
 */
package com.dradavia.wallet.ui.operations.send.procedure.address

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.model.util.contact.ContactUi

abstract class AddressBaseViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    abstract fun bind(contactUI: ContactUi, clickListener: (ContactUi) -> Unit)
}
