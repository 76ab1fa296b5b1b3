/*
 * Checks whether the chosen crypto and fiat pair can be sold, and reports true or false to one
 * callback while keeping the allowed amount range for that crypto. observeOnCurrencyValidator must
 * run first to store the two remote managers and the callback. Each later crypto or fiat change
 * stores the value and runs validation again. Coins are checked against the remote coin list and
 * tokens against the token list, and the fiat is then checked against the fiat titles. minRange
 * and maxRange are overwritten from inside those list callbacks.
 */
package com.dradavia.wallet.ui.operations.payment.enter.sell.currency.manager

import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.payment.PaymentCurrencyDetailsDto
import com.dradavia.wallet.model.util.token.PaymentTokenDetailsDto
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import java.math.BigDecimal

class CurrenciesValidator : ICurrenciesValidator {

    /**
     * These stay null until observeOnCurrencyValidator runs; until then every safe call on them is
     * skipped, so no result reaches the observer.
     */
    private var cryptoManager: IRemoteCryptoManager? = null
    private var fiatManager: IRemoteFiatManager? = null
    private var observer: ((Boolean) -> Unit)? = null

    private var crypto: CryptoCurrency? = null
    private var fiat: String? = null

    /**
     * These defaults also come back whenever no list entry matches or an amount string does not
     * parse as a number.
     */
    override var minRange: BigDecimal = BigDecimal.ZERO
        private set
    override var maxRange: BigDecimal = BigDecimal(Double.MAX_VALUE)
        private set

    /**
     * Takes the first entry whose code equals the crypto code; for example min_amount "10.5" with
     * a null max_amount gives minRange 10.5 and maxRange BigDecimal(Double.MAX_VALUE).
     */
    private fun detectRange(source: List<PaymentCurrencyDetailsDto>) {
        source.find { it.code == crypto?.code }.let {
            minRange = it?.min_amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            maxRange = it?.max_amount?.toBigDecimalOrNull() ?: BigDecimal(Double.MAX_VALUE)
        }
    }

    private fun detectRangeTokens(source: List<PaymentTokenDetailsDto>) {
        // A token matches only when both its coinGeckoId and its converted platform equal the
        // selected crypto's values.
        source.find { it.coinGeckoId == crypto?.coingeckoId && it.platformDto.toTokenPlatform() == crypto?.platform }.let {
            minRange = it?.minAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            maxRange = it?.maxAmount?.toBigDecimalOrNull() ?: BigDecimal(Double.MAX_VALUE)
        }
    }

    // The pair is checked against both the coin list and the token list; each reports to the observer
    private fun onCurrencyChanged() {
        // If either side has not been chosen yet, the pair is reported invalid and nothing is
        // fetched.
        if (crypto == null || fiat == null) {
            observer?.invoke(false)
        } else {
            // Both fetches run on every change; a coin is judged by the coin list only, a token by
            // the token list only.
            cryptoManager?.getListCrypto {
                if (crypto?.isToken == true) return@getListCrypto
                // The range is set before the membership check, so an unknown code still resets
                // the range to its defaults.
                detectRange(it)
                if (!it.map { it.code }.contains(crypto?.code)) {
                    observer?.invoke(false)
                } else {
                    // The fiat list is fetched only after the crypto passes, and true is sent only
                    // if the fiat is one of its titles.
                    fiatManager?.getListTitlesFiat {
                        if (!it.contains(fiat)) {
                            observer?.invoke(false)
                        } else {
                            observer?.invoke(true)
                        }
                    }
                }
            }

            cryptoManager?.getListTokens {
                if (crypto?.isToken != true) return@getListTokens
                // An empty token list is reported as invalid without touching the range.
                if (it.isNotEmpty()) {
                    detectRangeTokens(it)
                    // This uses the same match rule as detectRangeTokens, so a found range and a
                    // non-empty result go together.
                    val listTokens = it.filter { dto -> dto.coinGeckoId == crypto?.coingeckoId && dto.platformDto.toTokenPlatform() == crypto?.platform }
                    if (listTokens.isEmpty()) {
                        observer?.invoke(false)
                    } else {
                        fiatManager?.getListTitlesFiat {
                            if (!it.contains(fiat)) {
                                observer?.invoke(false)
                            } else {
                                observer?.invoke(true)
                            }
                        }
                    }
                } else {
                    observer?.invoke(false)
                }
            }
        }
    }

    /**
     * The callbacks read the crypto and fiat fields when they run, so a quick second change
     * affects checks that are still pending.
     */
    private fun setCrypto(value: CryptoCurrency) {
        this.crypto = value
        this.onCurrencyChanged()
    }

    private fun setFiat(value: String) {
        this.fiat = value
        this.onCurrencyChanged()
    }

    /**
     * This only stores its arguments and starts no validation; results come from the next crypto
     * or fiat change.
     */
    override fun observeOnCurrencyValidator(
        cryptoManager: IRemoteCryptoManager,
        fiatManager: IRemoteFiatManager,
        isValid: ((Boolean) -> Unit)
    ) {
        this.cryptoManager = cryptoManager
        this.fiatManager = fiatManager
        this.observer = isValid
    }

    override fun onCryptoChanged(crypto: CryptoCurrency) {
        this.setCrypto(crypto)
    }

    override fun onFiatChanged(fiat: String) {
        this.setFiat(fiat)
    }
}
