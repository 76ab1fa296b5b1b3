/*
 * Builds the transaction history and detail views from server transaction DTOs: turning them into
 * cached entities, then into list rows, status labels, colours, icons, explorer links and
 * per-address member rows. Text labels and member rows are resolved through the local wallets DAO,
 * saved contacts and the user's gas-tank wallets. Lookups that touch the database or the network
 * are suspend calls, and the callback-style entry points move that work to a worker thread.
 * `getMemberTransactionList` hands its result back on the main thread. A file-level flag makes the
 * pending-transaction check run at most once per process.
 */
package com.dradavia.wallet.model.helper

import android.os.Bundle

import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getCoinTypeByCurrencyCode
import com.dradavia.wallet.model.getCurrencyCoinGeckoID
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.payment.provider.PaymentProviderManager
import com.dradavia.wallet.model.network.transaction.RemoteTransactionEntryPoint
import com.dradavia.wallet.model.util.CurrencyEnum
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.MemberTransactionUi
import com.dradavia.wallet.model.util.contact.Contact
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.getGasTankCurrencyPrefix
import com.dradavia.wallet.model.util.token.getPlatformDrawableId
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.model.util.transaction.TransactionUi
import com.dradavia.wallet.model.util.web.currency.ClientChainDto
import com.dradavia.wallet.model.util.web.currency.ClientTransactionDto
import com.dradavia.wallet.model.util.web.currency.DirectionTransaction
import com.dradavia.wallet.model.util.web.currency.StatusTransaction
import com.dradavia.wallet.model.util.web.currency.TransactionDtoEntity
import com.dradavia.wallet.model.util.web.currency.toCryptoCurrency
import com.dradavia.wallet.model.util.web.providers.PaymentDtoType
import com.dradavia.wallet.model.util.web.providers.ProviderQuoteResponseCode
import com.dradavia.wallet.model.util.web.providers.payment.PaymentTypeDto
import com.dradavia.wallet.model.util.web.token.toCryptoCurrency
import com.dradavia.wallet.model.util.web.tokens.toTokenPlatform
import com.dradavia.wallet.model.util.web.transaction.TransactionRequestScopeParams
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.custom.TokenLogo

import java.math.BigDecimal
import java.util.Locale

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import wallet.core.jni.CoinType

/**
 * Explorer hosts and schemes that the explorer URL builders below combine into transaction-details
 * link prefixes.
 */
private const val BLOCKCHAIR_BASE_URL = "https://blockchair.com"
private const val BNB_EXPLORER_BASE_URL = "bscscan.com"
private const val POLYGON_BASE_URL = "polygonscan.com"
private const val TESTNET_EXPLORER_BASE_URL = "https://blockexplorer.one"
private const val HTTPS_URL_SCHEME = "https://"

/**
 * Process-wide flag for `checkNotCompletedTransaction`. It is never reset here, so it stays set
 * until the process restarts.
 */
private var isCheckedNotCompletedTransactionsForCurrentSession = false

/**
 * Global category code sent with the next created transaction; null when none is chosen.
 */
var transactionCategory: String? = null

/**
 * Starts a single fetch of the most recent transactions per session and passes a successful list
 * on to `checkNotCompletedTransactionResult` on a worker thread. Non-success results are dropped,
 * so `onResult` is not called for them.
 */
fun checkNotCompletedTransaction(onResult: (Boolean, Bundle) -> Unit) {
    // Later calls return at once, even if the earlier request failed.
    if (isCheckedNotCompletedTransactionsForCurrentSession) return

    // The flag is set before the request is sent, so overlapping calls cannot start a second fetch
    // while the first is in flight.
    isCheckedNotCompletedTransactionsForCurrentSession = true

    // Asks for a page of 20 transactions only, so anything further back is not examined.
    val params = TransactionRequestScopeParams(
        size = 20
    )

    RemoteTransactionEntryPoint.getTransactionList(params) { result ->
        if (result is NetworkResult.Success) {
            inWorkerThread {
                checkNotCompletedTransactionResult(result, onResult)
            }
        }
    }
}

/**
 * Converts each DTO with `toEntity` in list order. The flags are passed in the order `toEntity`
 * declares them, which is the reverse of this function's own parameter order.
 */
suspend fun List<ClientTransactionDto>.convertToEntity(isTransactionGasFee: Boolean? = false, isTokenTransaction: Boolean? = null): List<TransactionDtoEntity> {
    return map { it.toEntity(isTokenTransaction, isTransactionGasFee) }.toMutableList()
}

