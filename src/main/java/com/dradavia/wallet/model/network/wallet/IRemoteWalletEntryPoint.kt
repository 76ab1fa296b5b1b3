/*
 * Declares the callback-based interface to the remote wallet service. It covers derivation paths,
 * wallet and gas tank registration, listing, lookup, renaming and deletion. It also covers fiat
 * currency settings, client and mnemonic hash info, and fee rates. Every method returns Unit and
 * delivers its outcome as a NetworkResult typed to the expected payload.
 */
package com.dradavia.wallet.model.network.wallet

import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.currency.CreateWalletDto
import com.dradavia.wallet.model.util.web.fiat.FiatCurrencyInfoDto
import com.dradavia.wallet.model.util.web.transaction.BtcFeeRateResponseDto
import com.dradavia.wallet.model.util.web.wallet.ClientInfoDto
import com.dradavia.wallet.model.util.web.wallet.MnemonicInfoDto
import com.dradavia.wallet.model.util.web.wallet.UpdatedWalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletDto

interface IRemoteWalletEntryPoint {

    /**
     * The result carries the derivation path as a String for the given currency.
     */
    fun getNextDerivationPath(
        currency: String,
        onResult: (networkResult: NetworkResult<String>) -> Unit
    )

    /**
     * Takes a CreateWalletDto and yields a WalletDto. registerGasTank below uses the same request
     * and result types.
     */
    fun registerWallet(
        requestWalletDto: CreateWalletDto,
        onResult: (networkResult: NetworkResult<WalletDto>) -> Unit
    )

    fun registerGasTank(
        requestWalletDto: CreateWalletDto,
        onResult: (networkResult: NetworkResult<WalletDto>) -> Unit
    )

    /**
     * includeGas defaults to false and sits before the callback, so callers using a trailing
     * lambda can omit it.
     */
    fun getAllWallets(
        currency: String,
        includeGas: Boolean = false,
        onResult: (networkResult: NetworkResult<List<WalletDto>>) -> Unit
    )

    fun getWallet(
        walletId: String,
        onResult: (networkResult: NetworkResult<WalletDto>) -> Unit
    )

    /**
     * NetworkResult<*> leaves the payload type unspecified, so callers get no typed value from a
     * deletion.
     */
    fun deleteWallet(
        walletId: String,
        onResult: (networkResult: NetworkResult<*>) -> Unit
    )

    fun updateWalletName(
        updatedWalletDto: UpdatedWalletDto,
        onResult: (networkResult: NetworkResult<WalletDto>) -> Unit
    )

    fun getFiatCurrenciesInfo(
        onResult: (networkResult: NetworkResult<FiatCurrencyInfoDto>) -> Unit
    )

    /**
     * Yields a FiatCurrencyInfoDto, the same type that getFiatCurrenciesInfo returns.
     */
    fun setDefaultFiatCurrency(
        defaultFiatCurrency: String,
        onResult: (networkResult: NetworkResult<FiatCurrencyInfoDto>) -> Unit
    )

    // get Gastank wallet for specific token platform
    fun getGasTank(
        platform: TokenPlatform,
        onResult: (networkResult: NetworkResult<WalletDto>) -> Unit
    )

    fun getInfoAboutWallets(onResult: (networkResult: NetworkResult<ClientInfoDto>) -> Unit)

    /**
     * Results arrive as a HashMap from String keys to MnemonicInfoDto, requested for the given
     * systemFiatCurrency.
     */
    fun getMnemonicHashesInfo(
        systemFiatCurrency: String,
        onResult: (networkResult: NetworkResult<HashMap<String, MnemonicInfoDto>>) -> Unit
    )

    /**
     * The payload type is BtcFeeRateResponseDto whichever currency string is passed.
     */
    fun getFeerate(
        currency: String,
        onResult: (networkResult: NetworkResult<BtcFeeRateResponseDto>) -> Unit
    )
}
