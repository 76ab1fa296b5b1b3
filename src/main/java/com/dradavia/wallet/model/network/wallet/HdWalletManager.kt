/*
 * Creates a regular wallet or a gas-tank wallet for a coin type from one shared HD mnemonic and
 * registers it with the remote service. Both public entry points go through createWalletInternal,
 * which loads the mnemonic from Keystore or creates and saves a new one. registerWallet then gets
 * a derivation path through a supplied callback, derives the address, builds a CreateWalletDto and
 * calls the supplied registration API. On success the returned wallet is logged and stored in the
 * local database inside inWorkerThread before the caller is told. The caller always receives the
 * mnemonic, even when creation fails.
 */
package com.dradavia.wallet.model.network.wallet

import android.util.Log
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.getTokenPlatform
import com.dradavia.wallet.model.helper.crypto.coinID
import com.dradavia.wallet.model.helper.crypto.getKey
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.keystore.Keystore
import com.dradavia.wallet.model.network.error.BadResponseError
import com.dradavia.wallet.model.network.error.NetworkError
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.transformOnSuccess
import com.dradavia.wallet.model.statistic.log
import com.dradavia.wallet.model.util.DerivationPath
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.getGasTankCurrencyPrefix
import com.dradavia.wallet.model.util.web.currency.CreateWalletDto
import com.dradavia.wallet.model.util.web.currency.CreateWalletDtoEnum
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import wallet.core.jni.CoinType
import wallet.core.jni.HDWallet

/**
 * On success isDone is true and error is null; on failure isDone is false and wallet is null,
 * while mnemonic and slip are filled in either way.
 */
typealias CreatedWalletResult = (
    isDone: Boolean, error: NetworkError?, mnemonic: String?, slip: CoinType?, wallet: WalletDto?
) -> Unit

class HdWalletManager : IHdWalletManager {

    /**
     * The derivation path comes from the server's next path for the uppercased currency title, and
     * the name uses the default label numbered by address index plus one.
     */
    override fun createWallet(coinType: CoinType, onResult: CreatedWalletResult) {
        createWalletInternal(
            coinType = coinType,
            getWalletName = ::getDefaultWalletName,
            generateDerivationPath = {
                getDerivationPathFromRemote(getTitleCurrency(coinType).uppercase(), coinType, it)
            },
            registerApCall = RemoteWalletEntryPoint::registerWallet,
            onResult = onResult
        )
    }

    /**
     * The gas-tank path is built locally with the gas-tank address index and needs no network
     * call; the name ignores both lambda arguments, and a path string that fromString cannot parse
     * is reported as BadResponseError.
     */
    override fun createGasTank(gasTankCoinType: CoinType, onResult: CreatedWalletResult) {
        createWalletInternal(
            coinType = gasTankCoinType,
            getWalletName = { _: CoinType, _: Int -> getGasTankWalletName(gasTankCoinType) },
            generateDerivationPath = { resultCallback: (NetworkResult<DerivationPath>) -> Unit ->
                DerivationPath
                    .fromString(generateNewDerivationPathForGasTank(gasTankCoinType))
                    ?.let { resultCallback(NetworkResult.Success(it)) }
                    ?: resultCallback(NetworkResult.Failure(BadResponseError()))
            },
            registerApCall = RemoteWalletEntryPoint::registerGasTank,
            onResult = onResult
        )
    }

    private fun createWalletInternal(
        coinType: CoinType,
        getWalletName: (slip: CoinType, number: Int) -> String,
        generateDerivationPath: (resultCallback: (NetworkResult<DerivationPath>) -> Unit) -> Unit,
        registerApCall: (model: CreateWalletDto, result: (NetworkResult<WalletDto>) -> Unit) -> Unit,
        onResult: CreatedWalletResult
    ) {
        val mnemonic = Keystore.mnemonic
        val hdWallet: HDWallet = when {
            // Reusing the stored mnemonic means every wallet this class creates derives from the
            // same seed phrase.
            mnemonic.isNotEmpty() -> HDWallet(mnemonic, "")
            else -> {
                // A strength of 128 bits gives a 12-word BIP39 mnemonic, and it is saved before
                // registration, so it stays stored even if registration fails.
                val wallet = HDWallet(HD_WALLET_STRENGTH, "")
                val newMnemonic = wallet.mnemonic()
                Keystore.saveMnemonic(newMnemonic)
                wallet
            }
        }

        registerWallet(
            hdWallet,
            coinType,
            getWalletName,
            generateDerivationPath,
            registerApCall
        ) { isDone: Boolean, wallet: WalletDto?, error: NetworkError? ->
            onResult(isDone, error, hdWallet.mnemonic(), coinType, wallet)
        }
    }

