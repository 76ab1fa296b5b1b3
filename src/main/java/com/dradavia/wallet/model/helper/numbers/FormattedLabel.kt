/*
 * Parcelable holder for a scale label such as "1K"; it is empty when no scale applies.
 */
package com.dradavia.wallet.model.helper.numbers

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize data class FormattedLabel(var value: String = "") : Parcelable