/**
 * Formats a signed amount as sign, symbol and number, for example "+ $" followed by the formatted
 * value. Returns an empty string when any input is null. The deposit form ends with a trailing
 * space and the withdrawal form does not.
 */
private fun getAmount(amountValue: BigDecimal?, direction: DirectionTransaction?, currencySymbol: String?): String {
    if (amountValue == null || currencySymbol == null || direction == null) return ""

    val amountString = amountValue.toCryptoAmountString()

    return when (direction) {
        DirectionTransaction.DEPOSIT -> {
            "+ $currencySymbol$amountString "
        }
        DirectionTransaction.WITHDRAWAL -> {
            "- $currencySymbol$amountString"
        }
    }
}

/**
 * Returns -1 when any input is null, which matches the null rule of `getAmount`. `currencySymbol`
 * is only null-checked here; it does not affect which colour is chosen.
 */
private fun getAmountColor(amountValue: BigDecimal?, direction: DirectionTransaction?, currencySymbol: String?): Int {
    if (amountValue == null || currencySymbol == null || direction == null) return -1

    return when (direction) {
        DirectionTransaction.DEPOSIT -> {
            R.color.jade
        }
        DirectionTransaction.WITHDRAWAL -> {
            R.color.dodger_blue
        }
    }
}

/**
 * Builds the generic explorer prefix as host / lowercased code / network / "tx". For "XRP" the
 * path is "xrp/mainnet/tx", because the fixed variant string "prodRelease" does not contain "dev".
 */
private fun getBlockchainType(currency: String): String {
    val env = if ("prodRelease".contains("dev")) "testnet" else "mainnet"
    val currencyPath = currency.lowercase()

    return "$TESTNET_EXPLORER_BASE_URL/$currencyPath/$env/tx"
}

/**
 * Prepends "mumbai." to the host only when the variant string contains "dev". With "prodRelease"
 * the plain host is used.
 */
private fun getBlockchainTypeForPolygon(): String {
    return HTTPS_URL_SCHEME + (if ("prodRelease".contains("dev")) "mumbai." else "") + POLYGON_BASE_URL + "/tx"
}

/**
 * Follows the same variant rule as the Polygon builder, adding a "testnet." host prefix only for a
 * "dev" variant.
 */
private fun getBlockchainTypeForSmartchain(): String {
    return HTTPS_URL_SCHEME + (if ("prodRelease".contains("dev")) "testnet." else "") + BNB_EXPLORER_BASE_URL + "/tx"
}

/**
 * For a "dev" variant this defers to the generic explorer. Otherwise the path segment is the
 * CoinGecko ID that `getCurrencyCoinGeckoID` returns for the code.
 */
private fun getBlockchairUrl(currency: String): String {
    if ("prodRelease".contains("dev")) return getBlockchainType(currency)

    val currencyPath = getCurrencyCoinGeckoID(currency)
    return "$BLOCKCHAIR_BASE_URL/$currencyPath/transaction"
}

/**
 * Formats the confirmation progress as "done/required", for example "3/6". Null fields are printed
 * as the text "null".
 */
private fun getConfirmations(clientTransaction: ClientTransactionDto): String {
    return "${clientTransaction.confirmations}/${clientTransaction.confirmationsRequired}"
}

suspend fun getContact(address: String): Contact? {
    return getContactByAddress(address)
}

/**
 * Token transactions take the token code and everything else takes the coin code. A null `isToken`
 * counts as a coin, and either branch may return null.
 */
private fun getCurrency(transaction: ClientTransactionDto, isToken: Boolean?): String? {
    val isTransactionToken = isToken == true
    return if (isTransactionToken) {
        transaction.token?.code
    }else
        transaction.currency?.code
}

/**
 * The status is checked before the direction. PENDING and UNCONFIRMED share the pending icon,
 * DECLINED gets the failed icon and WAITING gets the incomplete icon. Only the remaining statuses,
 * and a null status, fall through to the direction icons. Those use the exchange variants for
 * crypto-exchange payments, and the stub icon when there is no direction.
 */
fun ClientTransactionDto.getDefaultIconResource(): Int {
    return if (status == StatusTransaction.PENDING || status == StatusTransaction.UNCONFIRMED) {
        R.drawable.ic_transaction_pending
    }
    else if (status == StatusTransaction.DECLINED) {
        R.drawable.ic_transaction_failed
    } else if (status == StatusTransaction.WAITING) {
        R.drawable.ic_incomplete_transaction
    } else{
        when(direction) {
            DirectionTransaction.DEPOSIT -> if(payment?.type == PaymentDtoType.EXCHANGE_CRYPTO) R.drawable.ic_transaction_exchange_income else R.drawable.ic_transaction_receive
            DirectionTransaction.WITHDRAWAL -> if(payment?.type == PaymentDtoType.EXCHANGE_CRYPTO) R.drawable.ic_transaction_exchange_out else R.drawable.ic_transaction_send
            else -> R.drawable.stub_transaction_icon
        }
    }
}

