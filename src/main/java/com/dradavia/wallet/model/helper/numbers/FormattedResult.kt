/*
 * Pairs a scale label with the formatted number text as one Parcelable result.
 */
package com.dradavia.wallet.model.helper.numbers

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize data class FormattedResult(val formattedLabel: FormattedLabel, val formattedBase: FormattedBase) :
    Parcelable {
    companion object {
        /**
         * No label and a base of "0".
         */
        val EMPTY = FormattedResult(FormattedLabel(""), FormattedBase("0"))
    }
}
