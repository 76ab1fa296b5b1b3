/*
 * Mutable display model for one transaction row. Equality and hash cover all eight properties, so
 * two instances match only when every field matches. The type property tells a regular row from a
 * show-more button.
 */
package com.dradavia.wallet.model.util.transaction

import com.dradavia.wallet.model.util.web.currency.DirectionTransaction

class TransactionUi() {

	var dtoTransactionId: String? = ""
	var dtoWalletId: String? = ""
	var direction: DirectionTransaction? = null
	/**
	 * -1 is the unset default for resource ids and colour, while a null iconResId hashes as 0.
	 */
	var iconResId: Int? = -1

	var titleResId: Int = -1
	var amount: String = ""
	var colorAmountLabel: Int = -1
	var type: TransactionUiType = TransactionUiType.Regular

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Exact class comparison means a subclass instance never equals a TransactionUi.
		if (javaClass != other?.javaClass) return false
		other as TransactionUi
		if (dtoTransactionId != other.dtoTransactionId) return false
		if (dtoWalletId != other.dtoWalletId) return false
		if (direction != other.direction) return false
		if (iconResId != other.iconResId) return false
		if (titleResId != other.titleResId) return false
		if (amount != other.amount) return false
		if (colorAmountLabel != other.colorAmountLabel) return false
		if (type != other.type) return false

		return true
	}

	override fun hashCode(): Int {
		// Uses a 31-multiplier hash over the same fields that equals compares, so equal objects
		// always share a hash; each null field contributes 0.
		var result = dtoTransactionId?.hashCode() ?: 0
		result = 31 * result + (dtoWalletId?.hashCode() ?: 0)
		result = 31 * result + (direction?.hashCode() ?: 0)
		result = 31 * result + (iconResId ?: 0)
		result = 31 * result + titleResId
		result = 31 * result + amount.hashCode()
		result = 31 * result + colorAmountLabel
		result = 31 * result + type.hashCode()
		return result
	}
	
}