/**
 * Chooses the label in this order: a non-blank provider name ("using …"), then a contact name,
 * then a local wallet string, then the shortened address. Returns "" when the direction is null or
 * the relevant address list is empty. Deposits read the first `from` entry and withdrawals the
 * first `to` entry.
 */
suspend fun TransactionDtoEntity.getDestinationInfo(): String {
    val currentTransaction = transaction
    if (currentTransaction.provider.isNotBlank()) {
        return "${getString(R.string.lbl_using)} ${currentTransaction.provider}"
    }

    val direction = currentTransaction.direction ?: return ""

    val fromOrTo = if (direction == DirectionTransaction.DEPOSIT) {
        "${getString(R.string.lbl_from)} "
    } else {
        "${getString(R.string.lbl_to)} "
    }

    val addressFromToArray = if (direction == DirectionTransaction.DEPOSIT) {
        if (currentTransaction.from.isEmpty()) return ""
        currentTransaction.from.first()
    } else {
        if (currentTransaction.to.isEmpty()) return ""
        currentTransaction.to.first()
    }
    val address = addressFromToArray.address ?: ""

    // A saved contact takes priority over a local wallet that has the same address.
    getContactByAddress(address)?.let {
        return fromOrTo + it.name
    }

    var destinationString = getWalletFromLocalDbByAddress(address, transaction.currency?.code)

    // Addresses of up to 11 characters are shown whole. Longer ones keep their first 10 and last 6
    // characters, so a 42-character address becomes 10 + 5 + 6 = 21 characters with " ... " in the
    // middle.
    if (destinationString.isNullOrBlank()) {
        destinationString = if (address.length <= 11) {
            address
        } else {
            val firstSix = address.substring(0, 10)
            val lastSix = address.substring(address.length - 6)
            "$firstSix ... $lastSix"
        }
    }

    return fromOrTo + destinationString
}

/**
 * Returns the first WAITING transaction in list order, or null when there is none.
 */
internal fun getFirstNotCompletedTransaction(listTransactions: List<ClientTransactionDto>): ClientTransactionDto? {
    return listTransactions.find { it.status == StatusTransaction.WAITING }
}

/**
 * Coins use their currency icon and tokens use their platform icon. When there is no currency, a
 * `defaultIcon` of 0 is replaced by the unknown-contact drawable.
 */
private suspend fun getMemberContactIconResource(defaultIcon: Int, cryptoCurrency: CryptoCurrency?): Int {
    return when(cryptoCurrency) {
        is CryptoCurrency.Coin -> {
            getIconByTitleCurrency(cryptoCurrency.code)
        }
        is CryptoCurrency.Token -> {
            getPlatformDrawableId(cryptoCurrency.tokenPlatform)
        }
        else -> {
            if (defaultIcon == 0) R.drawable.ic_unknown_contact else defaultIcon
        }
    }
}

/**
 * Builds the member rows for one transaction off the main thread and delivers them on the main
 * thread. Rows are ordered by role: the From side first, then the To side. Provider rows stand in
 * for the external side of payment transactions.
 */
