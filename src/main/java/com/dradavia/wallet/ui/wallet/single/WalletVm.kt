/*
 * Drives the single-wallet screen. It loads one wallet from a local preload cache, refreshes it
 * from the server, and turns it into LiveData for the toolbar, name, balances, address and
 * transaction list. preLoadCache must run first, because it stores walletId, which both the cache
 * loader and the transaction paging query read. initTargetWallet then starts the transaction flow
 * and the wallet observer. Remote calls report through callbacks, and their results are saved to
 * the local database on a worker thread. User actions become one-shot events for navigation and
 * dialogs, and delete, rename, copy and refresh each check the current wallet first.
 */
package com.dradavia.wallet.ui.wallet.single

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.analyticstrack.ExchangeProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.SellProCryptoAssetsEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.getCurrencyFullNameByShortTitle
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.helper.DispatcherLiveData
import com.dradavia.wallet.model.helper.NetworkConnectionHelper
import com.dradavia.wallet.model.helper.PreLoadedFlowCache
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.helper.getTokenIcon
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.runIn
import com.dradavia.wallet.model.helper.shareAddress
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.token.toTokenCode
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.error.NoConnectionError
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.wallet.ILocalWalletManager
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.token.platformDrawableId
import com.dradavia.wallet.model.util.transaction.loader.transactionsPagingFlow
import com.dradavia.wallet.model.util.web.currency.StatusTransaction
import com.dradavia.wallet.model.util.web.transaction.TransactionsListUi
import com.dradavia.wallet.model.util.web.wallet.UpdatedWalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletEntity
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.model.util.web.wallet.toCryptoCurrency
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.custom.pull_to_refresh.PtrCommand
import com.dradavia.wallet.ui.dialog.options.OptionsWalletDialog
import com.dradavia.wallet.ui.operations.payment.StatePaymentPage
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import com.dradavia.wallet.ui.operations.send.procedure.address.AddressFragment
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WalletVm : BaseViewModel() {

    companion object {
        /**
         * Time in milliseconds that the copied state lasts before copyAddressInMainThread restores
         * the address.
         */
        private const val DEFAULT_DELAY_LABEL_COPY: Long = 2000
        /**
         * Compared for exact equality with the server's failure message in parseDeleteWalletError;
         * any other text, even one differing only in case or spacing, does not show the
         * can't-delete dialog.
         */
        private const val MESSAGE_WALLET_HAVE_ACTIVE_TRANSACTION = "wallet_has_active_transactions: Wallet has active transactions"
    }

    val toolbarTitleLiveData = MutableLiveData<String>()
    val toolbarIconLiveData = MutableLiveData<Drawable?>()
    val toolbarPlatformLiveData = MutableLiveData<TokenPlatform?>()
    val walletNameLiveData = MutableLiveData<String>()
    val walletBalanceLiveData = MutableLiveData<String>()
    val walletAlternativeBalanceLiveData = MutableLiveData<String>()
    /**
     * These SingleLiveEvent fields carry one-off commands such as navigation bundles and dialog
     * triggers, while the MutableLiveData fields hold state the view re-reads.
     */
    val exportLiveData = SingleLiveEvent<String>()
    val sendEventLiveData = SingleLiveEvent<Bundle>()
    val receiveEventLiveData = SingleLiveEvent<String>()
    val optionsEventLiveData = SingleLiveEvent<Bundle>()
    val walletAddressLiveData = MutableLiveData<String>()
    val walletAddressCopiedLiveData = MutableLiveData<Boolean>()
    /**
     * Receives the cache LiveData for the current wallet in initWallet; its handler updates
     * walletUpdateTime and runs onWalletDataChanged.
     */
    val walletEntityLiveData = DispatcherLiveData<Unit>()
    val walletRenameLiveData = SingleLiveEvent<Boolean>()
    val closeLiveData = SingleLiveEvent<Boolean>()
    val openWalletDeleteConfirmLiveData = SingleLiveEvent<Boolean>()
    val openCantDeleteWalletLiveData = SingleLiveEvent<Int>()
    val onBackPressedSimulateLiveData = SingleLiveEvent<Boolean>()
    val transactionsLiveData = MutableLiveData<TransactionsListUi>()
    val openPaymentScreenLiveData = SingleLiveEvent<Bundle>()
    val networkChangedLiveData = DispatcherLiveData<Boolean>()
    val showTransactionsListLiveData = SingleLiveEvent<Boolean>()
    val showEmptyTransactionsLiveData = SingleLiveEvent<Boolean>()
    /**
     * Holds the wallet's lastUpdatedTime, or -1 when the cache yields a row without a wallet.
     */
    val walletUpdateTime = MutableLiveData<Long?>()
    val refreshingLiveData = SingleLiveEvent<PtrCommand>()
    val shimmerLiveData = SingleLiveEvent<Boolean>()
    val swapBalanceLiveData = SingleLiveEvent<Boolean>()
    val hideOptionsButtonLiveData = MutableLiveData<Boolean>()


    /**
     * Null until initWallet copies the caller's flag in; later inits keep the existing value, so a
     * swap made by the user survives re-initialisation. While null, onClickSwapBalance does
     * nothing and the crypto balance is shown first.
     */
    internal var isFiatPrimary: Boolean? = null
    /**
     * True during the copy label period; while it is set, onWalletDataChanged does not overwrite
     * the address text and a second copy tap is ignored.
     */
    internal var isAddressWasCopied = false
    /**
     * While true, incoming wallet data does not replace the name the user is typing.
     */
    var isEditModeEnable = false
    /**
     * The last non-null wallet seen by onWalletDataChanged; most actions return early or throw
     * while it is null.
     */
    private var currentWalletEntity: WalletWithAddressesEntity? = null
    /**
     * Set only by preLoadCache and read by the cache loader, the transaction paging query and
     * onTransactionsLoadingFinished, so preLoadCache must be called before initTargetWallet.
     */
    private var walletId: String? = null
    internal val localWalletManager: ILocalWalletManager by lazy { LocalWalletManagerProvider() }
    /**
     * The loader reads the walletId field at the time it runs rather than taking a key argument.
     */
    private var preLoadedWalletDataCache =
        PreLoadedFlowCache<String, WalletWithAddressesEntity?>(viewModelScope) {
            com.dradavia.wallet.ui.wallet.single.preLoadedWalletDataCache(walletId.orEmpty())
        }


    /**
     * Builds the main-thread action for a failed remote coin delete: it closes the screen and, if
     * the failure carries the active-transactions message, also requests the can't-delete dialog.
     */
    internal fun deleteCoinFailure(result: NetworkResult.Failure): Function0<Unit> {
        return {
            closeLiveData.value = true
            parseDeleteWalletError(result)

        }
    }

    /**
     * The coin's local rows are deleted by its walletId.
     */
    private fun deleteCoin(wallet: WalletEntity) {

        // On success the local rows are removed on a worker thread; on failure the failure action
        // runs on the main thread, because it sets LiveData values directly.
        RemoteWalletEntryPoint.deleteWallet(wallet.walletId) { result ->
            if (result is NetworkResult.Success) {
                inWorkerThread(
                    deleteCoinWorker(wallet.walletId)
                )
            }
            if (result is NetworkResult.Failure) {
                inMainThread(deleteCoinFailure(result))
            }
        }
    }

    /**
     * Same as deleteCoinFailure, used after a failed token unbind.
     */
    internal fun deleteTokenFailure(result: NetworkResult.Failure): Function0<Unit> {
        return {
            closeLiveData.value = true
            parseDeleteWalletError(result)
        }
    }

    /**
     * Removes a token wallet by unbinding its contract on the server, and deletes its local rows
     * only if that succeeds.
     */
    private fun deleteToken(walletEntity: WalletWithAddressesEntity) {

        val tokenContract = walletEntity.wallet.tokenContract.orEmpty()
        // Falls back to ERC20 when the row has no token data; updateTokenWallet uses the same
        // default.
        val platform = walletEntity.token?.platform ?: TokenPlatform.ERC20

        TokenManager.unbindToken(platform, tokenContract) { result ->
            if (result is NetworkResult.Success) {

                inWorkerThread(
                    deleteTokenWorker(walletEntity)
                )
            }
            if (result is NetworkResult.Failure) {
                inMainThread(deleteTokenFailure(result))
            }
        }
    }

    /**
     * Joins the formatted crypto amount and the uppercased currency, mapped through toTokenCode,
     * with a space; a null balance gives an empty string.
     */
    private fun getBalance(walletEntity: WalletWithAddressesEntity): String {
        walletEntity.wallet.balance?.let {
            val amount = it.toCryptoAmountString()
            val tokenCode = walletEntity.wallet.currency?.uppercase()?.toTokenCode()
            return "$amount $tokenCode"
        }
        return ""
    }

    /**
     * Prefixes the formatted fiat amount with the symbol of the wallet's fiat currency. An unknown
     * currency gives the bare number, and a null fiat balance gives the symbol alone. It suspends
     * because the currency lookup suspends, so it is called from worker coroutines.
     */
    private suspend fun getFiatBalance(currentWalletEntity: WalletWithAddressesEntity): String {
        val fiat = currentWalletEntity.wallet.fiatBalance?.toFiatAmountString().orEmpty()
        val fiatCurrency = FiatCurrencyManager.getFiatCurrencyByTitle(currentWalletEntity.wallet.fiatCurrency.orEmpty())
        return fiatCurrency?.symbol.orEmpty() + fiat
    }

    /**
     * Carries only the id and the new name to the rename call.
     */
    private fun getUpdateWalletDto(walletEntity: WalletEntity, name: String?): UpdatedWalletDto =
        UpdatedWalletDto().also {
            it.walletId = walletEntity.walletId
            it.walletName = name
        }

    private fun getWalletAddress(walletEntity: WalletWithAddressesEntity): String {

        return walletEntity.addressEntity.address.orEmpty()
    }

    /**
     * Token wallets use the icon from getTokenIcon for the contract, else the platform drawable,
     * else ic_erc20; other wallets use the currency's icon, or null when there is no currency.
     */
    private fun getWalletIcon(walletEntity: WalletWithAddressesEntity): Drawable? = when (walletEntity.wallet?.walletType) {
        WalletType.TOKEN -> {
            val tokenIcon = getTokenIcon(walletEntity.wallet.tokenContract.orEmpty())
            if (tokenIcon == null) {
                ContextCompat.getDrawable(
                    App.instance!!,
                    walletEntity.token?.platform?.platformDrawableId ?: R.drawable.ic_erc20
                )
            } else {
                BitmapDrawable(App.instance!!.resources, tokenIcon)
            }
        }
        else -> {
            walletEntity.wallet?.currency?.let {
                ContextCompat.getDrawable(App.instance!!, it.getIconByTitleCurrency())
            }
        }
    }

    /**
     * Token wallets show their stored name; others show the full currency name derived from the
     * short title; null becomes an empty string.
     */
    private fun getWalletName(walletEntity: WalletWithAddressesEntity): String = when (walletEntity.wallet?.walletType) {
        WalletType.TOKEN -> walletEntity.wallet.name
        else -> walletEntity.wallet?.currency?.getCurrencyFullNameByShortTitle()
    }.orEmpty()

    /**
     * Sets up observation and a remote refresh for one wallet; a null id shows the generic error
     * dialog and does nothing else.
     */
    private fun initWallet(walletId: String?, tokenContract: String?, fiatPrimary: Boolean?) {

        if (walletId == null) {
            showErrorOfInitWallet()
            return
        }
        if (isFiatPrimary == null) {
            isFiatPrimary = fiatPrimary
        }

        walletEntityLiveData.dispatch(preLoadedWalletDataCache.observeInLiveData(walletId)) {
            val wallet = it?.wallet
            // -1 marks that the cached row had no wallet.
            walletUpdateTime.value = if (wallet != null) wallet.lastUpdatedTime else -1L
            onWalletDataChanged(it)
        }

        // Leaving edit mode here lets the first data delivery fill in the name.
        isEditModeEnable = false
        // The first refresh passes no callback, so no pull-to-refresh state is emitted.
        updateWalletFromRemote(walletId, tokenContract, null)
        updateNetworkState()
    }

    /**
     * Any loaded wallet hides the options button; with no wallet the flag is left unchanged.
     */
    private fun manageOptionsButton() {

        if (currentWalletEntity == null) return
        hideOptionsButtonLiveData.value = true

    }

    /**
     * Collecting a paging flow suspends for as long as the flow lives, which is why
     * initTargetWallet launches this in its own coroutine instead of awaiting it.
     */
    private suspend fun observeTransactionsData() {
        withContext(Dispatchers.IO) {

            // A stored token means the wallet is of type TOKEN
            val isTokenWallet = App.localDbInstance.walletsDao().getWalletById(walletId ?: "")?.token != null
            // Both reads use the walletId field; an unset id queries with an empty string.
            val mCurrency = App.localDbInstance.walletsDao().getWalletById(walletId ?: "")?.wallet?.currency
            val mFiatSymbolsMap = FiatCurrencyManager.getFiatSymbolsMap()

            // cachedIn keeps loaded pages in viewModelScope, so a new collector does not reload
            // from scratch; each page goes to ObserveTransactionsCollector together with the fiat
            // symbols map.
            transactionsPagingFlow(
                walletId = walletId,
                currency = mCurrency,
                isTokenTransaction = isTokenWallet
            ).cachedIn(viewModelScope)
                .collect(ObserveTransactionsCollector(mFiatSymbolsMap, this@WalletVm))

        }
    }

    /**
     * Returns true only when the failure message equals the active-transactions text and the
     * dialog was requested; a null failure or any other message returns false with no change to
     * the UI.
     */
    internal fun parseDeleteWalletError(failure: NetworkResult.Failure?): Boolean {

        val messageError = failure?.data?.message
        if (!messageError.isNullOrBlank() && messageError == MESSAGE_WALLET_HAVE_ACTIVE_TRANSACTION) {
            showCantDeleteWalletDialog(R.string.lbl_cant_delete_wallet_with_coins_message)

            return true
        }
        return false
    }

    /**
     * Runs on the main thread, since it assigns LiveData values directly; null deliveries are
     * ignored, so the screen keeps the last wallet.
     */
    private fun onWalletDataChanged(walletEntity: WalletWithAddressesEntity?) {

        if (walletEntity == null) return

        currentWalletEntity = walletEntity
        manageOptionsButton()
        toolbarTitleLiveData.value = getWalletName(walletEntity)
        toolbarIconLiveData.value = getWalletIcon(walletEntity)
        toolbarPlatformLiveData.value = walletEntity.token?.platform
        if (!isEditModeEnable) {
            walletNameLiveData.value = walletEntity.wallet.name.orEmpty()
        }

        // Balances are built off the main thread because getFiatBalance suspends, and are then
        // posted back. With isFiatPrimary true, the fiat string goes to the main balance and the
        // crypto string to the alternative one; null or false gives the reverse.
        inWorkerThread {
            if (isFiatPrimary == true) {

                walletBalanceLiveData.postValue(getFiatBalance(walletEntity))
                walletAlternativeBalanceLiveData.postValue(getBalance(walletEntity))

            } else {
                walletBalanceLiveData.postValue(getBalance(walletEntity))
                walletAlternativeBalanceLiveData.postValue(getFiatBalance(walletEntity))

            }

            // Skips the address update during the copy label period; copyAddressInMainThread
            // restores the address afterwards.
            if (isAddressWasCopied) return@inWorkerThread
            walletAddressLiveData.postValue(getWalletAddress(walletEntity))
        }
    }

    /**
     * Packs the current wallet's currency, its id, the token contract (token wallets only), the
     * exit target and the starting page into the bundle for the payment screen; the keys must
     * match the ones that screen reads.
     */
    private fun openPaymentScreen(page: StatePaymentPage) {

        val arguments = Bundle()
        arguments.putParcelable("tag_currency", currentWalletEntity?.toCryptoCurrency())
        if (currentWalletEntity?.wallet?.walletType == WalletType.TOKEN) {
            arguments.putString("tag_token_contract", currentWalletEntity?.wallet?.tokenContract)
        }
        arguments.putString("tag_wallet", currentWalletEntity?.wallet?.walletId)
        arguments.putSerializable("TAG_EXIT_SCREEN", TargetStateScreen.FromWallet)
        arguments.putSerializable("TAG_PAYMENT_VIEW_PAGER_SCREEN", page)

        openPaymentScreenLiveData.value = arguments
    }

    private fun refreshData() {

        // Without a loaded wallet no refresh starts and no refreshing command is sent.
        val currentWalletEntity = currentWalletEntity?.wallet ?: return

        refreshingLiveData.value = PtrCommand(true)

        // The callback may run off the main thread, hence postValue; a failure sends the second
        // flag set to true.
        updateWalletFromRemote(currentWalletEntity.walletId, currentWalletEntity.tokenContract) { result ->
            if (result is NetworkResult.Success) {
                refreshingLiveData.postValue(PtrCommand(false))
            } else {
                refreshingLiveData.postValue(PtrCommand(false, true))
            }
        }
    }

    private fun showCantDeleteWalletDialog(@StringRes message: Int) {
        openCantDeleteWalletLiveData.value = message
    }

    private fun showErrorOfInitWallet() {
        showErrorDialogs(R.string.msg_something_wrong_happened)
    }

    /**
     * On success the wallet is saved and onResult is called in a worker coroutine. On failure
     * onResult gets a new Failure wrapping the same data, and offline errors are not logged.
     */
    private fun updateCoinWallet(walletId: String?, onResult: ((NetworkResult<*>) -> Unit)?) {
        RemoteWalletEntryPoint.getWallet(walletId.orEmpty()) { result ->
            if (result is NetworkResult.Success) {
                inWorkerThread(updateCoinWalletWorker(result, onResult))
            }
            if (result is NetworkResult.Failure) {
                if (result.data !is NoConnectionError) {
                    Log.e("LOG_TAG", "error updateCoinWallet, e = ${result.data.message}")
                }
                onResult?.invoke(NetworkResult.Failure(result.data))
            }
        }
    }

    /**
     * Connects the network-change flow from NetworkConnectionHelper to networkChangedLiveData as
     * LiveData.
     */
    private fun updateNetworkState() {
        networkChangedLiveData.dispatch(NetworkConnectionHelper.observerConnectionsChangeWithFlow().asLiveData())
    }

    /**
     * On the first refresh from initWallet the current entity may not be loaded yet, so the
     * platform falls back to ERC20.
     */
    private fun updateTokenWallet(tokenContract: String, onResult: ((NetworkResult<*>) -> Unit)?) {

        val platform = currentWalletEntity?.token?.platform ?: TokenPlatform.ERC20
        TokenManager.updateBoundTokenFromRemote(tokenContract, platform, updateTokenWalletCallback(onResult))
    }

    /**
     * A non-null tokenContract, even an empty one, selects the token path; null selects the coin
     * path by walletId.
     */
    private fun updateWalletFromRemote(walletId: String?, tokenContract: String?, onResult: ((NetworkResult<*>) -> Unit)?) {
        if (tokenContract != null) {
            updateTokenWallet(tokenContract, onResult)
        } else {
            updateCoinWallet(walletId, onResult)
        }
    }

    /**
     * Does nothing without a loaded wallet. Success posts false to walletRenameLiveData; failures
     * other than no connection show an error dialog, and offline failures are silent.
     */
    private fun updateWalletRemoteName(walletName: String) {
        val walletEntity = currentWalletEntity?.wallet ?: return
        RemoteWalletEntryPoint.updateWalletName(getUpdateWalletDto(walletEntity, walletName)) { result ->
            when (result) {
                is NetworkResult.Success -> {
                    walletRenameLiveData.postValue(false)
                }
                is NetworkResult.Failure -> {
                    if (result.data !is NoConnectionError) {
                        showErrorDialogs(result.data)
                    }

                }
            }
        }
    }

    /**
     * Expects a Success. Data that is not a WalletEntity saves nothing, but onResult still runs,
     * from the worker coroutine.
     */
    internal fun updateCoinWalletWorker(
        result: NetworkResult<*>,
        onResult: ((NetworkResult<*>) -> Unit)?
    ): suspend CoroutineScope.() -> Unit {
        return {
            ((result as NetworkResult.Success<*>).data as? WalletEntity)?.let {
                App.localDbInstance.walletsDao().saveWallets(listOf(it))
            }
            onResult?.invoke(result)
        }
    }

    /**
     * Coin rows are deleted by walletId, like token rows.
     */
    internal fun deleteCoinWorker(walletId: String): suspend CoroutineScope.() -> Unit {
        return {
            App.localDbInstance.walletsDao().deleteAll(walletId)
            closeLiveData.postValue(true)
        }
    }

    /**
     * The entity is passed whole, but only its walletId is used; close is posted because this runs
     * on a worker.
     */
    internal fun deleteTokenWorker(walletEntity: WalletWithAddressesEntity): suspend CoroutineScope.() -> Unit {
        return {

            App.localDbInstance.walletsDao().deleteAll(walletEntity.wallet.walletId)
            closeLiveData.postValue(true)
        }
    }

    /**
     * A Success without a wallet saves nothing, but onResult is still called.
     * Failures are rewrapped and passed on; NoConnectionError is not logged.
     */
    internal fun updateTokenWalletCallback(onResult: ((NetworkResult<*>) -> Unit)?): (NetworkResult<WalletWithAddressesEntity?>) -> Unit {
        // The save and the success callback happen in a worker coroutine, so onResult runs off the
        // main thread there and must post its values.
        return lambda@{ result ->
            if (result is NetworkResult.Success) {

                val serverResponse = result.data
                val wallet = serverResponse?.wallet
                if (wallet == null) {
                    onResult?.invoke(result)
                    return@lambda
                }

                inWorkerThread {
                    App.localDbInstance.walletsDao().saveWallets(listOf(wallet))

                    onResult?.invoke(result)
                }
            }
            if (result is NetworkResult.Failure) {

                if (result.data !is NoConnectionError) {
                    Log.e("LOG_TAG", "error updateTokenWallet, e = ${result.data.message}")
                }
                onResult?.invoke(NetworkResult.Failure(result.data))
            }
        }
    }

    /**
     * Runs after the copy delay: it clears the copy flag, restores the address text from the
     * current wallet (or empty), and sets the copied flag to true.
     */
    internal fun copyAddressInMainThread(): Function0<Unit> {

        return {
            isAddressWasCopied = false
            val address = currentWalletEntity?.let { getWalletAddress(it) }.orEmpty()
            walletAddressLiveData.value = address
            walletAddressCopiedLiveData.value = true
        }
    }

    private fun preLoadedWalletDataLoader() = suspend {
        val mWalletId = walletId.orEmpty()
        App.localDbInstance.walletsDao().getWalletById(mWalletId)
    }

    /**
     * Starts transaction collection before initWallet and relies on preLoadCache having set
     * walletId. isFiatPrimary defaults to false, so only an explicit null leaves swapping
     * disabled.
     */
    fun initTargetWallet(walletId: String?, tokenContract: String?, isFiatPrimary: Boolean? = false) {
        viewModelScope.launch {
            observeTransactionsData()
        }
        initWallet(walletId, tokenContract, isFiatPrimary)
    }

    /**
     * In edit mode, back cancels the edit: the stored name is restored and the rename view gets
     * false. Otherwise the view is asked to perform a normal back.
     */
    fun onBackPressed() {
        if (isEditModeEnable) {
            isEditModeEnable = false
            walletNameLiveData.value = currentWalletEntity?.wallet?.name.orEmpty()
            walletRenameLiveData.value = isEditModeEnable
        } else {
            onBackPressedSimulateLiveData.value = true
        }
    }

    /**
     * Guarded by isAddressWasCopied, so repeated taps within the label period do nothing.
     */
    fun onClickCopyAddress() {
        if (isAddressWasCopied) {
            return
        }

        val currentWalletEntity = currentWalletEntity ?: return
        isAddressWasCopied = true
        val address = getWalletAddress(currentWalletEntity)
        val clipboard = context().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(null, address)
        clipboard.setPrimaryClip(clip)
        // The copied flag is false at copy time and becomes true when the 2000 ms timer ends.
        walletAddressCopiedLiveData.value = false
        // The delay runs on IO so the main thread is not held; the follow-up moves back to the
        // main thread because it sets values directly.
        Dispatchers.IO.runIn {
            delay(DEFAULT_DELAY_LABEL_COPY)
            inMainThread(copyAddressInMainThread())
        }
    }

    /**
     * Allows deletion only of an empty wallet whose last transaction is absent or neither
     * UNCONFIRMED nor PENDING; a null or unparsable balance string ends without any UI. Example:
     * balance "0.5" has signum 1 and shows the can't-delete-with-coins dialog, while "0.00" with a
     * PENDING last transaction shows the active-transaction dialog.
     */
    fun onClickDeleteWallet() {

        val currentVal = currentWalletEntity?.wallet?.balance?.toBigDecimalOrNull() ?: return
        // signum ignores the scale, so "0.00" counts as zero
        if (currentVal.signum() == 0) {

            val lastTransaction = currentWalletEntity?.wallet?.lastClientTransaction

            if (lastTransaction == null) {
                openWalletDeleteConfirmLiveData.value = true
            } else {
                when (lastTransaction.status) {
                    StatusTransaction.UNCONFIRMED,
                    StatusTransaction.PENDING -> showCantDeleteWalletDialog(R.string.lbl_cant_delete_wallet_with_actual_transaction_message)
                    else -> {
                        openWalletDeleteConfirmLiveData.value = true
                    }
                }
            }
        } else {
            showCantDeleteWalletDialog(R.string.lbl_cant_delete_wallet_with_coins_message)
        }
    }

    fun onClickEditWalletName() {
        isEditModeEnable = true
        walletRenameLiveData.value = true
    }

    fun onClickExchange() {
        trackAnalyticsEvent(ExchangeProCryptoAssetsEvents.OPEN_EXCHANGE_FROM_WALLET_OPTIONS.value)
        openPaymentScreen(StatePaymentPage.Exchange)
    }

    /**
     * TOKEN and GAS wallets are passed as not main; any other type, including null, counts as
     * main. Without a wallet id the function returns before the bundle is built.
     */
    fun onClickOptions() {

        val isMainWallet = when (currentWalletEntity?.wallet?.walletType) {
            WalletType.TOKEN,
            WalletType.GAS,
            -> false
            else -> true
        }
        optionsEventLiveData.value = OptionsWalletDialog.getOptionsWalletDialogBundle(isMainWallet, currentWalletEntity?.wallet?.walletId ?: return)
    }

    fun onClickReceive() {
        receiveEventLiveData.value = currentWalletEntity?.wallet?.walletId
    }

    /**
     * Edit mode ends at once, before the server replies, so incoming data may overwrite the shown
     * name again.
     */
    fun onClickSaveChangedWalletName(walletName: String) {
        updateWalletRemoteName(walletName)
        isEditModeEnable = false
    }

    fun onClickSell() {
        trackAnalyticsEvent(SellProCryptoAssetsEvents.OPEN_SELL_TAB_FROM_WALLET_OPTIONS.value)
        openPaymentScreen(StatePaymentPage.Sell)
    }

    /**
     * Meant for a loaded wallet; a missing id, currency or address throws RuntimeException instead
     * of returning.
     */
    fun onClickSend() {

        val id = currentWalletEntity?.wallet?.walletId ?: throw RuntimeException("Current wallet ID not found.")
        val cur = currentWalletEntity.toCryptoCurrency() ?: throw RuntimeException("Current wallet currency not detected.")
        val addr = currentWalletEntity?.addressEntity?.address ?: throw RuntimeException("Current wallet address not found.")

        val bundle = AddressFragment.bundles(cur, id, addr)
        sendEventLiveData.value = bundle
    }

    fun onClickShareAddress() {

        val address = currentWalletEntity?.addressEntity?.address ?: return

        shareAddress(address)
    }

    /**
     * Flips which balance is primary and signals the view; the balance strings themselves are
     * rebuilt only on the next onWalletDataChanged.
     */
    fun onClickSwapBalance() {

        val current = isFiatPrimary ?: return

        isFiatPrimary = !current

        swapBalanceLiveData.postValue(true)
    }

    fun onClickSettings(){

    }
    /**
     * Tokens go through unbind and everything else through the remote wallet delete; with no
     * wallet nothing happens.
     */
    fun onDeleteWalletConfirmed() {
        currentWalletEntity?.let {
            if (it.wallet.walletType == WalletType.TOKEN) {
                deleteToken(it)
            } else {
                deleteCoin(it.wallet)
            }
        }

    }

    fun onRefreshData() {
        refreshData()
    }

    fun onTopUp() {

        openPaymentScreen(StatePaymentPage.Buy)
    }

    /**
     * Reads the stored transactions on IO and switches the shimmer off; a null or empty list shows
     * the empty state, otherwise the list. The returned Job lets callers wait for or cancel the
     * check.
     */
    fun onTransactionsLoadingFinished(): Job {
        return viewModelScope.launch(Dispatchers.IO) {

            val transactions =
                App.localDbInstance.transactionDao()
                    .getTransactionsForWallet(walletId ?: "")

            val empty = transactions.isNullOrEmpty()

            shimmerLiveData.postValue(false)
            showTransactionsListLiveData.postValue(!empty)
            showEmptyTransactionsLiveData.postValue(empty)
        }
    }

    /**
     * Resets the view to loading: shimmer on, list and empty state hidden. The values are set
     * directly, so call this from the main thread.
     */
    fun onTransactionsLoadingStarted() {
        shimmerLiveData.value = true
        showTransactionsListLiveData.value = false
        showEmptyTransactionsLiveData.value = false
    }

    /**
     * Must run before initTargetWallet: it stores walletId for the loaders and starts the cache
     * load; a null id shows the error dialog and leaves the state unchanged.
     */
    fun preLoadCache(walletId: String?) {
        if (walletId == null) {
            showErrorOfInitWallet()
            return
        }
        this.walletId = walletId
        preLoadedWalletDataCache.preLoad(walletId)
    }
}
