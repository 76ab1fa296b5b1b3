/*
 * A custom numeric keypad view that inflates its key layout, wires click listeners and reads XML
 * attributes for the key style, phone mode, decimal point key and fingerprint key. Each key press
 * goes through onClickButtonKeyboard and then onClickKeyHandle. From there it is sent to
 * inputCallback when one is set, or otherwise edits the EditText given to setInputCallback
 * directly. In phone mode the backspace key acts as a verification button, and setValidButton
 * controls its icon and whether it can be clicked. The constructor calls manageBiometricIcon last,
 * so the fingerprint key is hidden after construction until showFingerprint(true) is called.
 */
package com.dradavia.wallet.ui.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.ViewKeyboardBinding
import com.dradavia.wallet.model.helper.view.seeing
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.custom.pin.IKeyboardInputNumbersCallback
import com.dradavia.wallet.ui.custom.switcher.ViewStyle

import java.text.DecimalFormatSymbols
import java.util.Locale

class Keyboard : ConstraintLayout {

    companion object {
        const val PIN_SIZE = 6

        /**
         * Kept apart from -1 (backspace) and the digit codes 0..9, so handleKeyboardButtons can
         * tell the decimal point key from the others.
         */
        const val POINT_KEY_CODE = -2
    }

    private var style: ViewStyle = ViewStyle.Pro
    private var isValidPhoneNumberMode: Boolean = false
    private var isPointDividerEnabled: Boolean = false
    private var targetEditText: EditText? = null

    /**
     * The property setter would have the same JVM signature as
     * setInputCallback(IKeyboardInputNumbersCallback?), so it is renamed here to avoid the clash.
     */
    @set:JvmName("assignInputCallback")
    var inputCallback: IKeyboardInputNumbersCallback? = null

    /**
     * initListeners sets this to send -1 through onClickKeyHandle without the phone-mode check, so
     * callers can trigger a backspace even when the key itself acts as verification.
     */
    var clickBackspaceHandler: (() -> Unit)? = null
    /**
     * Runs instead of a backspace when the backspace key is pressed in phone mode.
     */
    var clickVerificationButtonHandler: (() -> Unit)? = null
    /**
     * initListeners sets this: true shows the progress bar and hides the backspace key and makes
     * it unclickable, and false does the reverse.
     */
    var confirmButtonProgressHandler: ((Boolean) -> Unit)? = null