    private fun registerWallet(
        hdWallet: HDWallet,
        coinType: CoinType,
        getWalletName: (slip: CoinType, number: Int) -> String,
        generateDerivationPath: (resultCallback: (NetworkResult<DerivationPath>) -> Unit) -> Unit,
        registerApCall: (model: CreateWalletDto, result: (NetworkResult<WalletDto>) -> Unit) -> Unit,
        registerResult: (
            isDone: Boolean, wallet: WalletDto?, error: NetworkError?
        ) -> Unit
    ) {
        //should not be null
        val currencyTitle = coinType.run { getTitleCurrency(this).uppercase() }

        generateDerivationPath { result ->
            when (result) {
                is NetworkResult.Success -> {
                    val derivationPath = result.data
                    // The displayed number is one above the zero-based address index, so an index
                    // of 2 yields a name ending in 3.
                    val default = getWalletName(
                        coinType, derivationPath.address.plus(1)
                    )
                    val model = CreateWalletDto().apply {
                        this.derivationPath = derivationPath.toString()
                        // The address is derived on the device from the same path and coin type
                        // that are sent, so the server records the address belonging to that key.
                        this.address = getAddress(derivationPath, coinType)
                        // The currency enum is looked up by the uppercased title computed before
                        // the path request.
                        this.currency = CreateWalletDtoEnum.getByTitle(currencyTitle)
                        this.name = default
                    }

                    registerApCall(model) {
                        // registerResult runs only after the database save calls have returned, so
                        // a caller told of success can already read the wallet locally.
                        inWorkerThread {
                            when (it) {
                                is NetworkResult.Success -> {
                                    log(
                                        "af_create_wallet",
                                        "name=${it.data?.name}, currency=${it.data?.currency}"
                                    )
                                    // If data or its converted entity is null, nothing is saved,
                                    // but success is still reported with it.data.
                                    putCreatedDefaultWalletToLocalDb(it.data?.toWalletEntity())
                                    registerResult(true, it.data, null)
                                }
                                is NetworkResult.Failure -> registerResult(false, null, it.data)
                            }
                        }
                    }
                }
                is NetworkResult.Failure -> registerResult(false, null, result.data)
            }
        }
    }

    private suspend fun putCreatedDefaultWalletToLocalDb(
        walletWithAddressEntity: WalletWithAddressesEntity?
    ) {
        if (walletWithAddressEntity == null) return

        val wallet = walletWithAddressEntity.wallet
        val address = walletWithAddressEntity.addressEntity

        // The wallet row is written before its address row.
        App.localDbInstance.walletsDao().saveWallets(listOf(wallet))
        App.localDbInstance.walletsDao().saveWalletAddresses(listOf(address))
    }

    private fun getGasTankWalletName(gasTankCoinType: CoinType): String {
        // This throws if App.instance has not been set.
        val walletName = App.instance!!.getString(R.string.lbl_gas_tank_wallet_name)
        // When the coin has no token platform, the ERC20 prefix is used.
        val currencyPrefix = (getTokenPlatform(gasTankCoinType) ?: TokenPlatform.ERC20)
            .getGasTankCurrencyPrefix()

        return "${currencyPrefix} $walletName"
    }

    private fun getDefaultWalletName(coinType: CoinType, number: Int): String {
        return "${getTitleCurrency(coinType).uppercase()} "+
               "${App.instance!!.getString(R.string.lbl_wallet_default_name)} $number"
    }