fun getMemberTransactionList(clientTransactionDto: ClientTransactionDto, onResult: (List<MemberTransactionUi>) -> Unit) {
    inWorkerThread {
        val tokenContract = clientTransactionDto.token?.contract
        val memberTransactionUiList: MutableList<MemberTransactionUi> = mutableListOf()
        val clientWalletId = clientTransactionDto.wallet?.walletId ?: ""
        val listFromServer = clientTransactionDto.from
        val listToServer = clientTransactionDto.to

        val currencyTransaction = clientTransactionDto.token?.toCryptoCurrency()
            ?: clientTransactionDto.currency?.toCryptoCurrency()

        // Each collector appends to the shared list. `transformDtoToMembersTransactionUi` calls it
        // once, after all of that side's rows are built, so each side's rows land as one block in
        // call order.
        fun fromMembersCollector(memberTransactionUiList: MutableList<MemberTransactionUi>): (List<MemberTransactionUi>) -> Unit = { members: List<MemberTransactionUi> ->
            memberTransactionUiList.addAll(members)
        }

        fun toMembersCollector(memberTransactionUiList: MutableList<MemberTransactionUi>): (List<MemberTransactionUi>) -> Unit = { members: List<MemberTransactionUi> ->
            memberTransactionUiList.addAll(members)
        }

        fun sellFiatToMembersCollector(memberTransactionUiList: MutableList<MemberTransactionUi>): (List<MemberTransactionUi>) -> Unit = { members: List<MemberTransactionUi> ->
            memberTransactionUiList.addAll(members)
        }

        fun sellCryptoFromMembersCollector(memberTransactionUiList: MutableList<MemberTransactionUi>): (List<MemberTransactionUi>) -> Unit = { members: List<MemberTransactionUi> ->
            memberTransactionUiList.addAll(members)
        }

        fun depositToMembersCollector(memberTransactionUiList: MutableList<MemberTransactionUi>): (List<MemberTransactionUi>) -> Unit = { members: List<MemberTransactionUi> ->
            memberTransactionUiList.addAll(members)
        }

        fun withdrawalFromMembersCollector(memberTransactionUiList: MutableList<MemberTransactionUi>): (List<MemberTransactionUi>) -> Unit = { members: List<MemberTransactionUi> ->
            memberTransactionUiList.addAll(members)
        }

        // The wallet IDs below are used only for plain transfers. Payment transactions pass the
        // transaction's own wallet ID instead.
        val walletsDao = App.localDbInstance.walletsDao()

        // The From-side ID comes from the local token wallet for the contract when the transaction
        // is a token transfer. Otherwise it comes from the wallet that matches the last `from`
        // address and currency code. It is "" when nothing matches or the list is empty.
        val clientWalletIdMember = if (listFromServer.isEmpty()) {
            ""
        } else {
            if (currencyTransaction?.isToken == true && tokenContract != null) {
                val tokenWallet = walletsDao.getTokenWalletWithAddressesByContract(tokenContract)
                tokenWallet?.wallet?.walletId ?: ""
            } else {
                val address = listFromServer.last()
                val addressStr = address.address ?: ""
                val wallet = walletsDao.getWallet(addressStr, currencyTransaction?.code)
                wallet?.walletId ?: ""
            }
        }

        // For a coin transaction with an empty `to` list, the wallet id is "".
        val walletIdMember = if (currencyTransaction?.isToken == true && tokenContract != null) {
            val tokenWallet = walletsDao.getTokenWalletWithAddressesByContract(tokenContract)
            tokenWallet?.wallet?.walletId ?: ""
        } else if (listToServer.isEmpty()) {
            ""
        } else {
            val address = listToServer.last()
            val addressStr = address.address ?: ""
            val wallet = walletsDao.getWallet(addressStr, currencyTransaction?.code)
            wallet?.walletId ?: ""
        }

        val paymentType = clientTransactionDto.paymentType

        // A non-null payment with a null `paymentType` throws inside the worker coroutine, and
        // `onResult` is then not called. An exchange with a null direction adds no rows at all.
        if (clientTransactionDto.payment != null) {
            when (paymentType) {
                // Selling fiat lists the provider as sender and the transaction's `to` addresses
                // as receivers.
                PaymentTypeDto.SELL_FIAT -> {
                    memberTransactionUiList.addAll(transformDtoToProviderTransactionUi(clientTransactionDto, MemberTransactionUi.Direction.From))
                    transformDtoToMembersTransactionUi(listToServer, MemberTransactionUi.Direction.To, clientWalletId, currencyTransaction, sellFiatToMembersCollector(memberTransactionUiList))
                }
                // Selling crypto is the mirror case: the user's `from` addresses are the senders
                // and the provider is the receiver.
                PaymentTypeDto.SELL_CRYPTO -> {
                    transformDtoToMembersTransactionUi(listFromServer, MemberTransactionUi.Direction.From, clientWalletId, currencyTransaction, sellCryptoFromMembersCollector(memberTransactionUiList))
                    memberTransactionUiList.addAll(transformDtoToProviderTransactionUi(clientTransactionDto, MemberTransactionUi.Direction.To))
                }
                PaymentTypeDto.EXCHANGE_CRYPTO -> {
                    when (clientTransactionDto.direction) {
                        DirectionTransaction.DEPOSIT -> {
                            memberTransactionUiList.addAll(transformDtoToProviderTransactionUi(clientTransactionDto, MemberTransactionUi.Direction.From))
                            transformDtoToMembersTransactionUi(listToServer, MemberTransactionUi.Direction.To, clientWalletId, currencyTransaction, depositToMembersCollector(memberTransactionUiList))
                        }
                        DirectionTransaction.WITHDRAWAL -> {
                            transformDtoToMembersTransactionUi(listFromServer, MemberTransactionUi.Direction.From, clientWalletId, currencyTransaction, withdrawalFromMembersCollector(memberTransactionUiList))
                            memberTransactionUiList.addAll(transformDtoToProviderTransactionUi(clientTransactionDto, MemberTransactionUi.Direction.To))
                        }
                        null -> {}
                    }
                }
                null -> throw java.lang.IllegalStateException("paymentType is null")
            }
        } else {
            // From
            transformDtoToMembersTransactionUi(listFromServer, MemberTransactionUi.Direction.From, clientWalletIdMember, currencyTransaction, fromMembersCollector(memberTransactionUiList))

            // To
            transformDtoToMembersTransactionUi(listToServer, MemberTransactionUi.Direction.To, walletIdMember, currencyTransaction, toMembersCollector(memberTransactionUiList))
        }

        inMainThread {
            onResult.invoke(memberTransactionUiList)
        }
    }
}

