/*
 * Compound view that inflates a country autocomplete field with a flag label and a background
 * indicator, and reports whether the typed text names a known country. setSuggestionData wires a
 * CountrySuggestionAdapter over the given list. On every text change it looks for an exact
 * case-insensitive name match, calls the listener with the result and updates the flag and
 * indicator. Until it is called, the inflated field has no adapter or listener.
 */
package com.dradavia.wallet.liteui.custom.country

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.model.helper.keyboard.textChanged

class CountrySuggestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_country_suggestion, this, true)
    }

    sealed class Result {
        data class CountryDetected(val itemCountry: ItemCountry) : Result()
        object CountryNotDetected : Result()
    }

    fun setSuggestionData(suggestions: ArrayList<ItemCountry>, listener: (Result) -> Unit) {
        val autoCompleteTextView = findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView)
        val ivFlag = findViewById<TextView>(R.id.tvFlag)
        val backFocusIndicator = findViewById<View>(R.id.viewRect)
        val adapter = CountrySuggestionAdapter(context, R.layout.item_country_dropdown, suggestions)
        // A threshold of 1 opens the dropdown after the first typed character.
        autoCompleteTextView.threshold = 1
        autoCompleteTextView.setAdapter(adapter)
        autoCompleteTextView.textChanged {
            // Blank text reports not detected and clears the flag, but leaves the indicator
            // background as it was.
            if (it.isBlank()) {
                listener.invoke(Result.CountryNotDetected)
                ivFlag.text = ""
            } else {
                // Only exact name equality counts, so "germany" detects Germany but "germ" does
                // not.
                val result = suggestions.firstOrNull { s ->
                    s.countryName.equals(it, ignoreCase = true)
                }
                if (result == null) {
                    listener(Result.CountryNotDetected)
                    backFocusIndicator.setBackgroundResource(R.drawable.back_round_rect_green)
                } else {
                    backFocusIndicator.setBackgroundResource(R.drawable.back_round_rect_gray)
                    listener(Result.CountryDetected(result))
                }
                ivFlag.text = result?.flag ?: ""
            }
        }
    }
}
