/*
 * Shows layout_new_contact until the first touch-up, then swaps in layout_edit_new_contact for
 * typing a contact name. The mode is read from an XML attribute at construction and only ever
 * moves from Default to Edit, with updateInflater rebuilding the children each time it changes.
 * Once the edit views are bound, each text change refreshes the length counter and shows the save
 * icon only for non-blank text. Tapping the icon passes the name to onClickHandler.
 */
package com.dradavia.wallet.ui.custom.container

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.LayoutEditNewContactBinding
import com.dradavia.wallet.model.helper.view.limitLength
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.custom.container.ContactNameMode.Default
import com.dradavia.wallet.ui.custom.container.ContactNameMode.Edit

class ContactNameLayout : ConstraintLayout {
    companion object {
        /**
         * Maximum length of the contact name
         */
        private const val MAX_LENGTH_CONTACT_NAME = 50
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        // Runs after the property initializers, so the binding delegate already exists when init
        // inflates and binds the edit layout.
        init(attrs)
    }

    // The layout itself is the root of the bound view hierarchy
    private val binding by LazyViewBindingProperty<ViewGroup, LayoutEditNewContactBinding> { viewGroup ->
        LayoutEditNewContactBinding.bind(viewGroup)
    }

    /**
     * These stay null until bindViews runs after the edit layout is inflated, so the safe calls
     * made before that do nothing.
     */
    private var inputFieldName: EditText? = null
    private var counter: TextView? = null
    private var saveButton: ImageView? = null

    /**
     * Only ever changes from Default to Edit, so the edit layout is inflated and bound at most
     * once per instance.
     */
    private var mode = Default

    private fun bindViews() {
        inputFieldName = binding.etNewContactName
        counter = binding.tvNewContactNameCounter
        saveButton = binding.ivAddNewContact

        inputFieldName?.apply {
            requestFocus()
            openKeyboard()
            // Passes the same maximum that the counter text displays.
            limitLength(MAX_LENGTH_CONTACT_NAME)
            // Runs before the watcher is attached, so the counter starts at "0/50" and the save
            // icon starts hidden.
            dropViewsStateToDefault()

            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    // Typing "Alice" sets the counter to "5/50" and shows the save icon.
                    override fun afterTextChanged(s: Editable?) {
                        val name = s?.toString()
                        nameWasChanged(name)
                        handleSaveButton(name)
                    }
                },
            )
        }

        saveButton?.setOnClickListener { saveContact() }
    }

    private fun dropViewsStateToDefault() {
        saveButton?.visible(false)
        counter?.visible(true)

        nameWasChanged("")
        handleSaveButton("")
    }

    private fun handleSaveButton(name: String?) {
        // Whitespace-only text such as "   " counts as blank and keeps the icon hidden.
        if (name.isNullOrBlank()) {
            saveButton?.visible(false)
            return
        }

        val stringLength = name.length
        saveButton?.visible(stringLength > 0)
    }

    /**
     * Receives the entered text, untrimmed, when the save icon is tapped with non-blank input.
     */
    var onClickHandler: ((String) -> Unit)? = null

    private fun init(attrs: AttributeSet?) {
        // Without attributes no layout is inflated here, and mode stays Default until the first
        // touch-up.
        attrs ?: return

        val attributes = context?.obtainStyledAttributes(attrs, R.styleable.ContactNameLayout)
        try {
            mode =
                if ((attributes?.getInt(R.styleable.ContactNameLayout_mode, 0) ?: 0) == 0) {
                    Default
                } else {
                    Edit
                }
        } finally {
            // Recycling in finally releases the typed array even if reading the attribute throws.
            attributes?.recycle()
        }
        updateInflater()
    }

    @SuppressLint("SetTextI18n")
    private fun nameWasChanged(name: String?) {
        name ?: return
        val stringLength = name.length
        counter?.text = "$stringLength/$MAX_LENGTH_CONTACT_NAME"
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val action = ev?.action ?: return super.dispatchTouchEvent(ev)

        // A touch-up anywhere in the layout, including on its children, switches the mode before
        // super dispatches the event.
        if (action == MotionEvent.ACTION_UP) {
            switchMode()
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun openKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Toggles the soft keyboard with SHOW_FORCED for the window of the name field, right after
        // that field requested focus.
        imm.toggleSoftInputFromWindow(
            inputFieldName?.applicationWindowToken,
            InputMethodManager.SHOW_FORCED,
            0,
        )
    }

    private fun saveContact() {
        val string = inputFieldName?.text?.toString()

        if (string.isNullOrBlank()) return

        onClickHandler?.invoke(string)
    }

    private fun switchMode() {
        // When already editing, returning here keeps the current edit views and their text.
        if (mode == Edit) return

        mode = Edit
        updateInflater()
    }

    private fun updateInflater() {
        // Clears the views of the previous mode so the two layouts never stack.
        removeAllViews()
        when (mode) {
            Default -> {
                inflate(context, R.layout.layout_new_contact, this)
            }
            else -> {
                inflate(context, R.layout.layout_edit_new_contact, this)
                // Only the edit layout is bound, because the binding resolves views from
                // LayoutEditNewContactBinding.
                bindViews()
            }
        }
    }
}
