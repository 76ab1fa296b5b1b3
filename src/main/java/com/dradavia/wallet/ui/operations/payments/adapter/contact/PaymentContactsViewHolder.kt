/*
 * Binds one contact row by loading the avatar through loadContactAvatar and showing the name. Taps
 * anywhere on the row pass the contact and the tapped view to the caller's handler.
 */
package com.dradavia.wallet.ui.operations.payments.adapter.contact

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.loadContactAvatar
import com.dradavia.wallet.model.util.contact.Contact

class PaymentContactsViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val iconIv: ImageView = rootView.findViewById(R.id.ivIconContact)
    private val nameTv: TextView = rootView.findViewById(R.id.tvContactName)

    fun bind(
        contact: Contact,
        onClickHandler: (Contact, View) -> Unit
    ) = with(itemView) {
        loadContactAvatar(contact, iconIv)
        nameTv.text = contact.name

        setOnClickListener {
            onClickHandler(contact, it)
        }
    }
}
