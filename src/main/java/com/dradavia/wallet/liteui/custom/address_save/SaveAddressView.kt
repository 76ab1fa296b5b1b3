/*
 * Shows a tappable row that turns into a name field, and saving files the externally set address
 * and currency under that name in the local contact book. Tapping the row switches to Edit state.
 * A non-blank name reveals the save button, whose click validates input and runs the database
 * write on a worker thread. The registered handler then gets the saved address on the main thread.
 */
package com.dradavia.wallet.liteui.custom.address_save

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dradavia.wallet.App
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.model.helper.keyboard.textChanged
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.contact.ContactAddress
import com.dradavia.wallet.model.util.contact.People

class SaveAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var tvLabelSaveContactLite: TextView
    private lateinit var ivButtonSaveContact: ImageView
    private lateinit var editTextSaveAddress: EditText
    private lateinit var ivSaveAddressStubIcon: ImageView
    private lateinit var viewGroupSaveAddressRootContainer: ViewGroup
    /**
     * Starts as Default; only enableEditMode changes it, and nothing here sets it back.
     */
    private var state: SaveAddressViewState = SaveAddressViewState.Default
    /**
     * Address and currency must both be non-blank before the save button is pressed, or saveUser
     * throws.
     */
    var address: String = ""
    var currency: String = ""
    private var onSavedContactHandler: ((String) -> Unit)? = null

    /**
     * Inflating must come first, because bindView looks up the lateinit fields in the inflated
     * layout and the listeners use them.
     */
    init {
        inflate(context, R.layout.view_save_address_lite, this)
        bindView()
        addListeners()
    }

    private fun addListeners() {
        viewGroupSaveAddressRootContainer.setOnClickListener {
            // Taps while already editing are ignored, so the icon and focus are not reapplied.
            if (state != SaveAddressViewState.Edit)
                enableEditMode()
        }
        // The save button is shown only while the name contains a non-whitespace character.
        editTextSaveAddress.textChanged {
            ivButtonSaveContact.visible(it.isNotBlank())
        }

        ivButtonSaveContact.setOnClickListener {
            saveUser(editTextSaveAddress.text.toString())
        }
    }

    private fun bindView() {
        viewGroupSaveAddressRootContainer = findViewById(R.id.viewGroupSaveAddressRootContainer)
        ivSaveAddressStubIcon = findViewById(R.id.ivSaveAddressStubIcon)
        editTextSaveAddress = findViewById(R.id.editTextSaveAddress)
        tvLabelSaveContactLite = findViewById(R.id.tvLabelSaveContactLite)
        ivButtonSaveContact = findViewById(R.id.ivButtonSaveContact)
    }

    private fun enableEditMode() {
        state = SaveAddressViewState.Edit
        ivSaveAddressStubIcon.setImageResource(com.dradavia.wallet.R.drawable.user_icon)
        editTextSaveAddress.visibility = View.VISIBLE
        tvLabelSaveContactLite.visibility = View.GONE
        editTextSaveAddress.requestFocus()
    }

    private fun saveUser(userName: String) {
        // A blank name, address or currency throws from inside the click listener, and this view
        // does not catch it.
        if (userName.isBlank() || address.isBlank() || currency.isBlank()) {
            throw Exception("Required parameters not set: userName, address, currency")
        }

        inWorkerThread { saveUserToDb(userName) }
    }

    private suspend fun saveUserToDb(name: String) {
        // An existing contact found by this name gets the address appended. Any other name creates
        // a new contact with one address.
        var people = App.localDbInstance
            .contactBook().getPeople(name)
        if (people == null) {
            people = People()
            people.name = name
            people.addresses = arrayListOf(ContactAddress(this.address, this.currency))
            App.localDbInstance.contactBook().savePeople(people)
        } else {
            people.addresses.add(ContactAddress(this.address, this.currency))
            App.localDbInstance.contactBook().updatePeople(people)
        }
        // The handler is read when this runs, so one cleared by onViewDetach is skipped.
        inMainThread {
            this.onSavedContactHandler?.invoke(this.address)
        }
    }

    fun onViewDetach() {
        onSavedContactHandler = null
    }

    fun getOnSavedContactHandler(): ((String) -> Unit)? {
        return onSavedContactHandler
    }

    fun setOnSavedContactHandler(onSavedContactHandler: ((String) -> Unit)?) {
        this.onSavedContactHandler = onSavedContactHandler
    }
}
