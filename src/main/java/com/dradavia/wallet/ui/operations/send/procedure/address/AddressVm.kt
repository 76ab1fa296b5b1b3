/*
 * Drives the address step of the send flow: it reads the currency, wallet ID and sender address
 * from saved state, then publishes screen state through StateFlows and one-shot navigation
 * requests through buffered channels. Startup runs as one coroutine in a fixed order: set the
 * currency, title, destination-tag visibility, labels and contact list, then apply any predefined
 * address. The contact list holds contacts that own an address keyed to this currency, narrowed by
 * the typed query. Typed, pasted, scanned or picked addresses reach the input field through
 * changeContactViewFlow, and scanned data leads to either the amount screen or the overview
 * screen.
 */
package com.dradavia.wallet.ui.operations.send.procedure.address

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.getTitleCurrency
import com.dradavia.wallet.model.helper.ContactUiFooter
import com.dradavia.wallet.model.helper.containSubstring
import com.dradavia.wallet.model.helper.toUiList
import com.dradavia.wallet.model.util.contact.ContactUi
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.model.util.token.toGasTankCurrencyString
import com.dradavia.wallet.ui.base.BaseViewModel
import com.dradavia.wallet.ui.dialog.address.SelectAddressDialog
import com.dradavia.wallet.ui.operations.payment.payment.TargetStateScreen
import com.dradavia.wallet.ui.operations.send.procedure.amount.AmountFragment
import com.dradavia.wallet.ui.operations.send.procedure.overview.OverviewFragment
import com.dradavia.wallet.ui.scaner.ScanFragment
import com.dradavia.wallet.ui.scaner.ScanScreenGoal
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import wallet.core.jni.CoinType

