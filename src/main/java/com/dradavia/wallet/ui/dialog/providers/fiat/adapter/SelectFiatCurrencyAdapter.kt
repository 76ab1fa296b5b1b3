/*
 * Shows fiat currency choices in a RecyclerView. Callers pass whole lists to submitList, the
 * differ compares each new list with the one on screen and updates the rows, and every row passes
 * taps to the handler given at construction.
 */
package com.dradavia.wallet.ui.dialog.providers.fiat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.web.currency.CurrencyChooseModeUi

class SelectFiatCurrencyAdapter(
    private val onClickHandler: (CurrencyChooseModeUi) -> Unit
) : RecyclerView.Adapter<SelectFiatCurrencyViewHolder>() {

    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<CurrencyChooseModeUi>() {
                // Rows are matched by title alone, so two entries with the same title count as one
                // item when diffing.
                override fun areItemsTheSame(
                    oldItem: CurrencyChooseModeUi,
                    newItem: CurrencyChooseModeUi
                ): Boolean {
                    return oldItem.currencyTitle == newItem.currencyTitle
                }

                override fun areContentsTheSame(
                    oldItem: CurrencyChooseModeUi,
                    newItem: CurrencyChooseModeUi
                ): Boolean {
                    // Decides whether a matched row must be rebound, using the equals of
                    // CurrencyChooseModeUi, so a change such as the checked state redraws that
                    // row.
                    return oldItem == newItem
                }
            }
    }

    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    /**
     * Reads the differ's list, which stays empty until the first submit, so the list starts with
     * no rows.
     */
    override fun getItemCount(): Int = differ.currentList.size

    fun submitList(currencyUiList: List<CurrencyChooseModeUi>){
        differ.submitList(currencyUiList)
    }

    override fun onBindViewHolder(holder: SelectFiatCurrencyViewHolder, position: Int) {
        holder.bind(differ.currentList[position], onClickHandler)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectFiatCurrencyViewHolder {
        return SelectFiatCurrencyViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_simple_currency_choose, parent, false)
        )
    }
}