    /**
     * This is the fallback for a blank server answer: the purpose comes from the coin, and
     * account, chain and address index are all the default constants.
     */
    private fun generateNewDerivationPath(coin: CoinType): String {
        val purpose = coin.purpose().value()
        val coinType = coin.coinID()

        return DerivationPath(
            purpose = purpose,
            coin = coinType,
            account = DERIVATION_PATH_DEFAULT_ACCOUNT,
            chain = DERIVATION_PATH_DEFAULT_CHAIN,
            address = DERIVATION_PATH_DEFAULT_ADDRESS_INDEX
        ).toString()
    }

    /**
     * This matches generateNewDerivationPath except that it uses the gas-tank address index
     * constant.
     */
    private fun generateNewDerivationPathForGasTank(coin: CoinType): String {
        val purpose = coin.purpose().value()
        val coinType = coin.coinID()

        return DerivationPath(
            purpose = purpose,
            coin = coinType,
            account = DERIVATION_PATH_DEFAULT_ACCOUNT,
            chain = DERIVATION_PATH_DEFAULT_CHAIN,
            address = DERIVATION_PATH_DEFAULT_ADDRESS_INDEX_GAS_TANK
        ).toString()
    }

    private fun getDerivationPathFromRemote(
        currencyTitle: String, coinType: CoinType, onResult: (NetworkResult<DerivationPath>) -> Unit
    ) {
        getIncrementedIndexDerivationPath(
            coinType,
            currencyTitle
        ) { result: NetworkResult<String> ->
            if (result is NetworkResult.Success) {
                // An unparseable server path is turned into a failure, and the labelled return
                // leaves the lambda so that no success is also sent.
                val derivationPath = DerivationPath.fromString(result.data) ?: run {
                    Log.w(
                        "LOG_TAG", "Derivation path is unknown"
                    )
                    onResult(NetworkResult.Failure(BadResponseError()))
                    return@getIncrementedIndexDerivationPath
                }

                // fixBrokenPath is applied to the parsed path for this coin type before it is
                // delivered, so callers never receive the raw parsed value.
                derivationPath.fixBrokenPath(coinType)
                onResult(NetworkResult.Success(derivationPath))
            }

            // A failure is forwarded with its original error, not replaced by BadResponseError.
            if (result is NetworkResult.Failure) {
                onResult(NetworkResult.Failure(result.data))
            }
        }
    }

    private fun getIncrementedIndexDerivationPath(
        coinType: CoinType, currencyTitle: String, onResult: (NetworkResult<String>) -> Unit
    ) {
        // A success whose path is null or blank is replaced by the locally built default path at
        // index 0; any other path string is passed on as the server sent it.
        RemoteWalletEntryPoint.getNextDerivationPath(currencyTitle.uppercase()) { result ->
            val derPathVal = result.transformOnSuccess {
                when {
                    it.isNullOrBlank() -> generateNewDerivationPath(coinType)
                    else -> it
                }
            }

            onResult(derPathVal)
        }
    }

    private fun getAddress(derivationPath: DerivationPath, slip: CoinType): String {
        // The private key comes from getKey using the path's string form, and the coin type then
        // turns it into this coin's address format.
        val privateKey = getKey(derivationPath.toString(), slip)
        return slip.deriveAddress(privateKey)
    }

    companion object {
        private const val DERIVATION_PATH_DEFAULT_PURPOSE = 44
        private const val DERIVATION_PATH_DEFAULT_CHAIN = 0
        private const val DERIVATION_PATH_DEFAULT_ACCOUNT = 0
        private const val DERIVATION_PATH_DEFAULT_ADDRESS_INDEX = 0
        private const val DERIVATION_PATH_DEFAULT_ADDRESS_INDEX_GAS_TANK = 0

        /**
         * This is the entropy size in bits passed to HDWallet when no mnemonic is stored yet.
         */
        private const val HD_WALLET_STRENGTH = 128

        private var instance: IHdWalletManager? = null

        /**
         * The first call creates the instance, and every later call returns that same object.
         */
        fun newInstance(): IHdWalletManager {
            if (instance == null) {
                instance = HdWalletManager()
            }

            return instance!!
        }
    }
}