/**
 * Created on first use and shared by both provider-row builders below.
 */
private val paymentProviderManager: PaymentProviderManager by lazy { PaymentProviderManager() }

/**
 * A missing status is treated as UNCONFIRMED, so the labels and the default icon show it as an
 * unconfirmed transaction.
 */
fun getStatus(clientTransaction: ClientTransactionDto): StatusTransaction {
    return clientTransaction.status ?: StatusTransaction.UNCONFIRMED
}

/**
 * Adds the confirmation progress to pending and unconfirmed labels, for example the pending label
 * followed by " (3/6)". XRP is the exception and gets the bare label. The code check uses the coin
 * currency only, so a token transfer is judged by its coin code.
 */
fun getStatusName(clientTransaction: ClientTransactionDto): String {
    return when (getStatus(clientTransaction)) {
        StatusTransaction.PENDING -> {
            val confirmations = getConfirmations(clientTransaction)
            val currencyCode = clientTransaction.currency?.code ?: ""
            if (currencyCode != "XRP") "${getString(R.string.lbl_pending)} ($confirmations)" else "${getString(R.string.lbl_pending)}"
        }
        StatusTransaction.WAITING -> getString(R.string.lbl_waiting_for_deposit)
        StatusTransaction.UNCONFIRMED -> {
            val confirmations = getConfirmations(clientTransaction)
            val currencyCode = clientTransaction.currency?.code ?: ""
            if (currencyCode != "XRP") "${getString(R.string.lbl_unconfirmed)} ($confirmations)" else "${getString(R.string.lbl_unconfirmed)}"
        }
        StatusTransaction.SUCCEED -> getString(R.string.lbl_succeed)
        StatusTransaction.DECLINED -> getString(R.string.lbl_declined)
    }
}

/**
 * WAITING always maps to the incomplete title. Otherwise the title follows the direction, and a
 * null direction gives null, which `toUi` replaces with the unknown label.
 */
fun ClientTransactionDto.getTitleResource(): Int? {
    return if (status == StatusTransaction.WAITING) {
        R.string.lbl_incomplete
    } else {
        when (direction) {
            DirectionTransaction.DEPOSIT -> R.string.lbl_deposit
            DirectionTransaction.WITHDRAWAL -> R.string.lbl_withdrawal
            else -> null
        }
    }
}

/**
 * Suspends the caller until `lookupTokenName` resumes `cont`. The lookup is started on the
 * application scope on the IO dispatcher, so it is not cancelled with the caller. If `cont` is
 * never resumed, the caller stays suspended, and resuming it twice throws.
 */
private suspend fun getTokenName(defaultName: String, contract: String, platform: TokenPlatform): String = suspendCoroutine { cont ->
    App.applicationScope.launch {
        withContext(Dispatchers.IO) {
            lookupTokenName(contract, cont, platform, defaultName)
        }
    }
}

/**
 * Only SUCCEED transactions get a direction colour: jade for deposits and dodger blue for
 * withdrawals. A null status, any other status and a null direction all fall back to the
 * translucent black.
 */
fun getTransactionAmountColor(transaction: ClientTransactionDto): Int {
    val status = transaction.status ?: return R.color.black_alpha_60

    return if (status == StatusTransaction.SUCCEED) {
        when (transaction.direction) {
            DirectionTransaction.DEPOSIT -> R.color.jade
            DirectionTransaction.WITHDRAWAL -> R.color.dodger_blue
            else -> R.color.black_alpha_60
        }
    } else {
        R.color.black_alpha_60
    }
}

