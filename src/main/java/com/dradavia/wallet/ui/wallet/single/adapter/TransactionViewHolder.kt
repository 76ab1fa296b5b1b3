/*
 * Fills one transaction row: the date header and dividers, the icon, title, destination, signed
 * amount and its colour, the time, an optional category icon, and the click target. bind calls the
 * helpers in a fixed order. handleBottomDividers reads the long divider's visibility that
 * handleDateHeader has just set, so it must run after it. Because holders are recycled, every
 * visibility is set explicitly on each bind.
 */
package com.dradavia.wallet.ui.wallet.single.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.getShortDate
import com.dradavia.wallet.model.helper.isDateToday
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.getDefaultIconResource
import com.dradavia.wallet.model.helper.getTitleResource
import com.dradavia.wallet.model.helper.getTransactionAmountColor
import com.dradavia.wallet.model.helper.token.toTokenCode
import com.dradavia.wallet.model.helper.view.loadIconByCategoryCode
import com.dradavia.wallet.model.util.analytic.AnalyticCategoryIconType
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.DirectionTransaction
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity

class TransactionViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
	/**
	 * Separates day groups. handleDateHeader sets its visibility, and handleBottomDividers then
	 * reads it.
	 */
	private val longDividerView: View =
		itemView.findViewById(R.id.toDividerTransaction)

	private val date: TextView = itemView.findViewById(R.id.tvDateTransaction)

	private val icon: ImageView = itemView.findViewById(R.id.ivIconTransaction)
	private val title: TextView = itemView.findViewById(R.id.tvTitleTransaction)
	private val otherInfo: TextView = itemView.findViewById(R.id.tvOtherInfoTransaction)
	private val amountTv: TextView = itemView.findViewById(R.id.tvAmountTransaction)
	private val timeTv: TextView = itemView.findViewById(R.id.tvTime)
	private val dividerShort: View = itemView.findViewById(R.id.vDividerShort)
	private val clickHandlerView: View = itemView.findViewById(R.id.viewClickableHandler)
	private val dividerCategoryView: View = itemView.findViewById(R.id.viewDividerIconCategory)
	private val iconCategoryIv: ImageView = itemView.findViewById(R.id.ivIconCategory)

	/**
	 * Computes amount label on crypto currency
	 */
	private fun getCryptoAmountLabel(transaction: ClientTransactionDto): String {
		// Every direction other than WITHDRAWAL gets a "+".
		val isWithdrawal = transaction.direction == DirectionTransaction.WITHDRAWAL

		val amountDirection = if (isWithdrawal) {
			"-"
		} else {
			"+"
		}

		val amount = transaction.amount?.toCryptoAmountString()

		// The currency code is used when present. Otherwise the token code, or "" when there is no
		// token, goes through toTokenCode.
		val code = (transaction.currency?.code ?: (transaction.token?.code ?: "").toTokenCode())

		// The result is sign, amount and code joined by single spaces.
		return "$amountDirection $amount $code"
	}

	private fun getDateFormatter(transaction: TransactionDtoEntity): String {
		// A zero timestamp gives an empty label, which matches a missing predecessor, so no header
		// is shown.
		if (transaction.timeMillis == 0L) {
			return ""
		}

		// Today's items share the localized "today" label and other days use getShortDate, so two
		// items share a header exactly when these labels are equal.
		return if (isDateToday(transaction.timeMillis)) {
			App.instance!!.getString(R.string.lbl_today)
		} else {
			getShortDate(transaction.timeMillis)
		}
	}

	/**
	 * Date returns empty string in case timestamp is 0.
	 */
	private fun handleDateHeader(
		transaction: TransactionDtoEntity,
		previousTransactionEntity: TransactionDtoEntity?
	) {
		val dateFormatter = getDateFormatter(transaction)

		val previousFormatter = previousTransactionEntity?.let { getDateFormatter(it) } ?: ""

		// For example, if the previous row is "today" and this row is also "today", the header is
		// hidden. The header is also hidden when both labels are empty.
		if (dateFormatter == previousFormatter) {
			/**
			 * If two adjacent transactions are from the same day date should be visible
			 * only for first one.
			 */
			date.visibility = View.GONE
			// The long divider is hidden along with the header because there is no day boundary
			// here.
			longDividerView.visibility = View.GONE
		} else {
			// A new day on the first row shows its header without a divider above it.
			if (bindingAdapterPosition == 0) {
				//no divider at the top of the list
				longDividerView.visibility = View.GONE
			} else {
				longDividerView.visibility = View.VISIBLE
			}
			date.visibility = View.VISIBLE
			date.text = dateFormatter
		}
	}

	private fun handleBottomDividers() {
		// No short divider is shown on the first row.
		if (bindingAdapterPosition == 0) {
			dividerShort.visibility = View.GONE
		} else {
			dividerShort.visibility = View.VISIBLE
		}

		// Shown as a day boundary, the long divider suppresses the short one, so at most one
		// divider is visible.
		if (longDividerView.visibility == View.VISIBLE) {
			//long and short dividers are not displayed simultaneously
			dividerShort.visibility = View.GONE
		}
	}

	/**
	 * Categories might not exist in some transactions.
	 */
	private fun handleCategory(transactionEntity: ClientTransactionDto) {
		val category = transactionEntity.globalCategory

		// A missing category and a blank code both hide the icon and its divider.
		if (category == null) {
			dividerCategoryView.visibility = View.GONE
			iconCategoryIv.visibility = View.GONE

			return
		}

		if (category.code.isNullOrBlank()) {
			dividerCategoryView.visibility = View.GONE
			iconCategoryIv.visibility = View.GONE
		} else {
			dividerCategoryView.visibility = View.VISIBLE
			iconCategoryIv.visibility = View.VISIBLE
			// Blank codes are excluded above, so the fallback only satisfies the nullable type.
			iconCategoryIv.loadIconByCategoryCode(
				category.code ?: "",
				AnalyticCategoryIconType.THUMBNAIL_GRAY
			)
		}
	}

	/**
	 * Binds item of the adapter.
	 */
	fun bind(
		callback: (item: ClientTransactionDto, collapse: View) -> Unit,
		transactionEntity: TransactionDtoEntity,
		previousTransactionEntity: TransactionDtoEntity? = null,
		isFiatBalancePrimary: Boolean
	) {
		val transaction = transactionEntity.transaction

		// Date header is shown only for the first transaction of a day
		handleDateHeader(transactionEntity, previousTransactionEntity)

		setTransactionDrawableResource(transaction)

		// The title text is set only when a resource id is returned.
		transaction.getTitleResource()?.let {
			title.setText(it)
		}

		otherInfo.text = transactionEntity.destinationLabel

		// Fiat mode shows the precomputed amountLabel, and crypto mode builds a signed label from
		// the amount and code.
		amountTv.text = if (isFiatBalancePrimary) {
			transactionEntity.amountLabel
		} else {
			getCryptoAmountLabel(transaction)
		}
		// getTransactionAmountColor gives a colour resource, which is resolved through the view's
		// context.
		amountTv.setTextColor(
			amountTv.context.getColor(
				getTransactionAmountColor(transaction)
			)
		)

		timeTv.text = transactionEntity.timeShort

		handleCategory(transaction)

		// Must follow handleDateHeader, whose long-divider visibility it reads.
		handleBottomDividers()

		// Replaced on every bind, so a recycled row reports its current transaction.
		clickHandlerView.setOnClickListener { v ->
			callback(transaction, v)
		}
	}

	private fun setTransactionDrawableResource(clientTransaction: ClientTransactionDto) {
		val drawableResource = clientTransaction.getDefaultIconResource()
		icon.setImageResource(drawableResource)
	}
}
