/*
 * Builds payment URI strings for QR codes from a coin type, address and optional amount, token
 * contract or XRP destination tag. createUriByCurrencyType picks a builder by coin type, fills it
 * in a build block and calls toUriString. Only a Success value is returned; any Failure, and any
 * unsupported or null coin type, becomes null.
 */
package com.dradavia.wallet.model.util.qr

import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.helper.crypto.eth.getChainIdByCoinType
import com.dradavia.wallet.model.util.qr.uri.BitcoinCurrencyUri
import com.dradavia.wallet.model.util.qr.uri.EthereumCurrencyUri
import com.dradavia.wallet.model.util.qr.uri.RippleCurrencyUri
import com.dradavia.wallet.model.util.qr.error.UriResult
import wallet.core.jni.CoinType
import java.util.Locale

/**
 * Skips null, empty and whitespace-only text; it returns Unit, so it can only end a call chain.
 */
fun StringBuilder.appendIfNotNullOrBlank(str: String?) {
    if (str.isNullOrBlank()) return

    this.append(str)
}

fun createUriByCurrencyType(
    coinType: CoinType?,
    address: String,
    tokenContract: String? = null,
    amount: String? = null,
    rippleDestinationTag: String? = null,
): String? {
    // Only null or empty amounts become "0"; a whitespace-only amount passes through unchanged, so
    // builders always receive some amount text.
    val amountValue = if (amount.isNullOrEmpty()) "0" else amount
    // Bitcoin-style, Ethereum-style and XRP coins each have their own builder; any other coin
    // type, or null, yields null.
    return when (coinType) {
        CoinType.BITCOIN, CoinType.DASH, CoinType.BITCOINCASH, CoinType.LITECOIN,
        CoinType.DOGECOIN -> createBitcoinCurrencyUri(
            coinType,
            address,
            amountValue
        )
        CoinType.ETHEREUM, CoinType.ETHEREUMCLASSIC, CoinType.SMARTCHAIN, CoinType.POLYGON -> createEthereumCurrencyUri(
            coinType,
            address,
            tokenContract,
            amountValue
        )
        CoinType.XRP -> createRippleCurrencyUri(
            address,
            amountValue,
            rippleDestinationTag
        )
        else -> null
    }
}

private fun createBitcoinCurrencyUri(
    coinType: CoinType,
    address: String,
    amount: String,
): String? {
    val uriResult = BitcoinCurrencyUri.build {
        this.coinType = coinType
        this.addressTo = address
        this.amount = amount
    }.toUriString()
    // Failure details are dropped here, so callers see only null.
    return when (uriResult) {
        is UriResult.Success -> {
            uriResult.value
        }

        else -> {
            null
        }
    }
}

private fun createEthereumCurrencyUri(
    coinType: CoinType,
    address: String,
    tokenContract: String?,
    amount: String,
): String? {
    // A chain ID is looked up and set only when the contract is non-blank; without a contract,
    // both the contract and the chain ID stay unset.
    val uriResult = if (tokenContract?.isNotBlank() == true) {
        EthereumCurrencyUri.build {
            this.coinType = coinType
            this.tokenContract = tokenContract
            this.chainID = coinType.getChainIdByCoinType()
            this.addressTo = address
            this.amount = amount
        }.toUriString()

    } else {
        EthereumCurrencyUri.build {
            this.coinType = coinType
            this.addressTo = address
            this.amount = amount
        }.toUriString()
    }
    return when (uriResult) {
        is UriResult.Success -> {
            uriResult.value
        }

        else -> {
            null
        }
    }
}

private fun createRippleCurrencyUri(
    address: String,
    amount: String,
    destinationTag: String?,
): String? {
    val uriResult =
        RippleCurrencyUri.build {
            this.addressTo = address
            this.amount = amount
            this.destinationTag = destinationTag
        }.toUriString()

    return when (uriResult) {
        is UriResult.Success -> {
            uriResult.value
        }

        else -> {
            null
        }
    }
}

/**
 * Returns true as soon as any character satisfies the predicate, and false for null, blank or no
 * match; for example, "a1" with isDigit gives true at index 1.
 */
fun String?.isParameterCorrect(predicate: (Char) -> Boolean): Boolean {
    return this?.run {
        if (isNullOrBlank()) return@run false
        var i = 0
        while (i < this.length) {
            if (predicate(this[i])) {
                return@run true
            }
            i++
        }
        return@run false
    } ?: false
}

/**
 * Uppercases the coin's title in the device's default locale before mapping it; a null coin type
 * gives null.
 */
fun CoinType?.toCoinTypeString(): String? {
    return this?.getTitleCurrency()?.uppercase(Locale.getDefault())?.getCurrencyCoinGeckoID()
}

fun CoinType?.toCoinTypeTitle(): String? {
    return this?.getTitleCurrency()?.uppercase(Locale.getDefault())
}
