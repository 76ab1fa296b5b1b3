/*
 * Turns an EditText into an international phone number field with a live format hint, a country
 * flag, validity reporting and a code suggestion popup. addMask stores the field, flag view and
 * callback in file-level state and installs a watcher whose afterTextChanged sends each edit
 * through plus-sign cleanup, formatting, hint building, flag selection, validation and
 * suggestions. Numbers are parsed with libphonenumber against the unknown region, so only input in
 * international form resolves. When the library can't name a region, the app's own country list is
 * used instead. Because the state is shared at file level, only the field last passed to addMask
 * is served.
 */
package com.dradavia.wallet.model.helper

import android.annotation.SuppressLint
import android.text.Editable
import android.widget.EditText

import androidx.appcompat.widget.AppCompatTextView

import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.ui.custom.phone.MaskEditText
import com.dradavia.wallet.ui.custom.phone.PhoneNumberFormatWatcher
import com.dradavia.wallet.ui.custom.phone.PopupSuggestionPhone

import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil.PhoneNumberFormat
import io.michaelrocks.libphonenumber.android.Phonenumber.PhoneNumber

private const val PLUS_MARKER = "+"
private const val MARKER_RUSSIA_OR_KAZAKSTAN_7 = "7"
private const val MARKER_RUSSIA_OR_KAZAKSTAN_6 = "6"
private const val FALG_RUSSIA = "\uD83C\uDDF7\uD83C\uDDFA"
private const val FALG_KAZAKSTAN = "\uD83C\uDDF0\uD83C\uDDFF"
private const val MARKER_RUSSIA_OR_KAZAKSTAN_0 = "7"
/**
 * Parsing against this region makes libphonenumber require a leading plus and calling code, and it
 * is also rejected as a lookup result in getRegionCode.
 */
private const val DEFAULT_REGION = "ZZ" // region invalid or unknown

internal var editText: EditText? = null
private var flag: AppCompatTextView? = null
private var onValidNumberListener: ((Boolean) -> Unit)? = null

internal var dialog: PopupSuggestionPhone? = null
private var hintFormatter: AsYouTypeFormatter? = null
/**
 * This and the next two fields cache the hint formatter and its digit count, keyed by calling
 * code, so they are rebuilt only when the code changes.
 */
private var hintCountryCode: String? = null // country code for which hint was created
private var hintExampleNumbersCount: Int? =
    null //count of numbers in example number (hint) for this country

/**
 * getExampleNumber calls watcher.reformat, so hints work only after addMask has set this.
 */
private lateinit var watcher: PhoneNumberFormatWatcher
fun EditText.addMask(tvEmojiFlag: AppCompatTextView, onNumberValid: (Boolean) -> Unit) {
    dialog = PopupSuggestionPhone()
    editText = this
    flag = tvEmojiFlag
    onValidNumberListener = onNumberValid
    append("+")
    watcher = object : PhoneNumberFormatWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // The watcher is detached while it edits the text so its own changes don't re-enter
            // this method, then reattached below.
            removeTextChangedListener(this)
            checkToAddPlus(s)
            super.afterTextChanged(s)
            onShowExample(s.toString())
            onTextChanges(s.toString())
            showDialog(s.toString())
            addTextChangedListener(this)
            // Rewriting the text can move the caret, so it is put back at the end.
            setSelection(text?.length ?: 0)
        }
    }
    // Reports validity once for the starting text, before any typing.
    checkValidNumber(editText?.text.toString())
    addTextChangedListener(watcher)
}

/**
 * Example: "7+9" gets a leading plus to become "+7+9", then the plus at index 2 is deleted,
 * leaving "+79".
 */
private fun checkToAddPlus(text: Editable?) {
    if (text == null) return
    if (text.isEmpty() || text.first() != '+') text.insert(0, "+")
    var i = text.indexOf(PLUS_MARKER, 1)
    while (i != -1) {
        text.delete(i, i + 1)
        // The search restarts at i, not i + 1, because the deletion shifts the next character into
        // position i.
        i = text.indexOf(PLUS_MARKER, i)
    }
}

