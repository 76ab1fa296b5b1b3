/*
 * A ConstraintLayout address entry view that inflates its own layout and lets an
 * AddressViewController drive it through the child views, callbacks and entered values it exposes
 * via BaseAddressView. Each constructor creates a controller, inflates layout(), then attaches the
 * controller. The attribute constructors then read XML settings and only afterwards have the
 * controller build the UI and listeners. After onLifecycleOwnerDestroyed the controller is gone
 * and every delegating call does nothing.
 */
package com.dradavia.wallet.liteui.custom.edittext

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.LayoutAddressLiteBinding
import com.dradavia.wallet.model.util.crypto.CryptoCurrency
import com.dradavia.wallet.ui.custom.address.AddressViewController
import com.dradavia.wallet.ui.custom.address.BaseAddressView

class AddressViewLite : ConstraintLayout, BaseAddressView {

    /**
     * Binds to the children added by View.inflate, so the accessor methods below work only after a
     * constructor has inflated the layout.
     */
    private val binding: LayoutAddressLiteBinding by viewBinding(LayoutAddressLiteBinding::bind)

    constructor(context: Context) : super(context) {
        controller = AddressViewController()

        // Inflation comes before onViewAttached because the controller can reach child views
        // through the accessor methods at the bottom.
        View.inflate(context, layout(), this)

        controller?.onViewAttached(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        controller = AddressViewController()

        View.inflate(context, layout(), this)

        controller?.onViewAttached(this)

        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        controller = AddressViewController()

        View.inflate(context, layout(), this)

        controller?.onViewAttached(this)

        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // With no attributes, neither initUi nor addListeners is called here.
        if (attrs == null) return

        // The address parser is off by default, and a missing top label becomes empty.
        val array: TypedArray? = context?.obtainStyledAttributes(attrs, R.styleable.AddressViewLite)
        try {
            controller?.isAddressParserEnabled = array?.getBoolean(R.styleable.AddressViewLite_enableAddressParser, false) ?: false
            controller?.topLabel = array?.getString(R.styleable.AddressViewLite_topLabel).orEmpty()
        } finally {
            // TypedArray is a pooled resource, so it is recycled even if reading an attribute
            // throws.
            array?.recycle()
        }

        // Runs after the flag and label above are stored, so the UI is built with those settings
        // in place.
        controller?.initUi()
        controller?.addListeners()
    }

    fun onLifecycleOwnerDestroyed() {
        onContactFoundHandler = null
        onSaveAddressHandler = null
        onAddressChangedHandler = null
        onValidAddressHandler = null

        controller?.onViewDetached()
        // From here every controller?. call is a no-op, and isAddressValid returns false.
        controller = null
    }
    fun pasteAddress(address: String, contract: String? = null) {
        controller?.pasteAddress(address, contract)
    }
    fun setKeyboardShow(isShow: Boolean) {
        controller?.setKeyboardShow(isShow)
    }

    override var enteredAddress: String = ""
    override var enteredContract: String? = null
    override var currency: CryptoCurrency? = null
        set(value) {
            // The controller is told before the field changes, so reading currency during that
            // call still returns the previous value.
            controller?.onCurrencyChanged()
            field = value
        }

    override var controller: AddressViewController? = null
    override var onContactFoundHandler: ((String) -> Unit)? = null
    override var onSaveAddressHandler: ((String) -> Unit)? = null
    override var onAddressChangedHandler: ((String) -> Unit)? = null
    override var onValidAddressHandler: ((Boolean) -> Unit)? = null
    override var fromWalletAddress: String? = null
    override fun backgroundShape(): ImageView = binding.ivBackRectLite
    override fun buttonClear(): View = binding.ivClearContactLite
    override fun contactAddress(): TextView = binding.tvContactAddressLite
    override fun contactImage(): ImageView = binding.ivContactIconLite
    override fun contactName(): TextView = binding.tvContactNameLite
    override fun inputField(): EditText = binding.etEnterAddressLite
    override fun isAddressValid(
        addressFrom: String?,
        contract: String?
    ): Boolean = controller?.isAddressValid(addressFrom, contract) ?: false
    override fun labelTop(): TextView = binding.tvTopLabelLite

    override fun layout(): Int = R.layout.layout_address_lite
}
