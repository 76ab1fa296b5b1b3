/*
 * Binds one contact row: avatar, name, address-or-count text and a selection marker. A click
 * anywhere on the row passes the item back to the adapter's listener.
 */
package com.dradavia.wallet.ui.operations.send.procedure.address

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.loadContactAvatar
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.contact.ContactUi

class AddressRegularViewHolder(rootView: View) : AddressBaseViewHolder(rootView) {

    private val iconIv: ImageView = rootView.findViewById(R.id.ivIconContact)
    private val nameTv: TextView = rootView.findViewById(R.id.tvAddressName)
    private val addressOrCountTv: TextView = rootView.findViewById(R.id.tvAddressOrCount)
    private val selectedMarkerIv: ImageView = rootView.findViewById(R.id.ivSelect)

    override fun bind(contactUI: ContactUi, clickListener: (ContactUi) -> Unit) {
        // The avatar loads only when a contact is present; otherwise this bind leaves the recycled
        // image view as it was.
        contactUI.contact?.let {
            loadContactAvatar(it, iconIv)
        }
        nameTv.text = contactUI.name
        addressOrCountTv.text = contactUI.addressOrCount
        selectedMarkerIv.visible(contactUI.isSelected)

        // The listener is reset on every bind, so a recycled row reports its current item and not
        // an earlier one.
        itemView.setOnClickListener {
            clickListener(contactUI)
        }
    }
}
