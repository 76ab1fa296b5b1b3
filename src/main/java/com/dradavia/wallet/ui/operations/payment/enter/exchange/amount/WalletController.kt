/*
 * Looks up wallets and CoinGecko ids for a currency, reading the local database first and falling
 * back to the remote wallet service. Tokens are matched by code and platform in the local
 * database. On a miss, bound tokens are refreshed from remote and the database is read again.
 * Plain coins are fetched remotely for the default fiat, turned into entities and narrowed to one
 * default wallet. Callback-based network calls are wrapped as suspend functions, and lookups that
 * find nothing throw NullPointerException.
 */
package com.dradavia.wallet.ui.operations.payment.enter.exchange.amount

import com.dradavia.wallet.App
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.helper.isToken
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.util.DerivationPath
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity

import java.math.BigDecimal

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class WalletController : IWalletController {
    /**
     * Non-token codes get their id from the code alone; tokens need a stored token record, because
     * the id lives on that record and depends on the platform.
     */
    override suspend fun getCoinGeckoIdByCode(
        code: String,
        platform: TokenPlatform
    ): String = if (!isToken(code)) {
        getCoinGeckoIdCoinByCode(code)
    } else {
        getCoinGeckoIdTokenByCode(code, platform)
    }

    override suspend fun getDefaultWalletForCurrency(
        currency: CryptoCurrency,
        isFilterByZeroBalance: Boolean
    ): WalletWithAddressesEntity? {
        return if (currency.isToken) {
            // This branch ignores isFilterByZeroBalance and never returns null: it throws when
            // neither the first local read nor the read after the refresh finds the code on this
            // platform.
            getTokenFromLocalDb(currency.code, (currency.item as CryptoCurrency.Token).platform)
                ?: getTokenFromRemote(currency.code, (currency.item as CryptoCurrency.Token).platform)
                ?: throw NullPointerException("Token ${currency.code} not found.")
        } else {
            val systemFiat = systemFiat()
            // A failed request gives an empty list here, so this branch returns null rather than
            // throwing.
            val walletData = getWalletData(currency.code, systemFiat)

            val walletList = walletData.map { it.toWalletEntity() }

            getDefaultWallet(walletList, isFilterByZeroBalance)
        }
    }

    /**
     * The local row wins. The remote service is asked only when the database has no wallet with
     * this id.
     */
    override suspend fun getWalletByWalletId(id: String): WalletWithAddressesEntity =
        getWalletByIdFromLocalDb(id)
            ?: getWalletByIdFromRemote(id)
            ?: throw NullPointerException("Wallet with id $id not found")

    private fun getCoinGeckoIdCoinByCode(currencyCode: String) =
        currencyCode.getCurrencyCoinGeckoID()

    /**
     * Fails in two separate ways: no token wallet at all, or a token whose coinGeckoId is null.
     */
    private suspend fun getCoinGeckoIdTokenByCode(currencyCode: String, platform: TokenPlatform): String =
        (getTokenFromLocalDb(currencyCode, platform)
            ?: getTokenFromRemote(currencyCode, platform)
            ?: throw NullPointerException("Token $currencyCode not found"))
            .token?.coinGeckoId ?: throw NullPointerException("Not found a coinGecko id for $currencyCode token")

    /**
     * Falls back to an empty string when no default fiat is set, and that value is passed on as
     * the request's fiat parameter.
     */
    private suspend fun systemFiat(): String = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: ""

    /**
     * suspendCoroutine suspends until the enqueue callback resumes it. Non-success results become
     * an empty list instead of an error.
     */
    private suspend fun getWalletData(currencyCode: String, systemFiat: String): List<WalletDto> =
        suspendCoroutine { continuation ->
            ClientInstance.walletRetrofitInstance.getAllWallets(
                currency = currencyCode,
                includeGasTank = true,
                fiatCurrency = systemFiat
            )
                .enqueue {
                    val wallets: List<WalletDto> = if (it is NetworkResult.Success) {
                        it.data
                    } else {
                        emptyList()
                    }
                    continuation.resume(wallets)
                }
        }

    private fun getDefaultWallet(
        walletList: List<WalletWithAddressesEntity>,
        filterZeroBalances: Boolean
    ): WalletWithAddressesEntity? {
        val wallets = if (filterZeroBalances) {
            filterWalletByZeroBalance(walletList)
        } else {
            walletList
        }

        // If every wallet has a zero balance, the first unfiltered wallet is returned, so a wallet
        // can still be picked. When the fetched list is empty, minWithOrNull below returns null.
        if (wallets.isEmpty() && walletList.isNotEmpty()) {
            return walletList.first()
        }

        /* return wallet with lowest derivation index */
        return wallets.minWithOrNull(compareBy {
            val derivationPath = it.addressEntity.derivationPath
                    ?: error("Wallet don't have a string derivation path.")
            val dp = DerivationPath.fromString(derivationPath)
                ?: error("Wallet don't have a derivation path.")
            dp.address
        })
    }

    /**
     * Keeps only strictly positive balances. Null or unparseable balance strings count as zero, so
     * "0.00" and "abc" are dropped and "0.1" is kept.
     */
    private fun filterWalletByZeroBalance(walletList: List<WalletWithAddressesEntity>) =
        walletList.filter {
            /* Convert balance from string to BigDecimal and compare it */
            val balance: BigDecimal = it.wallet.balance?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            return@filter balance > BigDecimal.ZERO
        }

    private suspend fun getTokenFromRemote(
        currencyCode: String,
        platform: TokenPlatform
    ): WalletWithAddressesEntity? {
        // The result is whatever the next local read finds, so a hit depends on this update having
        // stored the token.
        TokenManager.asyncUpdateAllBoundTokensFromRemote()
        return getTokenFromLocalDb(currencyCode, platform)
    }

    private suspend fun getWalletByIdFromRemote(id: String): WalletWithAddressesEntity? =
        getRemoteWallet(id)?.toWalletEntity()

    private suspend fun getWalletByIdFromLocalDb(id: String): WalletWithAddressesEntity? =
        App.localDbInstance.walletsDao().getWalletById(id)

    /**
     * The title lookup uses only the code, so the platform check picks among same-code tokens. The
     * first match wins, and null comes back if nothing matches.
     */
    private suspend fun getTokenFromLocalDb(currencyCode: String, platform: TokenPlatform) =
        App.localDbInstance.walletsDao()
            .getTokenWalletWithAddressesByTitle(currencyCode)
            ?.find { it.token?.platform == platform }

    /**
     * Any non-success result gives null, which lets getWalletByWalletId reach its exception.
     */
    private suspend fun getRemoteWallet(id: String): WalletDto? =
        suspendCoroutine { continuation ->
            ClientInstance.walletRetrofitInstance.getWallet(walletId = id).enqueue {
                val wallet: WalletDto? =
                    if (it is NetworkResult.Success) it.data else null
                continuation.resume(wallet)
            }
        }
}
