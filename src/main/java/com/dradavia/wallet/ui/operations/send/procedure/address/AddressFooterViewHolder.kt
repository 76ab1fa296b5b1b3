/*
 * Footer row holder whose bind ignores its item and listener, leaving just the inflated layout
 * with no click handler.
 */
package com.dradavia.wallet.ui.operations.send.procedure.address

import android.view.View
import com.dradavia.wallet.model.util.contact.ContactUi

class AddressFooterViewHolder(rootView: View) : AddressBaseViewHolder(rootView) {

    override fun bind(contactUI: ContactUi, clickListener: (ContactUi) -> Unit) {
        // This holder is passive.
    }
}
