/*
 * Parcelable holder for the formatted number text, with a mutable value.
 */
package com.dradavia.wallet.model.helper.numbers

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize data class FormattedBase(var value: String) : Parcelable
