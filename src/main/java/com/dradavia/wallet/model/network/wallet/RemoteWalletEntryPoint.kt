/*
 * Forwards wallet, currency-code and user-property requests to the backend through the Retrofit
 * service instances held by ClientInstance, and reports each outcome to the caller through a
 * NetworkResult callback. Most methods hand the callback straight to enqueue. A few reshape a
 * successful response with transformOnSuccess before the callback sees it. getInfoAboutWallets
 * first looks up the default fiat currency and then makes its request.
 */
package com.dradavia.wallet.model.network.wallet

import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.transformOnSuccess
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.toTokenPlatformDto
import com.dradavia.wallet.model.util.web.currency.CreateWalletDto
import com.dradavia.wallet.model.util.web.fiat.DefaultFiatCurrencyRequestDto
import com.dradavia.wallet.model.util.web.fiat.FiatCurrencyInfoDto
import com.dradavia.wallet.model.util.web.transaction.BtcFeeRateResponseDto
import com.dradavia.wallet.model.util.web.wallet.ClientInfoDto
import com.dradavia.wallet.model.util.web.wallet.MnemonicInfoDto
import com.dradavia.wallet.model.util.web.wallet.UpdatedWalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletDto

/**
 * Holds no state of its own, so each call reads its service instance from ClientInstance at the
 * moment it runs.
 */
object RemoteWalletEntryPoint : IRemoteWalletEntryPoint {
    /**
     * On success the response is reduced to its nextDerivationPath, and a null path becomes an
     * empty string, so callers get a non-null String.
     */
    override fun getNextDerivationPath(
        currency: String,
        onResult: (NetworkResult<String>) -> Unit
    ) = ClientInstance.currencyRetrofitInstance.nextDerivationPath(currencyCode = currency).enqueue { result ->
        onResult(result.transformOnSuccess { it.nextDerivationPath.orEmpty() })
    }

    /**
     * Delivers the fee-rate response DTO as received, with no reshaping.
     */
    override fun getFeerate(currency: String, onResult: (NetworkResult<BtcFeeRateResponseDto>) -> Unit) {
        ClientInstance.currencyRetrofitInstance.feerate(currencyCode = currency).enqueue(onResult)
    }

    /**
     * Takes the same CreateWalletDto as registerGasTank but calls the registerWallet endpoint.
     */
    override fun registerWallet(
        requestWalletDto: CreateWalletDto,
        onResult: (NetworkResult<WalletDto>) -> Unit
    ) = ClientInstance.walletRetrofitInstance.registerWallet(dto = requestWalletDto).enqueue(onResult)


    override fun registerGasTank(
        requestWalletDto: CreateWalletDto,
        onResult: (NetworkResult<WalletDto>) -> Unit
    ) = ClientInstance.walletRetrofitInstance.registerGasTank(dto = requestWalletDto).enqueue(onResult)

    override fun updateWalletName(
        updatedWalletDto: UpdatedWalletDto,
        onResult: (NetworkResult<WalletDto>) -> Unit
    ) = ClientInstance.walletRetrofitInstance.updateWalletName(updatedWalletDto = updatedWalletDto).enqueue(onResult)

    /**
     * The includeGas flag is sent as the includeGasTank parameter.
     */
    override fun getAllWallets(currency: String, includeGas: Boolean, onResult: (NetworkResult<List<WalletDto>>) -> Unit) = ClientInstance.walletRetrofitInstance
        .getAllWallets(currency = currency, includeGasTank = includeGas).enqueue(onResult)

    override fun getWallet(walletId: String, onResult: (NetworkResult<WalletDto>) -> Unit) {
        ClientInstance.walletRetrofitInstance.getWallet(walletId = walletId).enqueue(onResult)
    }

    // Resolves the default fiat currency first, then requests the wallets info for it
    override fun getInfoAboutWallets(onResult: (NetworkResult<ClientInfoDto>) -> Unit) {
        // The title is null when getDefaultFiatCurrency returns null, and that null is then passed
        // on as systemFiatCurrency.
        execute({
            FiatCurrencyManager.getDefaultFiatCurrency()?.title
        }) { mainCurrency ->
            ClientInstance.walletRetrofitInstance.getWalletsInfo(systemFiatCurrency = mainCurrency).enqueue(onResult)
        }
    }


    /**
     * The successful response body is discarded and replaced with null, which is why the callback
     * is typed NetworkResult<*>.
     */
    override fun deleteWallet(
        walletId: String,
        onResult: (NetworkResult<*>) -> Unit
    ) = ClientInstance.walletRetrofitInstance.deleteWallet(walletId = walletId).enqueue { result ->
        onResult(result.transformOnSuccess { null })
    }


    /**
     * Uses the user-properties service rather than the wallet service, as setDefaultFiatCurrency
     * does.
     */
    override fun getFiatCurrenciesInfo(onResult: (NetworkResult<FiatCurrencyInfoDto>) -> Unit)=
        ClientInstance.userPropertiesRetrofitInstance.getFiatCurrenciesInfo().enqueue(onResult)


    override fun setDefaultFiatCurrency(
        defaultFiatCurrency: String,
        onResult: (NetworkResult<FiatCurrencyInfoDto>) -> Unit
    ) {
        // Builds the request by setting defaultFiatCurrency on a newly constructed DTO.
        val request = DefaultFiatCurrencyRequestDto().apply { this.defaultFiatCurrency = defaultFiatCurrency }
        ClientInstance.userPropertiesRetrofitInstance.setDefaultFiatCurrency(defaultFiatCurrencyRequestDto = request)
            .enqueue(onResult)
    }


    /**
     * The domain TokenPlatform is converted to its DTO form before it is sent.
     */
    override fun getGasTank(platform: TokenPlatform, onResult: (NetworkResult<WalletDto>) -> Unit) {
        ClientInstance.walletRetrofitInstance.getGasTank(platformDto = platform.toTokenPlatformDto())
            .enqueue(onResult)
    }

    override fun getMnemonicHashesInfo(
        systemFiatCurrency: String,
        onResult: (NetworkResult<HashMap<String, MnemonicInfoDto>>) -> Unit
    ) {
        // Calls the getSpaces endpoint with the given fiat currency and delivers the returned map
        // unchanged.
        ClientInstance.walletRetrofitInstance.getSpaces(systemFiatCurrency = systemFiatCurrency).enqueue(onResult)
    }
}
