/*
 * Shows Provider items in a list that diffs each update against the previous list. Each row
 * inflates item_provider_lite and is filled by ProviderHolder.bind, which also receives the click
 * callback and a flag that marks the last row.
 */
package com.dradavia.wallet.liteui.dialog.providers.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.util.payment.Provider

/**
 * Providers with their quotes; a tap reports the provider's title.
 */
internal class ProvidersAdapter(
    private val onClickHandler: (title: String) -> Unit
) : ListAdapter<Provider, ProviderHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Provider>() {
            // Rows keep their identity through type, so two providers with the same type in one
            // list count as the same row.
            override fun areItemsTheSame(oldItem: Provider, newItem: Provider) = oldItem.type == newItem.type
            // Only these four fields decide whether a row is redrawn; a change elsewhere in
            // Provider leaves the row as it was.
            override fun areContentsTheSame(oldItem: Provider, newItem: Provider) =
                oldItem.title == newItem.title && oldItem.status == newItem.status &&
                    oldItem.proposalAmount == newItem.proposalAmount && oldItem.icon == newItem.icon
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProviderHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_provider_lite, parent, false)
    )

    override fun onBindViewHolder(holder: ProviderHolder, position: Int) {
        // Only the final row gets true: with three items, position 2.
        holder.bind(getItem(position), position == itemCount - 1, onClickHandler)
    }
}
