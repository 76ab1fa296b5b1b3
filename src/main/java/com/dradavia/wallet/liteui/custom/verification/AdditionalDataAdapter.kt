/*
 * Shows a list of AdditionalField rows. DiffUtil works out the changes on each submitList, and
 * each row's title and subtitle are bound into its two text views.
 */
package com.dradavia.wallet.liteui.custom.verification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.liteui.databinding.ItemAdditionalDataBinding

/**
 * The additional rows of a verification card, each a title over its value.
 */
class AdditionalDataAdapter : ListAdapter<AdditionalField, AdditionalDataAdapter.Holder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<AdditionalField>() {
            // The title is the identity, so two rows with the same title count as one item, and a
            // changed title is seen as a removal plus an insert.
            override fun areItemsTheSame(oldItem: AdditionalField, newItem: AdditionalField) = oldItem.title == newItem.title
            // Uses AdditionalField's equals; when it is false for the same title, the row is
            // rebound in place.
            override fun areContentsTheSame(oldItem: AdditionalField, newItem: AdditionalField) = oldItem == newItem
        }
    }

    class Holder(val binding: ItemAdditionalDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * attachToParent is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemAdditionalDataBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val field = getItem(position)
        holder.binding.tvTitle.text = field.title
        holder.binding.tvSubTitle.text = field.subtitle
    }
}
