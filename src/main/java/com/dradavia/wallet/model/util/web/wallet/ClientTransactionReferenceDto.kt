/*
 * Gson model of one transaction record in a client's history. It holds crypto and fiat amounts and
 * fees, status, direction, timestamps, notes and two kinds of category. Every property defaults to
 * null, so readers must handle any field the response leaves out.
 */
package com.dradavia.wallet.model.util.web.wallet

import androidx.annotation.Keep

import com.dradavia.wallet.model.util.web.category.ClientCategoryDto
import com.dradavia.wallet.model.util.web.category.GlobalCategoryDto
import com.dradavia.wallet.model.util.web.currency.DirectionTransaction
import com.dradavia.wallet.model.util.web.currency.StatusTransaction
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class ClientTransactionReferenceDto : Serializable {

	/**
	 * Crypto amount, alongside the fiatAmount and fiatFee values priced in fiatCurrency.
	 */
	@SerializedName("amount")
	var amount: Double? = null

	@SerializedName("category")
	var category: ClientCategoryDto? = null

	/**
	 * Timestamps stay raw strings, and nothing here parses them.
	 */
	@SerializedName("created_at")
	var createdAt: String? = null

	@SerializedName("direction")
	var direction: DirectionTransaction? = null

	@SerializedName("fee")
	var fee: Double? = null

	@SerializedName("fiat_amount")
	var fiatAmount: Double? = null

	@SerializedName("fiat_currency")
	var fiatCurrency: String? = null

	@SerializedName("fiat_fee")
	var fiatFee: Double? = null

	/**
	 * Kept separate from category, and either one may be null on its own.
	 */
	@SerializedName("global_category")
	var globalCategory: GlobalCategoryDto? = null

	@SerializedName("notes")
	var notes: String? = null

	@SerializedName("status")
	var status: StatusTransaction? = null

	@SerializedName("transaction_number")
	var transactionNumber: String? = null

	@SerializedName("updated_at")
	var updatedAt: String? = null
}
