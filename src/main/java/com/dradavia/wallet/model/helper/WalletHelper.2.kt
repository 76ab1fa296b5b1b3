package com.dradavia.wallet.model.helper

import android.util.Log
import com.dradavia.wallet.App
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelper
import com.dradavia.wallet.model.helper.currency.buy.BuyCurrencyHelperImpl
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.wallet.WalletAddressEntity
import com.dradavia.wallet.model.util.web.wallet.WalletCountEntity
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletEntity
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private val buyCurrencyHelper: BuyCurrencyHelper = BuyCurrencyHelperImpl

/**
 * The first non-empty result is cached in listCurrencies and reused for the rest of the process,
 * so later changes to the currencies table are not picked up here.
 */
private suspend fun getAllCurrenciesTitles(): List<String> {
    val savedList = listCurrencies
    if (savedList.isNotEmpty()) {
        return savedList
    }
    val currencies = App.localDbInstance.currenciesDao().getAllCurrencies()
    // Collecting into a set first keeps TRX and DOGE from being listed twice when the table
    // already holds them.
    val titles = currencies.map { it.title }.toMutableSet()
    titles.add("TRX")
    titles.add("DOGE")
    savedList.addAll(titles)
    return savedList
}

// tokens compare their icon files, other wallets compare their currency
fun WalletEntity.checkIfIconSame(walletEntity: WalletEntity): Boolean {
    if (walletType != walletEntity.walletType) {
        return false
    }
    return if (walletType == WalletType.TOKEN) {
        val thisFile = getTokenIconFile(this.walletId)
        val fetchedFile = getTokenIconFile(walletEntity.walletId)
        // Two null files count as the same icon, so tokens without icon files match each other.
        thisFile == fetchedFile
                && thisFile?.exists() == fetchedFile?.exists()
    } else {
        this.currency == walletEntity.currency
    }
}

suspend fun getCurrenciesWithWallets(): List<WalletCountEntity> {
    return App.localDbInstance.walletsDao().getWalletsCount()
}

suspend fun fetchWallet(walletId: String): Boolean = suspendCoroutine { continuation ->
    ClientInstance.walletRetrofitInstance.getWallet(walletId = walletId).enqueue { result ->
        when (result) {
            is NetworkResult.Success -> {
                // The call resumes only after the local write has finished, so a true result means
                // the wallet is already stored.
                App.applicationScope.launch {
                    withContext(Dispatchers.IO) {
                        injectWalletToLocalDb(result.data)
                        continuation.resume(true)
                    }
                }
            }
            else -> {
                // Every result other than Success is assumed to be a Failure here.
                val e = (result as NetworkResult.Failure).data.message
                continuation.resume(false)
                Log.d("LOG_TAG", "error getting of wallet from remote. e = $e")
            }
        }
    }
}

private suspend fun isBuySupport(code: String, tokenPlatform: TokenPlatform?): Boolean {
    return buyCurrencyHelper.isBuySupported(code, tokenPlatform)
}

suspend fun isToken(currencyTitle: String): Boolean {
    // Any title missing from the known currency list counts as a token, including unknown or
    // misspelled codes.
    return !getAllCurrenciesTitles().contains(currencyTitle)
}

suspend fun getWalletFromRemote(walletId: String): String? = suspendCoroutine { continuation ->
    ClientInstance.walletRetrofitInstance.getWallet(walletId = walletId).enqueue { result ->
        when (result) {
            is NetworkResult.Success -> {
                // A successful response with no currency also gives null, so callers cannot tell
                // it apart from a failed request.
                continuation.resume(result.data.currency?.code)
            }
            else -> {
                continuation.resume(null)
            }
        }
    }
}

suspend fun getWalletAddressFromRemote(walletId: String): WalletDto? = suspendCoroutine { continuation ->
    ClientInstance.walletRetrofitInstance.getWallet(walletId = walletId).enqueue { result ->
        when (result) {
            is NetworkResult.Success -> {
                continuation.resume(result.data)
            }
            else -> {
                continuation.resume(null)
            }
        }
    }
}

