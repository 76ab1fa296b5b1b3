/*
 * Builds the country list for the autocomplete from the JVM's available locales. It keeps only
 * locales with a non-blank display country and pairs each with an emoji flag built from its region
 * code.
 */
package com.dradavia.wallet.liteui.custom.country

import java.util.Locale

class CountrySuggestionSource {
    // Maps each letter of the country code to its regional indicator symbol
    private fun Locale.getFlagEmoji(): String {
        return String(Character.toChars(Character.codePointAt(country, 0) - 0x41 + 0x1F1E6)) +
                String(Character.toChars(Character.codePointAt(country, 1) - 0x41 + 0x1F1E6))
    }

    fun getSuggestionCountries(): ArrayList<ItemCountry> {
        val countries = ArrayList<ItemCountry>()
        val locales = Locale.getAvailableLocales()
        // A set is used because many locales share a region, and equal data class items with the
        // same flag, name and code collapse to one entry.
        val countryNames = mutableSetOf<ItemCountry>()
        locales.forEach {
            val countryName = it.displayCountry
            if (countryName.trim().isNotEmpty()) {
                val code = it.country
                val flag = it.getFlagEmoji()
                val item = ItemCountry(code = code, flag = flag, countryName = countryName)
                countryNames.add(item)
            }
        }
        countries.addAll(countryNames)
        if (countries.size > 1)
            countries.sortBy { item -> item.countryName }
        return countries
    }
}
