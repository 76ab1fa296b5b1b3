/*
 * Decides whether an address string is valid for a currency by finding a wallet-core CoinType and
 * passing both to AnyAddress.isValid. A coin gets its type from its currency code, and a token
 * uses its platform's type.
 */
package com.dradavia.wallet.ui.custom.address

import com.dradavia.wallet.model.getCoinTypeByCurrencyCode
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.toGasTankCoinType

import wallet.core.jni.AnyAddress
import wallet.core.jni.CoinType

class AddressValidator {

    fun isAddressValid(
        address: String,
        contract: String? = null,
        currency: CryptoCurrency?
    ): Boolean {
        val coinType: CoinType
        when (currency) {
            is CryptoCurrency.Coin -> {
                coinType = currency.code.getCoinTypeByCurrencyCode() ?: return false
            }

            is CryptoCurrency.Token -> {
                // A token is rejected when a contract is given that differs from its own; a null
                // contract skips this check.
                if (contract != null && currency.tokenContract != contract) return false
                coinType = currency.platform.toGasTankCoinType()
            }

            else -> return false
        }


        // Blank input returns false without calling the library.
        return if (address.isBlank())
            false
        else
            AnyAddress.isValid(address, coinType)
    }
}
