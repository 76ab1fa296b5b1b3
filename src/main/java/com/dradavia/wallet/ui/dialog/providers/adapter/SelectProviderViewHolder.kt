/*
 * Finds the row's views once when the holder is created. Each bind then fills them from a
 * ProviderItemUi: icon, title, proposal amount, a radio button checked only for the Selected
 * status, and divider visibility. Tapping the row passes the provider type name to the adapter's
 * handler.
 */
package com.dradavia.wallet.ui.dialog.providers.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.payment.StatusProvider

class SelectProviderViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
    private val providerIcon: ImageView = rootView.findViewById(R.id.paymentProviderIcon)
    private val paymentProviderTitle: TextView = rootView.findViewById(R.id.tvPaymentProviderTitle)

    //todo add localisation
    private val amountProviderProposal: TextView =
        rootView.findViewById(R.id.tvAmountProviderProposal)
    private val providerSelect: RadioButton = rootView.findViewById(R.id.rbSelectProvider)
    private val viewDividerProviderShort: View = rootView.findViewById(R.id.viewDividerProviderShort)

    fun bind(provider: ProviderItemUi, onClickHandler: (providerType: String) -> Unit) {
        val resId = provider.provider.icon ?: 0
        // A missing or zero icon clears the image
        if (resId != 0) {
            providerIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    rootView.context, resId
                )
            )
        } else {
            // Holders are recycled, so without this clear an icon from a previously bound row
            // would stay visible.
            providerIcon.setImageDrawable(null)
        }
        paymentProviderTitle.text = provider.provider.title
        amountProviderProposal.text = provider.provider.proposalAmount
        // The listener is replaced on every bind so it captures the current item. A null type
        // sends an empty string.
        this.itemView.setOnClickListener {
            onClickHandler(provider.provider.type?.name ?: "")
        }
        // Set on every bind, so a recycled row cannot keep an old checked state.
        providerSelect.isChecked = provider.provider.status == StatusProvider.Selected
        viewDividerProviderShort.visible(provider.isDividerShow)
    }
}
