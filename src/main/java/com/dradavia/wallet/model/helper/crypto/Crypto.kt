/*
 * Turns a send request into a transaction hex string. It reads the wallet from the local database,
 * picks a chain-specific builder by coin type and hands results back through callbacks. The keys
 * come from an HD wallet rebuilt from the keystore mnemonic. The file also holds small helpers for
 * fee mapping, coin IDs, zero padding and hex conversion.
 */
package com.dradavia.wallet.model.helper.crypto

import com.dradavia.wallet.App
import com.dradavia.wallet.BuildConfig
import com.dradavia.wallet.model.getCoinTypeByCurrencyCode
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.helper.FeeRateEnum
import com.dradavia.wallet.model.helper.transactionCategory
import com.dradavia.wallet.model.helper.crypto.btc.getBitcoinHex
import com.dradavia.wallet.model.helper.crypto.eth.getEthereumHexForCurrency
import com.dradavia.wallet.model.helper.crypto.eth.getEthereumHexForToken
import com.dradavia.wallet.model.helper.crypto.xrp.getRippleHex
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.ChainParams
import com.dradavia.wallet.model.util.DerivationPath
import com.dradavia.wallet.model.util.web.currency.TransactionRequestDto
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.model.db.local.WalletsDbDao
import java.math.BigDecimal
import java.util.Locale
import wallet.core.jni.CoinType
import wallet.core.jni.HDWallet
import wallet.core.jni.PrivateKey

const val MINIMUM_AMOUNT_DOGE = 1.0

const val MINIMUM_REMAIN_DOGE = 1.0

/**
 * Holds only Dogecoin's title, uppercased with Locale.ROOT so the value does not change with the
 * device locale.
 */
val listCoinsWithMinimumSendAmount: List<String> = listOf(
    wallet.core.jni.CoinType.DOGECOIN.getTitleCurrency().uppercase(Locale.ROOT),
)

/**
 * globalCategoryCode and phoneNumber are copied from shared helper values when the DTO is built,
 * not passed in by the caller.
 */
fun buildTransactionRequestDto(
    walletId: String, hexString: String
) = TransactionRequestDto().apply {
    categoryId = null
    globalCategoryCode = transactionCategory
    phoneNumber = com.dradavia.wallet.model.helper.phoneNumber
    hex = hexString
    this.walletId = walletId
}

/**
 * Bitcoin gives 1 on testnet and 0 otherwise. Ethereum, Smart Chain and Polygon all give 60, so
 * they share one coin-type number. Every other coin falls back to slip44Id().
 */
fun CoinType.coinID(): Int {
    return when (this) {
        CoinType.BITCOIN -> if (BuildConfig.CHAIN_PARAMS == ChainParams.TESTNET) 1 else 0
        CoinType.ETHEREUM, CoinType.SMARTCHAIN, CoinType.POLYGON -> 60
        else -> slip44Id()
    }
}

/**
 * Left-pads with '0' up to 64 characters, so "abc" becomes 61 zeros followed by "abc". Input that
 * is 64 characters or longer comes back unchanged and is never cut.
 */
fun String.fillTo64Length(): String {
    if (length < 64) {
        val positionsToAdd = 64 - length
        return padStart(positionsToAdd + length, '0')
    }
    return this
}

/**
 * Regular maps to DEFAULT, while Min and Max map to the fees of the same name.
 */
fun getFee(fee: FeeRateEnum): TransactionFee {
    return when (fee) {
        FeeRateEnum.Min -> TransactionFee.MIN
        FeeRateEnum.Regular -> TransactionFee.DEFAULT
        FeeRateEnum.Max -> TransactionFee.MAX
    }
}

/**
 * A new HDWallet is built from the stored mnemonic on every call.
 */
fun getHdWallet(): HDWallet {
    return HDWallet(Keystore.getMnemonic(), "")
}

/**
 * Returns without calling either callback when the wallet, its address or its derivation path is
 * missing. A coin type with no branch below also produces no callback.
 */