private fun checkValidNumber(text: String) {
    try {
        val parser = PhoneNumberUtil.createInstance(editText?.context)
        val phoneNumber = parser.parse(text, DEFAULT_REGION) ?: return
        onValidNumberListener?.invoke(parser.isValidNumber(phoneNumber))
    } catch (_: Exception) {
        // A parse failure, as for input without a calling code, counts as invalid.
        onValidNumberListener?.invoke(false)
    }
}

/**
 *  calculate digits in number hint
 */
private fun countNumbersInHintExample(region: String): Int? {
    val phoneUtil = PhoneNumberUtil.createInstance(editText?.context)
    val exampleNumber: PhoneNumber =
        phoneUtil.getExampleNumber(region) ?: return null
    // The international format includes the calling code's digits, matching countOfNumbers on the
    // typed text, which also counts them.
    val phoneNumber = phoneUtil.format(exampleNumber, PhoneNumberFormat.INTERNATIONAL)
    return countOfNumbers(phoneNumber)
}

/**
 *  count digits in string, that contains phone number (in custom format)
 */
private fun countOfNumbers(text: String): Int {
    var result = 0
    text.forEach { if (it.isDigit()) result++ }
    return result
}

/**
 *  create AsYouTypeFormatter for current country
 */
private fun createHintFormatter(region: String): AsYouTypeFormatter? {
    return PhoneNumberUtil.createInstance(editText?.context).getAsYouTypeFormatter(region)
}

private fun getCodeCountry(text: String): String {
    if (text.isEmpty()) return ""
    var filterText = text.replace(" ", "")
    if (!filterText.startsWith("+")) filterText = "+$filterText"
    // The first country whose phoneCode appears anywhere in the space-stripped text wins, so the
    // order of getCountries decides between overlapping codes.
    for (country in getCountries()) {
        if (filterText.contains(country.phoneCode)) return country.phoneCode
    }
    return ""
}

private fun getCountryFlagEmojiBasedOnOurData(text: String): String {
    if (text.isEmpty()) return ""
    var flagEmoji = ""
    val filterText = text.replace(" ", "")
    for (country in getCountries()) {
        if (filterText.contains(country.phoneCode)) {
            flagEmoji = country.countryFlag
        }
        //russia or kazakstan case requires checking of immediate digit found after code '7'
        if (text.length > 3 && filterText[1].toString() == MARKER_RUSSIA_OR_KAZAKSTAN_7) {
            // Example: "+7701" has '7' at index 2 and gets FALG_KAZAKSTAN, while "+7916" gets
            // FALG_RUSSIA. The check runs on every pass and overrides a match found by phoneCode.
            flagEmoji = if (filterText[2].toString() == MARKER_RUSSIA_OR_KAZAKSTAN_6 ||
                filterText[2].toString() == MARKER_RUSSIA_OR_KAZAKSTAN_7
            ) {
                FALG_KAZAKSTAN
            } else FALG_RUSSIA
        }
    }
    return flagEmoji
}

/**
 * The region from libphonenumber is tried first, and the app's own data is used only when
 * getRegionCode returns null.
 */
private fun getCountryFlagEmojiByNumber(text: String, countryCode: String) =
    getRegionCode(text, countryCode)?.let { getCountryFlagEmojiByRegionIso(it) }
        ?: getCountryFlagEmojiBasedOnOurData(text)

private fun getCountryFlagEmojiByRegionIso(regionCode: String): String {
    for (country in getCountries()) {
        if (country.countryIso == regionCode) return country.countryFlag
    }
    return ""
}

/**
 *  build formatted example number (hint) for the current input
 */
