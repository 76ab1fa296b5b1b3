/*
 * Shows pages of transaction entities as rows inflated from item_transaction. onBindViewHolder
 * passes each row the entity before it, so the row can decide whether it starts a new day and
 * needs a date header. It also passes the adapter's current isFiatBalancePrimary flag and the
 * click callback.
 */
package com.dradavia.wallet.ui.wallet.single.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.dradavia.wallet.R
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity

class TransactionAdapter(
	diffItemCallback: DiffUtil.ItemCallback<TransactionDtoEntity>,
	private val clickListener: (item: ClientTransactionDto, collapse: View) -> Unit
) :
	PagingDataAdapter<TransactionDtoEntity, TransactionViewHolder>(diffItemCallback) {
		/**
		 * Read only inside onBindViewHolder, so changing it affects only rows bound after the
		 * change.
		 */
		var isFiatBalancePrimary = false
		var fiatCurrenciesMap: Map<String, String> = mapOf()

		override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
			// getItem returns null for a placeholder that is not loaded yet; such a row is left
			// unbound.
			val itemAtCurrentPosition = getItem(position) ?: return
			// The first row has no predecessor. A null previous entity is compared as an empty
			// date label, so a dated first row always gets a header.
			val previousTransaction = if (position != 0) {
				getItem(position - 1)
			} else null


			holder.bind(
				clickListener,
				itemAtCurrentPosition,
				previousTransaction,
				isFiatBalancePrimary
			)
		}

		override fun onCreateViewHolder(
			parent: ViewGroup,
			viewType: Int
		): TransactionViewHolder =
			TransactionViewHolder(
				LayoutInflater.from(parent.context).inflate(R.layout.item_transaction, parent, false)
			)
	}