    private val binding: ViewKeyboardBinding by viewBinding(ViewKeyboardBinding::bind)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // initView has to run first, because it inflates the children that applyTypeIndicators
        // styles and shows or hides.
        initView()
        applyTypeIndicators(attrs)
        manageBiometricIcon()
    }

    private fun applyStyle() {
        applyStyleToKey(
            binding.tvPin1,
            binding.tvPin2,
            binding.tvPin3,
            binding.tvPin4,
            binding.tvPin5,
            binding.tvPin6,
            binding.tvPin7,
            binding.tvPin8,
            binding.tvPin9,
            binding.tvPin0,
        )
    }

    /**
     * Pro keeps the fonts and colours from the layout; Lite sets the regular font and text colour
     * on each key passed in.
     */
    private fun <T : TextView> applyStyleToKey(vararg t: T) {
        when (style) {
            ViewStyle.Pro -> {
                /** ignore */
            }
            ViewStyle.Lite -> {
                for (i in t) {
                    i.typeface = ResourcesCompat.getFont(i.context, R.font.open_sans_regular)
                    i.setTextColor(
                        ResourcesCompat.getColor(
                            i.resources,
                            R.color.dark_jungle_green,
                            null
                        )
                    )
                }
            }
        }
    }

    private fun applyTypeIndicators(attrs: AttributeSet?) {
        attrs ?: return
        val typeProperty: TypedArray? = if (context == null) {
            null
        } else {
            context.obtainStyledAttributes(
                attrs, R.styleable.Keyboard
            )
        }
        val isVFingerprint: Boolean
        try {
            isVFingerprint =
                typeProperty?.getBoolean(R.styleable.Keyboard_keyboardWithFingerprint, false) ?: false
            isValidPhoneNumberMode =
                typeProperty?.getBoolean(R.styleable.Keyboard_keyboardPhoneMode, false) ?: false
            isPointDividerEnabled =
                typeProperty?.getBoolean(R.styleable.Keyboard_keyboardDotEnabled, false) ?: false
            val keyboardStyle =
                typeProperty?.getInteger(R.styleable.Keyboard_keyboardStyle, ViewStyle.Pro.index)
                    ?: ViewStyle.Pro.index
            // An index that getByIndex does not map keeps the current style, which is Pro by
            // default.
            style = ViewStyle.getByIndex(keyboardStyle) ?: style
            applyStyle() // Should be called before setting other properties
        } finally {
            // The TypedArray is recycled even if reading an attribute throws, while the flags read
            // so far stay assigned.
            typeProperty?.recycle()
        }
        binding.tvPinFingerprint.visible(isVFingerprint)
        // Phone mode starts with the disabled icon; clickability is left unchanged until
        // setValidButton is called.
        if (isValidPhoneNumberMode) setIconValidButton(false)
        if (isPointDividerEnabled) setShowPointDivider()
    }

    /**
     * -1 deletes from one char before the selection start to the selection end. For example, with
     * the cursor at 3 it removes index 2..3. POINT_KEY_CODE inserts the locale decimal separator
     * and any other code inserts its decimal text at the selection start.
     */
    private fun handleKeyboardButtons(pressedButton: Int) {
        val editText = targetEditText ?: return
        val text = editText.text ?: return

        val start = editText.selectionStart
        val end = editText.selectionEnd
        if (pressedButton == -1) {
            // At the start of the text nothing is deleted, even when a range is selected: for
            // example, with a selection of 0..3 the call returns without deleting anything.
            if (start - 1 < 0) return
            text.delete(start - 1, end)
        } else {
            val input = if (pressedButton == POINT_KEY_CODE) {
                DecimalFormatSymbols(Locale.getDefault()).decimalSeparator.toString()
            } else {
                pressedButton.toString()
            }
            // The selection is not replaced: with "12345" and the selection 1..3, pressing 9 gives
            // "192345".
            text.insert(start, input)
        }
    }

    private fun initListeners() {
        binding.apply {
            tvPin1.setOnClickListener { onClickButtonKeyboard(1) }
            tvPin2.setOnClickListener { onClickButtonKeyboard(2) }
            tvPin3.setOnClickListener { onClickButtonKeyboard(3) }
            tvPin4.setOnClickListener { onClickButtonKeyboard(4) }
            tvPin5.setOnClickListener { onClickButtonKeyboard(5) }
            tvPin6.setOnClickListener { onClickButtonKeyboard(6) }
            tvPin7.setOnClickListener { onClickButtonKeyboard(7) }
            tvPin8.setOnClickListener { onClickButtonKeyboard(8) }
            tvPin9.setOnClickListener { onClickButtonKeyboard(9) }
            tvPin0.setOnClickListener { onClickButtonKeyboard(0) }
            tvPinBackspace.setOnClickListener { onClickButtonKeyboard(-1) }
            tvPointDivider.setOnClickListener { onClickButtonKeyboard(POINT_KEY_CODE) }
            // This default can be replaced by any caller, since the property is public.
            clickBackspaceHandler = { onClickKeyHandle(-1) }
            confirmButtonProgressHandler = {
                binding.pbSendPhoneNumber.seeing(it)
                binding.tvPinBackspace.seeing(it.not())
                setClickableBackspaceButton(it.not())
            }
        }
    }

    private fun initView() {
        inflate(context, R.layout.view_keyboard, this)
        initListeners()
        resolveDecimalSeparatorSymbol()
    }

    private fun manageBiometricIcon() {
        binding.tvPinFingerprint.visible(false)
    }

    /**
     * Only the backspace code is redirected in phone mode; digits and the point key still reach
     * onClickKeyHandle.
     */
    private fun onClickButtonKeyboard(number: Int) {
        if (number == -1 && isValidPhoneNumberMode) {
            clickVerificationButtonHandler?.invoke()
        } else {
            onClickKeyHandle(number)
        }
    }

    /**
     * A set inputCallback takes priority, and the EditText from setInputCallback(EditText) is only
     * used while the callback is null.
     */
    private fun onClickKeyHandle(number: Int) {
        if (inputCallback != null) {
            inputCallback?.onClickNumber(number)
        } else {
            // input by itself
            handleKeyboardButtons(number)
        }
    }

    private fun resolveDecimalSeparatorSymbol() {
        val decimalSymbols = DecimalFormatSymbols(Locale.getDefault())
        var symbol = decimalSymbols.decimalSeparator.toString()
        // A blank separator is wrapped in quotes so that the key shows visible text; for example,
        // a space becomes "' '".
        symbol = if (symbol.isBlank()) "'$symbol'" else symbol
        binding.tvPointDivider.text = symbol
    }

    /** in that case, the button panel plays two roles: the numeric keypad and the input, in this case
     * the code resolve the case when the number is clicked (backspace)
     * and when the button is clicked (resend confirmation code button)
     * @param isClickable flag to see when un valid button
     */
    private fun setClickableBackspaceButton(isClickable: Boolean) {
        binding.tvPinBackspace.isClickable = isClickable
    }

    private fun setIconValidButton(isValid: Boolean) {
        val iconRes = if (isValid) R.drawable.ic_valid_enable else R.drawable.ic_valid_disable
        binding.tvPinBackspace.setImageResource(iconRes)
    }

    private fun setShowPointDivider() {
        binding.apply {
            // INVISIBLE, unlike GONE, keeps the fingerprint key's space in the layout while the
            // point key is shown.
            tvPinFingerprint.visibility = INVISIBLE
            tvPointDivider.visibility = VISIBLE
        }
    }

    /**
     * Sets the EditText that handleKeyboardButtons edits; it has no effect while inputCallback is
     * set.
     */
    fun setInputCallback(editText: EditText) {
        targetEditText = editText
    }

    fun setInputCallback(callback: IKeyboardInputNumbersCallback?) {
        inputCallback = callback
    }

    fun setPinFingerprintListener(clickListener: View.OnClickListener) {
        binding.tvPinFingerprint.setOnClickListener(clickListener)
    }

    /**
     * Does nothing outside phone mode; within it, the icon and clickability both follow isValid.
     */
    fun setValidButton(isValid: Boolean) {
        if (!isValidPhoneNumberMode) return
        setIconValidButton(isValid)
        setClickableBackspaceButton(isValid)
    }

    fun setVisibleFingerprint(isVisible: Boolean) {
        // This can only hide the key: passing true leaves it as it is, so use showFingerprint to
        // show it.
        if (!isVisible) binding.tvPinFingerprint.visible(false)
    }

    fun showFingerprint(isShow: Boolean) {
        binding.tvPinFingerprint.visible(isShow)
    }

}
