/*
 * Gson model of one token holding: its currency, the operations allowed on it, its code, contract
 * and price identifier, and balances as strings. The toCryptoCurrency extension turns it into a
 * CryptoCurrency.Token.
 */
package com.dradavia.wallet.model.util.web.wallet

import androidx.annotation.Keep

import com.dradavia.wallet.model.util.web.currency.CurrencyDto
import com.dradavia.wallet.model.util.web.tokens.TokenPlatformDto
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class TokenBalanceDto : Serializable {

	@SerializedName("currency")
	var currency: CurrencyDto? = null

	@SerializedName("operations")
	var operations: OperationsDto? = null

	@SerializedName("coingecko_id")
	var coingeckoId: String = ""

	@SerializedName("code")
	var code: String = ""

	@SerializedName("contract")
	var contract: String = ""

	/**
	 * balance and cryptoBalance are separate JSON keys, and each defaults to "0" when missing.
	 */
	@SerializedName("balance")
	var balance: String = "0"

	@SerializedName("crypto_balance")
	var cryptoBalance: String = "0"

	@SerializedName("fiat_balance")
	var fiatBalance: String = "0"

	/**
	 * When the key is missing, the platform stays ERC20.
	 */
	@SerializedName("platform")
	var platform: TokenPlatformDto = TokenPlatformDto.ERC20
}
