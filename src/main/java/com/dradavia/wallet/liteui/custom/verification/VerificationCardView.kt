/*
 * Shows one verification document's details in a flat card: setVerificationData copies four text
 * fields into the layout inflated at construction and passes the extra fields to a single reused
 * list adapter.
 */
package com.dradavia.wallet.liteui.custom.verification

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.cardview.widget.CardView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.LayoutVerificationCardViewBinding

class VerificationCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs) {

    private val binding: LayoutVerificationCardViewBinding by viewBinding(LayoutVerificationCardViewBinding::bind)

    init {
        // Attaches the layout's views to this card so the lazy binding above can find them on
        // first access.
        LayoutInflater.from(context).inflate(R.layout.layout_verification_card_view, this, true)

        cardElevation = 0f
    }

    private fun applyAdapter(subList: List<AdditionalField>) {
        // Creates the adapter only on the first call; later calls reuse it and just submit the new
        // list.
        if (binding.rvListAdditionalData.adapter == null) {
            binding.rvListAdditionalData.adapter = AdditionalDataAdapter()
        }
        (binding.rvListAdditionalData.adapter as? AdditionalDataAdapter)?.submitList(subList)
    }

    fun setVerificationData(data: VerificationCardViewData) {
        with(binding) {
            tvTypeDoc.text = data.docType
            tvUploadDate.text = data.uploaded
            tvIssueDate.text = data.issueData
            tvExpirationDate.text = data.expirationData

            applyAdapter(data.additionalFields)
        }
    }
}
