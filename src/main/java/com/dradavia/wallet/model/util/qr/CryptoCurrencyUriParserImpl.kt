/*
 * Turns a scanned payment string into a Bitcoin-style, Ethereum-style or Ripple CryptoCurrencyUri
 * by splitting it with StringTokenizer and keeping the delimiters as tokens. parse first clears
 * the shared fields. It then picks the coin type from the text before the first ':' and hands off
 * to parseStandard, parseTokens or parseRipple. Each of those walks the tokens in order: the
 * extractor functions check the current token against previousToken, and then previousToken and
 * cursorPosition are updated. Results build up in the mutable fields and go into a builder at the
 * end, so one parse call on an instance must finish before the next one starts.
 */
package com.dradavia.wallet.model.util.qr

import android.text.TextUtils
import com.dradavia.wallet.model.getCoinTypeByCurrencyCode
import com.dradavia.wallet.model.getCurrencyByName
import com.dradavia.wallet.model.util.qr.error.UriError
import com.dradavia.wallet.model.util.qr.error.UriErrorImpl
import com.dradavia.wallet.model.util.qr.error.UriResult
import com.dradavia.wallet.model.util.qr.error.UriResult.Failure
import com.dradavia.wallet.model.util.qr.error.UriResult.Success
import com.dradavia.wallet.model.util.qr.uri.BitcoinCurrencyUri
import com.dradavia.wallet.model.util.qr.uri.CryptoCurrencyUri
import com.dradavia.wallet.model.util.qr.uri.EthereumCurrencyUri
import com.dradavia.wallet.model.util.qr.uri.RippleCurrencyUri
import java.util.StringTokenizer
import wallet.core.jni.CoinType

internal class CryptoCurrencyUriParserImpl : CryptoCurrencyUriParser {

    /**
     * Each character is its own delimiter. Index 0 is ':', which getAddress and getTokenContract
     * use to find the token right after the scheme.
     */
    private val delimiters = ":?&=@/"
    /**
     * Leaves out '@' and '/', so in Ripple data those characters stay inside tokens.
     */
    private val rippleDelimiters = ":?&="
    /**
     * Shortest token getAddress accepts as an address.
     */
    private val generalAddressMinimalLength = 26
    /**
     * Ripple counterpart used by getRippleAddress, one character below the general minimum.
     */
    private val rippleAddressMinimalLength = 25

    /**
     * Parse state lives in these fields. parse resets them at the start of each call, so values
     * from one parse call do not carry into the next.
     */
    private var minTokensCount = 0
    /**
     * 1-based index of the current token. getCoinTypeByLowerCaseTitle acts only at 1, and
     * generatePreviousToken uses its parity.
     */
    private var cursorPosition = 1
    private var coinType: CoinType? = null
    private var amount: String? = null
    private var rippleDstTag: String? = null
    private var tokenContract: String? = null
    private var chainID: Int? = null
    private var addressTo: String? = null
    /**
     * At an odd position this holds the last token. At an even position it holds the last odd
     * token joined with the delimiter after it, for example 'amount='.
     */
    private var previousToken: String? = null

    /**
     * Runs only for the first token. When the currency lookup gives no coin type, it falls back to
     * the Ripple check. parse calls it on the scheme, and the loops call it again on the first
     * token of their own split, which reassigns coinType.
     */
    private fun getCoinTypeByLowerCaseTitle(token: String) {
        if (cursorPosition == 1) {
            coinType = getCoinTypeByCurrencyCode(token.getCurrencyStringFromCoinType())
            if (coinType == null) checkCoinTypeForRipple(token)
        }
    }

    /**
     * Maps both Bitcoin Cash prefixes to CASH_PREFIX_WITH_SEPARATOR before the name lookup, so the
     * test prefix and the main prefix resolve the same way. Any other token is looked up as given.
     */
    private fun String.getCurrencyStringFromCoinType(): String {
        return if (this == BitcoinCurrencyUri.BitcoinParams.CASH_TEST_PREFIX.rawVal ||
            this == BitcoinCurrencyUri.BitcoinParams.CASH_PREFIX.rawVal
        ) {
            BitcoinCurrencyUri.BitcoinParams.CASH_PREFIX_WITH_SEPARATOR.rawVal.getCurrencyByName()
        } else this.getCurrencyByName()
    }

