/*
 * Turns scanned QR text into a ProcessingScanResult. processingScanResult parses the text as a
 * cryptocurrency URI. Text that doesn't parse comes back as a bare address. A parsed URI needs a
 * non-blank address and a coin name that checkIfCurrencyValid accepts. For the ETH family,
 * clarifyAmount rescales the amount using token data from the local database. The currency title
 * list used by the check is loaded on the first check and reused for the life of the interactor.
 */
package com.dradavia.wallet.model.helper.scan

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getCurrencyByName
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.getCurrencyFullNameByShortTitle
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.util.CoinFamily
import com.dradavia.wallet.model.util.getCoinFamily
import com.dradavia.wallet.model.util.qr.CryptoCurrencyUriParserImpl
import com.dradavia.wallet.model.util.qr.toCoinTypeString
import com.dradavia.wallet.ui.scaner.ScanQrData
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import wallet.core.jni.CoinType

class ScanAddressInteractor(private val targetCurrency: String?) {
    private var listCachedCurrenciesTitles: List<String>? = null
    private val errorMessage: String = getString(R.string.lbl_incorrect_qr_code)

    private suspend fun checkIfCurrencyValid(currency: String): Boolean {
        // With no target currency, every parsed URI is rejected.
        if (targetCurrency == null) return false
        // Filled once; the list is never reloaded afterwards.
        if (listCachedCurrenciesTitles == null) initListCachedCurrency()
        // Matches are tried in this order: the BNB id, the cached list as given, the MATIC id, the
        // name with hyphens turned to spaces ("a-b" becomes "a b"), and then the name that
        // getCurrencyByName returns.
        if (currency == getCurrencyCoinGeckoID("BNB")) {
            return true
        } else if (listCachedCurrenciesTitles?.contains(currency) == true) {
            return true
        } else if (currency == getCurrencyCoinGeckoID("MATIC")) {
            return true
        } else if (
            listCachedCurrenciesTitles?.contains(
                currency.replace(
                    "-",
                    " "
                )
            ) == true
        ) {
            return true
        } else if (listCachedCurrenciesTitles?.contains(getCurrencyByName(currency)) == true) {
            return true
        }
        // No form of the name matched the cached titles.
        return false

    }

    // Amounts are converted from the smallest unit (10^decimals, 10^18 for the coin) to a plain decimal string
    private suspend fun clarifyAmount(amount: String?, currency: CoinType?, tokenContract: String?): String? {
        if (getCoinFamily(currency) == CoinFamily.ETH_FAMILY && !tokenContract.isNullOrBlank() && !amount.isNullOrBlank()) {
            // An unknown contract gives a null amount rather than the raw text.
            val token = App.localDbInstance.tokensDao().getTokenByContract(tokenContract)
            return if (token != null) {
                // Scaled by the token's decimal places: with 6, "1500000" becomes "1.500000";
                // unparsable text gives null.
                amount.toBigDecimalOrNull()
                    ?.divide(BigDecimal(10).pow(token.decimalPlaces), token.decimalPlaces, RoundingMode.HALF_EVEN)
                    ?.toPlainString()
            } else null
        } else if (getCoinFamily(currency) == CoinFamily.ETH_FAMILY && tokenContract.isNullOrBlank() && !amount.isNullOrBlank() && amount.contains(
                "e"
            )
        ) {
            // The native coin is rescaled only when the text contains "e". For example, "1.5e18"
            // becomes "1.500000000000000000". Other native amounts pass through unchanged.
            val amnt = amount.toBigDecimalOrNull()?.divide(BigDecimal(10).pow(18), 18, RoundingMode.HALF_EVEN)
            if (amnt != null) {
                return amnt.toPlainString()
            }
            return null
        }
        // Coins outside the ETH family, and blank or null amounts, are returned as given.
        return amount
    }

    private suspend fun initListCachedCurrency() {
        val list = App.localDbInstance.currenciesDao().getAllCurrencies()
        listCachedCurrenciesTitles = list.map {
            // Titles are stored lowercased, so a candidate name matches only if it is lowercase as
            // well.
            getCurrencyFullNameByShortTitle(it.title).lowercase(Locale.ROOT)
        }
    }

    suspend fun processingScanResult(message: String): ProcessingScanResult {
        // Empty input is an error without any parsing.
        if (message.isEmpty()) return ProcessingScanResult.Error(errorMessage)
        val parser = CryptoCurrencyUriParserImpl()
        val cryptoUri = parser.parse(message)
        // Text that isn't a recognised URI skips the currency check and becomes an address-only
        // result.
        if (cryptoUri == null) return ProcessingScanResult.Success(
            ScanQrData(
                address = message
            )
        )
        val address = cryptoUri.addressToValue
        val amount: String? = cryptoUri.amountValue
        val coinType = cryptoUri.coinTypeValue
        val rplTagDestination = cryptoUri.rplDestinationTag()
        val tokenContract = cryptoUri.tokenContractValue
        val parsedAmount = clarifyAmount(amount, coinType, tokenContract)
        val scanResultData = ScanQrData(
            coinType,
            address,
            tokenContract,
            parsedAmount,
            rplTagDestination,
            cryptoUri.chainID
        )
        // A URI with a missing or blank address is rejected even when its coin is valid.
        if (address.isNullOrBlank()) {
            return ProcessingScanResult.Error(errorMessage)
        }
        // A null coin type becomes an empty string before the check.
        val currency = coinType?.toCoinTypeString().orEmpty()
        return if (checkIfCurrencyValid(currency)) ProcessingScanResult.Success(
            scanResultData
        ) else ProcessingScanResult.Error(errorMessage)
    }
}
