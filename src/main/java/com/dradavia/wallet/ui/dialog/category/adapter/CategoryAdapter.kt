/*
 * Shows a list of categories in a RecyclerView, diffing each submitted list off the main thread
 * through AsyncListDiffer. Callers supply a factory that builds a holder for a parent view and a
 * click callback passed to every bind; submitList hands the new list to the differ, which notifies
 * the adapter of the changes.
 */
package com.dradavia.wallet.ui.dialog.category.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.model.util.category.Category

class CategoryAdapter(
    private val onClick: (Category) -> Unit,
    private val holder: (ViewGroup) -> BaseCategoryHolder
) : RecyclerView.Adapter<BaseCategoryHolder>() {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Category>() {
            override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean {
                // Identity also compares code and transaction count, so a category whose count
                // changes is treated as a removal plus an insertion rather than an in-place
                // update.
                return oldItem.id == newItem.id &&
                        oldItem.categoryCode == newItem.categoryCode &&
                        oldItem.countOfTransaction == newItem.countOfTransaction
            }

            override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean {
                return oldItem == newItem
            }
        }
    }

    private val differ = AsyncListDiffer(this, diffCallback)

    override fun getItemCount(): Int = differ.currentList.size

    fun submitList(listCategories: List<Category>) {
        differ.submitList(listCategories)
    }

    override fun onBindViewHolder(holder: BaseCategoryHolder, position: Int) {
        holder.bind(differ.currentList[position], onClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCategoryHolder {
        return holder(parent)
    }
}
