/*
 * Backs the screen where the user chooses a destination address for sending a crypto currency. On
 * creation it reads the currency, source address and wallet id from saved state, then loads the
 * wallet from the local database to set the icon, toolbar title and saved-address labels, and
 * loads contacts through the address interactor. User intents update the selected address, the
 * validity flag and the filtered contact list. Navigation is sent as Bundles through buffered
 * channels: to the amount screen, or straight to the overview screen when a scanned amount is
 * nonzero.
 */
package com.dradavia.wallet.liteui.operations.crypto.send.address

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.dialog.wallets_contact.WalletsContactBottomSheetDialog
import com.dradavia.wallet.liteui.operations.crypto.send.address.interactor.AddressInteractor
import com.dradavia.wallet.liteui.operations.crypto.send.address.interactor.IAddressInteractor
import com.dradavia.wallet.liteui.operations.crypto.send.amount.SendAmountFragment
import com.dradavia.wallet.model.getIconSmallByTitleCurrency
import com.dradavia.wallet.model.getString
import com.dradavia.wallet.model.helper.SingleLiveEvent
import com.dradavia.wallet.model.util.contact.ContactUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.web.wallet.WalletType
import com.dradavia.wallet.model.util.web.wallet.WalletWithAddressesEntity
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewFragment
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.math.BigDecimal

class SendAddressVm(savedStateHandle: SavedStateHandle) : ViewModel() {

    private val _currency = MutableStateFlow<CryptoCurrency?>(null)
    val currency: StateFlow<CryptoCurrency?> = _currency.asStateFlow()

    /**
     * Wallet currency text read from the database; it stays empty until initCurrency completes, or
     * if no wallet matches walletId. The title and the saved-address label are built from it.
     */
    private val _currencyWallet = MutableStateFlow("")

    private val _savedAddressesLabelFlow = MutableStateFlow<String?>(null)
    val savedAddressesLabelFlow: StateFlow<String?> = _savedAddressesLabelFlow.asStateFlow()

    private val _emptySavedAddressesLabelFlow = MutableStateFlow<String?>(null)
    val emptySavedAddressesLabelFlow: StateFlow<String?> = _emptySavedAddressesLabelFlow.asStateFlow()

    private val _icon = MutableStateFlow(R.drawable.btc_icon_small_lite)
    val icon: StateFlow<Int> = _icon.asStateFlow()

    private val _titleFlow = MutableStateFlow<String?>(null)
    val titleFlow: StateFlow<String?> = _titleFlow.asStateFlow()

    private val _contacts = MutableStateFlow<List<ContactUi>>(ArrayList())
    val contacts: StateFlow<List<ContactUi>> = _contacts.asStateFlow()

    private val _addressFromFlow = MutableStateFlow<String?>(null)
    val addressFromFlow: StateFlow<String?> = _addressFromFlow.asStateFlow()

    private val _selectedAddress = MutableStateFlow<String?>(null)
    val selectedAddress: StateFlow<String?> = _selectedAddress.asStateFlow()

    private val _validButtonHandler = MutableStateFlow(false)
    val validButtonHandler: StateFlow<Boolean> = _validButtonHandler.asStateFlow()

    /**
     * Channels are used instead of StateFlows so each navigation bundle is consumed once rather
     * than replayed. With receiveAsFlow, several collectors would split the events between them
     * instead of each receiving every one.
     */
    private val _openNextScreenFlow: Channel<Bundle> = Channel(Channel.BUFFERED)
    val openNextScreenFlow: Flow<Bundle> = _openNextScreenFlow.receiveAsFlow()

    private val _openOverviewScreenFlow: Channel<Bundle> = Channel(Channel.BUFFERED)
    val openOverviewScreenFlow: Flow<Bundle> = _openOverviewScreenFlow.receiveAsFlow()

    /**
     * Amount passed into the amount-screen args. setScanningData sets it before each navigation it
     * triggers.
     */
    private var preDefineAmount: BigDecimal = BigDecimal.ZERO

    var walletId: String = ""

    // --- State args ---
    private var addressFrom: String = ""

    // --- Dependencies ---
    private val addressInteractor: IAddressInteractor by lazy {
        AddressInteractor()
    }

    // --- SingleLiveEvents ---
    val dialogSelectAddress = SingleLiveEvent<Bundle>()

    init {
        // A missing currency argument fails construction. The address and wallet id fall back to
        // empty strings.
        _currency.value = savedStateHandle.get<CryptoCurrency>("ARGS_CURRENCY")
            ?: throw IllegalStateException("Currency bundle value is null")
        addressFrom = savedStateHandle.get<String>("ARGS_ADDRESS_FROM") ?: ""
        _addressFromFlow.value = addressFrom
        walletId = savedStateHandle.get<String>("ARGS_WALLET_ID") ?: ""
        // walletId is assigned before this launch because initCurrency queries by it. The labels
        // are set before the contacts load, since both run in one coroutine.
        viewModelScope.launch {
            initCurrency()
            loadContacts()
        }
    }

