/*
 * Names a target screen as a Parcelable enum, so it can be put in a Parcel or Bundle.
 */
package com.dradavia.wallet.model.util

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
enum class TargetScreen : Parcelable {
    Dashboard,
    Wallet
}