    private fun checkCoinTypeForRipple(token: String) {
        if (cursorPosition == 1)
            // Matches a known XRP prefix anywhere in the token, or any token starting with 'r', so
            // a scheme-less string beginning with 'r' is read as XRP.
            if (RippleCurrencyUri.XRP_ADDRESSES_PREFIXES.any { token.contains(it) } || token[0] == 'r') {
                coinType = CoinType.XRP
            }
    }

    /**
     * Функция для получения очередного куска, начиная с единички.
     * Число четное. Генерируем куски по два и проверяем, нет ли там нашего разделителя.
     */
    private fun generatePreviousToken(token: String) {
        // Trace for 'bitcoin:ADDR?amount=5': positions 1 to 7 are bitcoin, :, ADDR, ?, amount, =,
        // 5. previousToken becomes bitcoin, bitcoin:, ADDR, ADDR?, amount, amount=, so token 3
        // sees 'bitcoin:' and token 7 sees 'amount='. The pairing relies on words and delimiters
        // alternating; two adjacent delimiters shift the parity.
        previousToken = if (cursorPosition % 2 == 0) {
            previousToken + token
        } else token
    }

    /**
     * Запрос из блока
     *
     * @see BitcoinCurrencyUri.BitcoinParams
     */
    private fun getAddress(token: String) {
        // Only the pair right after the scheme ends in ':'. The token after it becomes the address
        // if it has a letter or digit and at least 26 characters.
        if (previousToken?.contains(delimiters[0]) == true) {
            if (token.isNotBlank() && token.any { it.isLetterOrDigit() }
                && token.length >= generalAddressMinimalLength
            ) {
                // For Bitcoin Cash the scheme pair is attached to the address instead of storing
                // the token bare.
                if (coinType == CoinType.BITCOINCASH) {
                    installBitcoinCacheAddress(token)
                } else addressTo = token
            }
        }
    }

    /**
     * Запрос суммы из блока
     *
     * @see BitcoinCurrencyUri.BitcoinParams
     */
    private fun getAmount(token: String) {
        // Both checks below can match, and the later one wins. The value stays an unparsed string
        // and only has to contain a digit.
        if (previousToken?.contains(BitcoinCurrencyUri.BitcoinParams.AMOUNT.rawVal) == true) {
            if (token.isNotBlank() && token.any { it.isDigit() }) {
                amount = token
            }
        }

        /**
         * Для Ethereum сумма приходит в параметре value.
         */
        if (previousToken?.contains(EthereumCurrencyUri.EthParams.VALUE.rawVal) == true) {
            if (token.isNotBlank() && token.any { it.isDigit() }) {
                amount = token
            }
        }
    }

    /**
     * Выдираем тэг назначения
     *
     * @see RippleCurrencyUri.RplParams
     */
    private fun getRippleTag(token: String) {
        if (previousToken?.contains(RippleCurrencyUri.RplParams.DT.rawVal) == true) {
            if (TextUtils.isDigitsOnly(token)) {
                rippleDstTag = token
            }
        }

        // DT and DT_SHORT are two accepted key forms. A later match overwrites an earlier tag.
        if (previousToken?.contains(RippleCurrencyUri.RplParams.DT_SHORT.rawVal) == true) {
            if (TextUtils.isDigitsOnly(token)) {
                rippleDstTag = token
            }
        }
    }

    /**
     * Выдираем адрес XRP.
     *
     * @see RippleCurrencyUri.RplParams
     */
    private fun getRippleAddress(token: String, isToPresent: Boolean) {

        // With no TO key anywhere and previousToken still null, this is the first token. It
        // becomes the address when it carries none of the scheme, name or separator markers, which
        // covers data that holds only an address.
        if (!isToPresent && previousToken == null &&
            !token.contains(RippleCurrencyUri.RplParams.XRP.rawVal) &&
            !token.contains(RippleCurrencyUri.RplParams.RIPPLE.rawVal) &&
            !token.contains(RippleCurrencyUri.RplParams.ADDRESS_SEPARATOR.rawVal) &&
            !token.contains(RippleCurrencyUri.RplParams.SCHEME.rawVal)) {
            addressTo = token
        } else {

            // Otherwise the token is an address only if the pair before it holds the TO key, the
            // separator, or a name followed by ':'. When previousToken is null, isPrevPresent is
            // null and nothing is set.
            val isPrevPresent = previousToken?.let {
                it.contains(RippleCurrencyUri.RplParams.TO.rawVal)
                        || it.contains(RippleCurrencyUri.RplParams.ADDRESS_SEPARATOR.rawVal)
                        || it.contains(RippleCurrencyUri.RplParams.XRP.rawVal + ":")
                        || it.contains(RippleCurrencyUri.RplParams.RIPPLE.rawVal + ":")
            }

            if (isPrevPresent == true) {
                if (token.isNotBlank()
                    && token.any { it.isLetterOrDigit() }
                    && token.length >= rippleAddressMinimalLength
                ) {
                    addressTo = token
                }
            }
        }
    }

