/*
 * Builds language tags from the default locale. For English in the US, the Accept-Language value
 * is "en-US, en;q=0.9, en;q=0.8".
 */
package com.dradavia.wallet.model.helper

import java.util.Locale

fun getCurrentLanguageCode(): String = Locale.getDefault().language

fun getCurrentLanguageCodeWithCountry(): String = "${Locale.getDefault().language}-${Locale.getDefault().country}"

fun buildAcceptLanguageCode(): String = "${getCurrentLanguageCodeWithCountry()}, ${getCurrentLanguageCode()};q=0.9, en;q=0.8"