class AddressVm(
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    /**
     * Stays null until the init coroutine reads saved state, so the helpers below use safe calls
     * and fall back to empty strings until then.
     */
    private var currency: CryptoCurrency? = null
    private var walletId: String = ""
    private var fromWalletAddress: String = ""
    /**
     * Only setScanningData changes this, and openEnterAmountScreen passes it on to the amount
     * screen.
     */
    private var preDefinedAmount: BigDecimal = BigDecimal.ZERO

    private val _toolbarTitleFlow = MutableStateFlow<String?>(null)
    val toolbarTitleFlow = _toolbarTitleFlow.asStateFlow()

    private val _savedContactsLabelFlow = MutableStateFlow<String?>(null)
    val savedContactsLabelFlow = _savedContactsLabelFlow.asStateFlow()
    private val _emptySavedContactsLabelFlow = MutableStateFlow<String?>(null)
    val emptySavedContactsLabelFlow = _emptySavedContactsLabelFlow.asStateFlow()
    private val _contactsFlow = MutableStateFlow<List<ContactUi>?>(null)
    val contactsFlow = _contactsFlow.asStateFlow()
    private val _emptyListStubFlow = MutableStateFlow<Boolean?>(null)
    val emptyListStubFlow = _emptyListStubFlow.asStateFlow()
    private val _currencyFlow = MutableStateFlow<CryptoCurrency?>(null)
    val currencyFlow = _currencyFlow.asStateFlow()
    private val _fromWalletAddressFlow = MutableStateFlow<String?>(null)
    val fromWalletAddressFlow = _fromWalletAddressFlow.asStateFlow()
    private val _manageNextButtonFlow = MutableStateFlow<Boolean?>(null)
    val manageNextButtonFlow = _manageNextButtonFlow.asStateFlow()
    private val _manageDestinationTagFieldFlow = MutableStateFlow<Boolean?>(null)
    val manageDestinationTagFieldFlow = _manageDestinationTagFieldFlow.asStateFlow()

    /**
     * A StateFlow drops a value equal to its current one, so most writers set "" first and then
     * the real address; that makes the field update again when the same address arrives twice.
     */
    private val _changeContactViewFlow = MutableStateFlow<String?>(null)
    val changeContactViewFlow = _changeContactViewFlow.asStateFlow()

    /**
     * The buffered channels hold events sent while no collector is active. receiveAsFlow hands
     * each event to a single collector, so each navigation happens once.
     */
    private val _selectAddressDialogEvent = Channel<SelectAddressDialog.SelectContactAddressInitialBundle>(Channel.BUFFERED)
    val selectAddressDialogEvent = _selectAddressDialogEvent.receiveAsFlow()
    private val _openScanQrScreenEvent = Channel<Bundle>(Channel.BUFFERED)
    val openScanQrScreenEvent = _openScanQrScreenEvent.receiveAsFlow()
    private val _openAmountScreenEvent = Channel<Bundle>(Channel.BUFFERED)
    val openAmountScreenEvent = _openAmountScreenEvent.receiveAsFlow()
    private val _openOverviewScreenEvent = Channel<Bundle>(Channel.BUFFERED)
    val openOverviewScreenEvent = _openOverviewScreenEvent.receiveAsFlow()

    /**
     * The required-argument checks throw inside this coroutine, not in the constructor.
     */
    init {
        viewModelScope.launch {
            initLifecycleDependencyLogic()
        }
    }

    private fun applyPredefinedAddress() {
        // A missing or blank predefined address leaves the field untouched.
        val predefinedAddress = savedStateHandle.get<String>("TAG_PREDEFINED_ADDRESS") ?: ""
        if (predefinedAddress.isNotBlank()) {
            onSelectAddress(predefinedAddress)
        }
    }

    /**
     * Tokens are labelled by their platform's display name; native coins use their code.
     */
    private fun getCurrencyLabel(): String = if (currency?.isToken == true) {
        currency?.platform?.displayName ?: ""
    } else {
        currency?.code ?: ""
    }

    /**
     * Contact addresses are matched on this key: the platform's gas-tank string when a platform
     * exists, otherwise the coin code. The list filter and onClickContact both use it, so a listed
     * contact always has at least one matching address.
     */
    private fun currencyKey(): String? = currency?.platform?.toGasTankCurrencyString() ?: currency?.code

    /**
     * The order matters: currency and wallet data must be set before the flows that read them, and
     * updateContactList is suspending, so the list is filled before applyPredefinedAddress writes
     * the field.
     */
    private suspend fun initLifecycleDependencyLogic() {
        currency = savedStateHandle["TAG_CURRENCY"]
            ?: error("Currency can't be the empty")
        walletId = savedStateHandle["TAG_WALLET_ID"] ?: ""
        if (walletId.isBlank()) {
            throw RuntimeException("Wallet ID can't be the empty")
        }
        fromWalletAddress = savedStateHandle["TAG_FROM_WALLET_ADDRESS"] ?: ""
        if (fromWalletAddress.isBlank()) {
            throw RuntimeException("Wallet address can't be the empty")
        }
        setCurrency()
        setToolbarTitle()
        manageDestinationTag()
        setSavedContactsLabel()
        updateContactList()
        applyPredefinedAddress()
    }

    private fun manageDestinationTag() {
        // Only a currency whose code equals the upper-cased XRP title shows the destination-tag
        // field.
        val isDestinationTagUi = currency?.code == CoinType.XRP.getTitleCurrency().uppercase(Locale.getDefault())
        _manageDestinationTagFieldFlow.value = isDestinationTagUi
    }

    private fun setCurrency() {
        _currencyFlow.value = currency
        _fromWalletAddressFlow.value = fromWalletAddress
    }

    private fun setSavedContactsLabel() {
        viewModelScope.launch {
            val label = getCurrencyLabel()
            _savedContactsLabelFlow.value = getString(R.string.lbl_saved_addresses_parameters, label)
            _emptySavedContactsLabelFlow.value = getString(R.string.lbl_no_saved_contacts_yet_currency, label)
        }
    }

    private fun setToolbarTitle() {
        _toolbarTitleFlow.value = getString(R.string.lbl_send_with_currency, currency?.code ?: "")
    }

    /**
     * With the default empty query, contains("") is true for every name, so every contact of the
     * currency passes; selectContactAddress lets toUiList mark the matching entry as selected.
     */
    private suspend fun updateContactList(selectContactAddress: String = "", query: String = "") {
        val currencyContacts = App.localDbInstance.contactBook()
            .getPeoples()
            .filter { people ->
                people.addresses.any { it.currency == currencyKey() }
            }
        // For example, query "ali" keeps a contact named "Alice" (case-insensitive), or one whose
        // address contains "ali"; if no contact matches, the full currency list is shown instead.
        val listContacts = currencyContacts
            .filter { contact ->
                contact.name.contains(query, true) ||
                    contact.addresses.map { it.address }.containSubstring(query)
            }
            // Nothing matches the query: show all contacts of this currency
            .ifEmpty { currencyContacts }
            .toMutableList()
        updateContactListUi(
            listContacts.toUiList(
                selectContactAddress = selectContactAddress,
                currency = currency?.code ?: "",
                isToken = currency?.isToken ?: false
            )
        )
    }

    /**
     * all returns true on an empty list, so the empty stub shows both when there are no items and
     * when only footer items remain.
     */
    private fun updateContactListUi(listContacts: List<ContactUi>) {
        _emptyListStubFlow.value = listContacts.all { it is ContactUiFooter }
        _contactsFlow.value = listContacts
    }

    /**
     * Each text change reloads contacts from the local database and filters them by the new query.
     */
    fun onAddressChanged(query: String) {
        viewModelScope.launch {
            updateContactList(query = query)
        }
    }

    fun onAddressValidChanged(isValid: Boolean) {
        _manageNextButtonFlow.value = isValid
    }

    /**
     * Counts the contact's addresses for this currency. A failure while counting is treated as
     * zero, and zero then throws.
     */
    fun onClickContact(contact: ContactUi) {
        val contactAddressCount = try {
            (contact.contact?.addresses ?: emptyList()).filter { it.currency == currencyKey() }.size
        } catch (e: Exception) {
            0
        }
        if (contactAddressCount == 0) {
            throw RuntimeException("Count of addresses is 0. Must check filter for this list!")
        }
        // A single matching address fills the field directly and is marked in the list. With
        // several, the dialog asks which address to use.
        if (contactAddressCount == 1) {
            val selectedAddress = contact.contact?.addresses?.first { it.currency == currencyKey() }
                ?: throw RuntimeException("Count of addresses is 0. Must check filter for this list!")
            _changeContactViewFlow.value = ""
            _changeContactViewFlow.value = selectedAddress.address
            viewModelScope.launch {
                onMarkAsSelectContactInList(selectedAddress.address)
            }
        } else {
            viewModelScope.launch {
                _selectAddressDialogEvent.send(
                    SelectAddressDialog.SelectContactAddressInitialBundle(
                        currency = currency?.code ?: "",
                        contactName = contact.name,
                        isToken = currency?.isToken ?: false
                    )
                )
            }
        }
    }

    fun onClickPaste(textFromClipboard: String) {
        _changeContactViewFlow.value = ""
        _changeContactViewFlow.value = textFromClipboard
    }

    fun onClickScanQr() {
        viewModelScope.launch {
            _openScanQrScreenEvent.send(
                ScanFragment.args(
                    goal = ScanScreenGoal.ParsingAddress,
                    currency = currency
                )
            )
        }
    }

    /**
     * Reloads with no query, so the whole currency list returns with this address marked.
     */
    fun onMarkAsSelectContactInList(address: String) {
        viewModelScope.launch {
            updateContactList(selectContactAddress = address)
        }
    }

    /**
     * No "" reset here, so selecting the address already in the field emits nothing new.
     */
    fun onSelectAddress(address: String) {
        _changeContactViewFlow.value = address
    }

    fun openEnterAmountScreen(enteredAddress: String, destinationTag: String) {
        viewModelScope.launch {
            _openAmountScreenEvent.send(
                AmountFragment.args(
                    addressFrom = fromWalletAddress,
                    addressTo = enteredAddress,
                    currency = currency,
                    walletId = walletId,
                    destinationTag = destinationTag,
                    preDefinedAmount = preDefinedAmount
                )
            )
        }
    }

    fun getFromAddress(): String = fromWalletAddress

    /**
     * A null address is written as null after the "" reset.
     */
    fun setScanningAddress(address: String?) {
        _changeContactViewFlow.value = ""
        _changeContactViewFlow.value = address
    }

    /**
     * Unparseable or zero amounts go to the amount screen: "abc" gives null and "0.00" compares
     * equal to zero. A positive value such as "1.5" is kept as preDefinedAmount and goes straight
     * to the overview with isMaxAmount false.
     */
    fun setScanningData(amount: String?, enteredAddress: String, enterTag: String) {
        val amountBg = amount?.toBigDecimalOrNull()
        if (amountBg == null || amountBg.compareTo(BigDecimal.ZERO) == 0) {
            preDefinedAmount = BigDecimal.ZERO
            openEnterAmountScreen(enteredAddress, enterTag)
        } else {
            preDefinedAmount = amountBg
            val bundleOverview = OverviewFragment.bundles(
                walletId = walletId,
                amount = amountBg,
                addressFrom = fromWalletAddress,
                addressTo = enteredAddress,
                destinationTag = enterTag,
                targetStateScreen = TargetStateScreen.FromWallet.name,
                isMaxAmount = false
            )
            viewModelScope.launch {
                _openOverviewScreenEvent.send(bundleOverview)
            }
        }
    }
}