    /**
     * Склеиваем адрес Bitcoin Cash с префиксом из предыдущего куска,
     * если адрес его ещё не содержит.
     */
    private fun installBitcoinCacheAddress(token: String) {
        // previousToken here is the scheme pair ending in ':'. If the token lacks it, ignoring
        // case, the pair is put in front; a token that already contains it leaves addressTo
        // unchanged.
        if (!token.contains(previousToken ?: "", ignoreCase = true)) {
            addressTo = previousToken + token
        }
    }

    /**
     * Запрос адреса токена смарт-контракта
     *
     * @see EthereumCurrencyUri.EthParams
     */
    private fun getTokenContract(token: String) {
        // Takes the token after 'scheme:' as the contract address. Unlike getAddress, there is no
        // length check.
        if (previousToken?.contains(delimiters[0]) == true) {
            if (token.isNotBlank() && token.any { it.isLetterOrDigit() }) {
                tokenContract = token
            }
        }
    }

    /**
     * Запрос network id токена смарт-контракта
     *
     * @see EthereumCurrencyUri.EthParams
     */
    private fun getTokenChainID(token: String) {
        if (previousToken?.contains(EthereumCurrencyUri.EthParams.CHAINID.rawVal) == true) {
            if (TextUtils.isDigitsOnly(token)) {
                // toInt throws NumberFormatException for a digit run beyond the Int range, and it
                // is not caught here.
                chainID = token.toInt()
            }
        }
    }

    /**
     * Запрос адреса получателя токена смарт-контракта
     *
     * @see EthereumCurrencyUri.EthParams
     */
    private fun getTokenAddress(token: String) {
        if (previousToken?.contains(EthereumCurrencyUri.EthParams.ADDRESS.rawVal) == true) {
            if (token.isNotBlank() && token.any { it.isLetterOrDigit() }) {
                addressTo = token
            }
        }
    }

    /**
     * Запрос данных о сумме переводимых токенов смарт-контракта
     *
     * @see EthereumCurrencyUri.EthParams
     */
    private fun getTokenAmount(token: String) {
        if (previousToken?.contains(EthereumCurrencyUri.EthParams.UINT256.rawVal) == true) {
            if (token.isNotBlank() && token.any { it.isDigit() }) {
                amount = token
            }
        }
    }

    /**
     * Парсим данные с Ripple
     */
    private fun parseRipple(data: String): UriResult<CryptoCurrencyUri, UriError> {
        // Checked once on the whole string, so a TO key anywhere turns off the bare first-token
        // rule in getRippleAddress.
        val isToPresent = data.contains(RippleCurrencyUri.RplParams.TO.rawVal)
        // The true flag returns delimiters as tokens, which the previousToken pairing needs.
        val tokenizer = StringTokenizer(data, rippleDelimiters, true)
        // With minTokensCount at 0, this fails only for a string with no tokens at all.
        if (tokenizer.countTokens() > minTokensCount) {
            while (tokenizer.hasMoreTokens()) {
                val tokenVal = tokenizer.nextToken()
                // The extractors run before generatePreviousToken, so they compare the current
                // token with the pair that came before it.
                getRippleAddress(tokenVal, isToPresent)
                getAmount(tokenVal)
                getRippleTag(tokenVal)
                generatePreviousToken(tokenVal)
                // Incremented last, so the next token's parity and first-token checks see that
                // token's own position.
                cursorPosition++
            }
            return Success(RippleCurrencyUri.Builder().also {
                it.addressTo = addressTo
                it.amount = amount
                it.destinationTag = rippleDstTag
            }.build())
        }
        return Failure(UriErrorImpl())
    }

