/*
 * Gson model of one derived wallet address with its derivation path and balance, plus that
 * balance's fiat value and currency.
 */
package com.dradavia.wallet.model.util.web.wallet

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class WalletAddressDto: Serializable {

	@SerializedName("address")
	 var address: String? = ""

	@SerializedName("derivation_path")
	 var derivationPath: String? = ""

	/**
	 * Balances stay strings that default to "0", and an explicit null overrides them.
	 */
	@SerializedName("balance")
	 var balance: String? = "0"

	@SerializedName("fiat_balance")
	 var fiatBalance: String? = "0"

	@SerializedName("fiat_currency")
	 var fiatCurrency: String? = ""
}
