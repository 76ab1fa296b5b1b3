/*
 * Fills one payment-provider row with its icon, title and proposal amount, checks the radio button
 * only when the status is Selected, and hides the short divider on the last row. A tap on the row
 * reports the provider's title to the supplied handler.
 */
package com.dradavia.wallet.liteui.dialog.providers.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.databinding.ItemProviderLiteBinding
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.payment.Provider
import com.dradavia.wallet.model.util.payment.StatusProvider

internal class ProviderHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val viewBinding by viewBinding(ItemProviderLiteBinding::bind)

    fun bind(
        provider: Provider,
        lastElement: Boolean,
        onClickHandler: (title: String) -> Unit
    ) {
        val vb = viewBinding

        val iconId = provider.icon ?: 0
        // 0 is not a valid drawable id, so a missing icon clears the image
        if(iconId!=0)
        vb.paymentProviderIcon.setImageDrawable(ContextCompat.getDrawable(
            rootView.context,
            iconId
        ))
        else vb.paymentProviderIcon.setImageDrawable(null)
        vb.tvPaymentProviderTitle.text = provider.title
        vb.tvAmountProviderProposal.text = provider.proposalAmount

        itemView.setOnClickListener {
            // A null title is sent as an empty string, so the handler cannot tell a missing title
            // from a blank one.
            onClickHandler(provider.title ?: "")
        }


        // Every status other than Selected clears the check, so a recycled holder does not keep
        // the previous row's selection.
        vb.rbSelectProvider.isChecked = when(provider.status){
            StatusProvider.Selected -> true
            else -> false
        }

        vb.viewDividerProviderShort.visible(!lastElement)
    }
}
