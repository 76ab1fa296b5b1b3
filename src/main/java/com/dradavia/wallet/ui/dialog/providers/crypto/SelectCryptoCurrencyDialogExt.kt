/*
 * Converts between the dialog's selection result and the CryptoCurrency model in both directions.
 * A result becomes a Coin when its token contract is null or blank, and a Token otherwise. A Coin
 * converts back with a null contract and platform.
 */
@file:JvmName("SelectCryptoCurrencyDialogKt")

package com.dradavia.wallet.ui.dialog.providers.crypto

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.TokenPlatform

fun SelectCryptoCurrencyDialog.SelectCryptoCurrencyResult.toCryptoCurrency(): CryptoCurrency =
    if (tokenContract.isNullOrBlank()) {
        CryptoCurrency.Coin(currencyTitle, coingeckoId)
    } else {
        // A missing platform becomes ERC20.
        CryptoCurrency.Token(
            currencyTitle,
            coingeckoId,
            tokenContract ?: "",
            tokenPlatform ?: TokenPlatform.ERC20,
            currencyTitle
        )
    }

fun CryptoCurrency.toSelectedCryptoCurrencyResult(): SelectCryptoCurrencyDialog.SelectCryptoCurrencyResult =
    when (this) {
        is CryptoCurrency.Coin -> SelectCryptoCurrencyDialog.SelectCryptoCurrencyResult(
            coinCode,
            coinCoingeckoId,
            null,
            null
        )
        is CryptoCurrency.Token -> SelectCryptoCurrencyDialog.SelectCryptoCurrencyResult(
            code,
            coingeckoId,
            tokenContract,
            tokenPlatform
        )
    }
