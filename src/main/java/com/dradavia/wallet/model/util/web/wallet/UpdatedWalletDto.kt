/*
 * Gson result of a wallet update, returning the wallet's id and its name.
 */
package com.dradavia.wallet.model.util.web.wallet

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class UpdatedWalletDto: Serializable {

	@SerializedName("wallet_id")
	var walletId: String? = ""

	/**
	 * Bound to the JSON key "name", not "walletName".
	 */
	@SerializedName("name")
	var walletName: String? = ""
}
