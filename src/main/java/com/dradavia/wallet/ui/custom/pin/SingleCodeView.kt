/*
 * Six-digit code entry view fed by an attached Keyboard instead of the soft keyboard. Digits
 * arrive through onClickNumber or onPasteCode and are kept in pinList. Every change is redrawn by
 * invalidatePin, which clears all six fields and indicator dots, refills them from pinList and
 * moves focus to the next empty field. The styled pinIndicatorType decides whether the numbered
 * fields or the dot indicators are shown. When pinList reaches six digits the callback receives
 * the code; showError tints the fields red, then after a delay clears the code with a shake
 * animation.
 */
package com.dradavia.wallet.ui.custom.pin

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.ViewSingleCodeBinding
import com.dradavia.wallet.model.helper.inMainThread
import com.dradavia.wallet.model.helper.inWorkerThread
import com.dradavia.wallet.ui.custom.IKeyboardCallback
import com.dradavia.wallet.ui.custom.Keyboard

import kotlinx.coroutines.delay

class SingleCodeView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    CodeView(context, attrs, defStyle), IKeyboardInputNumbersCallback {

    constructor(context: Context) : this(context = context, attrs = null, defStyle = 0)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context = context,
        attrs = attrs,
        defStyle = 0
    )

    companion object {
        // matches needs the whole string to fit, so pasted text must consist only of ASCII digits.
        const val PATTERN_FILTER_PASTE_TEXT = "[0-9]+"
        private const val DEFAULT_VERIFICATION_CODE_LENGTH = 6
    }

    /**
     * Numbers is pinIndicatorType 0 and shows the numbered fields; Points is 1 and shows only the
     * dots, leaving every field disabled.
     */
    enum class Type {
        Points,
        Numbers
    }

    private val binding: ViewSingleCodeBinding by viewBinding(ViewSingleCodeBinding::bind)

    /**
     * Receives the finished code from onClickNumber and onPasteCode; while null, a completed code
     * is only displayed.
     */
    var callback: IKeyboardCallback? = null
    private var keyboard: Keyboard? = null
    /**
     * Entered digits in order. onClickNumber and setCode keep it at most six long, which
     * invalidatePin and updateEditTextFocus rely on.
     */
    private val pinList = mutableListOf<Int>()
    /**
     * Fields in position order, etPin1 to etPin6, so index i shows pinList[i].
     */
    internal val editTexts: MutableList<EditText> = mutableListOf()
    /**
     * Checked only by onClickNumber, so setCode and pasted codes still go through while blocked.
     */
    private var editCodeBlocked = false
    private var type = Type.Numbers

    /**
     * initView runs first so the views exist before setTypeOfIndexes looks them up; its first
     * focus pass uses the default Numbers type.
     */
    init {
        initView()
        applyTypeIndicators(attrs)
    }
    private fun applyTypeIndicators(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.SingleCodeView)
            var typeOfIndexes = 0
            try {
                // A value other than 0 or 1 matches no branch of setTypeOfIndexes, so type stays
                // Numbers and both containers keep their inflated visibility.
                typeOfIndexes = typedArray?.getInteger(R.styleable.SingleCodeView_pinIndicatorType, 0) ?: 0
                setLongClickEnabled(typedArray?.getBoolean(R.styleable.SingleCodeView_longClickEnabled, false) ?: false)
            } finally {
                // Recycled in finally so the TypedArray is released even if reading an attribute
                // throws; setTypeOfIndexes runs only afterwards.
                typedArray?.recycle()
            }
            setTypeOfIndexes(typeOfIndexes)
        } else {
            return
        }
    }

    /**
     * The tint update must follow each setText, because it depends on the field now being empty.
     */
    private fun clearFields() {
        binding.etPin1.setText("")
        updateBackgroundOfEditText(binding.etPin1)
        binding.etPin2.setText("")
        updateBackgroundOfEditText(binding.etPin2)
        binding.etPin3.setText("")
        updateBackgroundOfEditText(binding.etPin3)
        binding.etPin4.setText("")
        updateBackgroundOfEditText(binding.etPin4)
        binding.etPin5.setText("")
        updateBackgroundOfEditText(binding.etPin5)
        binding.etPin6.setText("")
        updateBackgroundOfEditText(binding.etPin6)
        binding.ivPoint1.setImageResource(R.drawable.point_pin_open)
        binding.ivPoint2.setImageResource(R.drawable.point_pin_open)
        binding.ivPoint3.setImageResource(R.drawable.point_pin_open)
        binding.ivPoint4.setImageResource(R.drawable.point_pin_open)
        binding.ivPoint5.setImageResource(R.drawable.point_pin_open)
        binding.ivPoint6.setImageResource(R.drawable.point_pin_open)
    }

    /**
     * Restores only the text colour that makeError changed; the background tint is reset by the
     * redraw that dropPin runs.
     */
    internal fun dropEditTextToDefault(targetEditText: EditText) {
        targetEditText.setTextColor(context.getColor(R.color.jade))
    }

    /**
     * Soft input is suppressed because digits come from the attached Keyboard; each focus change
     * recolours the field's tint.
     */
    private fun initEditText(editText: EditText) {
        editText.showSoftInputOnFocus = false
        editText.setOnFocusChangeListener { _, _ -> updateBackgroundOfEditText(editText) }
    }

    private fun initView() {
        View.inflate(context, R.layout.view_single_code, this)
        editTexts.add(binding.etPin1)
        editTexts.add(binding.etPin2)
        editTexts.add(binding.etPin3)
        editTexts.add(binding.etPin4)
        editTexts.add(binding.etPin5)
        editTexts.add(binding.etPin6)
        editTexts.forEach { editText ->
            initEditText(editText)
        }
        updateEditTextFocus()
    }

    /**
     * Rebuilds every field from scratch, so adding and deleting share one path. Example: pinList
     * [4, 7] puts 4 in etPin1 and 7 in etPin2, closes dots 1 and 2, and leaves the other four
     * empty and open.
     */
    private fun invalidatePin() {
        clearFields()
        for (i in pinList.indices) {
            when (i) {
                0 -> {
                    setTextInEditText(binding.etPin1, pinList[i].toString())
                    binding.ivPoint1.setImageResource(R.drawable.point_pin_close)
                }
                1 -> {
                    setTextInEditText(binding.etPin2, pinList[i].toString())
                    binding.ivPoint2.setImageResource(R.drawable.point_pin_close)
                }
                2 -> {
                    setTextInEditText(binding.etPin3, pinList[i].toString())
                    binding.ivPoint3.setImageResource(R.drawable.point_pin_close)
                }
                3 -> {
                    setTextInEditText(binding.etPin4, pinList[i].toString())
                    binding.ivPoint4.setImageResource(R.drawable.point_pin_close)
                }
                4 -> {
                    setTextInEditText(binding.etPin5, pinList[i].toString())
                    binding.ivPoint5.setImageResource(R.drawable.point_pin_close)
                }
                5 -> {
                    setTextInEditText(binding.etPin6, pinList[i].toString())
                    binding.ivPoint6.setImageResource(R.drawable.point_pin_close)
                }
            }
        }
        updateEditTextFocus()
    }

    private fun makeError(targetEditText: EditText) {
        targetEditText.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(targetEditText.context, R.color.deep_carmine_pink)
            )
        targetEditText.setTextColor(targetEditText.context.getColor(R.color.deep_carmine_pink))
    }

    private fun setTextInEditText(
        enteredEditText: EditText,
        enterText: String
    ) {
        enteredEditText.setText(enterText)
        updateBackgroundOfEditText(enteredEditText)
    }

    private fun setTypeOfIndexes(type: Int) {
        when(type) {
            0 -> {
                findViewById<ConstraintLayout>(R.id.clContainerIndicatorsNumbers).visibility = VISIBLE
                findViewById<ConstraintLayout>(R.id.clContainerIndicatorsPoints).visibility = GONE
                this.type = Type.Numbers
            }
            1 -> {
                findViewById<ConstraintLayout>(R.id.clContainerIndicatorsNumbers).visibility = GONE
                findViewById<ConstraintLayout>(R.id.clContainerIndicatorsPoints).visibility = VISIBLE
                this.type = Type.Points
            }
        }
    }

    /**
     * Grey only for an empty field without focus; a filled field or the focused next slot is jade.
     */
    private fun updateBackgroundOfEditText(editText: EditText) {
        val colorId =
            if (!editText.hasFocus() && editText.text.isEmpty()) {
                R.color.black_alpha_12
            } else {
                R.color.jade
            }

        editText.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, colorId))
    }

    /**
     * Every field is disabled first so that at most one can take focus. With two digits entered,
     * etPin3 (index 2) is enabled and focused; Points mode or a full code leaves all six disabled.
     */
    private fun updateEditTextFocus() {
        editTexts.forEach {
            it.isFocusable = false
            it.isEnabled = false
            it.isFocusableInTouchMode = false
        }

        if (type == Type.Points)
            return

        if (pinList.size >= DEFAULT_VERIFICATION_CODE_LENGTH) {
            return
        }

        val text = editTexts[pinList.size]
        text.isFocusable = true
        text.isEnabled = true
        text.isFocusableInTouchMode = true
        text.requestFocus()
    }

    // Accepts pasted text only when it is a complete code of digits
    override fun onPasteCode(pasteData: String?) {
        if (pasteData == null || pasteData.isBlank()) {
            return
        }

        if (pasteData.count() != DEFAULT_VERIFICATION_CODE_LENGTH) {
            return
        }

        if (!PATTERN_FILTER_PASTE_TEXT.toRegex().matches(pasteData)) {
            return
        }

        // Example: "042913" becomes [0, 4, 2, 9, 1, 3]; "04291" fails the length check and
        // "04a913" fails the regex, and both are ignored without notice.
        val codeValues = pasteData.toCharArray().map { it.toString().toInt() }

        setCode(codeValues)
        // Unlike onClickNumber, paste ignores editCodeBlocked and a running shake, and it replaces
        // any partly entered digits.
        callback?.onPinEntered(codeValues)
    }

    /**
     * Registers this view as the keyboard's input callback, so its key input reaches onClickNumber
     * and onPasteCode here.
     */
    fun connectToKeyboard(keyboard: Keyboard) {
        this.keyboard = keyboard
        this.keyboard?.setInputCallback(this)
        this.clearFocus()
    }

    fun dropPin(animation: Boolean) {
        pinList.clear()
        invalidatePin()
        if (animation) {
            // Cancels any shake still attached before starting a new one; CycleInterpolator(3f)
            // repeats the animation curve three times.
            binding.clContainerIndicatorsPoints.animation?.cancel()
            val animation = AnimationUtils.loadAnimation(context,R.anim.incorrect_pin).apply {
                interpolator = CycleInterpolator(3f)
            }
            binding.clContainerIndicatorsPoints.startAnimation(animation)
        }
    }

    override fun onClickNumber(number: Int) {
        if (editCodeBlocked) {
            return
        }

        // Input is dropped while the shake runs, so no digit can be typed into a code that is
        // being cleared.
        val animation = binding.clContainerIndicatorsPoints.animation
        if(animation != null) {
            if (animation.hasStarted() && !animation.hasEnded()) {
                return
            }
        }

        // -1 is the delete key: it removes the last digit and does nothing on an empty code.
        if (number == -1) {
            if (pinList.isNotEmpty()) {
                pinList.removeAt(pinList.size - 1)
                invalidatePin()
            }
        } else {
            // A seventh digit is ignored; the code has to be shortened or dropped first.
            if (pinList.size >= DEFAULT_VERIFICATION_CODE_LENGTH) {
                return
            }

            pinList.add(number)
            invalidatePin()

            // Fires once, on the digit that makes the code exactly six long, and passes pinList
            // itself.
            if (callback != null && pinList.size == DEFAULT_VERIFICATION_CODE_LENGTH) {
                callback!!.onPinEntered(pinList)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every touch event is also reported through performClick before the default handling
        // runs.
        longTapGestureDetector.onTouchEvent(event)
        performClick()

        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    fun setCode(code: List<Int>) {
        // Only a list of exactly six digits is accepted; anything else leaves the current code as
        // it was. No callback is fired here.
        if (code.count() != DEFAULT_VERIFICATION_CODE_LENGTH) {
            return
        }

        pinList.clear()
        pinList.addAll(code)
        invalidatePin()
    }

    fun setEditCodeBlocked(blocked: Boolean) {
        editCodeBlocked = blocked
    }

    /**
     * Tints every field and its text pink. After 2000 ms it clears the code with the shake and
     * restores the jade text colour, and dropPin's redraw also resets each field's tint.
     */
    fun showError() {
        editTexts.forEach { makeError(it) }

        inWorkerThread {
            delay(2000)
            inMainThread {
                dropPin(true)
                editTexts.forEach {
                    dropEditTextToDefault(it)
                }
            }
        }
    }
}