private fun getExampleNumber(text: String, countryCode: String): String? {
    // check if hint formatter was not created for current country
    if (countryCode != hintCountryCode || hintExampleNumbersCount == null || hintFormatter == null) {
        val regionCode = getRegionCode(text, countryCode)
        // If no region resolves, the early return leaves the old cache and hintCountryCode
        // unchanged, so the next call tries again.
        hintExampleNumbersCount =
            regionCode?.let { countNumbersInHintExample(it) } ?: return null
        hintFormatter = regionCode?.let { createHintFormatter(it) } ?: return null
        hintCountryCode = countryCode
    }
    val exampleNumbersCount = hintExampleNumbersCount ?: return null
    //check if we don't have enough digits in number
    val currentPhoneNumberLength =
        countOfNumbers(text)
    // No hint is shown once the typed digits reach the example's length.
    if (currentPhoneNumberLength >= exampleNumbersCount) return null
    // create "test" hint example numbers
    val testNumber = text + "1".repeat(exampleNumbersCount - currentPhoneNumberLength)
    //reformat number according to template
    var exampleNumberInFormat =
        hintFormatter?.let { watcher.reformat(it, testNumber, 0) } ?: return null
    // If formatting changed the typed prefix, the typed text is kept as is and only the formatted
    // tail beyond its length is added.
    if (!exampleNumberInFormat.startsWith(text)) {
        if (text.length >= exampleNumberInFormat.length) return null
        exampleNumberInFormat =
            text + (exampleNumberInFormat.substring(
                text.length,
                exampleNumberInFormat.length
            ))
    }
    return exampleNumberInFormat

}

/**
 * Gives an empty string when no personal info is stored.
 */
fun getPhoneNumber() = SpModule.personalInfo?.phoneNumber ?: ""

/**
 * The JvmName stops this getter's Java name from clashing with the getPhoneNumber function above.
 */
val phoneNumber: String @JvmName("phoneNumberValue") get() = getPhoneNumber()

/**
 * get region code, "US", "DE" for current number
 */
private fun getRegionCode(
    text: String,
    countryCode: String
): String? {
    val phoneUtil = PhoneNumberUtil.createInstance(editText?.context)
    var countryCodeToReturn: Int? = null
    var inputText = text
    // The text is passed through extendTextWithHint before parsing.
    if (editText is MaskEditText) inputText =
        (editText as MaskEditText).extendTextWithHint(inputText)
    try {
        val phoneNumber = phoneUtil.parse(inputText, DEFAULT_REGION)
        val regionCode = phoneUtil.getRegionCodeForNumber(phoneNumber)
        if (regionCode != null) return regionCode
        // This is reached when the library knows the calling code but maps it to no single region.
        countryCodeToReturn = phoneNumber.countryCode
    } catch (_: NumberParseException) {
    }
    // region code unknown; resolve region by country code
    if (countryCodeToReturn == null) countryCodeToReturn = countryCode.replace("+", "").toIntOrNull()

    if (countryCodeToReturn != null) {
        val code = phoneUtil.getRegionCodeForCountryCode(countryCodeToReturn)
        // "001" is libphonenumber's non-geographic region, so it is rejected along with the
        // unknown region.
        if (code != DEFAULT_REGION && code != "001") return code
    }
    return null
}

private fun onShowExample(text: String) {
    val codeCountry = getCodeCountry(text)
    // A hint is set only once more than the code has been typed, and it is cleared otherwise.
    if (codeCountry.isNotEmpty() && text.length > codeCountry.length) {
        editText?.setHint(getExampleNumber(text, codeCountry))
    } else editText?.setHint(null)
}

private fun onTextChanges(text: String) {
    val codeCountry = getCodeCountry(text)
    when {
        codeCountry.isEmpty() -> setVisibleFlag(false, text, codeCountry)
        // The flag is shown and validity is checked only when a calling code was detected.
        text.length >= codeCountry.length -> {
            setVisibleFlag(true, text, codeCountry)
            checkValidNumber(text)
        }
        else -> setVisibleFlag(false, text, codeCountry)
    }
}

private fun setVisibleFlag(isVisible: Boolean, text: String, codeCountry: String) {
    flag?.visible(isVisible)
    flag?.text = getCountryFlagEmojiByNumber(text, codeCountry)
}

@SuppressLint("SetTextI18n")
private fun showDialog(text: String) {
    // Choosing a suggestion replaces the whole text with its code and a trailing space, then
    // closes the popup.
    dialog?.showSuggestions(editText!!, text) {
        editText?.setText("${it.phoneCode} ")
        dialog?.hideDialog()
    }
}