suspend fun getWalletByAddress(
    address: String, currency: String?,
    tokenContract: String? = null
): WalletWithAddressesEntity? {
    val dao = App.localDbInstance.walletsDao()
    val walletWithAddress: WalletWithAddressesEntity?
    if (tokenContract != null) {
        // A token lookup goes by contract only and ignores the address and currency arguments.
        walletWithAddress = dao.getTokenWalletWithAddressesByContract(tokenContract)
    } else {
        //fetch by address first
        val allWallets = dao.getAllWalletsWithAddresses()
        walletWithAddress = allWallets.firstOrNull {
            it.addressEntity.address == address
                    && it.token == null && it.wallet.currency == currency
        }
    }
    if (walletWithAddress != null) {
        return walletWithAddress
    }

    // if could not find, then fetch from remote and return wallet
    val defaultFiatCurrencyTitle =
        FiatCurrencyManager.getDefaultFiatCurrency()?.title
            ?: throw RuntimeException("Default fiat currency is null")
    // Remote matches are converted but not saved to the local database.
    val allWallets = ClientInstance.walletRetrofitInstance.getAllWalletsSuspend(
        sort = "", removeHistory = true,
        fiatCurrency = defaultFiatCurrencyTitle
    )
    allWallets?.forEach { wallet ->
        if (wallet.getPrimaryAddress()?.address == address
            && wallet.currency?.code == currency
        ) {
            return wallet.toWalletEntity()
        }
    }
    return null
}

/**
 * Returns "" both when no wallet has the address and when the matching wallet has no name.
 */
suspend fun getWalletFromLocalDbByAddress(address: String, currencyCode: String?): String {
    val dao = App.localDbInstance.walletsDao()
    val localDbWallets =
        if (currencyCode.isNullOrBlank()) {
            dao.getAllWalletsWithAddresses()
        } else {
            dao.getCoinWalletsWithAddressesByCode(currencyCode)
        }
    localDbWallets.firstOrNull {
        val addressEntity = it.addressEntity
        addressEntity.address == address
    }?.let {
        return it.wallet?.name ?: ""
    }
    return ""
}

suspend fun getCurrencyCodeByWalletId(walletId: String): String {
    val wallet = App.localDbInstance.walletsDao().getWalletById(walletId)
    if (wallet != null) {
        return wallet.wallet.currency ?: ""
    }
    // Local data wins, and the remote call is made only on a miss; "" means neither source had a
    // currency.
    return getWalletFromRemote(walletId) ?: ""
}

suspend fun WalletDto.toWalletEntity(order: Int = 0): WalletWithAddressesEntity {
    // The result is only ever COIN or GAS, never TOKEN.
    var walletType = WalletType.COIN
    // Only the primary address is kept, and a missing one becomes an empty address string.
    val addresses = getPrimaryAddress()
    val address = addresses?.address ?: ""
    val derivationPath = addresses?.derivationPath
    val balance = addresses?.balance
    // walletId must be set on the DTO, or the !! throws a NullPointerException.
    val addressEntity = WalletAddressEntity(
        address = address, derivationPath = derivationPath,
        balance = balance, walletId = this.walletId!!
    )
    //consider if is gas wallet
    App.localDbInstance.walletsDao().getGasTanksList()?.let { gasTanks ->
        gasTanks.forEach {
            if (it.wallet.walletId == this.walletId) {
                walletType = WalletType.GAS
            }
        }
    }
    val wallet = WalletEntity(
        walletId = this.walletId!!, currency = this.currency?.code,
        walletName = this.name, walletBalance = this.balance,
        fiatBalance = this.fiatBalance, fiatCurrency = this.fiatCurrency,
        orderIndex = order, walletType = walletType,
        isBuySupported = isBuySupport(this.currency?.code ?: "", null),
        lastTransactionTime = this.lastTransaction,
        isDefaultWallet = isDefaultWallet()
    )
    // The time is stamped at conversion, not when the entity is written.
    wallet.lastUpdatedTime = System.currentTimeMillis()

    return WalletWithAddressesEntity().also {
        it.wallet = wallet
        it.addressEntity = addressEntity
    }
}

private suspend fun injectWalletToLocalDb(walletDto: WalletDto) {
    val walletWithAddresses = walletDto.toWalletEntity()
    App.localDbInstance.walletsDao().updateWalletWithAddresses(walletWithAddresses, true)
}

private val listCurrencies = mutableListOf<String>()