    /**
     * Парсим данные для стандартных транзакций
     */
    private fun parseStandard(data: String): UriResult<CryptoCurrencyUri, UriError> {
        val tokenizer = StringTokenizer(data, delimiters, true)
        if (tokenizer.countTokens() > minTokensCount) {
            while (tokenizer.hasMoreTokens()) {
                val tokenVal = tokenizer.nextToken()
                // At position 1 this reassigns coinType from the first token of this split. That
                // token differs from the scheme read in parse when '?', '&', '=', '@' or '/' comes
                // before the first ':'.
                getCoinTypeByLowerCaseTitle(tokenVal)
                getAddress(tokenVal)
                getAmount(tokenVal)
                generatePreviousToken(tokenVal)
                cursorPosition++
            }
            // Serves both Bitcoin-family coins and Ethereum-family data without the transfer keys,
            // so coinType goes into the builder to record which coin it is.
            return Success(BitcoinCurrencyUri.Builder().also {
                it.coinType = coinType
                it.addressTo = addressTo
                it.amount = amount
            }.build())
        }
        return Failure(UriErrorImpl())
    }

    /**
     * Парсим данные для смарт контракта
     */
    private fun parseTokens(data: String): UriResult<CryptoCurrencyUri, UriError> {
        val tokenizer = StringTokenizer(data, delimiters, true)
        if (tokenizer.countTokens() > minTokensCount) {
            while (tokenizer.hasMoreTokens()) {
                val tokenVal = tokenizer.nextToken()
                getCoinTypeByLowerCaseTitle(tokenVal)
                // Every extractor sees every token, and each one acts only when previousToken
                // meets its own condition. For example, token 3 of
                // 'ethereum:0xC@1/transfer?address=0xA&uint256=5' follows 'ethereum:' and becomes
                // the contract, and token 11 follows 'address='.
                getTokenContract(tokenVal)
                getTokenChainID(tokenVal)
                getTokenAddress(tokenVal)
                getTokenAmount(tokenVal)
                generatePreviousToken(tokenVal)
                cursorPosition++
            }
            return Success(EthereumCurrencyUri.Builder().also {
                it.coinType = coinType
                it.tokenContract = tokenContract
                it.chainID = chainID
                it.addressTo = addressTo
                it.amount = amount
            }.build())
        }
        return Failure(UriErrorImpl())
    }

    /**
     * Основной entry point функции парсинга
     *
     * @see [BitcoinCurrencyUri]
     *
     * @see [EthereumCurrencyUri]
     *
     * @see [Failure]
     *
     * @see [Success]
     */
    @Suppress("PreferredElementTypes")
    override fun parse(data: String): CryptoCurrencyUri? {
        cursorPosition = 1
        coinType = null
        amount = null
        rippleDstTag = null
        tokenContract = null
        chainID = null
        addressTo = null
        previousToken = null
        // Reads the scheme before the first ':' while cursorPosition is 1. Empty data, or data
        // made only of ':', has no token, and null is returned.
        val schemeTokenizer = StringTokenizer(data, delimiters[0].toString())
        if (!schemeTokenizer.hasMoreTokens()) return null
        getCoinTypeByLowerCaseTitle(token = schemeTokenizer.nextToken())
        // A coin type that is null, or not listed below, returns null without any further
        // tokenizing.
        return when (coinType ?: return null) {
            CoinType.BITCOIN,
            CoinType.DASH,
            CoinType.BITCOINCASH,
            CoinType.LITECOIN,
            CoinType.DOGECOIN ->
                when (val res = parseStandard(data)) {
                    is Success -> res.value
                    else -> null
                }
            // Ethereum-family data goes to parseTokens only when it holds both the TRANSFER and
            // UINT256 keys. Otherwise it is parsed like a Bitcoin-style URI.
            CoinType.ETHEREUM,
            CoinType.ETHEREUMCLASSIC,
            CoinType.SMARTCHAIN,
            CoinType.POLYGON ->
                when (data.contains(EthereumCurrencyUri.EthParams.TRANSFER.rawVal)
                        && data.contains(EthereumCurrencyUri.EthParams.UINT256.rawVal)
                ) {
                    true -> {
                        when (val res = parseTokens(data)) {
                            is Success -> res.value
                            else -> null
                        }
                    }
                    false -> when (val res = parseStandard(data)) {
                        is Success -> res.value
                        else -> null
                    }
                }
            // As in the other branches, a Failure turns into null, so callers get either a URI or
            // null.
            CoinType.XRP ->
                when (val res = parseRipple(data)) {
                    is Success -> res.value
                    else -> null
                }
            else -> null
        }
    }
}