    /**
     * Builds its result through getWalletCurrency, so it throws if the currency is null even
     * though the token flag falls back to false.
     */
    private fun getArgsForAmountScreen(addressTo: String, destinationTag: String): Bundle {
        return SendAmountFragment.args(
            addressFrom,
            addressTo,
            getWalletCurrency(),
            walletId,
            destinationTag,
            currency.value?.isToken ?: false,
            preDefineAmount
        )
    }

    fun getCurrency(): CryptoCurrency? =
        _currency.value

    private fun getWalletCurrency(): CryptoCurrency =
        currency.value ?: throw IllegalStateException("Wallet currency shouldn't be null")

    /**
     * The icon keeps its default when the currency has no code. The platform is passed so the icon
     * lookup can use it.
     */
    private suspend fun initCurrency() {
        val code = currency.value?.code
        code?.let {
            _icon.value = it.getIconSmallByTitleCurrency(currency.value?.platform)
        }
        val currencyEntity = App.localDbInstance.walletsDao().getWalletById(walletId)
        _currencyWallet.value = currencyEntity?.wallet?.currency ?: ""
        initToolbarTitle()
        // Must run after _currencyWallet is set above, because the label for non-token wallets
        // reads it.
        initSavedContactsLabelText(currencyEntity)
    }

    private fun initSavedContactsLabelText(
        currencyEntity: WalletWithAddressesEntity?
    ) {
        // Token wallets are labelled with their platform's display name. Every other case,
        // including a missing entity, uses the wallet currency text, which may be empty.
        val type: String? = if (currencyEntity?.wallet?.walletType == WalletType.TOKEN) {
            currencyEntity.token?.platform?.displayName
        } else {
            _currencyWallet.value
        }
        _savedAddressesLabelFlow.value =
            App.instance?.getString(com.dradavia.wallet.R.string.lbl_saved_addresses_parameters, type)
        // The empty-state label receives the bare type value rather than a formatted string.
        _emptySavedAddressesLabelFlow.value = type
    }

    private fun initToolbarTitle() {
        // If the wallet currency is still empty, the title is the send label followed by a
        // trailing space.
        _titleFlow.value = getString(com.dradavia.wallet.R.string.lbl_send) + " " + _currencyWallet.value
    }

    /**
     * Each call replaces the whole list. Empty defaults mean no filter and no selected address.
     */
    private suspend fun loadContacts(query: String = "", selectedAddress: String = "") {
        _contacts.value = addressInteractor.observeAddresses(currency.value, query, selectedAddress)
    }

    // --- Intents ---

    fun onClickPaste(textFromClipboard: String) {
        _selectedAddress.value = textFromClipboard
    }

    fun onEnteredAddressChanged(address: String) {
        // The typed text is used as the search query. Each change starts a separate load.
        viewModelScope.launch { loadContacts(query = address) }
    }

    fun onAddressValidChanged(isValid: Boolean) {
        _validButtonHandler.value = isValid
        // Clearing the selection on an invalid address stops a previously chosen address from
        // staying selected.
        if (!isValid) {
            _selectedAddress.value = null
        }
    }

    fun onAddressFound(address: String) {
        viewModelScope.launch { loadContacts(selectedAddress = address) }
    }

    fun onClickContact(contact: ContactUi, address: String) {
        // Does nothing without a currency. The interactor chooses a callback: one opens the
        // bottom-sheet dialog with the contact name, currency code, address and token flag; the
        // other selects the address directly.
        val cur = currency.value ?: return
        addressInteractor.onClickContact(
            cur,
            contact,
            { contactName ->
                dialogSelectAddress.value = WalletsContactBottomSheetDialog.args(
                    contactName,
                    _currency.value?.code ?: "",
                    address,
                    cur.isToken
                )
            },
            { addr ->
                _selectedAddress.value = addr
            }
        )
    }

    fun onResultSavedAddress() {
        // Reloads with no query or selection so a newly saved address appears.
        viewModelScope.launch { loadContacts() }
    }

    fun openEnterAmountScreen(enteredAddress: String, enteredTag: String) {
        val bundleArgs = getArgsForAmountScreen(enteredAddress, enteredTag)
        viewModelScope.launch {
            _openNextScreenFlow.send(bundleArgs)
        }
    }

    fun setScanningData(amount: String?, enteredAddress: String, enteredTag: String) {
        val amountEntered = amount?.toBigDecimalOrNull()
        // compareTo is used because "0.00" has a different scale than ZERO and would fail equals.
        // For example, "0.00" or an unparsable "abc" leads to the amount screen, while "1.5" goes
        // to the overview with 1.5 and the FromWallet target.
        if (amountEntered == null || amountEntered.compareTo(BigDecimal.ZERO) == 0) {
            preDefineAmount = BigDecimal.ZERO
            openEnterAmountScreen(enteredAddress, enteredTag)
        } else {
            preDefineAmount = amountEntered
            val bundle = OverviewFragment.bundles(
                walletId,
                amountEntered,
                addressFrom,
                enteredAddress,
                enteredTag,
                TargetStateScreen.FromWallet.name,
                false
            )
            viewModelScope.launch {
                _openOverviewScreenFlow.send(bundle)
            }
        }
    }
}
