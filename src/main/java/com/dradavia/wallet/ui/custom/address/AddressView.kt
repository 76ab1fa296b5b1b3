/*
 * A ConstraintLayout that inflates the address-input layout and exposes its child widgets to an
 * AddressViewController, which it mostly just forwards to. Each constructor creates the
 * controller, inflates the layout and then attaches the view. The constructors that receive
 * attributes also copy the parser flag and top label into the controller before calling initUi and
 * addListeners. Callers set the handler callbacks and call onLifecycleOwnerDestroyed to clear them
 * and detach the controller.
 */
package com.dradavia.wallet.ui.custom.address

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.LayoutAddressBinding
import com.dradavia.wallet.model.util.crypto.CryptoCurrency

class AddressView: ConstraintLayout, BaseAddressView {

    /**
     * The layout is bound to this view itself, and only after the constructors have inflated
     * children into it.
     */
    private val binding by viewBinding<LayoutAddressBinding>(LayoutAddressBinding::bind)

    override var controller: AddressViewController? = null

    override var onContactFoundHandler: ((binName: String) -> Unit)? = null

    override var onSaveAddressHandler: ((address: String) -> Unit)? = null

    override var onAddressChangedHandler: ((address: String) -> Unit)? = null

    override var onValidAddressHandler: ((address: Boolean) -> Unit)? = null

    override var enteredAddress: String = ""

    override var fromWalletAddress: String? = null

    override var enteredContract: String? = null

    override var currency: CryptoCurrency? = null
        set(value) {
            // The controller is notified before the field is assigned, so if it reads currency
            // during that call it sees the old value.
            controller?.onCurrencyChanged()
            field = value
        }

    constructor(context: Context) : super(context) {
        controller = AddressViewController()
        // Inflation has to come before onViewAttached so that the widget accessors find their
        // children.
        View.inflate(context, layout(), this)
        controller?.onViewAttached(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        controller = AddressViewController()
        View.inflate(context, layout(), this)
        controller?.onViewAttached(this)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        controller = AddressViewController()
        View.inflate(context, layout(), this)
        controller?.onViewAttached(this)
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // With null attrs, init returns before initUi and addListeners run.
        if (attrs == null) return
        // The array may be null, so each read falls back to a default: false for the parser flag
        // and an empty label.
        val typed: TypedArray? = context?.obtainStyledAttributes(attrs, R.styleable.AddressView)
        try {
            controller?.isAddressParserEnabled = typed?.getBoolean(R.styleable.AddressView_isParsedEnabled, false) ?: false
            controller?.topLabel = typed?.getString(R.styleable.AddressView_topLabel) ?: ""
        } finally {
            // Recycling in finally releases the array even if a read throws.
            typed?.recycle()
        }
        controller?.initUi()
        controller?.addListeners()
    }



    /**
     * The contract is optional and is passed on as null when omitted.
     */
    fun pasteAddress(address: String, contract: String? = null) {
        controller?.pasteAddress(address, contract)
    }

    override fun backgroundShape(): ImageView = binding.ivBackRect
    override fun buttonClear(): View = binding.ivClearContact
    override fun contactAddress(): TextView = binding.tvContactAddress
    override fun contactImage(): ImageView = binding.ivContactIcon
    override fun contactName(): TextView = binding.tvContactName
    override fun inputField(): EditText = binding.etEnterAddress
    override fun labelTop(): TextView = binding.tvTopLabel

    override fun isAddressValid(
        addressFrom: String?,
        contract: String?
    ): Boolean {
        // This returns false once onLifecycleOwnerDestroyed has cleared the controller.
        return controller?.isAddressValid(addressFrom, contract) ?: false
    }


    /**
     * Clearing the handlers and the controller means later forwarding calls do nothing.
     */
    fun onLifecycleOwnerDestroyed() {
        onContactFoundHandler = null
        onSaveAddressHandler = null
        onAddressChangedHandler = null
        onValidAddressHandler = null
        controller?.onViewDetached()
        controller = null
    }

    fun setKeyboardShow(isShow: Boolean) {
        controller?.setKeyboardShow(isShow)
    }

    override fun layout(): Int = R.layout.layout_address

}
