/*
 * Holds a country's name resource id, phone code, flag and ISO code.
 */
package com.dradavia.wallet.model.util

class CountryModel(
    var countryNameRes: Int,
    var phoneCode: String,
    var countryFlag: String,
    var countryIso: String
)
