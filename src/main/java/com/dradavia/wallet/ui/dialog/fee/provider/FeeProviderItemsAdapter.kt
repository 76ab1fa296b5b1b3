/*
 * Shows fee provider entries as two text lines each and takes whole lists through ListAdapter's
 * submitList. Rows have no click handling.
 */
package com.dradavia.wallet.ui.dialog.fee.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.databinding.ItemFeeProviderBinding

class FeeProviderItemsAdapter :
    ListAdapter<FeeProviderItem, FeeProviderItemsAdapter.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ItemFeeProviderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Keeps the inflated binding, so bind only sets text and does no view lookups.
     */
    class ViewHolder(private val binding: ItemFeeProviderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FeeProviderItem) {
            binding.tvTitle.text = item.subtitle
            binding.tvSubTitle.text = item.title
        }
    }

    /**
     * Entries are matched by title, so a provider that keeps its title but changes other fields is
     * rebound in place instead of being removed and inserted.
     */
    private object DiffCallback : DiffUtil.ItemCallback<FeeProviderItem>() {
        override fun areItemsTheSame(oldItem: FeeProviderItem, newItem: FeeProviderItem) =
            oldItem.title == newItem.title

        override fun areContentsTheSame(oldItem: FeeProviderItem, newItem: FeeProviderItem) = oldItem == newItem
    }
}
