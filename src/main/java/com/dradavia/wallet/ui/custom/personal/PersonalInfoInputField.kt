/*
 * Compound view that inflates a layout with a label, an input and a background image, then fills
 * them from XML attributes. The constructors that receive attributes call init, which reads label,
 * hint, maximum length and format, recycles the TypedArray and then calls initUi to push label,
 * hint and a length filter into the bound views. The one-argument constructor only inflates and
 * exposes the input. After construction, the public setters change label text, border image, input
 * text and editability directly on the bound views.
 */
package com.dradavia.wallet.ui.custom.personal

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.util.AttributeSet
import android.widget.EditText

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.LayoutPersonalInfoInputFieldBinding

/**
 * Custom view to show input field with top text
 */
class PersonalInfoInputField : ConstraintLayout {

    /**
     * Refers to the same EditText as binding.etInput; each constructor assigns it right after
     * inflation.
     */
    var input: EditText? = null

    private var topLabel: String = ""
    private var inputFieldHint: String = ""

    private var parserType = ParserType.Default
    /**
     * The delegate binds to this view's children, so it is read only after inflate has added the
     * layout.
     */
    private val binding by viewBinding(LayoutPersonalInfoInputFieldBinding::bind)

    /**
     * Int.MAX_VALUE acts as no practical limit and stays in place when the attribute is absent.
     */
    private var maxInputLength: Int = Int.MAX_VALUE

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_personal_info_input_field, this)
        input = binding.etInput
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.layout_personal_info_input_field, this)
        input = binding.etInput
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.layout_personal_info_input_field, this)
        input = binding.etInput
        init(attrs)
    }

    /**
     * When attrs is null it returns before initUi, so the label, hint and filter stay as the
     * layout defines them.
     */
    private fun init(attrs: AttributeSet?) {
        if (attrs == null)
            return
        val a = context?.obtainStyledAttributes(attrs, R.styleable.PersonalInfoInputField)

        // The finally block recycles the TypedArray even if one of the reads throws.
        try {
            topLabel = a?.getString(R.styleable.PersonalInfoInputField_fieldTopLabel) ?: ""
            inputFieldHint = a?.getString(R.styleable.PersonalInfoInputField_fieldHint) ?: ""
            maxInputLength = a?.getInteger(R.styleable.PersonalInfoInputField_fieldMaxLength, Int.MAX_VALUE) ?: Int.MAX_VALUE

            // Maps the integer attribute: 0 gives Default, 1 PhoneNumber, 2 Email, and any other
            // value falls back to Default.
            val parserTypeIndex = a?.getInt(R.styleable.PersonalInfoInputField_fieldFormat, 0) ?: 0
            parserType = when (parserTypeIndex) {
                0 -> ParserType.Default
                1 -> ParserType.PhoneNumber
                2 -> ParserType.Email
                else -> ParserType.Default
            }
        } finally {
            a?.recycle()
        }

        initUi()
    }

    private fun initUi() {
        binding.run {
            tvTopLabel.text = topLabel
            etInput.hint = inputFieldHint
        }
        setMaxLengthInputField()
    }

    private fun setMaxLengthInputField() {
        // Replaces the whole filters array with one LengthFilter, so filters set in the layout are
        // dropped. With fieldMaxLength 10, an eleventh character is rejected.
        val maxLength = arrayOfNulls<InputFilter>(1)
        maxLength[0] = InputFilter.LengthFilter(maxInputLength)
        binding.etInput.filters = maxLength
    }

    /**
     * Returns an empty string when nothing has been typed.
     */
    fun getText() = binding.etInput.text.toString()

    fun setTopLabelColor(@ColorRes colorId: Int) {
        binding.tvTopLabel.setTextColor(colorId)
    }

    fun setBorderDrawable(drawable: Drawable) {
        binding.ivBackRect.setImageDrawable(drawable)
    }

    fun setText(@StringRes resStringId: Int) {
        binding.etInput.setText(resStringId)
    }

    fun setText(text: String) {
        binding.etInput.setText(text)
    }

    /**
     * Also stores the value so that topLabel keeps matching the text shown.
     */
    fun setTopLabelText(text: String) {
        topLabel = text
        binding.tvTopLabel.text = topLabel
    }

    /**
     * Removing focusability blocks editing by keyboard and touch, while the view stays enabled and
     * keeps its text.
     */
    fun setEnableEditValue(isEnable: Boolean) {
        input?.isFocusable = isEnable
        input?.isFocusableInTouchMode = isEnable
    }

    enum class ParserType {
        Default,
        PhoneNumber,
        Email
    }
}
