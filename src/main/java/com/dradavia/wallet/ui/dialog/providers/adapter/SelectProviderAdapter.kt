/*
 * Feeds provider rows to a RecyclerView. Callers pass a new list to submitList, the
 * AsyncListDiffer diffs it against the previous list off the main thread using DIFF_CALLBACK, and
 * binding reads the differ's current list. Each row is inflated from item_payment_provider, and
 * the click handler is passed on to the view holder.
 */
package com.dradavia.wallet.ui.dialog.providers.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.R

class SelectProviderAdapter(
    private val onClickHandler: (providerType: String) -> Unit
) : RecyclerView.Adapter<SelectProviderViewHolder>() {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ProviderItemUi>() {
            // Rows count as the same item when their provider titles match.
            override fun areItemsTheSame(
                oldItem: ProviderItemUi,
                newItem: ProviderItemUi
            ): Boolean {
                //todo Unique id instead tittle
                return oldItem.provider.title == newItem.provider.title
            }

            override fun areContentsTheSame(
                oldItem: ProviderItemUi,
                newItem: ProviderItemUi
            ): Boolean {
                // Data class equality compares both provider and isDividerShow, so changing only
                // the divider flag still rebinds the row.
                return oldItem == newItem
            }
        }
    }

    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(providers: List<ProviderItemUi>) {
        differ.submitList(providers)
    }

    override fun onBindViewHolder(holder: SelectProviderViewHolder, position: Int) {
        // Reads the differ's current list, so positions match the updates it has already
        // dispatched.
        val currentItem = differ.currentList[position]
        holder.bind(currentItem, onClickHandler)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectProviderViewHolder =
        SelectProviderViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_payment_provider, parent, false)
        )
}
