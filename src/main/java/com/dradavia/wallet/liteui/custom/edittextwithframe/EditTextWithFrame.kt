/*
 * A framed text input widget that inflates its layout and points input at the inner EditText,
 * then, when attributes are supplied, reads label, hint, maximum length and a format index from
 * the styled attributes and applies them. Text, top label, border drawable and focusability are
 * changed afterwards through public setters. The error, warning and default styles each recolor
 * the top label and swap the border image together.
 */
package com.dradavia.wallet.liteui.custom.edittextwithframe

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.util.AttributeSet
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.databinding.LayoutEditTextWithFrameBinding

class EditTextWithFrame : ConstraintLayout {

    enum class ParserType {
        Default,
        PhoneNumber,
        Email
    }

    /**
     * The delegate binds to this view's children, so it is only read after each constructor has
     * inflated the layout into this.
     */
    private val viewBinding: LayoutEditTextWithFrameBinding by viewBinding(LayoutEditTextWithFrameBinding::bind)
    private var topLabel = ""
    private var inputFieldHint = ""
    private var parserType = ParserType.Default
    private var maxInputLength = Int.MAX_VALUE

    /**
     * No attributes are read here, so the label, hint and length filter keep whatever the layout
     * file defines.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_edit_text_with_frame, this)
        input = viewBinding.etInput
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.layout_edit_text_with_frame, this)
        input = viewBinding.etInput
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.layout_edit_text_with_frame, this)
        input = viewBinding.etInput
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // With null attributes the method returns before initUi, so no length filter is installed.
        if (attrs == null) return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PersonalInfoInputFieldLite)
        try {
            topLabel = typedArray.getString(R.styleable.PersonalInfoInputFieldLite_topLabelTitle) ?: ""
            inputFieldHint = typedArray.getString(R.styleable.PersonalInfoInputFieldLite_inputFieldHint) ?: ""
            // Int.MAX_VALUE as the default makes the length filter effectively unlimited when the
            // attribute is absent.
            maxInputLength = typedArray.getInteger(R.styleable.PersonalInfoInputFieldLite_maxInputLength, Int.MAX_VALUE)
            val typeIndex = typedArray.getInt(R.styleable.PersonalInfoInputFieldLite_formatPattern, 0)
            // The index maps 1 to PhoneNumber and 2 to Email; 0, 3 or any other value falls back
            // to Default.
            parserType = when (typeIndex) {
                1 -> ParserType.PhoneNumber
                2 -> ParserType.Email
                else -> ParserType.Default
            }
        } finally {
            // Recycling in finally returns the TypedArray even if a read above throws.
            typedArray.recycle()
        }
        initUi()
    }

    private fun initUi() {
        viewBinding.tvTopLabel.text = topLabel
        viewBinding.etInput.hint = inputFieldHint
        setMaxLengthInputField()
    }

    private fun setMaxLengthInputField() {
        // Assigning this one-element array replaces every filter the EditText had, including any
        // from the layout, with the single length filter.
        val fArray = arrayOfNulls<InputFilter>(1)
        fArray[0] = InputFilter.LengthFilter(maxInputLength)
        viewBinding.etInput.filters = fArray
    }

    /**
     * Each constructor sets this to the bound EditText; setEnableEditValue acts on whatever it
     * holds, so reassigning it redirects that call.
     */
    var input: EditText? = null

    fun setBorderDrawable(drawable: Drawable) {
        viewBinding.ivBackRect.setImageDrawable(drawable)
    }

    fun setText(text: String) {
        viewBinding.etInput.setText(text)
    }

    fun getText(): String {
        return viewBinding.etInput.text.toString()
    }

    /**
     * The Int overload hands the id to EditText.setText, which loads that string resource.
     */
    fun setText(resStringId: Int) {
        viewBinding.etInput.setText(resStringId)
    }

    /**
     * The value goes straight to setTextColor, which takes a resolved color, as the style methods
     * pass from ResourcesCompat.getColor.
     */
    fun setTopLabelColor(colorId: Int) {
        viewBinding.tvTopLabel.setTextColor(colorId)
    }

    fun setTopLabelText(text: String) {
        topLabel = text
        viewBinding.tvTopLabel.text = topLabel
    }

    fun setEnableEditValue(isEnable: Boolean) {
        input?.isFocusable = isEnable
    }

    /**
     * If the border drawable resolves to null, the label still turns red but the previous border
     * stays.
     */
    fun setErrorStyle() {
        setTopLabelColor(ResourcesCompat.getColor(resources, R.color.deep_carmine_pink, null))
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.back_stroke_deep_carmine_pink_lite, null)
        drawable?.let { setBorderDrawable(it) }
    }

    fun setWarningStyle() {
        setTopLabelColor(ResourcesCompat.getColor(resources, R.color.safety_orange, null))
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.back_stroke_safety_orange_lite, null)
        drawable?.let { setBorderDrawable(it) }
    }

    fun setDefaultStyle() {
        setTopLabelColor(ResourcesCompat.getColor(resources, com.dradavia.wallet.R.color.dark_jungle_green, null))
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.back_stroke_platinum_lite, null)
        drawable?.let { setBorderDrawable(it) }
    }
}