/**
 * Smart Chain and Polygon use their own explorer hosts, and XRP and Ethereum Classic use the
 * generic explorer. Every other coin type, including codes that `getCoinTypeByCurrencyCode` does
 * not map specifically, goes to the Blockchair URL builder.
 */
fun getTransactionDetailsTestnetExplorerUrl(currency: String): String {
    return when (getCoinTypeByCurrencyCode(currency)) {
        CoinType.SMARTCHAIN -> getBlockchainTypeForSmartchain()
        CoinType.POLYGON -> getBlockchainTypeForPolygon()
        CoinType.XRP, CoinType.ETHEREUMCLASSIC -> getBlockchainType(currency)
        else -> getBlockchairUrl(currency)
    }
}

/**
 * Uses the default fiat currency's symbol, not the fiat currency stored on the transaction.
 * Returns "" if there is no default currency, no fiat amount or no direction. Unlike `getAmount`,
 * neither form has a trailing space.
 */
suspend fun getTransactionFiatAmount(transaction: ClientTransactionDto): String {
    val fiatCurrencySymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol
    val amountValue = transaction.fiatAmount
    val direction = transaction.direction

    if (amountValue == null || fiatCurrencySymbol == null || direction == null) return ""

    val amountString = amountValue.toFiatAmountString()

    return when (direction) {
        DirectionTransaction.DEPOSIT -> {
            "+ $fiatCurrencySymbol$amountString"
        }
        DirectionTransaction.WITHDRAWAL -> {
            "- $fiatCurrencySymbol$amountString"
        }
    }
}

/**
 * Returns Token only when the address is the user's gas-tank address for the platform and a token
 * contract is present. A null platform is looked up as the Ethereum gas tank. A blank address
 * gives Coin at once, and both provider-row builders below pass "", so their rows are Coin.
 */
private suspend fun getTypeMemberTransactionUi(tokenContract: String?, walletAddress: String?, tokenPlatform: TokenPlatform?): MemberTransactionUi.TypeUi {
    if (walletAddress.isNullOrBlank()) return MemberTransactionUi.TypeUi.Coin

    val platformName = tokenPlatform?.toGasTankCurrencyString()
        // Default value in case transaction is not token
        ?: CurrencyEnum.Ethereum.currencyTitle.uppercase()

    val walletsDao = App.localDbInstance.walletsDao()
    val walletWithAddresses = walletsDao.getGasTank(platformName)

    val userGasTankWalletAddress = walletWithAddresses?.addressEntity?.address

    if (userGasTankWalletAddress != walletAddress) return MemberTransactionUi.TypeUi.Coin

    return if (tokenContract.isNullOrBlank()) MemberTransactionUi.TypeUi.Coin else MemberTransactionUi.TypeUi.Token
}

/**
 * Returns null when the platform is null, and otherwise the stored gas-tank wallet for the
 * platform's gas-tank currency string, if one exists.
 */
suspend fun getUserGasTankWallet(platform: TokenPlatform?): WalletWithAddressesEntity? {
    val platformName = platform?.toGasTankCurrencyString() ?: return null

    val walletsDao = App.localDbInstance.walletsDao()
    return walletsDao.getGasTank(platformName)
}

/**
 * Token addresses are matched against the platform's gas tank. A match is named as the gas tank,
 * or by the resolved token name when a contract is known. No gas tank at all gives the unknown
 * label, even if the address is a saved contact. Coin addresses are named by the local wallet,
 * falling back to a contact name and then to the unknown label.
 */
private suspend fun getWalletNameByAddress(address: String, cryptoCurrency: CryptoCurrency?): String? {
    return when (cryptoCurrency) {
        is CryptoCurrency.Token -> {
            val tokenPlatform = cryptoCurrency.tokenPlatform
            val walletWithAddress = getUserGasTankWallet(tokenPlatform)

            if (walletWithAddress == null) return getString(R.string.lbl_unknown)

            val gasTankAddress = walletWithAddress.addressEntity.address

            return if (gasTankAddress == address) {
                val gasTankText = "${getGasTankCurrencyPrefix(tokenPlatform)}${getString(R.string.lbl_gas_tank)}"
                if (cryptoCurrency.tokenContract.isNullOrBlank()) gasTankText else getTokenName(gasTankText, cryptoCurrency.tokenContract, tokenPlatform)
            } else {
                getContact(address)?.name ?: getString(R.string.lbl_unknown)
            }
        }
        is CryptoCurrency.Coin -> {
            // The first lookup finds the wallet ID for the address and coin. The second loads that
            // wallet together with its addresses to read the name. When there is no match, the ID
            // is "" and the second lookup is made with "".
            val walletsDao = App.localDbInstance.walletsDao()
            val wallet = walletsDao.getWallet(address, cryptoCurrency.coinCode)
            val walletId = wallet?.walletId ?: ""
            val walletWithAddresses = walletsDao.getWalletById(walletId)
            val walletName = walletWithAddresses?.wallet?.name

            return if (walletName.isNullOrBlank()) {
                getContact(address)?.name ?: getString(R.string.lbl_unknown)
            } else {
                walletName
            }
        }
        else -> {
            getString(R.string.lbl_unknown)
        }
    }
}

