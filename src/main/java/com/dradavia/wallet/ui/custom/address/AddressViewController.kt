/*
 * Drives an address input view by feeding each edit from a TextWatcher into onAddressChanged,
 * which stores the text on the attached view, resets the styling and schedules checkValidAddress
 * through inWorkerThread. The check compares the entry with the sender address, then with
 * AddressValidator for the current currency. It applies one of four styles (default, error,
 * warning, success) on the main thread and reports the result through the view's handlers. A valid
 * address, or any edit while isAddressParserEnabled is true, starts a contact lookup that replaces
 * the input field with a contact card. onViewAttached must come first, since every step reads the
 * view.
 */
package com.dradavia.wallet.ui.custom.address

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dradavia.wallet.App
import com.dradavia.wallet.R
import com.dradavia.wallet.model.helper.context
import com.dradavia.wallet.model.helper.execute
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.loadContactAvatar
import com.dradavia.wallet.model.helper.view.setOnDelegateClickListener
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.contact.Contact

class AddressViewController {

    /**
     * Set by setKeyboardShow; while true, an invalid address keeps the default style instead of
     * the error style, so half-typed input is not flagged.
     */
    private var isKeyboardShow = false
    private var view: BaseAddressView? = null

    private val addressValidator: AddressValidator by lazy {
        AddressValidator()
    }

    private val textChangeListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val enteredText = s?.toString().orEmpty()
            onAddressChanged(enteredText)
            view?.onAddressChangedHandler?.let { it(enteredText) }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * The handler calls here run on whichever thread runs this check; only the styling calls
     * switch to the main thread.
     */
    private fun checkValidAddress() {
        val wallet = view?.enteredAddress
        val contract = view?.enteredContract
        val currency = view?.currency
        val isSameAddressFrom = wallet == view?.fromWalletAddress

        // The sender check comes first, so an entry equal to fromWalletAddress always gets the
        // warning and reports false, even if the validator would accept it. For example, with
        // sender "abc" and entry "abc" it returns before the success path. A blank entry or a null
        // currency gives the default style and false.
        val isValidBlockchain = if (isSameAddressFrom && wallet.isNullOrBlank().not()) {
            makeWarning()
            view?.onValidAddressHandler?.let { it(false) }
            return
        } else if (wallet.isNullOrBlank().not() && currency != null) {
            addressValidator.isAddressValid(wallet.orEmpty(), contract, currency).also { validAddress ->
                if (validAddress.not() && isKeyboardShow.not())  makeError()
            }
        } else {
            makeDefault()
            false
        }

        // Reached for every case except the sender match, which has already reported false and
        // returned.
        view?.onValidAddressHandler?.let { it(isValidBlockchain) }
        if (isValidBlockchain) {
            makeSuccessValid()
            tryGettingContact(wallet.orEmpty())
        }

    }

    /**
     * Unlike checkValidAddress, this takes the sender as a parameter, returns false when it is
     * blank and changes no UI.
     */
    fun isAddressValid(addressFrom: String?, contract: String?): Boolean {
        val wallet = view?.enteredAddress
        if (addressFrom.isNullOrBlank()) return false
        if (wallet.isNullOrBlank() || view?.currency == null) return false
        return addressValidator.isAddressValid(wallet, contract, view?.currency) && wallet != addressFrom
    }

    /**
     * The setText call on the input field also fires the TextWatcher, so onAddressChanged runs
     * again with the empty text and hides the clear button.
     */
    private fun clearAllEnterData() {
        view?.enteredAddress = ""
        view?.enteredContract = ""
        view?.inputField()?.setText("")
        view?.contactAddress()?.setText("")
        view?.onValidAddressHandler?.let { it(false) }
        showDefaultLayout()
        view?.onContactFoundHandler?.let { it("") }
    }

    /**
     * The find result is overwritten by the loop, which keeps the last person whose addresses
     * contain a match. If nobody matches, the result is null.
     */
    private suspend fun getContact(address: String): Contact? {
        var contact: Contact? = App.localDbInstance.contactBook().getPeoples().find{ contact ->
            contact.addresses.find {
                it.address == address
            } != null
        }

        App.localDbInstance.contactBook().getPeoples().forEach {  people ->
            val findContact = people.addresses.find {
                it.address == address
            }
            if (findContact != null) contact = people
        }

        return contact
    }

    private fun makeDefault() {
        inMainThread {
            view?.labelTop()?.text = topLabel
            view?.labelTop()?.setTextColor(context().getColor(R.color.black_alpha_60))
            view?.backgroundShape()?.setImageResource(R.drawable.back_stroke_address_view_gray)
        }
    }

