/*
 * Builds request-funds QR codes and looks up the wallet data that goes with them. generateQrCode
 * turns a QrCodeUriData into a payment URI and a QR bitmap, then passes that same bitmap to a coin
 * or token helper that sets up a logo to combine with it. The other methods resolve a default
 * wallet id for a currency, an exchange rate and a wallet entity, preferring the local database
 * and falling back to a wallet update or a remote fetch. The only state held is the lazily created
 * QrCodeHelper.
 */
package com.dradavia.wallet.liteui.dialog.request.interactors

import android.graphics.Bitmap
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.liteui.dialog.request.datahelpers.QrCodeUriData
import com.dradavia.wallet.liteui.wallet.interactor.IUpdateWalletManager
import com.dradavia.wallet.model.helper.QrCodeHelper
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.helper.getTokenIcon
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.util.DerivationPath
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.qr.createUriByCurrencyType
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.custom.CurrencyRoundDrawable
import com.dradavia.wallet.ui.custom.CurrencyRoundDrawable.CurrencyToDraw
import com.dradavia.wallet.ui.custom.TokenLogo
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class RequestFundsInteractor {

    companion object {
        private const val DEFAULT_EXCHANGE_RATE = 1.0
    }

    private val qrCodeHelper: QrCodeHelper by lazy { QrCodeHelper() }

    /**
     * Returns early without any logo when coinType is null or CurrencyToDraw has no entry for it.
     */
    private fun getCoinQrBitmap(data: QrCodeUriData, qrBitmap: Bitmap) {
        val currencyDrawable = data.coinType
            ?.let {
                CurrencyToDraw.getByCoinType(it)
            }?.let {
                CurrencyRoundDrawable(it)
            } ?: return
        qrCodeHelper.combineQrCodeWithCurrencyLogo(qrBitmap, currencyDrawable)
    }

    /**
     * Needs both the contract and the platform; if either is null the QR code is left without a
     * logo.
     */
    private fun getTokenQrBitmap(data: QrCodeUriData, qrBitmap: Bitmap) {
        val contract = data.tokenContract ?: return
        val platform = data.tokenPlatform ?: return
        val logoSize = context().resources.getDimension(R.dimen.size_token_qr_logo).toInt()
        val logoBitmap = getTokenIcon(contract)
        val tokenLogo = TokenLogo.create(context())
        // A token with a stored icon gets a TokenLogo drawable at the token QR logo size;
        // otherwise the platform's round currency drawable is used instead.
        if (logoBitmap != null) {
            tokenLogo.setTokenIcon(logoBitmap, platform)
            qrCodeHelper.combineQrCodeWithCurrencyLogo(qrBitmap, tokenLogo.toDrawable(logoSize))
        } else {
            tokenLogo.setEmptyTokenIcon(platform)
            val logoToDraw = CurrencyRoundDrawable(
                CurrencyToDraw.getByTokenPlatform(platform)
            )
            qrCodeHelper.combineQrCodeWithCurrencyLogo(qrBitmap, logoToDraw)
        }

    }

    // Among the wallets on the currency's platform, picks the one with the lowest derivation address index
    internal fun getDefaultWalletId(
        entities: List<WalletWithAddressesEntity>,
        currency: CryptoCurrency
    ): String? = entities
        .filter {
            it.token?.platform == currency.platform
        }.let {
            if (it.size > 1) {
                it.minByOrNull {
                    // A missing or unparsable derivation path, or one with no address index,
                    // counts as index 0. For example, indices 2, none and 5 select the wallet with
                    // no index.
                    DerivationPath.fromString(it.addressEntity.derivationPath ?: "")?.address ?: 0
                }
            } else {
                it.firstOrNull()
            }
        }?.addressEntity?.walletId

    /**
     * Bridges the callback-based remote call into a suspending call; any result other than
     * NetworkResult.Success resumes with a plain Exception.
     */
    private suspend fun getWalletRemotely(walletId: String) = suspendCancellableCoroutine<WalletDto> { continuation ->
        RemoteWalletEntryPoint
            .getWallet(walletId) {
                if (it is NetworkResult.Success) {
                    continuation.resume(it.data)
                } else {
                    continuation.resumeWithException(Exception())
                }
            }
    }

    fun generateQrCode(data: QrCodeUriData): Bitmap? {
        val address = data.address ?: return null
        // A null URI becomes an empty string, so a QR bitmap is still generated from it.
        val uri = createUriByCurrencyType(data.coinType, address, data.tokenContract, data.amount).orEmpty()
        val qrBitmap = qrCodeHelper.generateQrCode(uri, true)
        // Only WalletType.TOKEN takes the token path; every other wallet type takes the coin path,
        // and the same qrBitmap is returned either way.
        if (data.walletType == WalletType.TOKEN) {
            getTokenQrBitmap(data, qrBitmap)
        } else {
            getCoinQrBitmap(data, qrBitmap)
        }
        return qrBitmap
    }

    /**
     * The callback runs at once when the local database already has wallets for the currency code;
     * otherwise it runs only after updateWalletManager reports back, and it can receive null when
     * no wallet matches the platform.
     */
    suspend fun getDefaultWalletIdByCurrencyCode(updateWalletManager: IUpdateWalletManager, currency: CryptoCurrency, defaultWalletIdResult: (String?) -> Unit) {
        App.localDbInstance.walletsDao().getWalletsByCurrencyCode(currency.code).orEmpty().run {
            if (isNotEmpty()) {
                defaultWalletIdResult(getDefaultWalletId(this, currency))
            } else {
                updateWalletManager.update(currency) {
                    inWorkerThread {
                        // Queries the database again, so wallets added by the update are included.
                        App.localDbInstance.walletsDao().getWalletsByCurrencyCode(currency.code).orEmpty().run {
                            defaultWalletIdResult(getDefaultWalletId(this, currency))
                        }
                    }
                }
            }
        }
    }

    /**
     * Falls back to 1.0 when the entity, wallet or currency is null, when no default fiat currency
     * is set, when no rate is stored, or when the stored rate text is not a number.
     */
    suspend fun getExchangeRate(walletEntity: WalletWithAddressesEntity?): BigDecimal = walletEntity
        ?.wallet
        ?.currency
        ?.let {
            val fiatCurrencyTitle = FiatCurrencyManager.getDefaultFiatCurrency()?.title ?: return BigDecimal(DEFAULT_EXCHANGE_RATE)
            App.localDbInstance.currenciesDao().getExchangeRateForCode(
                currencyCode = it,
                fiat = fiatCurrencyTitle
            ).let { exchangeRateEntity ->
                exchangeRateEntity?.rate?.toBigDecimalOrNull() ?: BigDecimal(DEFAULT_EXCHANGE_RATE)
            }
        } ?: BigDecimal(DEFAULT_EXCHANGE_RATE)

    /**
     * Runs on the IO dispatcher and returns null when the wallet is missing locally and the remote
     * fetch fails, because runCatching turns the exception into null.
     */
    suspend fun processWalletData(walletId: String) = withContext(Dispatchers.IO) {
        App.localDbInstance.walletsDao().getWalletById(walletId)
            ?: runCatching { getWalletRemotely(walletId) }
                .getOrNull()
                ?.let { walletDto ->
                    walletDto.toWalletEntity()
                }
    }
}