suspend fun getHexForCoin(
    fee: FeeRateEnum,
    walletId: String,
    amount: BigDecimal,
    coinType: CoinType,
    targetReceiverAddress: String,
    destinationTag: String?,
    useMaxAmount: Boolean = false,
    onResult: (NetworkResult<String>) -> Unit,
    onError: (String) -> Unit
) {
    val walletDao: WalletsDbDao = App.localDbInstance.walletsDao()
    val wallet = walletDao.getWalletById(walletId) ?: return
    val address = wallet.addressEntity.address ?: return
    val derivationPath = wallet.addressEntity.derivationPath ?: return
    // A tag that is not a number, such as "12a", becomes null instead of failing.
    val tag = destinationTag?.toLongOrNull()
    // toPlainString avoids scientific notation, so 1E-8 is passed as "0.00000001".
    val amountString = amount.toPlainString()
    when (coinType) {
        CoinType.BITCOIN, CoinType.LITECOIN, CoinType.DOGECOIN, CoinType.DASH, CoinType.BITCOINCASH -> {
            // Of all the branches, only this one receives onError; a null message reaches it as
            // "".
            getBitcoinHex(
                coinType,
                amountString,
                address,
                derivationPath,
                targetReceiverAddress,
                walletId,
                getFee(fee),
                useMaxAmount,
                onResult
            ) { onError(it.orEmpty()) }
        }
        CoinType.ETHEREUM, CoinType.ETHEREUMCLASSIC, CoinType.SMARTCHAIN, CoinType.POLYGON, CoinType.XRP -> {
            when (coinType) {
                CoinType.ETHEREUM, CoinType.ETHEREUMCLASSIC, CoinType.SMARTCHAIN, CoinType.POLYGON -> {
                    getEthereumHexForCurrency(
                        coinType,
                        amountString,
                        walletId,
                        wallet,
                        targetReceiverAddress,
                        derivationPath,
                        getFee(fee),
                        useMaxAmount,
                        onResult
                    )
                }
                // The XRP branch passes the destination tag and no fee rate.
                CoinType.XRP -> {
                    getRippleHex(
                        amountString,
                        address,
                        targetReceiverAddress,
                        tag,
                        derivationPath,
                        useMaxAmount,
                        onResult
                    )
                }
                else -> {
                    // Currency is not support
                }
            }
        }
        else -> {
            // Currency is not support
        }
    }
}

/**
 * The coin type is not a parameter here; it is looked up from the wallet's currency code. Any
 * missing value ends the call silently.
 */
suspend fun getHexForToken(
    fee: FeeRateEnum,
    walletId: String,
    amount: BigDecimal,
    decimalPlaces: Int,
    tokenContract: String,
    targetReceiverAddress: String,
    useMaxAmount: Boolean = false,
    onResult: (NetworkResult<String>) -> Unit

) {
    val walletDao: WalletsDbDao = App.localDbInstance.walletsDao()
    val wallet = walletDao.getWalletById(walletId) ?: return
    val derivationPath = wallet.addressEntity.derivationPath ?: return
    val currency = wallet.wallet.currency ?: return
    val coinType = getCoinTypeByCurrencyCode(currency) ?: return
    val amountString = amount.toPlainString()
    getEthereumHexForToken(
        coinType,
        amountString,
        walletId,
        targetReceiverAddress,
        derivationPath,
        getFee(fee),
        tokenContract,
        decimalPlaces,
        useMaxAmount,
        onResult
    )
}

/**
 * Returns null when the path string cannot be parsed. fixBrokenPath runs on the parsed path for
 * the coin type before its string form is given to HDWallet.getKey.
 */
fun getKey(derivationPath: String, coinType: CoinType): PrivateKey? {
    val derivationPathEntity = DerivationPath.fromString(derivationPath) ?: return null
    derivationPathEntity.apply {
        fixBrokenPath(coinType = coinType)
    }
    return getHdWallet().getKey(coinType, derivationPathEntity.toString())

}

/**
 * Throws IllegalStateException when the entity or its balance is null, or when the balance is not
 * numeric. The result may be negative, for example 5 − 7 = −2.
 */
fun getReminderWalletBalance(
    enterAmount: BigDecimal, walletEntity: WalletWithAddressesEntity?
): BigDecimal {
    val walletBalance = walletEntity?.wallet?.balance?.toBigDecimalOrNull()
        ?: error("Wallet balance can't be the null")
    return walletBalance.minus(enterAmount)
}

/**
 * Each pair of characters becomes one byte, so "0A1f" gives [0x0A, 0x1F]. The input is expected to
 * be hex digits of even length without a prefix.
 */
fun String.hexStringToByteArray(): ByteArray {
    val result = ByteArray(length / 2)
    for (i in indices step 2) {
        val firstIndex = "0123456789ABCDEF".indexOf(this[i].uppercaseChar());
        val secondIndex = "0123456789ABCDEF".indexOf(this[i + 1].uppercaseChar());

        // The high nibble is shifted left by four; for "FF" that is 15 shl 4 or 15 = 255, which
        // toByte stores as −1.
        val octet = firstIndex.shl(4).or(secondIndex)
        result[i.shr(1)] = octet.toByte()
    }

    return result
}

/**
 * Writes each byte as two lowercase digits, with negative bytes printed as unsigned. For example
 * [0x0A, −1] gives "0x0aff" by default.
 */
fun ByteArray.toHexString(withPrefix: Boolean = true): String {
    val stringBuilder = StringBuilder()
    if (withPrefix) {
        stringBuilder.append("0x")
    }
    for (element in this) {
        stringBuilder.append(String.format("%02x", element))
    }
    return stringBuilder.toString()
}

// Function forms of the declarations above, as callers use them.
@JvmName("listCoinsWithMinimumSendAmountList")
fun getListCoinsWithMinimumSendAmount() = listCoinsWithMinimumSendAmount

/**
 * Without the JvmName, this would compile to the same static coinID(CoinType) signature as the
 * extension and clash with it.
 */
@JvmName("coinIDOf")
fun coinID(coinType: CoinType) = coinType.coinID()

/**
 * JvmName avoids the same JVM signature clash with the fillTo64Length extension.
 */
@JvmName("fillTo64LengthOf")
fun fillTo64Length(value: String) = value.fillTo64Length()