    private fun makeError() {
        inMainThread {
            view?.labelTop()?.setText(R.string.lbl_incorrect_address)
            view?.labelTop()?.setTextColor(context().getColor(R.color.deep_carmine_pink))
            view?.backgroundShape()?.setImageResource(R.drawable.back_stroke_address_view_red)
        }
    }

    private fun makeSuccessValid() {
        inMainThread {
            view?.labelTop()?.text = topLabel
            view?.labelTop()?.setTextColor(context().getColor(R.color.jade))
            view?.backgroundShape()?.setImageResource(R.drawable.back_stroke_address_view_green)
        }
    }

    private fun makeWarning() {
        inMainThread {
            view?.labelTop()?.setText(R.string.lbl_address_is_not_allowed)
            view?.labelTop()?.setTextColor(context().getColor(R.color.safety_orange))
            view?.backgroundShape()?.setImageResource(R.drawable.back_stroke_address_view_orange)
        }
    }

    private fun onAddressChanged(address: String) {
        view?.enteredAddress = address
        makeDefault()
        val isPasteAddressNotEmpty = address.isNotBlank()
        view?.buttonClear()?.visible(isPasteAddressNotEmpty)
        inWorkerThread { checkValidAddress() }
        // With the parser off, a contact is looked up only after checkValidAddress accepts the
        // address.
        if (!isAddressParserEnabled) return
        tryGettingContact(address)
    }

    /**
     * The clear button stays visible with the card so the user can dismiss it. showDefaultLayout
     * leaves that button alone because onAddressChanged sets its visibility.
     */
    private fun showContactLayout() {
        inMainThread {
            view?.contactImage()?.visibility = View.VISIBLE
            view?.contactName()?.visibility = View.VISIBLE
            view?.contactAddress()?.visibility = View.VISIBLE
            view?.buttonClear()?.visibility = View.VISIBLE
            view?.inputField()?.visibility = View.GONE
        }
    }

    private fun showDefaultLayout() {
        inMainThread {
            view?.contactImage()?.visibility = View.GONE
            view?.contactName()?.visibility = View.GONE
            view?.contactAddress()?.visibility = View.GONE
            view?.inputField()?.visibility = View.VISIBLE
        }
    }

    /**
     * getContact runs through execute and its result goes to the callback. When no contact
     * matches, nothing changes, so a card shown earlier remains.
     */
    private fun tryGettingContact(address: String) {
        execute({
            getContact(address)
        }, { contact ->
            if (contact != null) {
                showContactLayout()
                updateContactInfoUi(contact, address)
                view?.onContactFoundHandler?.let { it(address) }
            }
        })
    }

    private fun updateContactInfoUi(contact: Contact, selectedAddress: String) {
        // Without an image view, the name and address are not filled in either.
        val imageView = view?.contactImage() ?: return
        loadContactAvatar(contact, imageView)
        view?.contactName()?.text = contact.name
        view?.contactAddress()?.text = selectedAddress
    }

    /**
     * Only has an effect after onViewAttached; with no view, no listener is set.
     */
    fun addListeners() {
        view?.buttonClear()?.setOnDelegateClickListener {
            clearAllEnterData()
        }
    }

    /**
     * Reads topLabel, so set topLabel before calling this.
     */
    fun initUi() {
        inMainThread {
            view?.labelTop()?.text = topLabel
            view?.inputField()?.text?.let {
                val isNotEmpty = it.isNotBlank()
                view?.buttonClear()?.visible(isNotEmpty)
            }
        }
    }

    /**
     * Runs the check directly on the caller's thread, unlike the other triggers, which use
     * inWorkerThread.
     */
    fun onCurrencyChanged() {
        if (view == null) return
        checkValidAddress()
    }

    fun onViewAttached(view: BaseAddressView) {
        this.view = view
        view.inputField()?.addTextChangedListener(textChangeListener)
    }

    fun onViewDetached() {
        view?.inputField()?.removeTextChangedListener(textChangeListener)
        view = null
    }

    /**
     * setText fires the watcher, which stores the address again and schedules a check of its own,
     * so validation can run twice.
     */
    fun pasteAddress(address: String, contract: String?) {
        clearAllEnterData()
        view?.enteredAddress = address
        view?.enteredContract = contract
        view?.inputField()?.setText(address)
        inWorkerThread { checkValidAddress() }
    }

    /**
     * Showing the keyboard resets the style at once. The re-check then uses the new flag, so
     * hiding the keyboard lets the error style appear.
     */
    fun setKeyboardShow(isShow: Boolean) {
        isKeyboardShow = isShow
        if (isShow) makeDefault()
        inWorkerThread { checkValidAddress() }
    }

    /**
     * When true, every edit triggers a contact lookup before validation has finished.
     */
    var isAddressParserEnabled: Boolean = false
    /**
     * Shown by the default and success styles and by initUi; the error and warning styles replace
     * it with fixed strings.
     */
    var topLabel: String = ""
}