/**
 * Shows Add only for a non-blank address that is not one of the user's wallets or the token's gas
 * tank and is not already a contact.
 */
private suspend fun isAddButtonOnMemberMustBeShown(memberAddress: String?, cryptoCurrency: CryptoCurrency?): Boolean {
    if (memberAddress.isNullOrBlank()) return false

    val walletsDao = App.localDbInstance.walletsDao()
    val walletWithAddresses = walletsDao.getWallet(memberAddress, cryptoCurrency?.code)
    if (walletWithAddresses != null) return false

    if (cryptoCurrency is CryptoCurrency.Token) {
        val gasTankAddress = getUserGasTankWallet(cryptoCurrency.tokenPlatform)?.addressEntity?.address
        if (gasTankAddress == memberAddress) return false
    }

    val contact = getContact(memberAddress)
    return contact == null
}

/**
 * Uses the same exclusions as the Add check but requires an existing contact, so for a given
 * address at most one of the two buttons is shown. A null currency is looked up here with ""
 * rather than null.
 */
private suspend fun isClearButtonOnMemberMustBeShown(memberAddress: String?, cryptoCurrency: CryptoCurrency?): Boolean {
    if (memberAddress.isNullOrBlank()) return false

    val walletsDao = App.localDbInstance.walletsDao()
    val walletWithAddresses = walletsDao.getWallet(memberAddress, cryptoCurrency?.code ?: "")
    if (walletWithAddresses != null) return false

    if (cryptoCurrency is CryptoCurrency.Token) {
        val gasTankAddress = getUserGasTankWallet(cryptoCurrency.tokenPlatform)?.addressEntity?.address
        if (gasTankAddress == memberAddress) return false
    }

    val contact = getContact(memberAddress)
    return contact != null
}

/**
 * Inside `apply`, `this` is the new entity. `transaction` must be assigned first, because
 * `getDestinationInfo` reads it. A null `txid`, transaction number or wallet ID is stored as "".
 * `lastUpdatedTime` records when the conversion ran.
 */
suspend fun ClientTransactionDto.toEntity(isTokenTransaction: Boolean? = null, isTransactionGasFee: Boolean? = false): TransactionDtoEntity {
    return TransactionDtoEntity().apply {
        transaction = this@toEntity
        transactionExternalId = this@toEntity.txid ?: ""
        transactionId = this@toEntity.transactionNumber ?: ""
        walletId = this@toEntity.wallet?.walletId ?: ""
        currencyTitle = getCurrency(this@toEntity, isTokenTransaction)
        lastUpdatedTime = System.currentTimeMillis()
        destinationLabel = this.getDestinationInfo()
        timeShort = getTimeTransaction(this@toEntity.createdAt ?: "")
        isGasTankFeeTransaction = isTransactionGasFee
        amountLabel = getTransactionFiatAmount(this@toEntity)
        this.isTokenTransaction = isTokenTransaction
    }
}

/**
 * Builds one row per entity, in the same order. The fiat amount is parsed from text, and a value
 * that cannot be parsed gives an empty amount and colour -1. The row's sign and symbol come from
 * `fiat`, while the colour check is passed the transaction's own fiat currency only as a null
 * guard.
 */
fun List<TransactionDtoEntity>.toUi(fiat: FiatCurrency): List<TransactionUi> {
    val list = mutableListOf<TransactionUi>()

    val fiatSymbol = fiat.symbol

    forEach { transactionDtoEntity ->
        val transaction = transactionDtoEntity.transaction
        val transactionUi = TransactionUi().apply {
            dtoTransactionId = transaction.transactionNumber
            dtoWalletId = transactionDtoEntity.walletId
            direction = transaction.direction
            amount = getAmount(transaction.fiatAmount?.toBigDecimalOrNull(), transaction.direction, fiatSymbol)
            colorAmountLabel = getAmountColor(transaction.fiatAmount?.toBigDecimalOrNull(), transaction.direction, transaction.fiatCurrency)
            iconResId = transaction.getDefaultIconResource()
            titleResId = transaction.getTitleResource() ?: R.string.lbl_unknown
        }

        list.add(transactionUi)
    }

    return list
}

