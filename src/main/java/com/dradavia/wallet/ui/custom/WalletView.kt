/*
 * Renders one wallet as a card showing its logo, name, crypto balance, fiat balance and a dropdown
 * marker, and forwards taps to a caller-supplied callback. A load starts with setWalletId, which
 * cancels any earlier load and runs on the main dispatcher. The load first renders the locally
 * stored wallet, then fetches a fresh copy over the network and renders again only if it differs.
 * Layout, view binding and rendering all branch on the same isSmallScreen check. Each render also
 * asks the server how many wallets share the currency, which decides whether taps are forwarded.
 */
package com.dradavia.wallet.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getIconByTitleCurrency
import com.dradavia.wallet.model.helper.toCryptoAmountString
import com.dradavia.wallet.model.helper.toFiatAmountString
import com.dradavia.wallet.model.helper.getCurrencyCodeByWalletId
import com.dradavia.wallet.model.helper.toWalletEntity
import com.dradavia.wallet.model.helper.token.toTokenCode
import com.dradavia.wallet.model.helper.view.isSmallScreen
import com.dradavia.wallet.model.helper.view.loadTokenLogo
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.network.ClientInstance
import com.dradavia.wallet.model.network.error.NetworkResult
import com.dradavia.wallet.model.network.fiat.FiatCurrencyManager
import com.dradavia.wallet.model.network.token.TokenManager
import com.dradavia.wallet.model.network.wallet.IRemoteWalletEntryPoint
import com.dradavia.wallet.model.network.wallet.RemoteWalletEntryPoint
import com.dradavia.wallet.model.util.token.TokenPlatform
import com.dradavia.wallet.model.util.web.wallet.ClientInfoDto
import com.dradavia.wallet.model.util.web.wallet.WalletDto
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WalletView : CardView, CoroutineScope {
    constructor(context: Context) : super(context) {
        // The layout is picked once here, and bind and the update methods repeat the same
        // isSmallScreen check, so they look up and fill the views that this layout contains.
        inflate(
            context,
            if (isSmallScreen()) R.layout.layout_wallet_small else R.layout.layout_wallet,
            this
        )
        // bind must run before addListeners, because the listeners attach to the views that bind
        // looks up.
        this.bind()
        this.addListeners()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(
            context,
            if (isSmallScreen()) R.layout.layout_wallet_small else R.layout.layout_wallet,
            this
        )
        this.bind()
        this.addListeners()
    }

    constructor(context: Context, attributeSet: AttributeSet, zero: Int) :
            super(context, attributeSet, zero) {
        inflate(
            context,
            if (isSmallScreen()) R.layout.layout_wallet_small else R.layout.layout_wallet,
            this
        )
        this.bind()
        this.addListeners()
    }

    /**
     * Dispatchers.Main lets the suspend loaders write to views directly, and job is the parent of
     * every launch from this view.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    private val remoteWalletEntryPoint: IRemoteWalletEntryPoint by lazy { RemoteWalletEntryPoint }
    private var job = Job()

    private var cvWalletRootView: View? = null
    private var cvWalletRootViewSmall: View? = null
    private var ivWalletLogo: ImageView? = null
    private var ivWalletTokenLogo: TokenLogo? = null
    private var tvWalletName: TextView? = null
    private var tvWalletBalanceCrypto: TextView? = null
    private var tvWalletBalanceFiat: TextView? = null
    private var ivWalletDropdown: ImageView? = null

    private var tvWalletInfoSmall: TextView? = null
    private var ivWalletDropdownSmall: ImageView? = null

    private var toWalletAddress: String = ""
    /**
     * Starts as true, so taps are ignored until a render has counted the wallets for this
     * currency.
     */
    private var isSingleWalletMode = true
    fun setClickListener(value: (() -> Unit)?) {
        clickListener = value
    }

    /**
     * Renaming the setter keeps its JVM signature from clashing with the setClickListener
     * function, which takes the same parameter type.
     */
    @set:JvmName("assignClickListener")
    var clickListener: (() -> Unit)? = null

    /**
     * toAddress defaults to empty, which leaves the wallet count uncorrected in
     * isWalletDropdownMarkerVisible.
     */
    data class WalletViewIdObj(val walletId: String, val toAddress: String = "")

    private var loadJob: Job? = null
    private var lastWalletId: String? = null

    /**
     * The id is kept so the load can be restarted after the view is detached and attached again.
     */
    fun setWalletId(walletId: String) {
        lastWalletId = walletId
        // Cancelling first keeps a slower, earlier load from overwriting the card with a wallet
        // the caller no longer shows.
        loadJob?.cancel()
        loadJob = launch { setInnerWalletId(walletId) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val walletId = lastWalletId
        // A reload happens only if detaching cancelled the load before it finished; a finished job
        // is not marked cancelled, so it is not run again.
        if (loadJob?.isCancelled == true && walletId != null) setWalletId(walletId)
    }

    override fun onDetachedFromWindow() {
        loadJob?.cancel()
        super.onDetachedFromWindow()
    }

    fun setWalletId(walletIdObj: WalletViewIdObj) {
        // The address is stored before the load starts, so the wallet count taken during that load
        // already sees it.
        toWalletAddress = walletIdObj.toAddress
        setWalletId(walletIdObj.walletId)
    }

    private fun bind() {
        // On small screens only the three compact views are bound, and the other view fields stay
        // null, so safe calls on them do nothing.
        if (isSmallScreen()) {
            cvWalletRootViewSmall = findViewById(R.id.cvWalletRootViewSmall)
            tvWalletInfoSmall = findViewById(R.id.tvWalletInfoSmall)
            ivWalletDropdownSmall = findViewById(R.id.ivWalletDropdownSmall)
            return
        }
        cvWalletRootView = findViewById(R.id.cvWalletRootView)
        ivWalletLogo = findViewById(R.id.ivWalletLogo)
        ivWalletTokenLogo = findViewById(R.id.ivWalletTokenLogo)
        tvWalletName = findViewById(R.id.tvWalletName)
        tvWalletBalanceCrypto = findViewById(R.id.tvWalletBalanceCrypto)
        tvWalletBalanceFiat = findViewById(R.id.tvWalletBalanceFiat)
        ivWalletDropdown = findViewById(R.id.ivWalletDropdown)
    }

    private fun addListeners() {
        cvWalletRootView?.setOnClickListener {
            if (isSingleWalletMode) return@setOnClickListener
            this.clickListener?.invoke()
        }
        cvWalletRootViewSmall?.setOnClickListener {
            if (isSingleWalletMode) return@setOnClickListener
            this.clickListener?.invoke()
        }
    }

    /**
     * The local copy is shown first so the card fills in without waiting for the network, and the
     * remote copy replaces it later if needed.
     */
    private suspend fun setInnerWalletId(walletId: String) {
        val localWallet = getWalletFromLocalDb(walletId)
        updateWalletInUi(localWallet)
        // If the local wallet is missing, its type is null and the coin lookup by walletId is
        // used.
        val remoteWallet = when (localWallet?.wallet?.walletType) {
            WalletType.TOKEN -> getTokenWalletFromRemote(
                localWallet?.token?.platform,
                localWallet?.wallet?.tokenContract ?: ""
            )
            else -> getCoinWalletFromRemote(walletId)
        }
        // A failed fetch keeps the local rendering as it is.
        if (remoteWallet == null) return
        if (isWalletsEquals(localWallet, remoteWallet)) {
            return
        }
        updateWalletInUi(remoteWallet)
    }

    private fun isWalletsEquals(
        local: WalletWithAddressesEntity?, remote: WalletWithAddressesEntity?
    ): Boolean {
        // Two nulls count as different; otherwise the wallets must be both equal and
        // contentEquals.
        if (local == null && remote == null) return false
        return local == remote && local?.contentEquals(remote) == true
    }

    private fun getWalletType(wallet: WalletWithAddressesEntity) = wallet.wallet.walletType

    private suspend fun getWalletsFromRemote(walletId: String): WalletDto? {
        // Bridges the callback API into a suspend call, and any result other than Success resumes
        // with null.
        return suspendCancellableCoroutine { cont ->
            remoteWalletEntryPoint.getWallet(walletId) { result ->
                if (result is NetworkResult.Success) cont.resume(result.data) else cont.resume(null)
            }
        }
    }

    private suspend fun getWalletFromLocalDb(walletId: String): WalletWithAddressesEntity? {
        return App.localDbInstance.walletsDao().getWalletById(walletId)
    }

    private suspend fun getCoinWalletFromRemote(walletId: String): WalletWithAddressesEntity? {
        return getWalletsFromRemote(walletId)?.toWalletEntity()
    }

    private suspend fun getTokenWalletFromRemote(
        tokenPlatform: TokenPlatform?, contract: String
    ): WalletWithAddressesEntity? {
        // With no platform the token cannot be requested, so the caller keeps the local rendering.
        if (tokenPlatform == null) return null
        return suspendCancellableCoroutine { continuation ->
            TokenManager.updateBoundTokenFromRemote(contract, tokenPlatform) {
                if (it is NetworkResult.Success) continuation.resume(it.data)
                else continuation.resume(null)
            }
        }
    }

    private suspend fun updateWalletInUi(wallet: WalletWithAddressesEntity?) {
        // A null wallet, such as one missing from the local database, leaves the previous content
        // in place.
        if (wallet == null) return
        if (isSmallScreen()) {
            updateSmallUi(wallet)
        } else {
            updateDefaultUi(wallet)
        }
    }

    @SuppressLint("SetTextI18n")
    private suspend fun updateDefaultUi(wallet: WalletWithAddressesEntity) {
        val currencyCode = wallet?.wallet?.currency ?: ""
        val currencySymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol
        // A missing token is filled in from the local tokens table by contract address, so the
        // token logo branch below has data to load.
        if (wallet?.token == null) {
            wallet?.token = App.localDbInstance.tokensDao()
                .getTokenByContract(wallet?.wallet?.tokenContract ?: "")
        }
        // Token wallets show the remote token logo. Every other type shows a bundled icon for the
        // currency code, and INVISIBLE rather than GONE keeps its space in the layout.
        when (getWalletType(wallet)) {
            WalletType.TOKEN -> {
                this.ivWalletTokenLogo?.visible(true)
                this.ivWalletLogo?.visibility = INVISIBLE
                this.ivWalletTokenLogo?.loadTokenLogo(wallet.token)
            }
            else -> {
                this.ivWalletTokenLogo?.visible(false)
                this.ivWalletLogo?.visibility = VISIBLE
                this.ivWalletLogo?.setImageResource(currencyCode.getIconByTitleCurrency())
            }
        }
        this.tvWalletName?.text = wallet?.wallet?.name
        // The text reads as the formatted balance followed by the token code, for example "1.5 "
        // then the code.
        this.tvWalletBalanceCrypto?.text =
            "${wallet?.wallet?.balance?.toCryptoAmountString()} ${currencyCode.toTokenCode()}"
        this.tvWalletBalanceFiat?.text =
            "(${currencySymbol}${wallet?.wallet?.fiatBalance?.toFiatAmountString()})"

        // This call also updates isSingleWalletMode and clickability as a side effect.
        val isVisible = isWalletDropdownMarkerVisible(wallet)
        this.ivWalletDropdown?.visible(isVisible)
    }

    private suspend fun isWalletDropdownMarkerVisible(wallet: WalletWithAddressesEntity): Boolean {
        // Token wallets never show the marker and leave isSingleWalletMode unchanged.
        if (getWalletType(wallet) == WalletType.TOKEN) return false
        val systemCurrency = FiatCurrencyManager.getDefaultFiatCurrency()?.title
        // The server is asked on every render, passing the default fiat currency's title.
        val walletsInfo = getInfoAboutWalletsInThisCurrency(systemCurrency)
        val currencies = walletsInfo?.currencies
        // An empty or failed response hides the marker without changing the click mode.
        if (currencies.isNullOrEmpty()) return false

        val currencyCode = getCurrencyCodeByWalletId(wallet.wallet.walletId)
        val currency = currencies.firstOrNull { it.code == currencyCode } ?: return false
        // the destination wallet is not counted when a target address is set
        val walletCount = if (toWalletAddress.isBlank()) {
            currency.wallets
        } else {
            currency.wallets - 1
        }
        isSingleWalletMode = walletCount <= 1
        manageRippleEffect()
        return walletCount > 1
    }

    /**
     * Clickability follows the current single-wallet mode.
     */
    private fun manageRippleEffect() {
        // Turning off isClickable keeps the card from showing touch feedback when there is nothing
        // to choose.
        this.cvWalletRootView?.isClickable = !isSingleWalletMode
        this.cvWalletRootViewSmall?.isClickable = !isSingleWalletMode
    }

    private suspend fun getInfoAboutWalletsInThisCurrency(
        systemCurrency: String?
    ): ClientInfoDto? {
        // Like the other loaders, this resumes with null on any non-Success result.
        return suspendCancellableCoroutine { cont ->
            ClientInstance.walletRetrofitInstance.getWalletsInfo(systemFiatCurrency = systemCurrency)
                .enqueue { result ->
                    if (result is NetworkResult.Success) cont.resume(result.data)
                    else cont.resume(null)
                }
        }
    }

    @SuppressLint("SetTextI18n")
    private suspend fun updateSmallUi(wallet: WalletWithAddressesEntity) {
        val currencyCode = wallet?.wallet?.currency ?: ""
        val currencySymbol = FiatCurrencyManager.getDefaultFiatCurrency()?.symbol
        // Same token backfill as in updateDefaultUi.
        if (wallet?.token == null) {
            wallet?.token = App.localDbInstance.tokensDao().getTokenByContract(
                wallet?.wallet?.tokenContract ?: "")
        }
        val additionalWalletInfo = "${wallet?.wallet?.name}"
        this.tvWalletBalanceCrypto?.text =
            "${wallet?.wallet?.balance?.toCryptoAmountString()} ${currencyCode.toTokenCode()}"
        val balance = "(${currencySymbol}${wallet?.wallet?.fiatBalance?.toFiatAmountString()})"

        // The compact layout puts the name and the bracketed fiat balance on one line, for example
        // name then "(" symbol amount ")".
        this.tvWalletInfoSmall?.text = "${additionalWalletInfo} ${balance}"

        // As in the default layout, this call also sets the click mode.
        val isVisible = isWalletDropdownMarkerVisible(wallet)
        this.ivWalletDropdownSmall?.visible(isVisible)
    }
}