/**
 * Builds a single provider row for the fixed provider code. Its name is title-cased from the enum
 * name, so "ABC" would be shown as "Abc". `tokenContract` inside `with` is the new row's own
 * property, not a value from the transaction.
 */
suspend fun transformDtoToChangellyTransactionUi(clientTransactionDto: ClientTransactionDto, direction: MemberTransactionUi.Direction): List<MemberTransactionUi> {
    val provider = ProviderQuoteResponseCode.CHANGELLY.name
    val member: MutableList<MemberTransactionUi> = mutableListOf()

    with(MemberTransactionUi()) {
        icon = paymentProviderManager.getIconProvider(provider)
        walletName = provider.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        isAddButtonShow = false
        this.direction = direction
        type = getTypeMemberTransactionUi(
            tokenContract = tokenContract,
            walletAddress = "",
            tokenPlatform = clientTransactionDto.token?.platformDto?.toTokenPlatform()
        )
        member.add(this)
    }

    return member
}

/**
 * Builds one row per chain entry and calls `onResult` exactly once, after the loop, with the whole
 * list. An empty array gives an empty list. The rows' wallet ID, direction and currency come from
 * the caller. Each row also runs several database and contact lookups.
 */
suspend fun transformDtoToMembersTransactionUi(
    srcChains: Array<ClientChainDto>,
    direction: MemberTransactionUi.Direction,
    walletId: String,
    cryptoCurrency: CryptoCurrency?,
    onResult: (List<MemberTransactionUi>) -> Unit
) {
    val member: MutableList<MemberTransactionUi> = mutableListOf()

    srcChains.forEach { destination ->
        val contactIcon = getMemberContactIconResource(R.drawable.ic_unknown_contact, cryptoCurrency)

        with(MemberTransactionUi()) {
            tokenContract = (cryptoCurrency as? CryptoCurrency.Token)?.tokenContract
            tokenPlatform = cryptoCurrency?.platform
            icon = contactIcon
            walletName = getWalletNameByAddress(destination.address ?: "", cryptoCurrency)
            address = destination.address ?: ""
            isAddButtonShow = isAddButtonOnMemberMustBeShown(destination.address, cryptoCurrency)
            this.direction = direction
            isClearContactButtonShow = isClearButtonOnMemberMustBeShown(destination.address, cryptoCurrency)
            this.walletId = walletId
            // Rows are marked Token whenever the currency is a token, unlike the gas-tank-based
            // rule used for provider rows.
            type = if (cryptoCurrency?.isToken == true) MemberTransactionUi.TypeUi.Token else MemberTransactionUi.TypeUi.Coin

            val logoContract = tokenContract
            val logoPlatform = tokenPlatform

            // A token logo bitmap is loaded only when both the contract and the platform are
            // known. Otherwise the logo is null.
            tokenLogo = if (logoContract != null && logoPlatform != null) {
                TokenLogo.getTokenIconBitmap(context(), logoContract, logoPlatform)
            } else {
                null
            }

            member.add(this)
        }
    }

    onResult.invoke(member)
}

/**
 * A blank provider name falls back to the fixed-provider row. Otherwise a single row is built from
 * the transaction's provider name, using the same title-casing and a Coin type, since the address
 * passed for the type check is "".
 */
suspend fun transformDtoToProviderTransactionUi(clientTransactionDto: ClientTransactionDto, direction: MemberTransactionUi.Direction): List<MemberTransactionUi> {
    if (clientTransactionDto.provider.isBlank()) return transformDtoToChangellyTransactionUi(
        clientTransactionDto,
        direction
    )

    val member: MutableList<MemberTransactionUi> = mutableListOf()

    with(MemberTransactionUi()) {
        icon = paymentProviderManager.getIconProvider(clientTransactionDto.provider)
        walletName = clientTransactionDto.provider.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        isAddButtonShow = false
        this.direction = direction
        type = getTypeMemberTransactionUi(
            tokenContract = tokenContract,
            walletAddress = "",
            tokenPlatform = clientTransactionDto.token?.platformDto?.toTokenPlatform()
        )
        member.add(this)
    }

    return member
}
